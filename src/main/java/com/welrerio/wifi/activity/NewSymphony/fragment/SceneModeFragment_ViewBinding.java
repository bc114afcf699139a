/*
 * Binds the scene-mode fragment's layout to its fields and handlers, and later undoes that
 * binding. The constructor finds each view by id in the root and stores typed views into the
 * fragment. It gives ten image views both a click and a long-click listener, and gives the add
 * button a click listener; every listener is built with this binding and the fragment. The views
 * that carry listeners are also kept in private fields, so that unbind(), which may run only once,
 * can remove both listeners and clear the fragment's fields.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;
import com.welrerio.wifi.activity.NewSymphony.view.CircleRouteView;
import com.welrerio.wifi.activity.NewSymphony.view.ColorBar;

public class SceneModeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is how a repeated unbind() call is
   * detected.
   */
  private SceneModeFragment target;

  /**
   * iv1View to iv10View hold the same objects as the fragment's iv1 to iv10, but they are kept
   * here so unbind() can still remove the listeners after the fragment's fields are nulled.
   */
  private View iv1View;

  private View iv2View;

  private View iv3View;

  private View iv4View;

  private View iv5View;

  private View iv6View;

  private View iv7View;

  private View iv8View;

  private View iv9View;

  private View iv10View;

  /**
   * The add button has no fragment field, so this is the only stored reference to it.
   */
  private View btnAddView;

  /**
   * Every id below must exist in source with a view of the expected class; otherwise the lookup or
   * cast helpers throw IllegalStateException, naming the field from the description string.
   */
  public SceneModeFragment_ViewBinding(final SceneModeFragment target, View source) {
    this.target = target;

    View view;
    // cb and crv must be the custom ColorBar and CircleRouteView classes; a view of any other
    // class under those ids makes the typed lookup throw.
    target.colorBar = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ColorBar.class);
    target.circleRouteView = Utils.findRequiredViewAsType(source, R.id.crv, "field 'crv'", CircleRouteView.class);
    // Each image view gets a debounced click listener and a long-click listener. For iv1, a tap
    // calls fragment.iv1() and a long press returns fragment.liv1(); if that result is true, no
    // tap follows the long press.
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1', method 'iv1', and method 'liv1'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new Iv1ClickListener(this,target));
    view.setOnLongClickListener(new Iv1LongClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2', method 'iv2', and method 'liv2'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new Iv2ClickListener(this,target));
    view.setOnLongClickListener(new Iv2LongClickListener(this,target));
    // iv3 through iv10 follow the same steps, but each uses listener classes of its own rather
    // than the Iv1 or Iv2 ones.
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3', method 'iv3', and method 'liv3'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    iv3View = view;
    view.setOnClickListener(new SceneModeFirstClickListener(this,target));
    view.setOnLongClickListener(new SceneModeLongClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv4, "field 'iv4', method 'iv4', and method 'liv4'");
    target.iv4 = Utils.castView(view, R.id.iv4, "field 'iv4'", ImageView.class);
    iv4View = view;
    view.setOnClickListener(new SceneModeSecondClickListener(this,target));
    view.setOnLongClickListener(new SceneModeLongClickAltListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv5, "field 'iv5', method 'iv5', and method 'liv5'");
    target.iv5 = Utils.castView(view, R.id.iv5, "field 'iv5'", ImageView.class);
    iv5View = view;
    view.setOnClickListener(new SceneModeThirdClickListener(this,target));
    view.setOnLongClickListener(new Item5LongClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv6, "field 'iv6', method 'iv6', and method 'liv6'");
    target.iv6 = Utils.castView(view, R.id.iv6, "field 'iv6'", ImageView.class);
    iv6View = view;
    view.setOnClickListener(new Item6ClickListener(this,target));
    view.setOnLongClickListener(new Item6LongClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv7, "field 'iv7', method 'iv7', and method 'liv7'");
    target.iv7 = Utils.castView(view, R.id.iv7, "field 'iv7'", ImageView.class);
    iv7View = view;
    view.setOnClickListener(new Iv7ClickListener(this,target));
    view.setOnLongClickListener(new Liv7LongClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv8, "field 'iv8', method 'iv8', and method 'liv8'");
    target.iv8 = Utils.castView(view, R.id.iv8, "field 'iv8'", ImageView.class);
    iv8View = view;
    view.setOnClickListener(new Iv8ClickListener(this,target));
    view.setOnLongClickListener(new Liv8LongClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv9, "field 'iv9', method 'iv9', and method 'liv9'");
    target.iv9 = Utils.castView(view, R.id.iv9, "field 'iv9'", ImageView.class);
    iv9View = view;
    view.setOnClickListener(new Iv9ClickListener(this,target));
    view.setOnLongClickListener(new Liv9LongClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv10, "field 'iv10', method 'iv10', and method 'liv10'");
    target.iv10 = Utils.castView(view, R.id.iv10, "field 'iv10'", ImageView.class);
    iv10View = view;
    view.setOnClickListener(new Iv10ClickListener(this,target));
    view.setOnLongClickListener(new Iv10LongClickListener(this,target));
    // Plain views with no listener, so unbind() only has to null their fragment fields.
    target.sb_light = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sb_light'", SeekBar.class);
    target.sb_speed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sb_speed'", SeekBar.class);
    target.tv_unAble = Utils.findRequiredViewAsType(source, R.id.tv_unable, "field 'tv_unAble'", TextView.class);
    // Fetched as a plain View with no cast, since only its listener is needed.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
    btnAddView = view;
    view.setOnClickListener(new AddClickListener(this,target));
  }

  /**
   * Throws IllegalStateException on a second call, because the first call sets target to null.
   */
  @Override
  public void unbind() {
    SceneModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the listeners are removed; the listener removal
    // uses only this binding's private fields, so it still works after this step.
    target.colorBar = null;
    target.circleRouteView = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.iv8 = null;
    target.iv9 = null;
    target.iv10 = null;
    target.sb_light = null;
    target.sb_speed = null;
    target.tv_unAble = null;

    // Both the click and the long-click listener are removed from each image view, since each
    // listener holds the fragment; skipping either one would keep the fragment reachable from that
    // view.
    iv1View.setOnClickListener(null);
    iv1View.setOnLongClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View.setOnLongClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View.setOnLongClickListener(null);
    iv3View = null;
    iv4View.setOnClickListener(null);
    iv4View.setOnLongClickListener(null);
    iv4View = null;
    iv5View.setOnClickListener(null);
    iv5View.setOnLongClickListener(null);
    iv5View = null;
    iv6View.setOnClickListener(null);
    iv6View.setOnLongClickListener(null);
    iv6View = null;
    iv7View.setOnClickListener(null);
    iv7View.setOnLongClickListener(null);
    iv7View = null;
    iv8View.setOnClickListener(null);
    iv8View.setOnLongClickListener(null);
    iv8View = null;
    iv9View.setOnClickListener(null);
    iv9View.setOnLongClickListener(null);
    iv9View = null;
    iv10View.setOnClickListener(null);
    iv10View.setOnLongClickListener(null);
    iv10View = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
