/*
 * Parsed reply wrapping the fdyrefList entries, read through one getter.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

import java.util.List;

public class ClassListEntity {
	private List<FdyrefListBean> fdyrefList;

	public List<FdyrefListBean> getFdyrefList() {
		return fdyrefList;
	}
}
