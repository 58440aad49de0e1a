package com.wellano.careergeton;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the posts of the news API's daily news category; a tap opens a post in the browser.
 */
public class DailyNews extends ActionBarActivity {

	ListView lvNews;
	NewsAdapter newsAdapter;
	ArrayList<NewsModel> newsList;

	protected CommonAsyncTask.OnResponseListener responderNews = new CommonAsyncTask.OnResponseListener() {

		@Override
		public void onSuccess(String msg, String res) {
			try {
				JSONArray json_array = new JSONObject(res).getJSONArray("posts");
				for (int i = 0; i < json_array.length(); i++) {
					JSONObject json_data = json_array.getJSONObject(i);
					NewsModel news = new NewsModel();
					news.setName(json_data.getString("title"));
					news.setLink(json_data.getString("url"));
					news.setDate(json_data.getString("date"));
					newsList.add(news);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			newsAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(String msg, String res) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		lvNews = (ListView) findViewById(R.id.news_list);
		newsList = new ArrayList<NewsModel>();
		newsAdapter = new NewsAdapter(this, R.layout.news_list_item, newsList);
		lvNews.setAdapter(newsAdapter);

		Map<String, String> passing_params = new HashMap<String, String>();
		passing_params.put("method", "GET");
		String url = getResources().getString(R.string.update_url)
				+ "/get_category_posts/?slug=daily-news&count=20&page=1";
		API.post(url, passing_params, "Please Wait", responderNews, this);

		lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newsList
						.get(position).getLink())));
			}
		});
	}
}
