/*
 * One grade option: its gradeBh code and its display name, read-only.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

public class GradeListBean {
	private String gradeBh;
	private String gradeName;

	public String getGradeBh() {
		return gradeBh;
	}

	public String getGradeName() {
		return gradeName;
	}
}
