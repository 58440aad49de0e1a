package com.wellano.careergeton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class NewsTest extends AppTestBase {

	static Spinner findSpinner(View view) {
		if (view instanceof Spinner)
			return (Spinner) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Spinner found = findSpinner(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Selects a menu entry and gives the class that it started, or null. */
	static String select(Activity activity, int position) {
		activity.getActionBar().setSelectedNavigationItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = started(activity);
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void launcherShowsTheFiveMenuEntries() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spinner menu = findSpinner(main.getWindow().getDecorView());
		String[] titles = {"Latest News", "MCQ Quiz", "Daily News", "About", "Exit"};
		assertEquals(titles.length, main.getActionBar().getNavigationItemCount());
		for (int i = 0; i < titles.length; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		}
	}

	@Test
	public void latestNewsListsPagesAndOpensAPost() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.news_list);
		waitFor(() -> list.getCount() == 20);
		assertEquals("Jobs & careers fair", rowText(list, 2, R.id.Title));
		assertEquals("2026-12-20 09:00:00", rowText(list, 0, R.id.Desc));

		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getCount() == 23);
		assertEquals("Apprentice openings", rowText(list, 21, R.id.Title));

		list.performItemClick(null, 1, 0);
		Intent browser = started(main);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://news.example/posts/2", browser.getDataString());
	}

	@Test
	public void menuOfNewsAndAboutSwitchesScreensAndGatesTheQuiz() {
		String main = MainActivity.class.getName(), login = LoginCheck.class.getName();
		String daily = DailyNews.class.getName(), about = About.class.getName();
		Object[][] screens = {{MainActivity.class, null, login, daily, about},
				{About.class, main, login, daily, null}};
		for (Object[] screen : screens) {
			Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
			CareerGetOnApp app = (CareerGetOnApp) activity.getApplicationContext();
			app.setIsLoggedIn(false);
			for (int position : new int[] {1, 2, 3, 0}) {
				assertEquals(screen[1 + position], select(activity, position));
			}
			app.setIsLoggedIn(true);
			assertEquals(ExamStep1.class.getName(), select(activity, 1));
			assertNull(select(activity, 4));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void dailyNewsListsItsCategoryAndOpensAPost() throws Exception {
		Activity daily = Robolectric.buildActivity(DailyNews.class).setup().get();
		final ListView list = (ListView) daily.findViewById(R.id.news_list);
		waitFor(() -> list.getCount() == 3);
		for (int i = 0; i < 3; i++) {
			assertTrue(rowText(list, i, R.id.Title).startsWith("Daily news"));
		}
		list.performItemClick(null, 2, 0);
		assertEquals("http://news.example/posts/23", started(daily).getDataString());
	}

	@Test
	public void aboutButtonOpensTheSite() {
		Activity about = Robolectric.buildActivity(About.class).setup().get();
		about.findViewById(R.id.btn_home).performClick();
		Intent browser = started(about);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.quizportal.example", browser.getDataString());
	}
}
