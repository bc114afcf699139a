/*
 * Binds NetworkDiagnoseActivity's view fields and button clicks, in the form ButterKnife
 * generates. The constructor looks up every view by id in source, casts it and assigns it straight
 * to the activity's package-private fields. It also attaches click listeners that call start, stop
 * or submit on the activity. The three button views are kept so unbind can detach their listeners
 * after clearing every field. A missing id or a wrong view type makes the lookup throw, and the
 * quoted description names the field and method in the message.
 */
package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class NetworkDiagnoseActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound marker: unbind nulls it, and a second unbind finds null and throws.
   */
  private NetworkDiagnoseActivity target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View startButtonView;

  private View stopButtonView;

  private View submitButtonView;

  /**
   * Fields are assigned directly, so they must stay non-private and in this package. Each id must
   * exist in the layout passed as source.
   */
  public NetworkDiagnoseActivity_ViewBinding(final NetworkDiagnoseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNetworkDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_network_diagnose, "field 'tvNetworkDiagnose'", TextView.class);
    // Looked up once as a plain View because it serves both as the btn_start field and as the
    // click source for start.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'start'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", Button.class);
    startButtonView = view;
    // The listener captures the constructor's target parameter rather than this.target, so it
    // keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        target.start();
      }
    });
    target.ll_diagnose = Utils.findRequiredViewAsType(source, R.id.ll_diagnose, "field 'll_diagnose'", LinearLayout.class);
    target.check_progress = Utils.findRequiredViewAsType(source, R.id.check_progressBar, "field 'check_progress'", ProgressBar.class);
    target.pg_local = Utils.findRequiredViewAsType(source, R.id.pg_local, "field 'pg_local'", ProgressBar.class);
    target.iv_local = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'iv_local'", ImageView.class);
    target.pg_baidu = Utils.findRequiredViewAsType(source, R.id.pg_baidu, "field 'pg_baidu'", ProgressBar.class);
    target.iv_baidu = Utils.findRequiredViewAsType(source, R.id.iv_baidu, "field 'iv_baidu'", ImageView.class);
    target.pg_apple = Utils.findRequiredViewAsType(source, R.id.pg_apple, "field 'pg_apple'", ProgressBar.class);
    target.iv_apple = Utils.findRequiredViewAsType(source, R.id.iv_apple, "field 'iv_apple'", ImageView.class);
    target.pg_google = Utils.findRequiredViewAsType(source, R.id.pg_google, "field 'pg_google'", ProgressBar.class);
    target.iv_google = Utils.findRequiredViewAsType(source, R.id.iv_google, "field 'iv_google'", ImageView.class);
    // The fields pg_web, iv_web, pg_device and iv_device map to ids ending in webServer and
    // deviceServer.
    target.pg_web = Utils.findRequiredViewAsType(source, R.id.pg_webServer, "field 'pg_web'", ProgressBar.class);
    target.iv_web = Utils.findRequiredViewAsType(source, R.id.iv_webServer, "field 'iv_web'", ImageView.class);
    target.pg_device = Utils.findRequiredViewAsType(source, R.id.pg_deviceServer, "field 'pg_device'", ProgressBar.class);
    target.iv_device = Utils.findRequiredViewAsType(source, R.id.iv_deviceServer, "field 'iv_device'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btn_stop' and method 'stop'");
    target.btn_stop = Utils.castView(view, R.id.btn_stop, "field 'btn_stop'", Button.class);
    stopButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        target.stop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        target.submit();
      }
    });
    target.ll_baidu = Utils.findRequiredViewAsType(source, R.id.ll_baidu, "field 'll_baidu'", LinearLayout.class);
    target.ll_google = Utils.findRequiredViewAsType(source, R.id.ll_google, "field 'll_google'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor set and detaches the three button listeners.
   */
  @Override
  public void unbind() {
    NetworkDiagnoseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing, so any later call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.tvNetworkDiagnose = null;
    target.btn_start = null;
    target.ll_diagnose = null;
    target.check_progress = null;
    target.pg_local = null;
    target.iv_local = null;
    target.pg_baidu = null;
    target.iv_baidu = null;
    target.pg_apple = null;
    target.iv_apple = null;
    target.pg_google = null;
    target.iv_google = null;
    target.pg_web = null;
    target.iv_web = null;
    target.pg_device = null;
    target.iv_device = null;
    target.btn_stop = null;
    target.btn_submit = null;
    target.ll_baidu = null;
    target.ll_google = null;

    // Removing the listeners means the button views no longer hold the activity through them.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
