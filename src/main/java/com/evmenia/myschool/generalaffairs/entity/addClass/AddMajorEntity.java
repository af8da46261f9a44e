/*
 * Parsed reply wrapping the major list, read through one getter.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

import java.util.List;

public class AddMajorEntity {
	private List<MajorListBean> majorList;

	public List<MajorListBean> getMajorList() {
		return majorList;
	}
}
