/*
 * One major option: its majorBh code and its display name, read-only.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

public class MajorListBean {
	private String majorBh;
	private String majorName;

	public String getMajorBh() {
		return majorBh;
	}

	public String getMajorName() {
		return majorName;
	}
}
