package com.wellano.careergeton;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen: the user API checks email and password; on success the application object
 * holds the signed-in user and the quiz selection opens.
 */
public class LoginCheck extends ActionBarActivity {

	protected CommonAsyncTask.OnResponseListener responderLogin = new CommonAsyncTask.OnResponseListener() {

		@Override
		public void onSuccess(String status, String msg) {
			try {
				JSONObject json = new JSONObject(msg);
				CareerGetOnApp appObj = (CareerGetOnApp) getApplicationContext();
				appObj.setIsLoggedIn(true);
				appObj.setUserId(json.getString("user_id"));
				appObj.setUserName(json.getString("name"));
				startActivity(new Intent(LoginCheck.this, ExamStep1.class));
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(String status, String msg) {
			try {
				JSONObject json = new JSONObject(msg);
				Toast.makeText(LoginCheck.this, json.getString("msg"),
						Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(LoginCheck.this, "Not able to sign in",
						Toast.LENGTH_LONG).show();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_check);
		TextView registerScreen = (TextView) findViewById(R.id.link_to_register);
		Button btnLogin = (Button) findViewById(R.id.btnLogin);
		final EditText txtEmail = (EditText) findViewById(R.id.login_email);
		final EditText txtPassword = (EditText) findViewById(R.id.login_password);

		registerScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginCheck.this, Register.class));
			}
		});

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> passing_params = new HashMap<String, String>();
				String server_url = getResources().getString(R.string.user_api);
				String email_id = txtEmail.getText().toString();
				String password = txtPassword.getText().toString();
				if (email_id.equals("") || password.equals("")) {
					Toast.makeText(LoginCheck.this, "Please fill all fields",
							Toast.LENGTH_LONG).show();
				} else {
					passing_params.put("email", email_id);
					passing_params.put("password", password);
					passing_params.put("method", "POST");
					API.post(server_url + "/user_api.php?action=login", passing_params,
							"Please Wait", responderLogin, LoginCheck.this);
				}
			}
		});
	}
}
