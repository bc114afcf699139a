/*
 * Base screen for tabbed device control. onCreate shows a saved or default background and takes
 * the initial power state from the first local device, or else the first remote-only one. It then
 * builds the toolbar, tab bar and pager and lets the subclass add its pages through initTabs. Each
 * addTab call appends a fragment to the list the pager adapter reads, adds a matching custom tab
 * view and hides the tab bar while there is only one page. After setup it shows a note when the
 * group mixes local and remote devices, or holds only remote ones, unless the matching setting
 * turns it off.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.all.view.MyViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

import java.util.ArrayList;

public abstract class ActivityTabBase extends ActivityCMDBase {

    MyViewPager viewPager;
    private TabLayout tabLayout;
    private TabFragmentAdapter pagerAdapter;
    private View rootView;
    private LayoutInflater inflater;

    ActivityTabBase activity = this;

    /**
     * Pages in tab order. The pager adapter reads this list directly, and changes go through
     * addTab, which notifies the adapter.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts empty, and onKeyDown and subclasses compare it with tab title strings, so no
     * tab-specific branch runs before it is set.
     */
    protected String tabName = "";
    /**
     * Stays on when the group has neither a local nor a remote-only device.
     */
    protected boolean powerOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_base);

        ImageView bg = (ImageView) this.findViewById(R.id.iv_background);

        this.applyBackground(bg);

        // The power state follows the first local device, falling back to the first remote-only
        // one.
        ArrayList<BaseDeviceInfo> localDevices = getLocalDevices();
        ArrayList<BaseDeviceInfo> remoteDevices = getRemoteDevices();

        if (localDevices.size() > 0) {
            BaseDeviceInfo firstDevice = localDevices.get(0);
            this.powerOn = firstDevice.isPowerOn();
        } else if (remoteDevices.size() > 0) {
            BaseDeviceInfo firstDevice = remoteDevices.get(0);
            this.powerOn = firstDevice.isPowerOn();
        }

        // initViews must run before initTabs, because addTab uses the inflater, tab layout and
        // pager adapter it creates.
        initViews();

        initTabs(savedInstanceState);

        boolean showWarn = AppSettings.getInstance().getBoolean("Remote_Disabled_Note", true);

        // The only-remote note defaults to off when the first remote device's type is 0xa2 and to
        // on otherwise; a stored setting overrides either default.
        boolean isRemoteTip = true;

        if (remoteDevices.size() > 0 && remoteDevices.get(0).getDeviceType() == 0xa2) {
            isRemoteTip = AppSettings.getInstance().getBoolean("Remote_OnlyRemote_Note", false);
        } else {
            isRemoteTip = AppSettings.getInstance().getBoolean("Remote_OnlyRemote_Note", true);
        }

        // Mixed groups check Remote_Disabled_Note, and remote-only groups check the tip flag; a
        // group with only local devices, or none at all, gets no note.
        if (hasLocalAndRemoteDevices()) {
            if (!showWarn) {
                return;
            }

            this.showNote(rootView, R.string.remote_not_work, R.string.always_ignored,
                    new LocalDisabledNoteClickListener(this));
        } else if (hasOnlyRemoteDevices()) {
            if (!isRemoteTip) {
                return;
            }

            this.showNote(rootView, R.string.remote_not_work2, R.string.always_ignored, new RemoteOnlyNoteClickListener(this));
        }
    }

    /**
     * Shows the background saved by the theme screen (BACKGROUND_MD5, BACKGROUND_ALPHA), or the
     * bundled default when none is saved or the file fails to load.
     */
    private void applyBackground(ImageView bg) {
        Bitmap background = null;
        String backgroundHash = AppSettings.getInstance().getString("BACKGROUND_MD5", "");
        if (!TextUtils.isEmpty(backgroundHash)) {
            background = AppSettings.getInstance().loadBitmap(backgroundHash, App.getInstance().getPicturesDir());
        }
        if (background == null) {
            background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_a_main);
        }
        bg.setImageBitmap(background);
        // The stored alpha defaults to 255, fully opaque.
        bg.setImageAlpha(AppSettings.getInstance().getInt("BACKGROUND_ALPHA", 255));
    }

    private boolean hasLocalAndRemoteDevices() {
        ArrayList<BaseDeviceInfo> remoteDevices = getRemoteDevices();
        ArrayList<BaseDeviceInfo> localDevices = getLocalDevices();

        return remoteDevices.size() > 0 && localDevices.size() > 0;
    }

    /**
     * tabName is a string resource id. Width example: on a 1080-pixel screen, tabCount 3 gives 360
     * per tab. Above five tabs each width is capped at a fifth, so 7 tabs give 216 each, 1512 in
     * total.
     */
    private View createTabView(int tabCount, int tabName, int drawablePic) {

        View v = this.inflater.inflate(R.layout.tab_item, null);
        //使每个图标所占的长度都相等
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int perWidth = screenWidth / tabCount;
        int width = perWidth;
        if (tabCount > 5) {
            width = screenWidth / 5;
        }
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(width, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(layoutparams);

        ImageView imageView = (ImageView) v.findViewById(R.id.tab_item_ivImage);
        TextView textView = (TextView) v.findViewById(R.id.tab_item_tvItemText);
        textView.setText(tabName);
        imageView.setImageResource(drawablePic);
        return v;
    }

    private void initViews() {

        this.inflater = getLayoutInflater();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(this.getDeviceTitle());

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new ActivityFinishClickListener(this));

        this.rootView = findViewById(R.id.root_layout);

        viewPager = (MyViewPager) this.findViewById(R.id.a_command_ViewPager);

        tabLayout = (TabLayout) this.findViewById(R.id.a_command_tabLayout);

        tabLayout.setOnTabSelectedListener(tabSelectListener);

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // A swipe selects the matching tab, so tabName and the menu follow the shown page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * Same local-first, two-pass pick as a device search by status: any local device with a state
     * wins over remote-only ones, and the result is null when none qualifies.
     */
    public BaseDeviceInfo getActiveDevice() {
        for (BaseDeviceInfo device : this.getDevices()) {
            if (device != null && device.getDeviceState() != null) {
                if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
                    return device;
                }
            }
        }

        for (BaseDeviceInfo device : this.getDevices()) {
            if (device != null && device.getDeviceState() != null) {
                if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                    return device;
                }
            }
        }

        return null;
    }

    protected abstract void initTabs(Bundle savedInstanceState);

    /**
     * GONE removes the bar from layout rather than only hiding it.
     */
    protected void setTabBarVisible(boolean visible) {
        this.tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same GROUP_DEVICE_MAC and DEVICE_TYPE keys that the switch settings screen reads
     * from its intent.
     */
    protected void openTimerList() {
        Intent timerIntent = new Intent(activity, ActivityCMDTimerList.class);
        timerIntent.putExtra("DEVICE_TITLE", this.getDeviceTitle());
        timerIntent.putExtra("DEVICE_TYPE", this.getDeviceType());
        timerIntent.putExtra("GROUP_DEVICE_MAC", this.getGroupMacs());
        timerIntent.putExtra("WIRING_TYPE", this.getWiringType());
        startActivity(timerIntent);
    }

    /**
     * Created at instance initialization, so it already exists when onCreate's initViews registers
     * it.
     */
    TabLayout.OnTabSelectedListener tabSelectListener = new TabSelectListener(this);

    protected boolean hasOnlyRemoteDevices() {

        ArrayList<BaseDeviceInfo> remoteDevices = getRemoteDevices();
        ArrayList<BaseDeviceInfo> localDevices = getLocalDevices();

        // False when both lists are empty.
        return remoteDevices.size() > 0 && localDevices.size() <= 0;
    }

    protected abstract void updateMenu();

    /**
     * tabName here is a resource id that shadows the field. tabCount only sets this tab's width,
     * so a caller passing fewer than the final count gets wider early tabs.
     */
    protected void addTab(int tabCount, int tabName, int drawablePic, Fragment fragment) {

        fragments.add(fragment);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(tabName);
        View view = createTabView(tabCount, tabName, drawablePic);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
        // let the pager pick up the newly added fragment
        pagerAdapter.notifyDataSetChanged();

        // One page hides the bar, and the second addTab shows it again.
        if (fragments.size() == 1) {
            this.setTabBarVisible(false);
        } else {
            this.setTabBarVisible(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Any key press on the mic tab opens the mic dialog; back is consumed so the dialog decides
        // whether to leave, other keys are still passed on to super.
        if (tabName.equals(this.getString(R.string.tab_name_mic))) {
            this.showMicDialog();
            if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Item ids 0 and 1 identify the two choices to MicActionSheetPopup.
     */
    protected void showMicDialog() {

        ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        items.add(new ListValueItem(0, this.getString(R.string.MicRecord_goList), null));
        items.add(new ListValueItem(1, this.getString(R.string.MicRecord_goBackground), null));

        ActionSheetPopup dialog = new MicActionSheetPopup(this, this);

        dialog.setItems(items);

        dialog.showAtLocation(rootView);
    }

    /**
     * Pager adapter serving the tab fragments.
     */
    public class TabFragmentAdapter extends FragmentPagerAdapter {

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instances added by addTab rather than creating new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
