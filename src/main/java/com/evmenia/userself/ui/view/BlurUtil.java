/*
 * Produces a blurred, downscaled copy of a bitmap using two separable box-blur passes over its
 * pixel array.
 */
package com.evmenia.userself.ui.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊
 */
public class BlurUtil {
    /**
     * Returns a blurred copy at a quarter of the size (a background drawable stretches it back):
     * a box blur of radius / 4 pixels, across and then down.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        // Each side is quartered but kept at least 1: a 3 by 400 source gives 1 by 100.
        int w = Math.max(1, sentBitmap.getWidth() / 4), h = Math.max(1, sentBitmap.getHeight() / 4);
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, radius / 4);
        int[] pix = new int[w * h], temp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Rows come first (h lines, step 1), then columns (w lines, step w), writing from temp
        // back into pix.
        box(pix, temp, h, w, w, 1, r);
        box(temp, pix, w, h, 1, w, r);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages every channel over up to 2r+1 samples, clamped at the line ends; with r = 2, index
     * 0 averages indices 0 to 2, so n is 3.
     */
    private static void box(int[] in, int[] out, int lines, int len, int lineStep, int step, int r) {
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int p = in[l * lineStep + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[l * lineStep + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
