/*
 * Shows the About screen with a banner ad, a list-navigation menu in the action bar and a button
 * that opens the portal website in a browser. Choosing a menu entry starts the matching screen,
 * and the quiz entry goes to the login check first when the shared application state says nobody
 * is logged in.
 */
package com.wellano.careergeton;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class About  extends ActionBarActivity implements ActionBar.OnNavigationListener{

	
	private ArrayList<SpinnerNavItem> navSpinner;
	private ActionBar actionBar;
	private TitleNavigationAdapter adapter;
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about);
		
		// Ad loading is wrapped so a failure only prints a trace and the rest of the screen is
		// still set up.
		try {
            AdView adView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		
		// The order fixes the indexes that onNavigationItemSelected switches on: 0 news, 1 quiz, 2
		// daily news, 3 about, 4 exit.
		navSpinner = new ArrayList<SpinnerNavItem>();
		navSpinner.add(new SpinnerNavItem("Latest News", R.drawable.ic_launcher));		
		navSpinner.add(new SpinnerNavItem("MCQ Quiz", R.drawable.ic_launcher));
		navSpinner.add(new SpinnerNavItem("Daily News", R.drawable.ic_launcher));
		navSpinner.add(new SpinnerNavItem("About", R.drawable.ic_launcher));
		navSpinner.add(new SpinnerNavItem("Exit", R.drawable.ic_launcher));
		
		adapter = new TitleNavigationAdapter(getApplicationContext(), navSpinner);
		
		actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, this);
		// Index 3 is this screen and has no case in the switch, so marking it selected starts
		// nothing.
		actionBar.setSelectedNavigationItem(3);
		actionBar.setDisplayShowTitleEnabled(false);
		
		Button btnHome = (Button)findViewById(R.id.btn_home);
		btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.quizportal.example"));
				startActivity(browserIntent);
			}
		});
		
	}

	@Override
	public boolean onNavigationItemSelected(int item_index, long id) {
		
		switch(item_index){
		case 0:
			Intent iHome = new Intent(About.this, MainActivity.class);
			startActivity(iHome);
			break;
		case 1:
			Intent iQuiz ;
			// The cast requires the application object to be a CareerGetOnApp, where the login
			// flag is kept.
			CareerGetOnApp appObj = (CareerGetOnApp) getApplicationContext();
			boolean isLoggedin = appObj.getIsLoggedIn();
			if(isLoggedin)
				iQuiz = new Intent(About.this, ExamStep1.class);
			else
				iQuiz = new Intent(About.this, LoginCheck.class);
			startActivity(iQuiz);
			break;			
		case 2:
			Intent iDaily = new Intent(About.this, DailyNews.class);
			startActivity(iDaily);
			break;
			
		case 4 :
			// Exit only finishes this activity.
			finish();
			break;
		}
		return false;
		
	}

}
