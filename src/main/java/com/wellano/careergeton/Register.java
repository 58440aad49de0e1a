/*
 * Registration screen. The Register button checks that full name, email and password are all
 * filled, then posts them to the user_api register action. responderRegister then either confirms
 * and closes the screen or shows the server's error text. The link back to login only finishes
 * this activity, returning to whichever screen opened it.
 */
package com.wellano.careergeton;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends ActionBarActivity {

	protected CommonAsyncTask.OnResponseListener responderRegister = new CommonAsyncTask.OnResponseListener() {

		@Override
		public void onSuccess(String status, String msg) {
			// The reply body is never examined; any success callback counts as a registered
			// account, and the screen closes.
			Toast.makeText(Register.this, "Account Registed, Please sign in",
					Toast.LENGTH_LONG).show();
			finish();
		}

		@Override
		public void onFailure(String status, String msg) {
			// Failure Message
			try {
				// Expects a JSON error body with a "msg" key; a non-JSON body or a missing key
				// falls through to the generic message.
				JSONObject json = new JSONObject(msg);
				String message = json.getString("msg");
				Toast.makeText(Register.this,
						"Not able to create account " + message,
						Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Register.this, "Not able to create account",
						Toast.LENGTH_LONG).show();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		TextView loginScreen = (TextView) findViewById(R.id.link_to_login);
		Button btnRegister = (Button) findViewById(R.id.btnRegister);
		final EditText txtFullName = (EditText) findViewById(R.id.reg_fullname);
		final EditText txtEmail = (EditText) findViewById(R.id.reg_email);
		final EditText txtPassword = (EditText) findViewById(R.id.reg_password);

		loginScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Register.this.finish();
			}
		});

		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> passing_params = new HashMap<String, String>();
				String server_url = getResources().getString(R.string.user_api);
				String full_name = txtFullName.getText().toString();
				String email_id = txtEmail.getText().toString();
				String password = txtPassword.getText().toString();
				// Only empty fields are rejected: a value made only of spaces passes, and the
				// email format is not checked.
				if (email_id.equalsIgnoreCase("")
						|| full_name.equalsIgnoreCase("")
						|| password.equalsIgnoreCase("")) {
					Toast.makeText(Register.this, "Please fill all fields",
							Toast.LENGTH_LONG).show();

				} else {
					// The fields go in the POST body, which API.networkOperation encodes.
					passing_params.put("username", full_name);
					// The full name is sent under the "username" key, alongside email and
					// password.
					passing_params.put("email", email_id);
					passing_params.put("password", password);
					String url = server_url
							+ "/user_api.php?action=register";
					Log.d("TEST", url);
					// The "method" entry travels in the same map as the form fields.
					passing_params.put("method", "POST");
					API.post(url, passing_params, "Please Wait",
							responderRegister, Register.this);

				}
			}
		});

	}
}
