package com.wellano.careergeton;

/**
 * One exam of the exam API, as ExamStep1 lists it.
 */
public class ExamModel {

	private String examId;
	private String name;
	private String desc;

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
