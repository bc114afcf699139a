/*
 * Binds FragmentNewCamera's views: the constructor assigns each required view by id to the
 * fragment's fields and attaches a NewCameraViewBindingClickListener to the setup_ok button.
 * unbind clears all of them once. Unlike the run screen's binding, the clickable button is also
 * kept as the setupOk field, which the fragment hides while its height panel is shown.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class FragmentNewCamera_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is rejected.
   */
  private FragmentNewCamera target;

  /**
   * The same view as target.setupOk, held separately so unbind can detach its listener after the
   * field is nulled.
   */
  private View setupOkView;

  public FragmentNewCamera_ViewBinding(final FragmentNewCamera target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.waveGroup = Utils.findRequiredViewAsType(source, R.id.wave_group, "field 'waveGroup'", RadioGroup.class);
    target.locationGroup = Utils.findRequiredViewAsType(source, R.id.location_group, "field 'locationGroup'", RadioGroup.class);
    target.location1 = Utils.findRequiredViewAsType(source, R.id.location1, "field 'location1'", RadioButton.class);
    target.location2 = Utils.findRequiredViewAsType(source, R.id.location2, "field 'location2'", RadioButton.class);
    target.location3 = Utils.findRequiredViewAsType(source, R.id.location3, "field 'location3'", RadioButton.class);
    target.wave2 = Utils.findRequiredViewAsType(source, R.id.wave2, "field 'wave2'", RadioButton.class);
    // The view is looked up untyped first, so the same view can be the click source and, through
    // castView, be checked as a Button for the field.
    view = Utils.findRequiredView(source, R.id.setup_ok, "field 'setupOk' and method 'onViewClicked'");
    target.setupOk = Utils.castView(view, R.id.setup_ok, "field 'setupOk'", Button.class);
    setupOkView = view;
    view.setOnClickListener(new NewCameraViewBindingClickListener(this, target));
    target.wave1 = Utils.findRequiredViewAsType(source, R.id.wave1, "field 'wave1'", RadioButton.class);
    target.wave3 = Utils.findRequiredViewAsType(source, R.id.wave3, "field 'wave3'", RadioButton.class);
    target.wave4 = Utils.findRequiredViewAsType(source, R.id.wave4, "field 'wave4'", RadioButton.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentNewCamera target = this.target;
    // Calling unbind twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.waveGroup = null;
    target.locationGroup = null;
    target.location1 = null;
    target.location2 = null;
    target.location3 = null;
    target.wave2 = null;
    target.setupOk = null;
    target.wave1 = null;
    target.wave3 = null;
    target.wave4 = null;
    target.tvDeviceName = null;

    // Detaching the listener drops the button's reference to this binding and the fragment.
    setupOkView.setOnClickListener(null);
    setupOkView = null;
  }
}
