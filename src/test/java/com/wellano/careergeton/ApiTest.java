package com.wellano.careergeton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApiTest extends AppTestBase {

	final String userApi = "http://localhost:" + server.Backend.PORT + "/user_api.php";
	final Map<String, String> replies = new HashMap<String, String>();

	/** Posts the form through API.post as the screens do and waits for the reply that the listener gets. */
	String postForm(String url, final String action, String... pairs) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("method", "POST");
		form.put("action", action);
		for (int i = 0; i < pairs.length; i += 2) {
			form.put(pairs[i], pairs[i + 1]);
		}
		API.post(url, form, "", new CommonAsyncTask.OnResponseListener() {
			public void onSuccess(String message, String response) {
				replies.put(action, response);
			}

			public void onFailure(String message, String response) {
				replies.put(action, message + " " + response);
			}
		}, RuntimeEnvironment.getApplication());
		waitFor(() -> replies.containsKey(action));
		return replies.get(action);
	}

	@Test
	public void postSendsTheFormAndHandsBackTheReply() throws Exception {
		assertEquals("ok", new JSONObject(postForm(userApi, "register", "username", "Meera & Co", "email",
				"meera@example.com", "password", "p=w+1")).getString("status"));
		JSONObject login = new JSONObject(postForm(userApi, "login", "email", "meera@example.com", "password", "p=w+1"));
		assertEquals("Meera & Co", login.getString("name"));
	}

	@Test
	public void errorStatusReachesTheFailureHandler() throws Exception {
		String reply = postForm(userApi.replace("user_api.php", "missing"), "login");
		assertTrue(reply.startsWith("ERROR "));
		assertEquals("ERROR", new JSONArray(reply.substring(6)).getJSONObject(0).getString("STATUS"));
	}
}
