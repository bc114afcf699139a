/*
 * Binds the ten view fields of SceneAdapter.ViewHolder to views found by id in a row, and clears
 * them again. The constructor looks up each view with ButterKnife's required-view helper. That
 * helper throws when an id is missing or the view has another type, so a layout lacking any of
 * these ids fails at bind time. unbind nulls every field and the stored target, and a second call
 * finds no target and throws.
 */
package com.welrerio.wifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.Color16View;

public class SceneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SceneAdapter.ViewHolder target;
  
  public SceneAdapter$ViewHolder_ViewBinding(SceneAdapter.ViewHolder target, View source) {
    this.target = target;
    target.tv_name = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_action = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
    target.tv_brightness = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tv_brightness'", TextView.class);
    target.tv_color = (BorderTextView)Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", BorderTextView.class);
    target.iv_icon = (ImageView)Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.ll_normal = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
    target.ll_custom = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    // colorView, tv_mode and tv_type come from the ids of the row's custom-mode section.
    target.colorView = (Color16View)Utils.findRequiredViewAsType(source, R.id.list_item_custom_mode_colorView1, "field 'colorView'", Color16View.class);
    target.tv_mode = (TextView)Utils.findRequiredViewAsType(source, R.id.list_item_custom_mode_tvModeName, "field 'tv_mode'", TextView.class);
    target.tv_type = (TextView)Utils.findRequiredViewAsType(source, R.id.list_item_custom_mode_tvModeType, "field 'tv_type'", TextView.class);
  }
  
  @Override
  public void unbind() {
    // Copied to a local variable so the fields can still be cleared after target is reset.
    SceneAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.tv_name = null;
      viewHolder.tv_action = null;
      viewHolder.tv_brightness = null;
      viewHolder.tv_color = null;
      viewHolder.iv_icon = null;
      viewHolder.ll_normal = null;
      viewHolder.ll_custom = null;
      viewHolder.colorView = null;
      viewHolder.tv_mode = null;
      viewHolder.tv_type = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
