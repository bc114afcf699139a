/*
 * Shows accessibility settings for the device whose MAC arrives in the "macAddress" extra, and
 * closes when it cannot be found. Type A devices get an assist switch that writes its state to
 * AppSettings as soon as it changes. Other devices get a cct row: its status shows the stored
 * flag, a tap opens AccessibilityStateCallback, and storeCctAble is the entry point for that
 * callback's result.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public class AccessibilityActivity extends AppCompatActivity {
    private BaseDeviceInfo deviceInfo;
    private Context context;
    LinearLayout ll_all_assist;
    LinearLayout ll_all_cct;
    View rootView;
    SwitchCompat sc_assist;
    Toolbar toolbar;

    TextView tv_cct_status;
    TextView tv_cct_tips;
    TextView tv_name;

    // Entry point for the state callback of this package.
    static void storeCctAble(AccessibilityActivity activity, boolean cctAble) {
        activity.saveCctAble(cctAble);
    }

    /**
     * The key ends with the device MAC, so each device keeps its own flag.
     */
    private void saveCctAble(boolean cctAble) {
        AppSettings.prefs().putBoolean("SAVE_CCT_ABLE_33_" + this.deviceInfo.getMacAddress(), cctAble);
    }

    /**
     * finish() does not stop the caller, so onCreate checks deviceInfo itself; an empty MAC or
     * missing manager leaves it null.
     */
    private void loadDevice() {
        String macId = getIntent().getStringExtra("macAddress");
        if (TextUtils.isEmpty(macId) || ConnectionManager.getInstance() == null) {
            finish();
            return;
        }
        this.deviceInfo = ConnectionManager.getInstance().getDevice(macId);
        if (deviceInfo == null) {
            finish();
        }
    }

    private boolean isCctAble() {
        return AppSettings.prefs().isCctAble(deviceInfo.getMacAddress());
    }

    final void refreshView() {
        String deviceName = deviceInfo.getName();
        tv_name.setText(deviceName);
        String cctTips = getString(R.string.device_detail_cct_tips);
        // The tips text holds a "{%@}" placeholder that is replaced by the device name.
        tv_cct_tips.setText(cctTips.replace("{%@}", deviceName));
        // Type A devices show only the assist section; the early return skips the cct status
        // lookup and the hiding of the assist section.
        if (deviceInfo.isTypeA()) {
            ll_all_cct.setVisibility(View.GONE);
            sc_assist.setChecked(AppSettings.prefs().isAssistAble(deviceInfo.getMacAddress()));
            sc_assist.setOnCheckedChangeListener((s, isChecked) ->
                    AppSettings.prefs().setAssistAble(deviceInfo.getMacAddress(), isChecked));
            return;
        }
        ll_all_assist.setVisibility(View.GONE);
        tv_cct_status.setText(getString(isCctAble() ? R.string.txt_ON : R.string.txt_OFF));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(view -> AccessibilityActivity.this.finish());
        loadDevice();
        if (deviceInfo != null)
            refreshView();
    }

    /**
     * Run when the ll_cct row is tapped; AccessibilityStateCallback is shown on rootView starting
     * from the stored flag.
     */
    void setCCT() {
        new AccessibilityStateCallback(this, context).showWithState(this.rootView, isCctAble());
    }
}
