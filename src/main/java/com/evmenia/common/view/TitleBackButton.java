/*
 * Back button for the title bar that finishes the activity it sits in when tapped.
 */
package com.evmenia.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The title bar's back button (layout_common_title): a tap closes its screen. */
public class TitleBackButton extends TextView implements View.OnClickListener {

	public TitleBackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Context c = getContext();
		// The view's context may be a wrapper around the activity, so base contexts are unwrapped
		// until an Activity appears; if none does, the tap does nothing.
		while (!(c instanceof Activity) && c instanceof ContextWrapper)
			c = ((ContextWrapper) c).getBaseContext();
		if (c instanceof Activity)
			((Activity) c).finish();
	}
}
