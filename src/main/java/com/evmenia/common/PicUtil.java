package com.evmenia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class PicUtil {

	/** The drawable's bitmap, read at its own size in RGB_565; null when it is no image. */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			InputStream is = context.getResources().openRawResource(resId);
			try {
				return BitmapFactory.decodeStream(is, null, opt);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
