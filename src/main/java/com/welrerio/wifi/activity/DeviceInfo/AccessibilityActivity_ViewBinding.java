/*
 * Wires AccessibilityActivity to its layout: the constructor finds each required view by id under
 * source, assigns it to the activity's fields and attaches the click listener of the ll_cct row,
 * and unbind undoes all of it.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class AccessibilityActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AccessibilityActivity target;
    private View cctView;

    public AccessibilityActivity_ViewBinding(AccessibilityActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_cct_status = Utils.findRequiredViewAsType(source, R.id.tv_cct_status, "field 'tv_cct_status'", TextView.class);
        target.tv_cct_tips = Utils.findRequiredViewAsType(source, R.id.tv_cct_tips, "field 'tv_cct_tips'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.ll_root, "field 'rootView'");
        target.ll_all_assist = Utils.findRequiredViewAsType(source, R.id.ll_all_assist, "field 'll_all_assist'", LinearLayout.class);
        target.ll_all_cct = Utils.findRequiredViewAsType(source, R.id.ll_all_cct, "field 'll_all_cct'", LinearLayout.class);
        target.sc_assist = Utils.findRequiredViewAsType(source, R.id.sc_assist, "field 'sc_assist'", SwitchCompat.class);
        // source is reused for the ll_cct row, so every lookup under the root view must come
        // before this line.
        source = Utils.findRequiredView(source, R.id.ll_cct, "method 'setCCT'");
        // Kept so unbind can detach the listener.
        cctView = source;
        source.setOnClickListener(new AccessibilityCctClickListener(this, target));
    }

    @Override
    public void unbind() {
        AccessibilityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbar = null;
            target.tv_name = null;
            target.tv_cct_status = null;
            target.tv_cct_tips = null;
            target.rootView = null;
            target.ll_all_assist = null;
            target.ll_all_cct = null;
            target.sc_assist = null;
            this.cctView.setOnClickListener(null);
            this.cctView = null;
        }
    }
}
