package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Common.DeviceUtils;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.SingleItemPickerDialog;
import com.welrerio.wifi.WebService.Models.SOAddGroup;
import com.welrerio.wifi.WebService.Models.SoAppUpdateDetail;
import com.welrerio.wifi.activity.DsBridge.BindToThird.BindToThirdActivity;
import com.welrerio.wifi.activity.Theme.ThemeActivity;
import com.welrerio.wifi.activity.User.AccountManageActivity;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.DeviceManager;
import com.welrerio.wifi.view.GuideView;

import app.wifi.network.WifiNetworkInfo;

import java.util.ArrayList;

/**
 * The main screen: hosts MainFragment (devices, groups and scenes) and a drawer that opens adding a
 * device, device management, the account, the background, the colour theme and third-party binding.
 */
public class ActivityMain extends ActivityOtherBase {

    DrawerLayout drawerLayout;
    View navHeaderView;
    TextView titleView;
    MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.drawerLayout = findViewById(R.id.a_main_drawerLayout);
        this.navHeaderView = findViewById(R.id.a_main_navHeader);
        this.titleView = findViewById(R.id.a_main_tvTitle);
        // The device list reads the connection manager as soon as its view exists.
        ConnectionManager.init(AppSettings.getInstance().getLoginResponse());

        // The drawer opens on its content view, a_main_drawer, not on the DrawerLayout itself.
        findViewById(R.id.a_main_btnMenu).setOnClickListener(v -> this.drawerLayout.openDrawer(findViewById(R.id.a_main_drawer)));
        findViewById(R.id.a_main_menuAddDevice).setOnClickListener(v -> openFromDrawer(ActivitySetupAdd.class));
        findViewById(R.id.a_main_menuDeviceManage).setOnClickListener(v -> openFromDrawer(ActivitySettingRouter.class));
        findViewById(R.id.a_main_menuAccount).setOnClickListener(v -> openLoggedIn(AccountManageActivity.class));
        findViewById(R.id.a_main_menuBackground).setOnClickListener(v -> openFromDrawer(ThemeActivity.class));
        findViewById(R.id.a_main_menuTheme).setOnClickListener(v -> showThemePicker());
        findViewById(R.id.a_main_menuThirdParty).setOnClickListener(v -> openLoggedIn(BindToThirdActivity.class));

        GuideView guideView = findViewById(R.id.a_main_guideView);
        // The guide shows until "GuideViewVisibility" is stored as false. With nothing stored, as
        // on a first run, it is visible.
        guideView.setVisibility(AppSettings.getInstance().getBoolean("GuideViewVisibility", true) ? View.VISIBLE : View.GONE);
        guideView.setOnClickListener(new GuideDismissClickListener(this, guideView));

