package com.wellano.careergeton;

import static org.junit.Assert.assertEquals;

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

	/** Posts the form through API.post as the screens do and waits for the server's reply. */
	String postForm(final String action, String... pairs) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("method", "POST");
		form.put("action", action);
		for (int i = 0; i < pairs.length; i += 2) {
			form.put(pairs[i], pairs[i + 1]);
		}
		API.post(userApi, form, "", new CommonAsyncTask.OnResponseListener() {
			public void onSuccess(String message, String response) {
				replies.put(action, response);
			}

			public void onFailure(String message, String response) {
				replies.put(action, response);
			}
		}, RuntimeEnvironment.getApplication());
		waitFor(() -> replies.containsKey(action));
		return replies.get(action);
	}

	@Test
	public void postSendsTheFormAndHandsBackTheReply() throws Exception {
		assertEquals("ok", new JSONObject(postForm("register", "username", "Meera", "email", "meera@example.com",
				"password", "pw")).getString("status"));
		JSONObject login = new JSONObject(postForm("login", "email", "meera@example.com", "password", "pw"));
		assertEquals("Meera", login.getString("name"));
	}

	@Test
	public void errorStatusGivesTheErrorArray() throws Exception {
		Map<String, Object> request = new HashMap<String, Object>();
		Map<String, String> form = new HashMap<String, String>();
		form.put("method", "POST");
		request.put("url", userApi.replace("user_api.php", "missing"));
		request.put("method_parameters", form);
		JSONArray reply = new JSONArray(API.networkOperation(request, null));
		assertEquals("ERROR", reply.getJSONObject(0).getString("STATUS"));
	}
}
