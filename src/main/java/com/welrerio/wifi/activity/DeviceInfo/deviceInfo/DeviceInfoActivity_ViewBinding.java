/*
 * Binds the device-info layout into a DeviceInfoActivity's fields and attaches a debounced click
 * listener, built from this binding and the activity, to eight views. The base binding is
 * constructed first; then each view is found by id, and a missing view or one of the wrong type
 * fails at once. unbind() clears the activity's fields, detaches every listener and then calls the
 * base unbind(); it can run only once.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ryan.wifi.R;
import com.welrerio.wifi.activity.BaseActivity_ViewBinding;

public class DeviceInfoActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null from construction until the first unbind(), which uses it to detect a repeated
     * call.
     */
    private DeviceInfoActivity target;
    /**
     * Each view that receives a listener is kept so unbind() can remove that exact listener.
     */
    private View llRemoteView;
    private View rlAccessView;
    private View ivRemoteView;
    private View ivLocalView;
    private View llLocalView;
    private View llRenameView;
    private View llUpdateView;
    private View llShareView;

    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        // The name field is bound to the R.id.tv_username view, whose id differs from the field
        // name.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_name'", TextView.class);
        target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
        target.tv_mac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tv_mac'", TextView.class);
        target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
        target.ll_ip = Utils.findRequiredViewAsType(source, R.id.ll_ip, "field 'll_ip'", LinearLayout.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast. The description names both the field and the method so a lookup failure says which
        // binding broke.
        View view = Utils.findRequiredView(source, R.id.ll_remote, "field 'll_remote' and method 'remote'");
        target.ll_remote = Utils.castView(view, R.id.ll_remote, "field 'll_remote'", LinearLayout.class);
        llRemoteView = view;
        llRemoteView.setOnClickListener(new DeviceInfoRemoteClickListener(this, target));
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
        target.iv_update = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'iv_update'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_access, "field 'rl_access' and method 'goToAccess'");
        target.rl_access = Utils.castView(view, R.id.rl_access, "field 'rl_access'", RelativeLayout.class);
        rlAccessView = view;
        rlAccessView.setOnClickListener(new DeviceInfoAccessClickListener(this, target));
        target.tv_remote = Utils.findRequiredViewAsType(source, R.id.tv_remote, "field 'tv_remote'", TextView.class);
        target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_remote, "field 'iv_remote' and method 'remoteFaq'");
        target.iv_remote = Utils.castView(view, R.id.iv_remote, "field 'iv_remote'", ImageView.class);
        ivRemoteView = view;
        ivRemoteView.setOnClickListener(new DeviceInfoRemoteFaqClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_local, "field 'iv_local' and method 'localFaq'");
        target.iv_local = Utils.castView(view, R.id.iv_local, "field 'iv_local'", ImageView.class);
        ivLocalView = view;
        ivLocalView.setOnClickListener(new DeviceInfoLocalFaqClickListener(this, target));
        target.arrow_local = Utils.findRequiredViewAsType(source, R.id.arrow_local, "field 'arrow_local'", ImageView.class);
        target.arrow_remote = Utils.findRequiredViewAsType(source, R.id.arrow_remote, "field 'arrow_remote'", ImageView.class);
        // ll_local, ll_rename, ll_update and ll_share are click targets only and have no activity
        // field.
        view = Utils.findRequiredView(source, R.id.ll_local, "method 'local'");
        llLocalView = view;
        view.setOnClickListener(new DeviceInfoLocalClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_rename, "method 'rename'");
        llRenameView = view;
        view.setOnClickListener(new DeviceInfoRenameClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_update, "method 'update'");
        llUpdateView = view;
        view.setOnClickListener(new DeviceInfoUpdateClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'goToShareDeviceactivity'");
        llShareView = view;
        view.setOnClickListener(new ShareDeviceClickListener(this, target));
    }

    @Override
    public void unbind() {
        DeviceInfoActivity target = this.target;
        // target was cleared by the first call, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_ver = null;
        target.tv_mac = null;
        target.tv_ip = null;
        target.ll_ip = null;
        target.ll_remote = null;
        target.tv_new = null;
        target.iv_update = null;
        target.rl_access = null;
        target.tv_remote = null;
        target.tv_local = null;
        target.iv_remote = null;
        target.iv_local = null;
        target.arrow_local = null;
        target.arrow_remote = null;

        // Detaching the listeners removes each view's reference to its listener, which holds both
        // the activity and this binding.
        llRemoteView.setOnClickListener(null);
        llRemoteView = null;
        ivLocalView.setOnClickListener(null);
        ivLocalView = null;
        ivRemoteView.setOnClickListener(null);
        ivRemoteView = null;
        rlAccessView.setOnClickListener(null);
        rlAccessView = null;
        llLocalView.setOnClickListener(null);
        llLocalView = null;
        llRenameView.setOnClickListener(null);
        llRenameView = null;
        llUpdateView.setOnClickListener(null);
        llUpdateView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;

        // The base binding is released last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
