package com.evmenia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	/** The screen a menu's androidParam (a class name) names; null when there is none. */
	public Intent getForwardIntent(String androidParam) {
		try {
			Class<?> cls = Class.forName(androidParam);
			return Activity.class.isAssignableFrom(cls) ? new Intent(getActivity(), cls) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public Context getContext() {
		return getActivity();
	}
}
