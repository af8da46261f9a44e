// Stand-in for the meet-up map screen (a map SDK, which can't be had here): shows the place it is given.
package com.evmenia.community.ui.activity.meet.map;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GeoCoderMapActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView place = new TextView(this);
		place.setText("纬度：" + getIntent().getStringExtra("latitude") + "\n经度：" + getIntent().getStringExtra("longitude"));
		setContentView(place);
	}
}
