/*
 * Finds the share screen's views by id and assigns them to the activity's fields, and wires the
 * share button to a debounced click listener. unbind reverses both, so the activity keeps no view
 * references afterwards.
 */
package com.welrerio.wifi.activity.ShareDevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.ryan.wifi.R;
import com.welrerio.wifi.activity.BaseActivity_ViewBinding;

public class ShareDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShareDeviceActivity target;
    private View shareButton;

    public ShareDeviceActivity_ViewBinding(ShareDeviceActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the layout lacks the id or the view has a different type.
        target._tvAppearance = Utils.findRequiredViewAsType(source, R.id.a_setting_share_tvAppearance, "field '_tvAppearance'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.a_setting_share_listView, "field 'listview'", ListView.class);
        target._layoutAppearance = Utils.findRequiredViewAsType(source, R.id.a_setting_share_layoutAppearance, "field '_layoutAppearance'", LinearLayout.class);
        target._rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field '_rootView'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The button is kept in a field only so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.a_setting_share_button, "method 'goToShareDevice'");
        this.shareButton = view;
        view.setOnClickListener(new ShareButtonClickListener(this, target));
    }

    @Override
    public void unbind() {
        ShareDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind fails at the check above instead of
        // touching views already cleared.
        this.target = null;
        target._tvAppearance = null;
        target.listview = null;
        target._layoutAppearance = null;
        target._rootView = null;
        target.toolbar = null;
        // Removing the listener drops the button's reference to the listener, which holds this
        // binding and the activity.
        this.shareButton.setOnClickListener(null);
        this.shareButton = null;
        super.unbind();
    }
}
