/*
 * Binds FragmentCameraRun's views: the constructor looks up each required view id in the inflated
 * layout and writes it into the fragment's package-level fields. It also wires the settings
 * button's clicks to a RunViewBindingClickListener. unbind reverses this once, nulling the fields
 * and detaching the click listener.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.ryan.wifi.R;
import com.welrerio.wifi.activity.NewCamera.View.CameraGuideView;
import com.welrerio.wifi.activity.NewCamera.View.TakeFocusView;

public class FragmentCameraRun_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a second call.
   */
  private FragmentCameraRun target;

  /**
   * Kept only so unbind can detach the click listener; the button is not assigned to any fragment
   * field.
   */
  private View btnSettingView;

  public FragmentCameraRun_ViewBinding(final FragmentCameraRun target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name when the id is missing or the view
    // has another type, so the layout must contain every id.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", PreviewView.class);
    target.takeFocusView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'takeFocusView'", TakeFocusView.class);
    target.verticalSeekbar = Utils.findRequiredViewAsType(source, R.id.vertical_seekbar, "field 'verticalSeekbar'", VerticalRangeSeekBar.class);
    target.ratioGroup = Utils.findRequiredViewAsType(source, R.id.ratio_group, "field 'ratioGroup'", RadioGroup.class);
    target.ratio_4_3 = Utils.findRequiredViewAsType(source, R.id.ratio_4_3, "field 'ratio_4_3'", RadioButton.class);
    target.ratio_5_4 = Utils.findRequiredViewAsType(source, R.id.ratio_5_4, "field 'ratio_5_4'", RadioButton.class);
    target.ratio_16_9 = Utils.findRequiredViewAsType(source, R.id.ratio_16_9, "field 'ratio_16_9'", RadioButton.class);
    target.ratio_16_10 = Utils.findRequiredViewAsType(source, R.id.ratio_16_10, "field 'ratio_16_10'", RadioButton.class);
    target.cameraGuideView = Utils.findRequiredViewAsType(source, R.id.camera_guide_view, "field 'cameraGuideView'", CameraGuideView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onViewClicked'");
    btnSettingView = view;
    view.setOnClickListener(new RunViewBindingClickListener(this, target));
  }

  @Override
  public void unbind() {
    FragmentCameraRun target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.takeFocusView = null;
    target.verticalSeekbar = null;
    target.ratioGroup = null;
    target.ratio_4_3 = null;
    target.ratio_5_4 = null;
    target.ratio_16_9 = null;
    target.ratio_16_10 = null;
    target.cameraGuideView = null;

    // Removing the listener drops the button's reference to this binding and the fragment.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
