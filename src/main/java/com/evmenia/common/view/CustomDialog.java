/*
 * Makes a Dialog whose content comes from one bind or init method: each one inflates a layout and
 * adds it with addContentView to fill the window. The one-argument and themed constructors turn
 * off the back key and outside touches, so closing depends on a view that calls dismiss or on the
 * caller's listeners. The edit layouts keep their EditText in et, which getCommentTxt and
 * setCommentTxt read and write. dismiss also calls a DismissIF listener, which only
 * bindLayout(int, DismissIF) sets.
 */
package com.evmenia.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.PicUtil;
import com.evmenia.common.R;
import com.evmenia.common.SharedPreferencesConfig;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.facebook.drawee.view.SimpleDraweeView;

public class CustomDialog extends Dialog {

	private Context context;
	private TextView sureBtn, cancleBtn;
	/**
	 * Holds the EditText from the latest bindEditLayout call, and stays null before one.
	 */
	private EditText et;
	private DismissIF dismissIF;

	/**
	 * Keeps Dialog's default theme and cancel behaviour and uses the given cancel listener.
	 */
	public CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		// With both flags false, neither the back key nor a touch outside closes the dialog.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.context = context;
	}

	public CustomDialog(Context context) {
		// Same non-cancelable setup, using the library's custom_dialog style.
		super(context, R.style.custom_dialog);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.context = context;
	}

	/**
	 * Loads the drawable through PicUtil.readBitMap. When that gives null, no view is added, the
	 * dialog stays empty and null is returned, so the caller can decide not to show it. Otherwise
	 * it returns the bitmap now on screen.
	 */
	public Bitmap bindLayout(final int drawableId, final DismissIF dismiss) {
		// Stored even when loading fails, so a later dismiss still calls this listener.
		this.dismissIF = dismiss;
		LinearLayout pop_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popwindow_img, null);
		ImageView img = (ImageView) pop_layout.findViewById(R.id.img);
		Bitmap bmp = PicUtil.readBitMap(context, drawableId);
		if (bmp != null) {
			img.setImageBitmap(bmp);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// FILL_PARENT is the older name of MATCH_PARENT, so the layout fills the dialog
			// window.
			addContentView(pop_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
		return bmp;
	}

	/**
	 * The drawee view loads the image from the parsed URI, and tapping the image closes the
	 * dialog.
	 */
	public void bindImgLayout(String url) {
		LinearLayout pop_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popwindow_url_img, null);
		SimpleDraweeView img = (SimpleDraweeView) pop_layout.findViewById(R.id.img);
		img.setImageURI(Uri.parse(url));
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		addContentView(pop_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Same as the URI overload, but also applies the given scale type to the image.
	 */
	public void bindImgLayout(String url, ImageView.ScaleType scaleType) {
		LinearLayout pop_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popwindow_url_img, null);
		SimpleDraweeView img = (SimpleDraweeView) pop_layout.findViewById(R.id.img);
		img.setImageURI(Uri.parse(url));
		img.setScaleType(scaleType);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		addContentView(pop_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Shows an already loaded bitmap in the same tap-to-close layout.
	 */
	public void bindImgLayout(Bitmap bmp) {
		LinearLayout pop_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popwindow_url_img, null);
		SimpleDraweeView img = (SimpleDraweeView) pop_layout.findViewById(R.id.img);
		img.setImageBitmap(bmp);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		addContentView(pop_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Shows an image resource in the same tap-to-close layout.
	 */
	public void bindImgLayout(int resouceId) {
		LinearLayout pop_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popwindow_url_img, null);
		SimpleDraweeView img = (SimpleDraweeView) pop_layout.findViewById(R.id.img);
		img.setImageResource(resouceId);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		addContentView(pop_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Shows the given text with a close button that dismisses the dialog.
	 */
	public void bindLayout(final String text) {
		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_kebiao, null);
		layout1.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		((TextView) layout1.findViewById(R.id.txt)).setText(text);
		addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * The close button writes an empty token, then opens the screen under "uikey_pwd_login". The
	 * login button opens "uikey_main" and finishes the current screen. Both need context to be an
	 * Activity, and if getUiClass returns null a tap leaves the dialog open; after a close tap the
	 * token is already empty.
	 */
	public void bindLoginLayout() {
		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_login, null);
		layout1.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferencesConfig.saveStringConfig(context, "token", "");
				Class<?> descClass = UiTool.getUiClass((Activity) context, "uikey_pwd_login");
				if (descClass != null) {
					Intent intent = new Intent(context, descClass);
					context.startActivity(intent);
					dismiss();
					((Activity) context).finish();
				}
			}
		});

		layout1.findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Class<?> descClass = UiTool.getUiClass((Activity) context, "uikey_main");
				if (descClass != null) {
					Intent intent = new Intent(context, descClass);
					context.startActivity(intent);
					((Activity) context).finish();
					dismiss();
				}
			}
		});
		((TextView) layout1.findViewById(R.id.txt)).setText("您的账号已在异地登录");
		addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Saved text fills the field; without it, the hint shows the score limit. For example,
	 * commentLimit "100" gives the hint "总分100", and an empty limit gives "请输入评分".
	 */
	public void bindEditLayout(String text, String commentLimit, final android.view.View.OnClickListener clickListener) {
		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_edittext, null);
		et = (EditText) layout1.findViewById(R.id.contentEt);

		if (StringTool.isNotNull(text)) {
			et.setText(text);
		} else {
			if (StringTool.isNotNull(commentLimit))
				et.setHint("总分" + commentLimit);
			else
				et.setHint("请输入评分");
		}

		// Cancel and submit share one listener, so it must tell them apart by view id and close
		// the dialog itself.
		layout1.findViewById(R.id.cancle).setOnClickListener(clickListener);
		layout1.findViewById(R.id.submit).setOnClickListener(clickListener);
		addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * 带提示
	 * 
	 * @param clickListener
	 * @param hint
	 */
	public void bindEditLayout(final android.view.View.OnClickListener clickListener, String hint) {
		// Uses a second edit layout with the caller's hint; cancel and submit again share one
		// listener.
		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_edittext1, null);
		et = (EditText) layout1.findViewById(R.id.contentEt);

		et.setHint(hint);
		layout1.findViewById(R.id.cancle).setOnClickListener(clickListener);
		layout1.findViewById(R.id.submit).setOnClickListener(clickListener);
		addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Rows use the platform simple_list_item_1 layout. Clicks go only to the caller's listener,
	 * which must dismiss the dialog itself.
	 */
	public void bindListLayout(String[] strings, AdapterView.OnItemClickListener listener) {
		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_list, null);
		ListView listView = (ListView) layout1.findViewById(R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, strings);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Gives null before any edit layout is bound; otherwise the current text, which may be empty.
	 */
	public String getCommentTxt() {
		if (et != null)
			return et.getText().toString();
		return null;
	}

	public void setCommentTxt(String txt) {
		if (et != null)
			et.setText(txt);
	}

	@Override
	public void dismiss() {
		// The listener runs after the window is closed, and only when bindLayout(int, DismissIF)
		// set it.
		super.dismiss();
		if (dismissIF != null) {
			dismissIF.dialogDismiss();
		}

	}

	public interface DismissIF {
		public void dialogDismiss();
	}

	/**
	 * Neither button dismisses here, so both listeners must call dismiss, because the default
	 * constructor blocks back and outside touches.
	 */
	public void initMessageDialog(String course_msg, View.OnClickListener okOnClickListener, View.OnClickListener cancleOnClickListener) {
		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_messges_dialog, null);
		TextView textView = (TextView) layout1.findViewById(R.id.course_mag_text);
		textView.setText(course_msg);
		Button cancleBtn = (Button) layout1.findViewById(R.id.cancle_btn);
		Button okBtn = (Button) layout1.findViewById(R.id.ok_btn);
		cancleBtn.setOnClickListener(cancleOnClickListener);
		okBtn.setOnClickListener(okOnClickListener);
		addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * One confirm button; its listener must dismiss the dialog, as BaseHandler's OK handler does.
	 */
	public void initQuerenMessageDialog(String course_msg, View.OnClickListener okOnClickListener) {
		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_queren_messges_dialog, null);
		TextView textView = (TextView) layout1.findViewById(R.id.course_mag_text);
		textView.setText(course_msg);
		Button okBtn = (Button) layout1.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(okOnClickListener);
		addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
}
