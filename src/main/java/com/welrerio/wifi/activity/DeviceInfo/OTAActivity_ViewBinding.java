/*
 * Binds the OTA screen's progress bar, failure panel, error texts and toolbar into an
 * OTAActivity's fields, and wires the retry button to the activity's retry() through a debounced
 * listener. The constructor looks up each view by id and fails at once if a required view is
 * missing or has the wrong type. unbind() reverses all of this and may run only once per binding.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ryan.wifi.R;

public class OTAActivity_ViewBinding implements Unbinder {
    private OTAActivity target;

    private View retryView;

    public OTAActivity_ViewBinding(OTAActivity target, View source) {
        this.target = target;

        View view;
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", NumberProgressBar.class);
        target.sv_fail = Utils.findRequiredViewAsType(source, R.id.sv_fail, "field 'sv_fail'", ScrollView.class);
        target.tv_error_code = Utils.findRequiredViewAsType(source, R.id.tv_error_code, "field 'tv_error_code'", TextView.class);
        target.tv_fail_more = Utils.findRequiredViewAsType(source, R.id.tv_fail_more, "field 'tv_fail_more'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The retry view is kept in a field so unbind() can detach the listener from that same
        // view.
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
        retryView = view;
        view.setOnClickListener(new OtaRetryClickListener(this, target));
    }

    @Override
    public void unbind() {
        OTAActivity target = this.target;
        // The first unbind() has already cleared target, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pb = null;
        target.sv_fail = null;
        target.tv_error_code = null;
        target.tv_fail_more = null;
        target.toolbar = null;

        // Removing the listener drops the view's reference, through OtaRetryClickListener, to the
        // activity and this binding.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
