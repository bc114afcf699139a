/*
 * Modal loading dialog with a spinning progress image and an optional message line.
 */
package com.welrerio.wifi.UserControl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ryan.wifi.R;

public class LoadingDialog extends Dialog {

	/**
	 * Kept to load the spin animation each time the window gains focus.
	 */
	private Context context;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		this.context = context;
		setContentView(R.layout.dialog_loading);
		setupViews();
	}

	private void setupViews() {

	}

	public void setLoadingText(CharSequence s) {
		TextView textview = (TextView) findViewById(R.id.tvText);
		// A null or empty message hides the text view entirely instead of leaving a blank line.
		if (s != null && s.length() > 0) {
			textview.setVisibility(View.VISIBLE);
			textview.setText(s);
			textview.invalidate();
		} else {
			textview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The animation is reloaded and restarted on each gain of focus; losing focus does
		// nothing.
		if (hasFocus) {
			ImageView imageView = (ImageView) findViewById(R.id.ivProgress);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_progress_anim);
			imageView.startAnimation(animation);
		}
	}

}
