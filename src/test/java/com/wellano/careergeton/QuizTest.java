package com.wellano.careergeton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class QuizTest extends AppTestBase {

	static String selected(Activity activity, int spinner) {
		Object item = ((Spinner) activity.findViewById(spinner)).getSelectedItem();
		return String.valueOf(item);
	}

	static Intent quiz(String subjectId, String count) {
		return new Intent().putExtra("subject_id", subjectId).putExtra("exam_id", "1")
				.putExtra("question_count", count);
	}

	@Test
	public void chooseAQuizByLanguageExamSubjectAndCount() throws Exception {
		final Activity step1 = Robolectric.buildActivity(ExamStep1.class).setup().get();
		waitFor(() -> selected(step1, R.id.sp_subject).equals("Arithmetic"));
		assertEquals("Bank PO", selected(step1, R.id.sp_exam));

		((Spinner) step1.findViewById(R.id.sp_language)).setSelection(1);
		waitFor(() -> selected(step1, R.id.sp_subject).equals("Reasoning"));
		assertEquals("Railway Group D (Hindi)", selected(step1, R.id.sp_exam));

		((Spinner) step1.findViewById(R.id.sp_question_count)).setSelection(2);
		step1.findViewById(R.id.btn_ok).performClick();
		Bundle extras = started(step1).getExtras();
		assertEquals("4", extras.getString("subject_id"));
		assertEquals("3", extras.getString("exam_id"));
		assertEquals("30", extras.getString("question_count"));
	}

	@Test
	public void takeTheQuizKeepingAnswersThenSeeTheResult() throws Exception {
		final Activity wizard = Robolectric.buildActivity(ExamWizard.class, quiz("1", "10")).setup().get();
		final TextView title = (TextView) wizard.findViewById(R.id.lbl_question_title);
		waitFor(() -> title.getText().toString().equals("What is 1 + 3?"));
		RadioButton op1 = (RadioButton) wizard.findViewById(R.id.rb_op1);
		RadioButton op2 = (RadioButton) wizard.findViewById(R.id.rb_op2);
		op2.performClick();
		wizard.findViewById(R.id.btn_next).performClick();
		assertEquals("What is 2 + 4?", title.getText().toString());
		assertEquals("5", op1.getText().toString());
		op1.performClick();
		wizard.findViewById(R.id.btn_prev).performClick();
		assertTrue(op2.isChecked() && !op1.isChecked());
		wizard.findViewById(R.id.btn_next).performClick();
		assertTrue(op1.isChecked() && !op2.isChecked());
		for (int i = 2; i < 10; i++) {
			wizard.findViewById(R.id.btn_next).performClick();
		}
		assertEquals("Finish", ((TextView) wizard.findViewById(R.id.btn_next)).getText().toString());
		wizard.findViewById(R.id.btn_next).performClick();
		Intent toResult = started(wizard);
		assertEquals(1, toResult.getIntExtra("right", -1));
		assertEquals(9, toResult.getIntExtra("wrong", -1));
		assertEquals(1, toResult.getIntExtra("obtained", -1));
		assertEquals(2, toResult.getIntExtra("total_attempted", -1));

		Activity result = Robolectric.buildActivity(Result.class, toResult).setup().get();
		int[] fields = {R.id.ed_right_questions, R.id.ed_wrong_question, R.id.ed_obtained, R.id.ed_total_question};
		String[] shown = {"1", "9", "1", "2"};
		for (int i = 0; i < fields.length; i++) {
			assertEquals(shown[i], ((EditText) result.findViewById(fields[i])).getText().toString());
		}
		result.findViewById(R.id.btn_home).performClick();
		assertEquals(MainActivity.class.getName(), started(result).getComponent().getClassName());
	}

	@Test
	public void subjectWithoutQuestionsReturnsToTheNews() throws Exception {
		final Activity wizard = Robolectric.buildActivity(ExamWizard.class, quiz("2", "10")).setup().get();
		waitFor(wizard::isFinishing);
		assertEquals(MainActivity.class.getName(), started(wizard).getComponent().getClassName());
		assertEquals("There are no questions in system", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unusableRepliesNeitherCrashNorLeaveStaleChoices() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(request -> { });
		ExamStep1 step1 = Robolectric.buildActivity(ExamStep1.class).setup().get();
		step1.responderExam.onSuccess("SUCCESS", "{\"data\":[{\"exam_id\":\"1\",\"name\":\"Bank PO\",\"description\":\"\"}]}");
		shadowOf(Looper.getMainLooper()).idle();
		step1.spinnerLan.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		step1.responderExam.onSuccess("SUCCESS", "{\"data\":[{\"exam_id\":\"2\"}]}");
		assertNull(step1.spinnerExam.getSelectedItem());

		ExamWizard empty = Robolectric.buildActivity(ExamWizard.class, quiz("1", "10")).setup().get();
		empty.responderQuestions.onSuccess("SUCCESS", "{\"data\":[]}");
		empty.findViewById(R.id.btn_next).performClick();
		empty.findViewById(R.id.rb_op1).performClick();
		ExamWizard malformed = Robolectric.buildActivity(ExamWizard.class, quiz("1", "10")).setup().get();
		malformed.responderQuestions.onSuccess("SUCCESS", "{\"data\":[{\"question_id\":1}]}");
		assertTrue(malformed.isFinishing());
	}
}
