/*
 * Inflates a row of 16 image swatches and recolours them from an array. initViews adds the
 * inflated layout to this one and records the image views in order v1 to v16, and setColors then
 * reads them one position at a time.
 */
package com.welrerio.wifi.activity.NewSymphony.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ryan.wifi.R;

public class StripView extends LinearLayout {
	/**
	 * Slot i holds the swatch whose id is v(i+1).
	 */
	private ImageView[] views= new ImageView[16];
	public StripView(Context context) {
		super(context);
		initViews();
	}

	public StripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public StripView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		View root= LayoutInflater.from(getContext()).inflate(R.layout.strip_view, this, false);
		addView(root);
		views[0] =(ImageView) root.findViewById(R.id.v1);
		views[1] =(ImageView) root.findViewById(R.id.v2);
		views[2] =(ImageView) root.findViewById(R.id.v3);
		views[3] =(ImageView) root.findViewById(R.id.v4);
		views[4] =(ImageView) root.findViewById(R.id.v5);
		views[5] =(ImageView) root.findViewById(R.id.v6);
		views[6] =(ImageView) root.findViewById(R.id.v7);
		views[7] =(ImageView) root.findViewById(R.id.v8);
		views[8] =(ImageView) root.findViewById(R.id.v9);
		views[9] =(ImageView) root.findViewById(R.id.v10);
		views[10] =(ImageView) root.findViewById(R.id.v11);
		views[11] =(ImageView) root.findViewById(R.id.v12);
		views[12] =(ImageView) root.findViewById(R.id.v13);
		views[13] =(ImageView) root.findViewById(R.id.v14);
		views[14] =(ImageView) root.findViewById(R.id.v15);
		views[15] =(ImageView) root.findViewById(R.id.v16);
	}

	/**
	 * Sets swatch i to val[i] when val[i] is not null and leaves swatches with null entries
	 * unchanged. val needs at least 16 entries, and each swatch's drawable must be a
	 * GradientDrawable for the cast to hold.
	 */
	public void setColors(Integer[] val) {
		for (int i = 0; i < views.length; i++) {
			if(val[i]!=null) {
				GradientDrawable background = (GradientDrawable) views[i].getDrawable();
				if (background != null) {
					// Swatches inflated from one drawable share its state until mutated.
					background.mutate();
					background.setColor(val[i]);
					views[i].setImageDrawable(background);
				}
			}
		}
	}
}
