/*
 * One class entry with its id, unit name and class name, all read-only through getters.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

public class FdyrefListBean {
	private String id;
	private String unitName;
	private String className;

	public String getId() {
		return id;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getClassName() {
		return className;
	}
}