        // After recreation the fragment manager has already restored MainFragment. Adding it again
        // would stack a second copy, so it is looked up instead.
        if (savedInstanceState == null) {
            this.mainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.a_main_content, this.mainFragment).commit();
        } else {
            this.mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.a_main_content);
        }
        checkAppVersion();
    }

    /**
     * The drawer is closed before the screen starts, so it is closed when the user comes back.
     */
    private void openFromDrawer(Class<?> cls) {
        this.drawerLayout.closeDrawers();
        startActivity(new Intent(this, cls));
    }

    /**
     * Logged in, the given screen (account, third party) opens; otherwise the user is asked to log
     * in first.
     */
    private void openLoggedIn(Class<?> cls) {
        this.drawerLayout.closeDrawers();
        if (AppSettings.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, cls));
        } else {
            // The message text carries an "{App}" placeholder, which is swapped for the app name.
            showConfirmDialog("", getString(R.string.why_need_login_message).replace("{App}", getString(R.string.app_name)), new MainLoginCallback(this));
        }
    }

    private void showThemePicker() {
        this.drawerLayout.closeDrawers();
        // The ids 1, 2 and 3 are the values read back under "AppTheme" in onPostCreate and
        // setTitleTextColor, where 1 is also the default.
        ArrayList<ListValueItem> items = new ArrayList<>();
        items.add(new ListValueItem(1, getString(R.string.main_menu_theme_default)));
        items.add(new ListValueItem(2, getString(R.string.main_menu_theme_dark)));
        items.add(new ListValueItem(3, getString(R.string.main_menu_theme_light)));
        new SingleItemPickerDialog(this, items, new ThemeSelectCallback(this)).show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's view exists by now, so the stored theme is applied to it as well.
        new ThemeSelectCallback(this).onItemSelected(new ListValueItem(AppSettings.getInstance().getInt("AppTheme", 1), ""));
    }

    /**
     * Colours the given titles for the stored theme: light text on the dark and default themes,
     * dark text on the light one.
     */
    public void setTitleTextColor(TextView[] views) {
        // Only theme 3 takes light_TitleTextColor. Every other value, including an unset one (1),
        // takes dark_TitleTextColor.
        int color = getResources().getColor(AppSettings.getInstance().getInt("AppTheme", 1) == 3
                ? R.color.light_TitleTextColor : R.color.dark_TitleTextColor);
        for (TextView view : views) {
            view.setTextColor(color);
        }
    }

    /**
     * MainFragment's mode flag: true while the phone is on a device's own access point (the
     * 10.10.123.x network, as ConnectionManager's NetworkCheckEvent reports it). In that mode the
     * list shows only Devices, no cloud status header, and the network tips. The account check is
     * AppSettings.isLoggedIn.
     */
    public boolean isLoggedIn() {
        return DeviceUtils.isDeviceNetwork(new WifiNetworkInfo(this));
    }

    /**
     * Asks the update service whether a newer build exists; the prompt is shown once per build
     * unless the user ignores it. Request errors are dropped.
     */
    private void checkAppVersion() {
        SoAppUpdateDetail current = new SoAppUpdateDetail();
        // The installed versionCode is what the server's buildVersion is compared against.
        current.buildVersion = App.getInstance().versionCode;
        CloudApi.checkAppVersion(current).subscribe(info -> {
            // The prompt needs a strictly higher build. The tips key carries the build number, so
            // a flag stored for one build does not silence a later one.
            if (info != null && info.data != null && info.data.buildVersion > current.buildVersion
                    && AppSettings.getInstance().getBoolean("IS_SHOW_TIPS_" + info.data.buildVersion, true)) {
                showConfirmDialog(getString(R.string.main_update_title), getString(R.string.main_update_message),
                        getString(R.string.main_update_confirm), getString(R.string.str_cancel),
                        getString(R.string.no_more_tips), new UpdateDialogCallback(this, info));
            }
        }, new MainRequestErrorCallback(this));
    }

    /**
     * Makes a new group holding this device, named by the user: on the server when logged in,
     * otherwise in the local tables.
     */
    public void addGroupForDevice(BaseDeviceInfo device) {
        showInputDialog(getString(R.string.main_new_group), "", "", name -> {
            // Empty or whitespace-only names make no group. The name is trimmed before use on both
            // paths.
            if (name == null || name.trim().isEmpty()) {
                return;
            }
            // Remote mode creates the group on the server with this device's MAC address.
            // Otherwise it is written locally under the current user id.
            if (AppSettings.getInstance().isRemoteMode()) {
                showProgress();
                SOAddGroup addGroup = new SOAddGroup();
                addGroup.groupName = name.trim();
                addGroup.addGroupDevices = new ArrayList<>();
                addGroup.addGroupDevices.add(device.getMacAddress());
                CloudApi.addUserGroup(addGroup).subscribe(group -> {
                    // Groups are reloaded only after the server answers, so the new group is there
                    // to show.
                    hideProgress();
                    this.mainFragment.reloadGroups();
                }, new MainHttpErrorHandler(this));
            } else {
                // The group is created first and its result is passed in, so the device joins the
                // group just made.
                DeviceManager.addDeviceToGroup(this, device,
                        DeviceManager.createGroup(ConnectionManager.getInstance().getUserId(), this, name.trim()));
                this.mainFragment.reloadGroups();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from a device, scene or login screen: the lists are rebuilt from the current state.
        if (this.mainFragment != null && this.mainFragment.isAdded()) {
            this.mainFragment.refreshAll();
        }
    }
}
