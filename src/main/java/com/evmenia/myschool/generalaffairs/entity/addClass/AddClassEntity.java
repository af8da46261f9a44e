/*
 * Parsed reply holding a unit list and an rxnf key and value list, each read through a getter.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

import java.util.List;

public class AddClassEntity {
	private List<UnitListBean> unitList;
	private List<RxnfBean> rxnf;

	public List<UnitListBean> getUnitList() {
		return unitList;
	}

	public List<RxnfBean> getRxnf() {
		return rxnf;
	}
}
