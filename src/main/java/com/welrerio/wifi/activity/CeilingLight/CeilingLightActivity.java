/*
 * Screen that drives a ceiling light, or a group of them, through an injected presenter. initView
 * builds the Dagger component from the MAC list in the intent, which fills the presenter field;
 * initData then wires the warm and cool bars and the assist seek bar to their listeners. The small
 * listener classes in this package call the package-private click methods below, which forward to
 * the presenter, and the presenter calls back through the CeilingLightView methods to move bars,
 * swap icons and show or hide the assist views. Config is loaded in onStart and the presenter is
 * stopped in onStop.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.activity.BaseActivity;
import com.welrerio.wifi.di.component.DaggerCeilingLightComponent;
import com.welrerio.wifi.di.module.CeilingLightModule;
import com.welrerio.wifi.view.CCTProgressBar;

import java.util.ArrayList;

public class CeilingLightActivity extends BaseActivity<CeilingLightController> implements CeilingLightView {
    /**
     * Null until onCreateOptionsMenu runs, which is why setPowerIcon checks it before use.
     */
    private MenuItem powerItem;

    CCTProgressBar warm_bar;

    CCTProgressBar cool_bar;

    ImageButton btn_assist;

    RelativeLayout rl_assist;

    VerticalSeekBar sb_assist;

    LinearLayout ll_assist;

    private String deviceTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ceiling_light;
    }

    /**
     * Returns the title read from the intent in initData, so it is null if called before initData.
     */
    public String setupToolbar() {
        return deviceTitle;
    }

    @Override
    protected void initView() {
        // getStringArrayListExtra yields null when the extra is absent; the list, null or not,
        // goes straight to the module.
        ArrayList<String> addresses = getIntent().getStringArrayListExtra("GROUP_DEVICE_MAC");

        // Injection assigns presenter, which every handler below dereferences, so no handler may
        // run before this.
        DaggerCeilingLightComponent.builder()
                .setCeilingLightModule(new CeilingLightModule(addresses, this))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        deviceTitle = getIntent().getStringExtra("DEVICE_TITLE");
        toolbar.setTitle(deviceTitle);
        // Switches the cool bar to its cool style before any listener is attached.
        cool_bar.useCoolBar();
        cool_bar.setOnProgressChangeListener(new CoolBarListener(this));
        warm_bar.setOnProgressChangeListener(new WarmBarListener(this));
        sb_assist.setOnSeekBarChangeListener(new AssistSeekBarListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The config is reloaded each time the screen becomes visible, matching the stop call in
        // onStop.
        presenter.loadConfig();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    void warmClick() {
        // 00 is an octal literal equal to 0. The bars are moved here directly with the same warm
        // and cool values that were sent.
        presenter.setLevels(255, 00, 00);
        setWarmProgress(255);
        setCoolProgress(00);
    }

    void neutralClick() {
        presenter.setLevels(128, 128, 00);
        setWarmProgress(128);
        setCoolProgress(128);
    }

    void morningClick() {
        // 204 + 51 = 255, so this preset splits the full range 80% warm and 20% cool.
        presenter.setLevels(204, 51, 00);
        setWarmProgress(204);
        setCoolProgress(51);
    }

    void whiteClick() {
        presenter.setLevels(00, 255, 00);
        setWarmProgress(00);
        setCoolProgress(255);
    }

    void nightClick() {
        presenter.applyNightLight();
    }

    boolean nightOnLongClick() {
        // Returning true consumes the long press, so no ordinary click, and no applyNightLight,
        // follows it; the other scene long-clicks work the same way.
        presenter.saveNightLight();
        return true;
    }

    void movieClick() {
        presenter.applyMovie();
    }

    boolean movieOnLongClick() {
        presenter.saveMovie();
        return true;
    }

    void readClick() {
        presenter.applyRead();
    }

    boolean readOnLongClick() {
        presenter.saveRead();
        return true;
    }

    void focusClick() {
        presenter.applyFocus();
    }

    boolean focusOnLongClick() {
        presenter.saveFocus();
        return true;
    }

    void assistClick() {
        presenter.toggleAssist();
    }

    boolean assistOnLongClick() {
        // When the device MAC is not allowed this returns false, leaving the long press
        // unconsumed, so the release can still count as a normal click and toggle assist.
        if (!AppSettings.getInstance().isAllowed(presenter.getDevice().getMacAddress()))
            return false;

        showAssistBar();
        return true;
    }

    /**
     * Bound to a tap on the rl_assist overlay itself.
     */
    void hideAssistBar() {
        rl_assist.setVisibility(View.GONE);
    }

    @Override
    public void showAssistBar() {
        rl_assist.setVisibility(View.VISIBLE);
        // the seek bar shows percent, the device uses 0-255
        sb_assist.setProgress(presenter.getAssist() * 100 / 255);
    }

    @Override
    public void setCoolProgress(int progress) {
        cool_bar.setProgress(progress);
    }

    @Override
    public void setWarmProgress(int progress) {
        warm_bar.setProgress(progress);
    }

    @Override
    public void setAssistBrightness(int brightness) {
        // Only the button icon reflects brightness here; the seek bar is set from the presenter
        // when the bar is opened.
        setAssistActive(brightness > 0);
    }

    @Override
    public void setLightValues(int warm, int cool, int brightness) {
        setCoolProgress(cool);
        setWarmProgress(warm);
        setAssistBrightness(brightness);
    }

    @Override
    public void setAssistBarVisible(boolean visible) {
        // ll_assist is shown or hidden by the presenter, separately from the rl_assist overlay
        // that a long press opens.
        ll_assist.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPowerIcon(boolean on) {
        if (powerItem != null)
            powerItem.setIcon(on ? R.drawable.icon_menu_power_on : R.drawable.icon_menu_power_off);
    }

    @Override
    public void setAssistActive(boolean active) {
        btn_assist.setImageResource(active ? R.drawable.ceiling_assist_blue : R.drawable.ceiling_assist_gray);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_command_base, menu);

        // The item is captured before applyState so that a setPowerIcon callback from the
        // presenter finds it non-null.
        powerItem = menu.findItem(R.id.menu_command_base_Switch);

        presenter.applyState();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_command_base_Switch) {
            presenter.togglePower();
        } else if (id == R.id.menu_command_base_Timer) {
            presenter.openTimerList();
        }
        // Both handled and unhandled items still go to the superclass, which decides the returned
        // value.
        return super.onOptionsItemSelected(item);
    }
}
