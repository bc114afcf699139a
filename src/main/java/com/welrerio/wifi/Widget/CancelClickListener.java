/*
 * Sends a debounced click on a bound view to the activity's cancel method. Butter Knife's
 * DebouncingOnClickListener forwards only the clicks it accepts to doClick.
 */
package com.welrerio.wifi.Widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final WidgetManagerActivity activity;
    final WidgetManagerActivity_ViewBinding binding;

    CancelClickListener(WidgetManagerActivity_ViewBinding widgetManagerActivity_ViewBinding, WidgetManagerActivity widgetManagerActivity) {
        this.binding = widgetManagerActivity_ViewBinding;
        this.activity = widgetManagerActivity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is ignored, so any view wired to this listener triggers the same
        // cancel.
        this.activity.cancel();
    }
}
