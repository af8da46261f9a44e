/*
 * Image banner: the adapter builds one SimpleDraweeView per page from the url list and reports
 * taps through ClickIF. Auto-turning is a Runnable posted on the view itself; start() always
 * clears any pending post before posting, so repeated calls do not stack timers, and stop()
 * removes it.
 */
package com.evmenia.common.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * A banner of image urls; a tap reports the page's index. With isAuto, start() turns the pages
 * every few seconds until stop().
 */
public class CommonViewPager extends ViewPager {
	private static final long DELAY = 4000;
	private ArrayList<String> urls;
	private boolean isAuto;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// Wraps from the last page to the first: with 3 urls, index 2 goes to (2+1)%3 = 0. It
			// then reposts itself, so it keeps running until stop removes it.
			setCurrentItem((getCurrentItem() + 1) % urls.size());
			postDelayed(this, DELAY);
		}
	};

	public CommonViewPager(Context context, ArrayList<String> imageUrls, boolean isAuto, final ClickIF clickIF) {
		super(context);
		this.urls = imageUrls;
		this.isAuto = isAuto;
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				SimpleDraweeView img = new SimpleDraweeView(getContext());
				img.setImageURI(Uri.parse(urls.get(position)));
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickIF != null)
							clickIF.onPagerClick(position);
					}
				});
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void start() {
		stop();
		// With one image or none there is nothing to turn to, and a size of zero would make the
		// modulo in next divide by zero.
		if (isAuto && urls.size() > 1)
			postDelayed(next, DELAY);
	}

	public void stop() {
		removeCallbacks(next);
	}

	public interface ClickIF {
		public void onPagerClick(int i);
	}
}
