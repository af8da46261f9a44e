/*
 * Shows the image at the intent's "url" extra full screen in a Fresco SimpleDraweeView, and closes
 * the activity when the image is tapped.
 */
package com.evmenia.myschool.coursetable.ui.activity.teacher.exercises;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 查看大图（url），点击关闭
 */
public class ShowImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SimpleDraweeView image = new SimpleDraweeView(this);
		// FIT_CENTER scales the image to fit inside the view with its aspect ratio kept, so the
		// whole picture stays visible.
		image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		image.setImageURI(Uri.parse(getIntent().getStringExtra("url")));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image);
	}
}
