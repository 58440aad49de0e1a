/*
 * Shows a quiz result screen by reading four integer extras (right, wrong, obtained,
 * total_attempted) from the launching intent and writing each into its EditText. It then requests
 * a banner ad, and the home button starts MainActivity through onButtonClicker.
 */
package com.wellano.careergeton;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Result extends ActionBarActivity {


    EditText right, wrong, obtained, attempted;
    TextView txtTitle;


    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "CGO";
    public static final String EDate = "date";
    public static final String ECount = "count";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        right =(EditText)findViewById(R.id.ed_right_questions);
        wrong = (EditText)findViewById(R.id.ed_wrong_question);
        obtained = (EditText)findViewById(R.id.ed_obtained);
        attempted = (EditText)findViewById(R.id.ed_total_question);


        // The caller must attach extras, because a null bundle makes getInt throw; a missing key
        // reads as 0.
        Bundle b = getIntent().getExtras();
        int ri = b.getInt("right");
        int wr =b.getInt("wrong");
        int ob = b.getInt("obtained");
        int att = b.getInt("total_attempted");


        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        right.setText(String.valueOf(ri));
        wrong.setText(String.valueOf(wr));
        obtained.setText(String.valueOf(ob));
        attempted.setText(String.valueOf(att));



        //banner
        try {
            // Any ad failure is only printed, so the result fields still show.
            AdView mAdView = (AdView)findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onButtonClicker(View v){
        switch (v.getId()){

            // Clicks from any other view id do nothing.
            case R.id.btn_home:
                Intent in = new Intent(this,MainActivity.class);
                startActivity(in);
                break;
        }
    }


    }
