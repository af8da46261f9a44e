package com.evmenia.common.http;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * One request: a path below the server address, its parameters (sent as one JSON object in
 * "params"), and the handler that gets the reply as what.
 */
public class NetParam {
	public Context context;
	public String path;
	public Map<String, ?> params;
	public Handler handler;
	public int what;

	public NetParam(Context context, String path, Map<String, ?> params, Handler handler, int what) {
		this.context = context;
		this.path = path;
		this.params = params;
		this.handler = handler;
		this.what = what;
	}

	/** pathWithQuery already carries its "?params=" JSON. */
	public NetParam(Context context, String pathWithQuery, Handler handler, int what) {
		this(context, pathWithQuery, null, handler, what);
	}
}
