/*
 * Binds the scene editor's grid, root view and toolbar from an inflated layout onto the activity's
 * fields, and clears those fields again on unbind.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class ScenesEditActivity_ViewBinding implements Unbinder {
    private ScenesEditActivity target;

    public ScenesEditActivity_ViewBinding(ScenesEditActivity target, View source) {
        this.target = target;
        // The findRequired calls throw if the id is missing or the view has another type, so a
        // layout mismatch shows up at bind time.
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ScenesEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call throws instead of running
        // twice.
        this.target = null;

        target.gv = null;
        target.root = null;
        target.toolbar = null;
    }
}
