package com.wellano.careergeton;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start example: runs the backend stand-in, launches the launcher screen under Robolectric
 * and prints the news rows it shows. Run: mvn -B test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.news_list);
		waitFor(() -> list.getCount() > 0);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(NewsTest.rowText(list, i, R.id.Title) + " | " + NewsTest.rowText(list, i, R.id.Desc));
		}
	}
}
