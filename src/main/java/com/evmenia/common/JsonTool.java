package com.evmenia.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonTool {

	/** Gson; null when json is not of that type. */
	public static <T> T paraseObject(String json, Type type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (Exception e) {
			CommonTool.showLog("paraseObject " + e.getMessage());
			return null;
		}
	}
}
