/*
 * Looks up the theme screen's views by id, assigns them to the activity's fields and attaches the
 * save and change click listeners. unbind clears those fields and listeners, and may run only
 * once.
 */
package com.welrerio.wifi.activity.Theme;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class ThemeActivity_ViewBinding implements Unbinder {
    private ThemeActivity target;
    private View saveButtonView;
    private View changeButtonView;

    public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the view is missing or of the wrong type, naming the
        // field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        // The blur bar field is bound to the view with id sb, not one named after the field.
        target.sb_bitmap = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb_bitmap'", SeekBar.class);
        target.sb_alpha = Utils.findRequiredViewAsType(source, R.id.sb_alpha, "field 'sb_alpha'", SeekBar.class);
        View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'save'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
        // Kept so unbind can detach the click listener from this view.
        saveButtonView = view;
        view.setOnClickListener(new SaveClickListener(this,target));

        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        // The change button has a click handler but no field on the activity, so only the view
        // reference is kept here.
        view = Utils.findRequiredView(source, R.id.btn_change, "method 'change'");
        changeButtonView = view;
        view.setOnClickListener(new ChangeClickListener(this,target));
    }

    @Override
    public void unbind() {
        ThemeActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.fl = null;
        target.sb_bitmap = null;
        target.sb_alpha = null;
        target.btn_save = null;
        target.root = null;

        // Detaching the listeners drops their references to this binding and the activity.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        changeButtonView.setOnClickListener(null);
        changeButtonView = null;
    }
}
