/*
 * Holds the checkState string for a joined user; only JOIN ("1") exists.
 */
package com.evmenia.community.entity.meet;

/**
 * 报名状态（PersonBean.checkState）
 */
public enum JoinStatusEnum {
	// 已加入
	JOIN("1");

	private final String status;

	JoinStatusEnum(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
