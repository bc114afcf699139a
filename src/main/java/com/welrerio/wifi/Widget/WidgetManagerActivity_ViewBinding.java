/*
 * Binds the activity's five view fields by resource id and hooks its confirm and cancel buttons to
 * click listeners; unbind reverses all of it. Each lookup is a required one, so a view missing
 * from the source makes the binding fail.
 */
package com.welrerio.wifi.Widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class WidgetManagerActivity_ViewBinding implements Unbinder {
    private WidgetManagerActivity target;
    /**
     * These are kept only so that unbind can detach the listeners.
     */
    private View confirmView;
    private View cancelView;

    public WidgetManagerActivity_ViewBinding(WidgetManagerActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_widget_update_listView1, "field 'recyclerView'", RecyclerView.class);
        target._tvNoDev = Utils.findRequiredViewAsType(source, R.id.activity_widget_update_tvNoDev, "field '_tvNoDev'", TextView.class);
        target._loadingView = Utils.findRequiredView(source, R.id.activity_widget_update_Layoutloadding, "field '_loadingView'");
        View findRequiredView = Utils.findRequiredView(source, R.id.activity_widget_update_btnConfirm, "field 'btn_confirm' and method 'confirm'");
        // Each button is cast from the same found view that receives its listener.
        target.btn_confirm = Utils.castView(findRequiredView, R.id.activity_widget_update_btnConfirm, "field 'btn_confirm'", Button.class);
        this.confirmView = findRequiredView;
        findRequiredView.setOnClickListener(new ConfirmClickListener(this, target));
        View findRequiredView2 = Utils.findRequiredView(source, R.id.activity_widget_update_btnCancel, "field 'btn_cancel' and method 'cancel'");
        target.btn_cancel = Utils.castView(findRequiredView2, R.id.activity_widget_update_btnCancel, "field 'btn_cancel'", Button.class);
        this.cancelView = findRequiredView2;
        findRequiredView2.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WidgetManagerActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.recyclerView = null;
            target2._tvNoDev = null;
            target2._loadingView = null;
            target2.btn_confirm = null;
            target2.btn_cancel = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
