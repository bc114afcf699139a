/*
 * Data for one banner slide: one or two drawable resource ids, whether the first layer takes a
 * tint, and the arrow flag and state read by BannerAdapter. BannerAdapter.onBindViewHolder fills
 * imageView and secondImageView, so the apply methods can tint the views on screen directly;
 * before the first bind they do nothing.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

import android.widget.ImageView;

public class BannerItem {

    public boolean tintable = false;

    public int imageResId;
    public int secondImageResId;

    public int index;

    public boolean selected = false;

    /**
     * 2, 3 and 4 pick the matching arrow in BannerAdapter; other values show the first arrow.
     */
    public int state = 1;

    public ImageView imageView;

    public ImageView secondImageView;


    public BannerItem(int index, int imageResId, int secondImageResId, boolean tintable,boolean showArrow,int state) {
        this.imageResId = imageResId;
        this.index = index;
        this.secondImageResId = secondImageResId;
        this.tintable = tintable;
        this.selected = showArrow;
        this.state = state;
    }

    /**
     * Leaves selected false and state 1, and 0 for the second resource, so BannerAdapter hides the
     * second layer.
     */
    public BannerItem(int index, int imageResId, boolean tintable) {
        this.imageResId = imageResId;
        this.index = index;
        this.secondImageResId  = 0;
        this.tintable = tintable;
    }

    public void applyPrimaryTint(int primaryTint) {
        if (tintable&&imageView!=null) {
            imageView.setColorFilter(primaryTint);
        }
    }

    public void applySecondaryTint(int secondaryTint) {
        if (secondImageView!=null) {
            secondImageView.setColorFilter(secondaryTint);
        }
    }
}
