package com.evmenia.common.http;

import com.evmenia.common.CommonTool;
import com.evmenia.common.SharedPreferencesConfig;
import com.evmenia.common.StringTool;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a NetParam off the UI thread (a thread named "NetConnect") as a GET of the server address
 * (setting "server_url") plus its path and params, and sends the handler what with the reply text,
 * or 999 when the request fails.
 */
public class NetConnect {
	public static final String DEFAULT_URL = "https://school.example/magus";

	public void addNet(final NetParam param) {
		String base = SharedPreferencesConfig.getStringConfig(param.context, "server_url");
		final String url = StringTool.isNotNull(base) ? base : DEFAULT_URL;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				try {
					reply = get(url + query(param));
				} catch (Exception e) {
					CommonTool.showLog("NetConnect " + e);
				}
				if (param.handler != null)
					param.handler.obtainMessage(reply == null ? 999 : param.what, reply).sendToTarget();
			}
		}, "NetConnect").start();
	}

	/** The path with its params JSON URL-encoded, whether given as a map or in the path. */
	private static String query(NetParam param) throws Exception {
		String path = param.path, json = param.params == null ? "{}" : new Gson().toJson(param.params);
		int i = path.indexOf("?params=");
		if (i >= 0) {
			json = path.substring(i + 8);
			path = path.substring(0, i);
		}
		return path + "?params=" + URLEncoder.encode(json, "UTF-8");
	}

	private static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() / 100 != 2)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
