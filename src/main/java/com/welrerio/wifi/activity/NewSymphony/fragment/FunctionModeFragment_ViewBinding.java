/*
 * Binds FunctionModeFragment's four view fields to views of the inflated layout, and later clears
 * them. ButterKnife.bind creates this binding in onCreateView; onDestroyView calls unbind.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;
import com.welrerio.wifi.activity.NewSymphony.view.CircleMenu;

public class FunctionModeFragment_ViewBinding implements Unbinder {
    private FunctionModeFragment target;

    public FunctionModeFragment_ViewBinding(FunctionModeFragment functionModeFragment, View view) {
        this.target = functionModeFragment;
        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so the layout must define all four ids.
        functionModeFragment.sb_light = Utils.findRequiredViewAsType(view, R.id.sb_light, "field 'sb_light'", SeekBar.class);
        functionModeFragment.sb_speed = Utils.findRequiredViewAsType(view, R.id.sb_speed, "field 'sb_speed'", SeekBar.class);
        functionModeFragment.cm = Utils.findRequiredViewAsType(view, R.id.cm, "field 'cm'", CircleMenu.class);
        functionModeFragment.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ConstraintLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Nulling target on the first call is what makes a second unbind reach the exception
        // below.
        FunctionModeFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.sb_light = null;
            target.sb_speed = null;
            target.cm = null;
            target.root = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
