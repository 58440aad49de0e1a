/*
 * Runs a multiple-choice quiz. onCreate requests the questions for the subject and count passed in
 * the intent, then responderQuestions parses the JSON reply into QuestionModel objects and calls
 * startExam to show the first one. A radio click records the chosen option on the current question
 * and whether it matches the stored answer. The Next and Prev handlers move currentQuestion and
 * restore any earlier choice. Finishing on the last question tallies the list and hands the counts
 * to Result, while a failed or unparseable reply sends the user back to MainActivity.
 */
package com.wellano.careergeton;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamWizard extends ActionBarActivity {

	// GUI Related
	TextView txtTitle;
	Button btn_next;
	Button btn_prev;
	RadioButton op1, op2, op3, op4;

	// Model Related
	ArrayList<QuestionModel> questionList;
	/**
	 * After a successful load this name points to the same list object as questionList, so writes
	 * through either name reach both and the final tally sees every answer recorded during the
	 * quiz.
	 */
	ArrayList<QuestionModel> pquestionList;
	QuestionModel given;

	// Logic Related
	int currentQuestion;
	/**
	 * Number of loaded questions, set by startExam; it stays 0 when nothing was loaded, which
	 * makes both Next and Prev do nothing.
	 */
	int total;
	int totalAttempted;

	// JSON Parsing related
	JSONObject json_data;
	JSONObject json_data1;
	JSONArray jArray;
	JSONArray json_array;
	String server_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_wizard);
		
		Bundle extras = getIntent().getExtras();
		// The extras bundle is dereferenced directly, so the intent must carry extras; subject_id
		// and question_count are spliced into the request path unchanged.
		String subject_id = extras.getString("subject_id");
		extras.getString("exam_id");
		String total_question = extras.getString("question_count");
		
		questionList = new ArrayList<QuestionModel>();
		pquestionList = new ArrayList<QuestionModel>();

		Map<String, String> passing_params = new HashMap<String, String>();

		server_url = getResources().getString(R.string.exam_url);
		// Example: subject_id "3" and question_count "10" give exam_url followed by
		// /questions/format/json/subject_ids/3/start/10.
		String url = server_url + "/questions/format/json/subject_ids/"+subject_id+"/start/"+total_question;
		Log.d("APP",url);
		passing_params.put("method", "GET");
		
		// The reply is handled by responderQuestions, whose success path calls startExam, and
		// startExam uses the title and option views bound below.
		API.post(url, passing_params, "Please Wait", responderQuestions, this);
		
		// Wizard Related Code
				op1 = (RadioButton) findViewById(R.id.rb_op1);
				op2 = (RadioButton) findViewById(R.id.rb_op2);
				op3 = (RadioButton) findViewById(R.id.rb_op3);
				op4 = (RadioButton) findViewById(R.id.rb_op4);

				txtTitle = (TextView) findViewById(R.id.lbl_question_title);

				// The shruti.ttf asset is applied to the question title and all four options, so
				// question and answer text render in the same face.
				Typeface font = Typeface.createFromAsset(getAssets(), "shruti.ttf");
				txtTitle.setTypeface(font);
				op1.setTypeface(font);
				op2.setTypeface(font);
				op3.setTypeface(font);
				op4.setTypeface(font);

				btn_next = (Button) findViewById(R.id.btn_next);
				btn_prev = (Button) findViewById(R.id.btn_prev);

				// Any exception while loading the banner ad is only printed, so the quiz screen
				// still opens without it.
				try {
					AdView mAdView = (AdView) findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	/**
	 * Expects a JSON object whose "data" array holds objects with question_id, title, option1 to
	 * option6 and answer; each becomes one QuestionModel appended in reply order.
	 */
	protected CommonAsyncTask.OnResponseListener responderQuestions = new CommonAsyncTask.OnResponseListener() {

		@Override
		public void onSuccess(String msg, String res) {
			Log.d("TEST", " Msg " + msg);
			Log.d("TEST", "Res" + res);

			try {
				json_data = new JSONObject(res);
				json_array = json_data.getJSONArray("data");

				// Each field is read with a getter that throws JSONException on a missing key, so
				// one incomplete question sends the whole reply to onFailure.
				for (int i = 0; i < json_array.length(); i++) {
					QuestionModel question = new QuestionModel();
					json_data1 = json_array.getJSONObject(i);

					question.setQuestionId(json_data1.getInt("question_id"));
					question.setTitle(json_data1.getString("title"));
					question.setOption1(json_data1.getString("option1"));
					question.setOption2(json_data1.getString("option2"));
					question.setOption3(json_data1.getString("option3"));
					question.setOption4(json_data1.getString("option4"));
					question.setOption5(json_data1.getString("option5"));
					question.setOption6(json_data1.getString("option6"));
					question.setAnswer(json_data1.getString("answer"));
					// A null given answer marks the question as unattempted for the tally and
					// makes navigation clear all radios when the question is shown again.
					question.setGivenAnswer(null);
					
					questionList.add(question);
				}

				pquestionList = questionList;
			} catch (JSONException e) {
				// Malformed JSON is treated like a failed request, and the return keeps startExam
				// from running on a partly filled list.
				onFailure(msg, res);
				return;
			}

			// An empty "data" array still reaches startExam, which then shows nothing and leaves
			// total at 0.
			startExam();
		}

		@Override
		public void onFailure(String msg, String res) {
			Log.d("TEST", " Msg " + msg);
			// Goes back to MainActivity and closes this screen; the toast uses the application
			// context, which stays valid after finish().
			Intent iHome = new Intent(ExamWizard.this,MainActivity.class);
			startActivity(iHome);
			finish();
			Toast.makeText(getApplicationContext(), "There are no questions in system", Toast.LENGTH_LONG).show();
		}

	};
	/**
	 * Shows question 0 in the title and the four option views, then resets currentQuestion.
	 * option5 and option6 are never displayed, so only the answers "1" to "4" can be chosen.
	 */
	public void startExam() {
		total = questionList.size();
		if (total > 0) {
			QuestionModel question = questionList.get(0);
			txtTitle.setText(question.getTitle());
			Log.d("APP",question.getTitle());
			op1.setText(question.getOption1());
			op2.setText(question.getOption2());
			op3.setText(question.getOption3());
			op4.setText(question.getOption4());
			currentQuestion = 0;
		}
	}

	/**
	 * The clicked view's id selects "1" to "4", and the question is marked right only when that
	 * string equals the stored answer exactly. Clicks that arrive before any questions load are
	 * ignored.
	 */
	public void onRadioButtonClicked(View view) {
		
		given = null;
		if (questionList.isEmpty())
			return;
		given = questionList.get(currentQuestion);
		Log.d("APP","Ans : "+given.getAnswer());
		// Both flags are cleared first, so a view id outside the four options leaves the question
		// unanswered and not right.
		given.setRight(false);
		given.setGivenAnswer(null);

		switch (view.getId()) {
		case R.id.rb_op1:
			given.setGivenAnswer("1");
			if (given.getAnswer().equals("1")) {
				given.setRight(true);
			}
			break;
		case R.id.rb_op2:
			given.setGivenAnswer("2");
			if (given.getAnswer().equals("2")) {
				given.setRight(true);
			}
			break;
		case R.id.rb_op3:
			given.setGivenAnswer("3");
			if (given.getAnswer().equals("3")) {
				given.setRight(true);
			}
			break;
		case R.id.rb_op4:
			given.setGivenAnswer("4");
			if (given.getAnswer().equals("4")) {
				given.setRight(true);
			}
			break;
		}
		Log.d("APP","Selected Ans : "+given.getGivenAnswer());
		// Writes the updated model back at currentQuestion; the Finish tally reads these entries.
		questionList.set(currentQuestion, given);
		pquestionList.set(currentQuestion, given);
	}

	/**
	 * Handles Next and Prev. Example with total 5: Next from index 3 shows index 4 and relabels
	 * the button Finish, and Next at index 4 computes the result instead of moving.
	 */
	public void onButtonClicker(View button) {
		Log.d("APP", "Size :" + String.valueOf(pquestionList.size()));
		switch (button.getId()) {
		case R.id.btn_next:
			// Next on the last question ends the quiz. With a single question, total - 1 is 0, so
			// the very first Next already lands here.
			if (total - 1 == currentQuestion) {
				int right = 0;
				int wrong = 0;
				int obtained = 0;
				// Every question adds to exactly one of right or wrong, so their sum is the list
				// size; totalAttempted counts only questions with a non-null given answer.
				int totalAttempted = 0;
				
				for (QuestionModel t : pquestionList) {
					if (t.isRight())
						right++;
					else
						wrong++;
					if (t.getGivenAnswer()!=null)
						totalAttempted++;
				}

				// obtained is simply the number of right answers, with no weighting or deduction.
				obtained = right;

				Intent result = new Intent(this, Result.class);
				result.putExtra("total_attempted", totalAttempted);
				result.putExtra("right", right);
				result.putExtra("wrong", wrong);
				result.putExtra("obtained", obtained);
				startActivity(result);
				// Finishing here means Back from Result does not return to the completed quiz.
				finish();
				return;
			}
			// Moves forward only from a valid index below the last one. The radios are then set
			// from the stored given answer, so a revisited question shows its earlier choice.
			if (total - 1 > currentQuestion && currentQuestion >= 0) {
				currentQuestion = currentQuestion + 1;
				QuestionModel question = questionList.get(currentQuestion);
				txtTitle.setText(question.getTitle());
				op1.setText(question.getOption1());
				op2.setText(question.getOption2());
				op3.setText(question.getOption3());
				op4.setText(question.getOption4());
				Log.d("APP", " Given " + question.getGivenAnswer());
				if (question.getGivenAnswer() != null) {
					if (question.getGivenAnswer().equals("1")) {
						Log.d("APP", " A1 " + question.getTitle());
						op1.setChecked(true);
						op2.setChecked(false);
						op3.setChecked(false);
						op4.setChecked(false);
					} else if (question.getGivenAnswer().equals("2")) {
						op1.setChecked(false);
						op2.setChecked(true);
						op3.setChecked(false);
						op4.setChecked(false);
						Log.d("APP", " A2 " + question.getTitle());
					} else if (question.getGivenAnswer().equals("3")) {
						op1.setChecked(false);
						op2.setChecked(false);
						op3.setChecked(true);
						op4.setChecked(false);
						Log.d("APP", " A3 " + question.getTitle());
					} else if (question.getGivenAnswer().equals("4")) {
						op1.setChecked(false);
						op2.setChecked(false);
						op3.setChecked(false);
						op4.setChecked(true);
						Log.d("APP", " A4 " + question.getTitle());
					} else if(question.getGivenAnswer().equals("null")) {
						Log.d("APP", " NO " + question.getTitle());
					}
				} else {
					// With no answer yet, all four radios are cleared so the previous question's
					// choice does not carry over.
					op1.setChecked(false);
					op2.setChecked(false);
					op3.setChecked(false);
					op4.setChecked(false);

				}
			}

			break;
		case R.id.btn_prev:
			// Moves back unless already on question 0. The restore below mirrors the Next branch,
			// except that any unrecognised answer string is only logged.
			if (total >= currentQuestion && currentQuestion > 0) {
				currentQuestion = currentQuestion - 1;
				QuestionModel question = questionList.get(currentQuestion);
				txtTitle.setText(question.getTitle());
				op1.setText(question.getOption1());
				op2.setText(question.getOption2());
				op3.setText(question.getOption3());
				op4.setText(question.getOption4());

				if (question.getGivenAnswer() != null) {
					if (question.getGivenAnswer().equals("1")) {
						Log.d("APP", " A1 " + question.getTitle());
						op1.setChecked(true);
						op2.setChecked(false);
						op3.setChecked(false);
						op4.setChecked(false);
					} else if (question.getGivenAnswer().equals("2")) {
						op1.setChecked(false);
						op2.setChecked(true);
						op3.setChecked(false);
						op4.setChecked(false);
						Log.d("APP", " A2 " + question.getTitle());
					} else if (question.getGivenAnswer().equals("3")) {
						op1.setChecked(false);
						op2.setChecked(false);
						op3.setChecked(true);
						op4.setChecked(false);
						Log.d("APP", " A3 " + question.getTitle());
					} else if (question.getGivenAnswer().equals("4")) {
						op1.setChecked(false);
						op2.setChecked(false);
						op3.setChecked(false);
						op4.setChecked(true);
						Log.d("APP", " A4 " + question.getTitle());
					} else {
						Log.d("APP", " NO " + question.getTitle());
					}
				} else {
					op1.setChecked(false);
					op2.setChecked(false);
					op3.setChecked(false);
					op4.setChecked(false);

				}
			}
			break;
		}
		// The label is recomputed after every click, so it reads Finish exactly when
		// currentQuestion is the last index. With nothing loaded, total - 1 is -1 and the label
		// stays Next.
		if (total - 1 == currentQuestion)
			btn_next.setText("Finish");
		else
			btn_next.setText("Next");
	}
}
