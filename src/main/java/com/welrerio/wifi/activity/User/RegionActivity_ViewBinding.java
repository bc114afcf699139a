/*
 * ButterKnife-style binding that assigns RegionActivity's toolbar and list fields from the given
 * root view, and clears them on unbind. A required view that is missing or has the wrong type
 * makes the lookup fail.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class RegionActivity_ViewBinding implements Unbinder {
    private RegionActivity target;

    public RegionActivity_ViewBinding(RegionActivity target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.listView = Utils.findRequiredViewAsType(view, R.id.lv_country, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        RegionActivity target = this.target;
        // A second call to unbind throws, because the target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.listView = null;
    }
}
