package com.wellano.careergeton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

public class SignInTest extends AppTestBase {

	/** Fills the fields by id, clicks the button and waits for a toast or for the screen to act. */
	static void submit(final Activity activity, int button, Object... idsAndTexts) throws Exception {
		ShadowToast.reset();
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
		activity.findViewById(button).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
	}

	static void register(Activity register, String name, String email, String password) throws Exception {
		submit(register, R.id.btnRegister, R.id.reg_fullname, name, R.id.reg_email, email,
				R.id.reg_password, password);
	}

	static void login(Activity login, String email, String password) throws Exception {
		submit(login, R.id.btnLogin, R.id.login_email, email, R.id.login_password, password);
	}

	@Test
	public void newUserRegistersThenSignsInToTheQuiz() throws Exception {
		Activity login = Robolectric.buildActivity(LoginCheck.class).setup().get();
		login.findViewById(R.id.link_to_register).performClick();
		Intent toRegister = started(login);
		assertEquals(Register.class.getName(), toRegister.getComponent().getClassName());

		Activity register = Robolectric.buildActivity(Register.class, toRegister).setup().get();
		register(register, "Asha Patel", "asha@example.com", "secret");
		assertEquals("Account Registed, Please sign in", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		assertFalse(Backend.lastQuery.contains("secret"));

		login(login, "asha@example.com", "secret");
		assertEquals(ExamStep1.class.getName(), started(login).getComponent().getClassName());
		assertFalse(Backend.lastQuery.contains("secret"));
		CareerGetOnApp app = (CareerGetOnApp) login.getApplicationContext();
		assertTrue(app.getIsLoggedIn());
		assertTrue(app.getUserId_2().matches("[0-9]+"));
		assertEquals("Asha Patel", app.getName());
	}

	@Test
	public void refusedSignInAndRegistrationShowWhy() throws Exception {
		Activity register = Robolectric.buildActivity(Register.class).setup().get();
		register(register, "Ravi", "ravi@example.com", "");
		assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
		register(register, "Ravi", "ravi@example.com", "pw");
		register = Robolectric.buildActivity(Register.class).setup().get();
		register(register, "Ravi Again", "ravi@example.com", "pw2");
		assertEquals("Not able to create account Email already registered", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		register.findViewById(R.id.link_to_login).performClick();
		assertTrue(register.isFinishing());

		Activity login = Robolectric.buildActivity(LoginCheck.class).setup().get();
		login(login, "", "pw");
		assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
		login(login, "ravi@example.com", "wrong");
		assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
		assertNull(started(login));
		assertFalse(((CareerGetOnApp) login.getApplicationContext()).getIsLoggedIn());
	}
}
