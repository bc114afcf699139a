/*
 * Connects NewSymphonyActivity to its layout. The constructor looks up each view by id and stores
 * the labels, toolbar, music row and root in the activity's fields. It also gives eight clickable
 * rows and buttons each a listener that reaches the activity. Views carrying listeners are kept
 * here so unbind can detach them. unbind clears both the activity's fields and these references,
 * and may run only once per binding.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class NewSymphonyActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity being bound; it is set to null by unbind, which is how a second unbind
     * is detected.
     */
    private NewSymphonyActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View pointView;
    private View partView;
    private View musicPointView;
    private View musicPartView;
    private View sortingView;
    private View wiringView;
    private View cancelView;
    private View confirmView;

    /**
     * Each lookup fails with an exception naming the given field or method when the id is missing
     * from source, so a layout change shows up at bind time rather than as a null field later.
     */
    public NewSymphonyActivity_ViewBinding(final NewSymphonyActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        target.tv_part = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tv_part'", TextView.class);
        target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
        target.tv_music_point = Utils.findRequiredViewAsType(source, R.id.tv_music_point, "field 'tv_music_point'", TextView.class);
        target.tv_music_part = Utils.findRequiredViewAsType(source, R.id.tv_music_part, "field 'tv_music_part'", TextView.class);
        target.tv_music_sum = Utils.findRequiredViewAsType(source, R.id.tv_music_sum, "field 'tv_music_sum'", TextView.class);
        target.tv_sorting = Utils.findRequiredViewAsType(source, R.id.tv_sorting, "field 'tv_sorting'", TextView.class);
        target.tv_wiring = Utils.findRequiredViewAsType(source, R.id.tv_wiring, "field 'tv_wiring'", TextView.class);
        target.ll_music = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'll_music'", LinearLayout.class);
        // root also serves as the anchor for the sorting and wiring action sheets.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        // Each clickable view gets its own listener built from this binding and the activity;
        // PointClickListener, for example, calls point().
        View view = Utils.findRequiredView(source, R.id.rl_point, "method 'point'");
        this.pointView = view;
        view.setOnClickListener(new PointClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_part, "method 'part'");
        this.partView = view;
        view.setOnClickListener(new PartClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_music_point, "method 'musicPoint'");
        this.musicPointView = view;
        view.setOnClickListener(new MusicPointClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_music_part, "method 'musicPart'");
        this.musicPartView = view;
        view.setOnClickListener(new MusicPartClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_sorting, "method 'sorting'");
        this.sortingView = view;
        view.setOnClickListener(new SortingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_wiring, "method 'wiring'");
        this.wiringView = view;
        view.setOnClickListener(new WiringClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        this.cancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
        this.confirmView = view;
        view.setOnClickListener(new ConfirmClickListener(this, target));
    }
    @Override
    public void unbind() {
        // The target is copied to a local so the activity's fields can still be cleared after
        // this.target is nulled.
        NewSymphonyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first marks the binding as spent before any field is cleared.
            this.target = null;
            target.toolbar = null;
            target.tv_point = null;
            target.tv_part = null;
            target.tv_sum = null;
            target.tv_music_point = null;
            target.tv_music_part = null;
            target.tv_music_sum = null;
            target.tv_sorting = null;
            target.tv_wiring = null;
            target.ll_music = null;
            target.root = null;
            // Listeners are removed before the references are dropped, so the views stop calling
            // into the activity.
            this.pointView.setOnClickListener(null);
            this.pointView = null;
            this.partView.setOnClickListener(null);
            this.partView = null;
            this.musicPointView.setOnClickListener(null);
            this.musicPointView = null;
            this.musicPartView.setOnClickListener(null);
            this.musicPartView = null;
            this.sortingView.setOnClickListener(null);
            this.sortingView = null;
            this.wiringView.setOnClickListener(null);
            this.wiringView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
        }
    }
}
