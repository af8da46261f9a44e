/*
 * One key and value pair from the rxnf list, read-only.
 */
package com.evmenia.myschool.generalaffairs.entity.addClass;

public class RxnfBean {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
