/*
 * Lets the user choose a language, exam, subject and question count, then starts ExamWizard with
 * the chosen ids. The choices chain through the network: picking a language fetches its exams into
 * the exam spinner, and picking an exam fetches its subjects into the subject spinner, each reply
 * arriving through a responder field. examList and subjectList are replaced before each request
 * and filled in spinner order, so a spinner position indexes the matching list. Both responders
 * write the shared json_data, json_array and json_data1 fields, which hold only the last parsed
 * reply.
 */
package com.wellano.careergeton;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamStep1 extends ActionBarActivity {

	ArrayList<String> spinnerArrayLanguage;
	ArrayList<String> spinnerArrayQuestion;
	ArrayList<SubjectModel> subjectList;
	ArrayList<ExamModel> examList;
	
	Spinner spinnerExam;
	Spinner spinnerSubject;
	Spinner spinnerLan;
	Spinner spinnerQuestion;
	String server_url;
	JSONArray json_array;
	JSONObject json_data1;
	JSONArray jArray;
	JSONObject json_data;
	
	/**
	 * Appends to examList in the same order as the spinner names, so a spinner position indexes
	 * examList directly. A malformed response empties the exam spinner.
	 */
	protected CommonAsyncTask.OnResponseListener responderExam = new CommonAsyncTask.OnResponseListener(){
		
		@Override
		public void onSuccess(String message, String result)
		{
			Log.d("TEST", " Msg " + message);
			Log.d("TEST","Res"+ result);

			ArrayList<String> arraylist=new ArrayList<String>();
			
			try
			{
				
				// Expects {"data":[{"exam_id":..,"name":..,"description":..}, ...]}; a missing key
				// stops the loop, and exams added before it stay in examList.
				json_data=new JSONObject(result);
				json_array=json_data.getJSONArray("data");

				for(int i=0;i<json_array.length();i++)
				{								
					ExamModel c=new ExamModel();
					json_data1= json_array.getJSONObject(i);	
					
					c.setExamId(json_data1.getString("exam_id"));
					c.setName(json_data1.getString("name"));
					c.setDesc(json_data1.getString("description"));
					examList.add(c);				
					arraylist.add(json_data1.getString("name"));
				}
				
				ArrayAdapter<String> spinnerAdapter=new ArrayAdapter<String>
				(ExamStep1.this, android.R.layout.simple_spinner_item ,arraylist);
				spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerExam.setAdapter(spinnerAdapter);
				
				
			}
			catch(JSONException e)
			{
				spinnerExam.setAdapter(null);
			}
		}

		@Override
		public void onFailure(String message, String result)
		{
			// Only logs, so the exam spinner keeps whatever it showed before.
			Log.d("TEST", " Msg " + message);
		}
	};
	
	/**
	 * Parses like responderExam, with subject_id in place of exam_id; names go through
	 * SubjectSpinnerAdapter so they show in the bundled font.
	 */
	protected CommonAsyncTask.OnResponseListener responderSubject = new CommonAsyncTask.OnResponseListener(){
		
		@Override
		public void onSuccess(String message, String result)
		{
			Log.d("TEST", " Msg " + message);
			Log.d("TEST","Res"+ result);

			ArrayList<String> arraylist=new ArrayList<String>();
			
			try
			{
				
				json_data=new JSONObject(result);
				json_array=json_data.getJSONArray("data");

				for(int i=0;i<json_array.length();i++)
				{								
					SubjectModel c=new SubjectModel();
					json_data1= json_array.getJSONObject(i);				
					c.setSubjectId(json_data1.getString("subject_id"));
					c.setName(json_data1.getString("name"));
					c.setDesc(json_data1.getString("description"));
					subjectList.add(c);				
					arraylist.add(json_data1.getString("name"));
				}
				
				SubjectSpinnerAdapter adapter = new SubjectSpinnerAdapter(
						ExamStep1.this, 
						android.R.layout.simple_spinner_item, arraylist);
				spinnerSubject.setAdapter(adapter);
				
			}
			catch(JSONException e)
			{
				spinnerSubject.setAdapter(null);
			}
		}

		@Override
		public void onFailure(String message, String result)
		{
			Log.d("TEST", " Msg " + message);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_step1);
		
		spinnerExam = (Spinner) findViewById(R.id.sp_exam);
		spinnerSubject = (Spinner) findViewById(R.id.sp_subject);
		spinnerLan = (Spinner) findViewById(R.id.sp_language);
		spinnerQuestion = (Spinner) findViewById(R.id.sp_question_count);	
		
		server_url = this.getResources().getString(R.string.exam_url);
						
		
		// Positions 0, 1 and 2 are turned back into 10, 20 and 30 in onButtonClicker.
		spinnerArrayQuestion=new ArrayList<String>();
		spinnerArrayQuestion.add("10");
		spinnerArrayQuestion.add("20");
		spinnerArrayQuestion.add("30");

		ArrayAdapter<String> spinnerArrayQuestionAdapter = new ArrayAdapter<String>
		(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayQuestion);
		spinnerQuestion.setAdapter(spinnerArrayQuestionAdapter);
		
		// Position plus one becomes the language number in the exams URL, so reordering this list
		// changes which exams load.
		spinnerArrayLanguage=new ArrayList<String>();
		spinnerArrayLanguage.add("English");
		spinnerArrayLanguage.add("Hindi");
		spinnerArrayLanguage.add("Gujarati");

		ArrayAdapter<String> spinnerArrayLanguageAdapter = new ArrayAdapter<String>
		(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayLanguage);

		spinnerLan.setAdapter(spinnerArrayLanguageAdapter);
		
		
		spinnerLan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(
					AdapterView<?> arg0, 
					View arg1, int item, long arg3) {
				
				// Replaced before the request so responderExam appends to an empty list and
				// positions line up with the new spinner.
				examList = new ArrayList<ExamModel>();
				// Example: choosing Hindi at position 1 requests server_url +
				// "/exams/language/2/format/json".
				item=item+1;
				if(!isFinishing())
				{
					Map<String,String> passing_params=new HashMap<String, String>();
					passing_params.put("method", "GET");														
					API.post(server_url+"/exams/language/"+item+"/format/json", passing_params, "Please Wait", responderExam, ExamStep1.this);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {				
			}
		});
		
		spinnerExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(
					AdapterView<?> parent, 
					View arg1, int item, long arg3) {
				
				// Relies on examList being filled in the same order as this spinner's adapter; an
				// exam with id 5 requests server_url + "/subjects/exam_id/5/format/json".
				ExamModel e=examList.get(item);	
				Map<String,String> passing_params=new HashMap<String, String>();
				passing_params.put("method", "GET");
				// Replaced before the subject request so responderSubject appends to an empty
				// list.
				subjectList = new ArrayList<SubjectModel>();
				if(!isFinishing())
				{
					String url = server_url+"/subjects/exam_id/"+e.getExamId()+"/format/json";
					API.post(url, passing_params, "Please Wait", responderSubject, ExamStep1.this);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(
					AdapterView<?> arg0, 
					View arg1, int arg2, long arg3) {

			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		//Ad bind
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	public void onButtonClicker (View v)
	   {
	      switch (v.getId())
	      {
	         case R.id.btn_ok:
	        	 try{
	        		// These positions index subjectList and examList directly, as both were filled
	        		// in spinner order.
	        		int subject_position = spinnerSubject.getSelectedItemPosition();
	        		int exam_position = spinnerExam.getSelectedItemPosition();
	        		int total = spinnerQuestion.getSelectedItemPosition();
	        		
	        		// The checks run in sequence on the updated value, but 10, 20 and 30 never
	        		// equal 1 or 2, so position 1 yields 20 and stays there.
	        		if(total==0)
	        			total = 10;
	        		if(total==1)
	        			total = 20;
	        		if(total==2)
	        			total = 30;
	        		
	        		SubjectModel s = null;
	        		ExamModel e = null;
	        		// With an empty or never-filled list a model stays null or the list access
	        		// throws; either way the catch below absorbs it and no exam starts.
	        		if(subjectList.size()> 0)
	        			s=subjectList.get(subject_position);
	        		if(examList.size()>0)
	        			e=examList.get(exam_position);
	        		Log.d("TEST", "Subject Name : "+s.getSubjectId()+" Exam Name :"+e.getExamId()+" Total Question :"+ String.valueOf(total));
	        		Intent intent = new Intent(ExamStep1.this, ExamWizard.class);
	        		// ExamWizard receives all three values as strings under these keys.
	        		intent.putExtra("subject_id", String.valueOf(s.getSubjectId()));
	        		intent.putExtra("exam_id", String.valueOf(e.getExamId()));
	        		intent.putExtra("question_count", String.valueOf(total));
	        		
	        		startActivity(intent);
	        		}
	        	 catch (Exception b)
	        	 {	b.printStackTrace();}
	            break;
	      }
	   }
	
	/**
	 * Shows subject names in the shruti.ttf asset font, both in the closed spinner and in its
	 * drop-down list.
	 */
	private static class SubjectSpinnerAdapter extends ArrayAdapter<String>{
		private SubjectSpinnerAdapter(Context context, int resource, 
				List<String> items) {
			super(context, resource, items);
		}

		@Override
		public View getView ( int position, View convertView, ViewGroup parent ) {
			TextView view = (TextView)super.getView(position, convertView, 
					parent); 
			// The typeface is loaded from assets again on every call to getView and
			// getDropDownView.
			Typeface font = Typeface.createFromAsset ( 
					super.getContext().getAssets(), "shruti.ttf"); 
			view.setTypeface( font ); 
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, 
				ViewGroup parent) {
			TextView view = (TextView)super.getDropDownView(position, 
					convertView, parent); 
			Typeface font = Typeface.createFromAsset ( 
					super.getContext().getAssets(), "shruti.ttf"); 
			view.setTypeface( font ); 
			return view;
		} 
	}
}
