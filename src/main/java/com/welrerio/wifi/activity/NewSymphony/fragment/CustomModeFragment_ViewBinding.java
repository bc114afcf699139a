/*
 * Wires the custom-mode fragment's list and root layout from its view and attaches a debounced
 * click on the add button that calls target.add(). unbind reverses all of this and may run only
 * once.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class CustomModeFragment_ViewBinding implements Unbinder {
    private CustomModeFragment target;
    private View addView;

    public CustomModeFragment_ViewBinding(final CustomModeFragment target, View source) {
        this.target = target;
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.add, "method 'add'");
        // The add view is kept in a field so that unbind can detach its listener.
        this.addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        CustomModeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a repeated unbind throws IllegalStateException.
        this.target = null;
        target.lv = null;
        target.ll_root = null;
        // Removing the listener drops the anonymous listener's reference to the fragment.
        this.addView.setOnClickListener(null);
        this.addView = null;
    }
}
