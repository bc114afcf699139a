/*
 * Connects SettledModeFragment's view fields to the inflated layout and attaches click listeners
 * to the foreground and background buttons and the seven color swatches. Construction must finish
 * before the fragment uses any bound field. unbind() undoes this once: it clears the fragment's
 * fields and detaches every listener it attached. Calling it again throws IllegalStateException.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class SettledModeFragment_ViewBinding implements Unbinder {
    private SettledModeFragment target;
    private View viewBtnFore;
    private View viewBtnBack;
    private View viewRed;
    private View viewYellow;
    private View viewGreen;
    private View viewCyan;
    private View viewBlue;
    private View viewPurple;
    private View viewWhite;

    public SettledModeFragment_ViewBinding(final SettledModeFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredView helpers throw if the id is missing or the view has the
        // wrong class, and include the quoted description in the message.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_fore, "field 'btn_fore' and method 'fore'");
        target.btn_fore = Utils.castView(view, R.id.btn_fore, "field 'btn_fore'", Button.class);
        // Clickable views are kept in their own fields so unbind can later remove the listeners it
        // attached.
        viewBtnFore = view;
        view.setOnClickListener(new SettledForeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        viewBtnBack = view;
        view.setOnClickListener(new SettledBackClickListener(this, target));
        target.sb_color = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sb_color'", SeekBar.class);
        target.sb_light = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sb_light'", SeekBar.class);
        target.sb_speed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sb_speed'", SeekBar.class);
        target.sb_color_back = Utils.findRequiredViewAsType(source, R.id.sb_color_back, "field 'sb_color_back'", SeekBar.class);
        target.sb_light_back = Utils.findRequiredViewAsType(source, R.id.sb_light_back, "field 'sb_light_back'", SeekBar.class);
        target.sb_bulb = Utils.findRequiredViewAsType(source, R.id.sb_bulb, "field 'sb_bulb'", SeekBar.class);
        target.ll_fore = Utils.findRequiredViewAsType(source, R.id.ll_fore, "field 'll_fore'", LinearLayout.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.ll_bulb = Utils.findRequiredViewAsType(source, R.id.ll_bulb, "field 'll_bulb'", LinearLayout.class);
        // The swatches are looked up only to attach a listener; the fragment has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.red, "method 'red'");
        viewRed = view;
        view.setOnClickListener(new SettledRedClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.yellow, "method 'yellow'");
        viewYellow = view;
        view.setOnClickListener(new SettledYellowClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.green, "method 'green'");
        viewGreen = view;
        view.setOnClickListener(new SettledGreenClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.cyan, "method 'cyan'");
        viewCyan = view;
        view.setOnClickListener(new SettledCyanClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.blue, "method 'blue'");
        viewBlue = view;
        view.setOnClickListener(new SettledBlueClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.purple, "method 'purple'");
        viewPurple = view;
        view.setOnClickListener(new SettledPurpleClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.white, "method 'white'");
        viewWhite = view;
        view.setOnClickListener(new SettledWhiteClickListener(this, target));
    }

    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared, so a second call sees null and
        // throws.
        SettledModeFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that touches these views gets a NullPointerException.
        target.lv = null;
        target.btn_fore = null;
        target.btn_back = null;
        target.sb_color = null;
        target.sb_light = null;
        target.sb_speed = null;
        target.sb_color_back = null;
        target.sb_light_back = null;
        target.sb_bulb = null;
        target.ll_fore = null;
        target.ll_back = null;
        target.ll_bulb = null;

        // Removing the listeners drops each view's reference to the listener objects, which hold
        // this binding and the fragment.
        viewBtnFore.setOnClickListener(null);
        viewBtnFore = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewRed.setOnClickListener(null);
        viewRed = null;
        viewYellow.setOnClickListener(null);
        viewYellow = null;
        viewGreen.setOnClickListener(null);
        viewGreen = null;
        viewCyan.setOnClickListener(null);
        viewCyan = null;
        viewBlue.setOnClickListener(null);
        viewBlue = null;
        viewPurple.setOnClickListener(null);
        viewPurple = null;
        viewWhite.setOnClickListener(null);
        viewWhite = null;
    }
}
