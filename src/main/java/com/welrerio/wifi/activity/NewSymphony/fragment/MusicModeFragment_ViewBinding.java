/*
 * Binds the music-mode fragment's layout to its fields and click handlers, and later undoes that
 * binding. The constructor looks up each view by id inside the given root and stores typed views
 * into the fragment's fields. Where a view needs a click handler, it attaches a listener object
 * built with both this binding and the fragment, so a tap calls back into the fragment. Each view
 * that carries a listener is also kept in a private field here. unbind() may run at most once
 * after construction; it clears the fragment's fields and detaches each listener, so the views and
 * the fragment no longer reference each other.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;
import com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView.AutoFilingRecyclerView;

public class MusicModeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is how a repeated unbind() call is
   * detected.
   */
  private MusicModeFragment target;

  /**
   * Each view that gets a listener is kept here, whether or not the fragment also has a field for
   * it, so unbind() can detach its listener later; there are ten such views.
   */
  private View btnMode1View;

  private View btnMode2View;

  private View ivPlayView;

  private View llAppMicView;

  private View llDeviceMicView;

  private View ivTopView;

  private View btnPointView;

  private View btnColView;

  private View btnSensitiveView;

  private View btnBrightView;

  /**
   * source must contain every id looked up below, each holding a view of the expected class.
   * Otherwise the ButterKnife helpers throw IllegalStateException, naming the field or method from
   * the description string. A layout change that drops or retypes one of these views therefore
   * fails here, at bind time, rather than with a null later on.
   */
  public MusicModeFragment_ViewBinding(final MusicModeFragment target, View source) {
    this.target = target;

    // Scratch variable that is reused: each view needing a listener is fetched once as a plain
    // View, cast for the fragment's field where there is one, remembered in a private field, and
    // then given its listener.
    View view;
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner1'", AutoFilingRecyclerView.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", AutoFilingRecyclerView.class);
    // btn_mode_1 gets both a typed field on the fragment and a click listener. The same View
    // object is therefore cast for the field and also kept in btnMode1View, so its listener can be
    // detached later.
    view = Utils.findRequiredView(source, R.id.btn_mode_1, "field 'btn_mode1' and method 'mode1'");
    target.btn_mode1 = Utils.castView(view, R.id.btn_mode_1, "field 'btn_mode1'", Button.class);
    btnMode1View = view;
    view.setOnClickListener(new MusicMode1ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_mode_2, "field 'btn_mode2' and method 'mode2'");
    target.btn_mode2 = Utils.castView(view, R.id.btn_mode_2, "field 'btn_mode2'", Button.class);
    btnMode2View = view;
    view.setOnClickListener(new MusicMode2ClickListener(this,target));
    // These views are only assigned to the fragment and get no listener from this class, so for
    // them unbind() only has to clear the fragment field.
    target.iv_app_mic = Utils.findRequiredViewAsType(source, R.id.iv_app_mic, "field 'iv_app_mic'", ImageView.class);
    target.tv_app_mic = Utils.findRequiredViewAsType(source, R.id.tv_app_mic, "field 'tv_app_mic'", TextView.class);
    target.iv_device_mic = Utils.findRequiredViewAsType(source, R.id.iv_device_mic, "field 'iv_device_mic'", ImageView.class);
    target.tv_device_mic = Utils.findRequiredViewAsType(source, R.id.tv_device_mic, "field 'tv_device_mic'", TextView.class);
    target.sb_point = Utils.findRequiredViewAsType(source, R.id.sb_point, "field 'sb_point'", SeekBar.class);
    target.sb_col = Utils.findRequiredViewAsType(source, R.id.sb_col, "field 'sb_col'", SeekBar.class);
    target.sb_light = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sb_light'", SeekBar.class);
    target.sb_light_2 = Utils.findRequiredViewAsType(source, R.id.sb_light_2, "field 'sb_light_2'", SeekBar.class);
    target.sb_color = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sb_color'", SeekBar.class);
    target.sb_sensitive = Utils.findRequiredViewAsType(source, R.id.sb_sensitive, "field 'sb_sensitive'", SeekBar.class);
    target.sb_sensitive_2 = Utils.findRequiredViewAsType(source, R.id.sb_sensitive_2, "field 'sb_sensitive_2'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'play'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new MusicPlayClickListener(this,target));
    target.rl_color = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rl_color'", RelativeLayout.class);
    target.rl_light = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rl_light'", RelativeLayout.class);
    target.rl_sensitive = Utils.findRequiredViewAsType(source, R.id.rl_sensitive, "field 'rl_sensitive'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'topClick'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new MusicTopClickListener(this,target));
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.iv_col = Utils.findRequiredViewAsType(source, R.id.iv_col, "field 'iv_col'", ImageView.class);
    target.iv_sensitive = Utils.findRequiredViewAsType(source, R.id.iv_sensitive, "field 'iv_sensitive'", ImageView.class);
    target.iv_bright = Utils.findRequiredViewAsType(source, R.id.iv_bright, "field 'iv_bright'", ImageView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.fl_1 = Utils.findRequiredViewAsType(source, R.id.fl_1, "field 'fl_1'", FrameLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.fl_2 = Utils.findRequiredViewAsType(source, R.id.fl_2, "field 'fl_2'", FrameLayout.class);
    // ll_app_mic and the views after it carry only a click handler and have no fragment field, so
    // the private View field is the only reference unbind() can use to detach them.
    view = Utils.findRequiredView(source, R.id.ll_app_mic, "method 'appMic'");
    llAppMicView = view;
    view.setOnClickListener(new MusicAppMicClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_device_mic, "method 'deviceMic'");
    llDeviceMicView = view;
    view.setOnClickListener(new MusicDeviceMicClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_point, "method 'point'");
    btnPointView = view;
    view.setOnClickListener(new MusicPointClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_col, "method 'col'");
    btnColView = view;
    view.setOnClickListener(new MusicColClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_sensitive, "method 'sensitive'");
    btnSensitiveView = view;
    view.setOnClickListener(new MusicSensitiveClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_bright, "method 'bright'");
    btnBrightView = view;
    view.setOnClickListener(new MusicBrightClickListener(this,target));
  }

  /**
   * A second call throws IllegalStateException, because the first call has already set target to
   * null.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // fragment's fields.
    MusicModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // object lives on; any fragment code that reads these fields after unbind() sees null.
    target.banner1 = null;
    target.banner2 = null;
    target.btn_mode1 = null;
    target.btn_mode2 = null;
    target.iv_app_mic = null;
    target.tv_app_mic = null;
    target.iv_device_mic = null;
    target.tv_device_mic = null;
    target.sb_point = null;
    target.sb_col = null;
    target.sb_light = null;
    target.sb_light_2 = null;
    target.sb_color = null;
    target.sb_sensitive = null;
    target.sb_sensitive_2 = null;
    target.iv_play = null;
    target.rl_color = null;
    target.rl_light = null;
    target.rl_sensitive = null;
    target.iv_top = null;
    target.iv_point = null;
    target.iv_col = null;
    target.iv_sensitive = null;
    target.iv_bright = null;
    target.ll_1 = null;
    target.fl_1 = null;
    target.ll_2 = null;
    target.fl_2 = null;

    // Removing each listener drops the view's reference to a listener object that holds both the
    // fragment and this binding; the private field is then nulled as well.
    btnMode1View.setOnClickListener(null);
    btnMode1View = null;
    btnMode2View.setOnClickListener(null);
    btnMode2View = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    llAppMicView.setOnClickListener(null);
    llAppMicView = null;
    llDeviceMicView.setOnClickListener(null);
    llDeviceMicView = null;
    btnPointView.setOnClickListener(null);
    btnPointView = null;
    btnColView.setOnClickListener(null);
    btnColView = null;
    btnSensitiveView.setOnClickListener(null);
    btnSensitiveView = null;
    btnBrightView.setOnClickListener(null);
    btnBrightView = null;
  }
}
