/*
 * Home screen that lists news posts fetched page by page from the update_url server and opens a
 * post's link when it is tapped. onCreate requests page 1 through API.post, and responderNew
 * appends the parsed posts to newsList, which backs newsAdapter. The scroll listener asks for the
 * next page whenever scrolling stops near the end of the list. The action bar list navigation
 * leads to the quiz (through a login check), daily news or about, or closes this screen. Banner
 * and interstitial ads are requested during onCreate.
 */
package com.wellano.careergeton;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements
		ActionBar.OnNavigationListener {
	Date date;
	// Shared Preferences
	SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "CGO";
	public static final String ECount = "count";
	public static final String EDate = "date";

	// Admob Interstitial Ad
	private InterstitialAd interstitial;

	// News Entities
	ListView lvNews;
	NewsAdapter newsAdapter;
	ArrayList<NewsModel> newsList;

	// Navigation Related
	private ActionBar actionBar;	
	private TitleNavigationAdapter adapter;
	private ArrayList<SpinnerNavItem> navSpinner;

	// Parsing JSON Answer
	JSONObject json_data;
	JSONObject json_data1;
	JSONArray jArray;
	JSONArray json_array;
	Map<String, String> passing_params;
	String server_url;
	String url;

	// Infinite Scrolling Related
	private int visibleThreshold = 20;
	/**
	 * Last page requested. onCreate sets it to 1 for the first request, and each load-more adds
	 * one before building the URL, so the pages sent go 1, 2, 3 and so on.
	 */
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Interstitial Ad Related Code
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Navigation Spinner Code
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		navSpinner = new ArrayList<SpinnerNavItem>();
		navSpinner.add(new SpinnerNavItem("Latest News", R.drawable.ic_launcher));
		navSpinner.add(new SpinnerNavItem("MCQ Quiz", R.drawable.ic_launcher));
		navSpinner.add(new SpinnerNavItem("Daily News", R.drawable.ic_launcher));
		navSpinner.add(new SpinnerNavItem("About", R.drawable.ic_launcher));
		navSpinner.add(new SpinnerNavItem("Exit", R.drawable.ic_launcher));
		adapter = new TitleNavigationAdapter(getApplicationContext(), navSpinner);
		actionBar.setListNavigationCallbacks(adapter, this);
        // Position 0 falls to the default case in onNavigationItemSelected, so selecting it starts
        // nothing and this screen stays.
        actionBar.setSelectedNavigationItem(0);
        currentPage = 1;
       

		// Infinite Scrolling Code	
		lvNews = (ListView) findViewById(R.id.news_list);
		passing_params = new HashMap<String, String>();
		server_url = getResources().getString(R.string.update_url);
		// Pages hold 20 posts, the same as visibleThreshold, so one loaded page already lies
		// entirely inside the load-more window.
		url = server_url + "/get_posts/?count=20&page=" + 1;
		passing_params.put("method", "GET");
		newsList = new ArrayList<NewsModel>();
		newsAdapter = new NewsAdapter(this, R.layout.news_list_item, newsList);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Request for Ads
		adRequest = new AdRequest.Builder().build();
		// Load ads into Banner Ads
		mAdView.loadAd(adRequest);
		// Set adapter to ListView
		lvNews.setAdapter(newsAdapter);
		// Fetch Data from Server to fill News Item Adapter
		if (!isFinishing()) {
			// Skipped when the activity is already finishing, so no request is issued for a
			// closing screen.
			API.post(url, passing_params, "Please Wait", responderNew,
					MainActivity.this);
		}

		// Loads more only when scrolling comes to rest with the last visible row within
		// visibleThreshold rows of the end. Example: with 20 rows loaded, 20 - 20 is 0, so any
		// idle stop requests page 2; with 40 rows, the last visible position must reach 20.
		lvNews.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// when scrolling stops and the last visible thread is in the
				// scroll threshold, load more threads
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lvNews.getLastVisiblePosition() >= lvNews.getCount()
								- visibleThreshold) {
					// The page number advances before any reply arrives. A failed page is
					// therefore never asked for again, and each qualifying stop sends one more
					// request.
					currentPage = currentPage + 1;
					server_url = getResources().getString(R.string.update_url);
					url = server_url + "/get_posts/?count=20&page="
							+ currentPage;
					passing_params.put("method", "GET");
					if (!isFinishing()) {
						API.post(url, passing_params, "Please Wait",
								responderNew, MainActivity.this);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// React to user clicks on item
		lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes newsList directly, which matches because the adapter shows
				// that same list in order; the post's link is opened with ACTION_VIEW.
				NewsModel selectedItem = newsList.get(position);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(selectedItem.getLink()));
				startActivity(browserIntent);
			}
		});
		// This check runs right after loadAd in the same onCreate, so the interstitial appears
		// only if it has already finished loading by this point.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void onResume(Bundle savedInstanceState) {
		super.onResume();
	}

	/**
	 * Appends one page of posts. The reply must be an object with a "posts" array whose entries
	 * carry title, url and date.
	 */
	protected CommonAsyncTask.OnResponseListener responderNew = new CommonAsyncTask.OnResponseListener() {

		@Override
		public void onSuccess(String msg, String res) {
			Log.d("TEST", " Msg " + msg);
			Log.d("TEST", "Res" + res);
			try {
				// Create JSON Object Using Answer
				json_data = new JSONObject(res);
				// Retrieve JSONArray from JSON Object matching result key
				json_array = json_data.getJSONArray("posts");
				// Iterate to extract data from JSONArray to News Model
				for (int i = 0; i < json_array.length(); i++) {
					// Create a single model
					NewsModel news = new NewsModel();
					// Extract single JSON entity from JSONArray
					json_data1 = json_array.getJSONObject(i);
					// Fill news entity using Extracted JSON
					news.setName(new String(json_data1.getString("title")
							.getBytes(), "UTF-8"));
					news.setLink(new String(json_data1.getString("url")
							.getBytes(), "UTF-8"));
					news.setDate(json_data1.getString("date"));
					// Put the single entity to News ArrayList
					newsList.add(news);
				}
				Log.d("TEST", "In JSON News Size :" + String.valueOf(newsList
						.size()));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.d("TEST", " Filling News");
			// newsList backs the adapter, so the new items only need a refresh
			newsAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(String msg, String res) {
			// A failure is only logged; the list keeps the posts it already had.
			Log.d("TEST", " Msg " + msg);

		}

	};

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		switch (itemPosition) {
		case 1:
			// The application object must be a CareerGetOnApp for this cast, and its login flag
			// decides between ExamStep1 and LoginCheck.
			CareerGetOnApp appObj = (CareerGetOnApp)getApplicationContext();
			boolean isLogIn = appObj.getIsLoggedIn();
			// Declared inside case 1 but in scope for the whole switch, so cases 2 and 3 assign
			// and reuse it.
			Intent next;
			if(isLogIn){
				next = new Intent(this,
						ExamStep1.class);
			} else {
				next = new Intent(this,
						LoginCheck.class);
			}
			startActivity(next);
			break;
		case 2:			
			next = new Intent(this,
					DailyNews.class);
			startActivity(next);
			break;
		case 3:			
			next = new Intent(this,
					About.class);
			startActivity(next);
			break;
		case 4:
			finish();
			break;

		default:
			break;
		}
		return false;
	}
	
	

}
