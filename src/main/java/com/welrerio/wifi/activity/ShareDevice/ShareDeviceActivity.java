/*
 * Screen that lists the accounts a device is shared with and lets the user share it with another
 * account or remove a binding. Dagger builds the presenter in initView from the device in the
 * intent. initData then checks the device, starts loading and wires the list to the presenter's
 * account list. The presenter fills that list in place and calls setupToolbar to show the list
 * section and redraw.
 */
package com.welrerio.wifi.activity.ShareDevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.SOUserAccount;
import com.welrerio.wifi.activity.BaseActivity;
import com.welrerio.wifi.adapter.UserAccountAdapter;
import com.welrerio.wifi.di.component.DaggerShareDeviceComponent;
import com.welrerio.wifi.di.module.ShareDeviceModule;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceActivity extends BaseActivity<ShareDevicePresenter> implements ShareDeviceView {

    private BaseDeviceInfo deviceInfo;
    /**
     * Replaced in initData by the presenter's own list, which the click listener indexes by row
     * position.
     */
    List<SOUserAccount> accounts = new ArrayList<>();
    protected UserAccountAdapter accountAdapter;

    TextView _tvAppearance;
    ListView listview;
    LinearLayout _layoutAppearance;
    LinearLayout _rootView;
    Toolbar toolbar;

    public void goToShareDevice() {
        presenter.showShareDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_share;
    }

    @Override
    protected void initView() {
        deviceInfo = (BaseDeviceInfo) getIntent().getSerializableExtra("BaseDeviceInfo");
        // The presenter is built here from the intent's device, before initData looks the device
        // up again in ConnectionManager.
        DaggerShareDeviceComponent.builder().setShareDeviceModule(new ShareDeviceModule(deviceInfo, this)).build().inject(this);
    }

    @Override
    protected void initData() {
        // Closes the screen when the intent carried no device or no connection manager instance
        // exists.
        if (deviceInfo == null || ConnectionManager.getInstance() == null) {
            finish();
            return;
        }
        // Swaps in the device that ConnectionManager knows by this MAC address, and closes the
        // screen if it knows none.
        deviceInfo = ConnectionManager.getInstance().getDevice(deviceInfo.getMacAddress());
        if (deviceInfo == null) {
            finish();
            return;
        }

        setTitle(getString(R.string.str_share));
        setSupportActionBar(toolbar);
        presenter.loadAccounts();

        // Holds the presenter's list object, so the clear and addAll in loadAccounts show up here
        // too.
        accounts = presenter.getAccounts();
        accountAdapter = new UserAccountAdapter(this, accounts);
        listview.setAdapter(accountAdapter);
        listview.setOnItemClickListener(new AccountItemClickListener(this));
    }

    /**
     * Called after each load to reveal the appearance label and layout, then redraw the list.
     */
    protected void setupToolbar() {
        _tvAppearance.setVisibility(View.VISIBLE);
        _layoutAppearance.setVisibility(View.VISIBLE);
        accountAdapter.notifyDataSetChanged();
    }
}
