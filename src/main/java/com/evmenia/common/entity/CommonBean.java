package com.evmenia.common.entity;

/** The reply to a change: isSuccess and message, or status "1"/"0". */
public class CommonBean {
	public boolean isSuccess;
	public String message;
	public String status;
}
