/*
 * One unit option: its unitBh code and its display name, read-only.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

public class UnitListBean {
	private String unitBh;
	private String unitName;

	public String getUnitBh() {
		return unitBh;
	}

	public String getUnitName() {
		return unitName;
	}
}
