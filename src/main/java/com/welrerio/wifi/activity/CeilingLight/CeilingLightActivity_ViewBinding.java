/*
 * ButterKnife-style binding that finds each required view in the inflated source, stores the
 * field-backed ones on the activity, and attaches click and long-click listeners that call back
 * into the activity. Views that carry listeners are also kept in private fields so unbind can
 * detach them. unbind reverses everything once: it clears the target, nulls the activity's view
 * fields, removes every listener, then lets the base binding clean up.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.ryan.wifi.R;
import com.welrerio.wifi.activity.BaseActivity_ViewBinding;
import com.welrerio.wifi.view.CCTProgressBar;

public class CeilingLightActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private CeilingLightActivity target;

    /**
     * Kept only so unbind can remove the listeners from these views.
     */
    private View btnAssistView;
    private View rlAssistView;
    private View btnWarmView;
    private View btnNeutralView;
    private View btnMorningView;
    private View btnWhiteView;
    private View btnNightView;
    private View btnMovieView;
    private View btnReadView;
    private View btnFocusView;

    public CeilingLightActivity_ViewBinding(CeilingLightActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.warm_bar = Utils.findRequiredViewAsType(source, R.id.warm_bar, "field 'warm_bar'", CCTProgressBar.class);
        target.cool_bar = Utils.findRequiredViewAsType(source, R.id.cool_bar, "field 'cool_bar'", CCTProgressBar.class);
        // The view is found once and then cast, because it is both a field and a listener target;
        // the description lists every use so a missing id reports all of them.
        view = Utils.findRequiredView(source, R.id.btn_assist, "field 'btn_assist', method 'assistClick', and method 'assistOnLongClick'");
        target.btn_assist = Utils.castView(view, R.id.btn_assist, "field 'btn_assist'", ImageButton.class);
        btnAssistView = view;
        view.setOnClickListener(new AssistClickListener(this, target));
        view.setOnLongClickListener(new AssistLongClickListener(this, target));
        // Tapping the rl_assist overlay hides it again through hideAssistBar.
        view = Utils.findRequiredView(source, R.id.rl_assist, "field 'rl_assist' and method 'hideAssistBar'");
        target.rl_assist = Utils.castView(view, R.id.rl_assist, "field 'rl_assist'", RelativeLayout.class);
        rlAssistView = view;
        view.setOnClickListener(new HideAssistClickListener(this, target));
        // sb_assist and ll_assist get no listener here; sb_assist's listener is attached in the
        // activity's initData.
        target.sb_assist = Utils.findRequiredViewAsType(source, R.id.sb_assist, "field 'sb_assist'", VerticalSeekBar.class);
        target.ll_assist = Utils.findRequiredViewAsType(source, R.id.ll_assist, "field 'll_assist'", LinearLayout.class);
        // Preset buttons are not stored on the activity; only their click listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_warm, "method 'warmClick'");
        btnWarmView = view;
        view.setOnClickListener(new WarmClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_neutral, "method 'neutralClick'");
        btnNeutralView = view;
        view.setOnClickListener(new NeutralClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_morning, "method 'morningClick'");
        btnMorningView = view;
        view.setOnClickListener(new MorningClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_white, "method 'whiteClick'");
        btnWhiteView = view;
        view.setOnClickListener(new WhiteClickListener(this, target));
        // Scene buttons get both a click listener that applies the scene and a long-click listener
        // that saves it.
        view = Utils.findRequiredView(source, R.id.btn_night, "method 'nightClick' and method 'nightOnLongClick'");
        btnNightView = view;
        view.setOnClickListener(new NightClickListener(this, target));
        view.setOnLongClickListener(new NightLongClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_movie, "method 'movieClick' and method 'movieOnLongClick'");
        btnMovieView = view;
        view.setOnClickListener(new MovieClickListener(this, target));
        view.setOnLongClickListener(new MovieLongClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_read, "method 'readClick' and method 'readOnLongClick'");
        btnReadView = view;
        view.setOnClickListener(new ReadClickListener(this, target));
        view.setOnLongClickListener(new ReadLongClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_focus, "method 'focusClick' and method 'focusOnLongClick'");
        btnFocusView = view;
        view.setOnClickListener(new FocusClickListener(this, target));
        view.setOnLongClickListener(new FocusLongClickListener(this, target));
    }

    @Override
    public void unbind() {
        CeilingLightActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other work, so a failure later in this method still
        // leaves the binding marked as released.
        this.target = null;

        // The activity's view fields are nulled so it no longer holds views from the released
        // layout.
        target.warm_bar = null;
        target.cool_bar = null;
        target.btn_assist = null;
        target.rl_assist = null;
        target.sb_assist = null;
        target.ll_assist = null;

        // Removing listeners breaks the view-to-listener-to-activity chain; each view's reference
        // is then dropped too.
        btnAssistView.setOnClickListener(null);
        btnAssistView.setOnLongClickListener(null);
        btnAssistView = null;
        rlAssistView.setOnClickListener(null);
        rlAssistView = null;
        btnWarmView.setOnClickListener(null);
        btnWarmView = null;
        btnNeutralView.setOnClickListener(null);
        btnNeutralView = null;
        btnMorningView.setOnClickListener(null);
        btnMorningView = null;
        btnWhiteView.setOnClickListener(null);
        btnWhiteView = null;
        btnNightView.setOnClickListener(null);
        btnNightView.setOnLongClickListener(null);
        btnNightView = null;
        btnMovieView.setOnClickListener(null);
        btnMovieView.setOnLongClickListener(null);
        btnMovieView = null;
        btnReadView.setOnClickListener(null);
        btnReadView.setOnLongClickListener(null);
        btnReadView = null;
        btnFocusView.setOnClickListener(null);
        btnFocusView.setOnLongClickListener(null);
        btnFocusView = null;

        // The base binding is released last, after this class's own views.
        super.unbind();
    }
}
