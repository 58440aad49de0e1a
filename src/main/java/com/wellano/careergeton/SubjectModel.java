package com.wellano.careergeton;

/**
 * One subject of an exam, as ExamStep1 lists it.
 */
public class SubjectModel {

	private String subjectId;
	private String name;
	private String desc;

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
