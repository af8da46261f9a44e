/*
 * Parsed reply wrapping the grade list, read through one getter.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

import java.util.List;

public class AddGradeEntity {
	private List<GradeListBean> gradeList;

	public List<GradeListBean> getGradeList() {
		return gradeList;
	}
}
