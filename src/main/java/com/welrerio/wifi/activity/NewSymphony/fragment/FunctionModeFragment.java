/*
 * Builds the mode screen: a circle menu of 100 items labelled "1" to "100", an optional small item
 * list read from the saved RBM_LIKE JSON, and brightness and speed sliders set from the active
 * device. applyMode reads the shared selectedMode and both slider values and builds one command
 * for the tab activity's local devices and, only when remote devices exist, a second one for them,
 * then passes both to dispatchCommands. When selectedMode is -1 the small menu items go out as a
 * custom command. Any other value goes out as a ModeSpeedCommand and is then written back into
 * each device's cached dynamic mode, which restoreSelection reads on the next visit.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.BaseFragment;
import com.welrerio.wifi.COMM.command.CustomDataCommand;
import com.welrerio.wifi.COMM.command.ModeSpeedCommand;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;
import com.welrerio.wifi.activity.NewSymphony.view.CircleMenu;

import java.util.ArrayList;

/**
 * Fragment for the mode wheel plus brightness and speed sliders; sends mode or custom-list
 * commands to the local devices of the tab activity and, through the cloud, to its remote ones.
 */
public class FunctionModeFragment extends BaseFragment {

    private boolean isRefreshing = false;
    private boolean isSyncing = false;
    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        // unbind clears the bound view fields and throws IllegalStateException if called a second
        // time, so it must run exactly once per onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_function_new, null);
        // Fills sb_light, sb_speed, cm and root through FunctionModeFragment_ViewBinding;
        // onViewCreated reads them, so this binding must happen first.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    SeekBar sb_light;
    SeekBar sb_speed;
    CircleMenu cm;
    ConstraintLayout root;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList<String> strList = new ArrayList<>();
        // Menu index i shows label i+1, which is why restoreSelection subtracts one: mode 5
        // selects index 4, labelled "5".
        for (int a = 1;a<=100; a++){
            strList.add(""+a);
        }
        cm.setMenuItems(strList);

        // The empty default means nothing was saved, and the small menu is then left unset.
        String json =AppSettings.getInstance().getString("RBM_LIKE","");
        if (!TextUtils.isEmpty(json)){
            ArrayList<String> likes = new ArrayList<>(GsonHelper.getInstance().fromJsonList(json, String.class));
            cm.setSmallMenuItems(likes);
        }
        // Runs before the listeners are attached, so the setProgress and setSelectedItem calls
        // here do not reach them.
        restoreSelection();
        cm.setOnControlListener(new FunctionModeCircleMenuListener(this));
        sb_light.setOnSeekBarChangeListener(new FunctionModeSeekBarListener(this));
        sb_speed.setOnSeekBarChangeListener(new FunctionModeSeekBarAltListener(this));
    }

    int selectedMode;

    private void restoreSelection() {
        Ctrl_Mini_RGB_Symphony_new_0xa2 ctrl;
        ctrl = (Ctrl_Mini_RGB_Symphony_new_0xa2) getTabActivity().getActiveDevice();
        // Without an active device the activity is closed and no selection is restored.
        if (ctrl == null) {
            getTabActivity().finish();
        } else if (ctrl.isDynamicMode() && ctrl.getDynamicMode() != 255) {
            selectedMode = ctrl.getDynamicMode();
            if (ctrl.getDynamicMode() != 255){
                cm.setSelectedItem(ctrl.getDynamicMode() - 1);
            }
            // Speed and brightness come back from the device in the same order setDynamicMode
            // stores them in applyMode.
            sb_speed.setProgress(ctrl.getDynamicSpeed());
            sb_light.setProgress(ctrl.getDynamicBrightness());

        }
    }

    private void applyCustomMode(){
        ArrayList<BaseDeviceInfo> devices = getTabActivity().getLocalDevices();
        ArrayList<BaseDeviceInfo> cmdTargets = getTabActivity().getRemoteDevices();
        // The local and remote commands carry the same small items, brightness and speed; the
        // remote one stays null when there are no remote devices.
        CustomDataCommand primary = new CustomDataCommand(devices, cm.getSmallItems(),sb_light.getProgress(),sb_speed.getProgress());

        CustomDataCommand slave = null;
        if (cmdTargets.size() > 0) {
            slave = new CustomDataCommand(cmdTargets, cm.getSmallItems(),sb_light.getProgress(),sb_speed.getProgress());
        }
        getTabActivity().dispatchCommands(primary, slave, true);
    }

    final void applyMode() {
        // -1 means the custom item list is selected instead of a single mode
        if (selectedMode ==-1){
            applyCustomMode();
            return;
        }

        ArrayList<BaseDeviceInfo> devices = getTabActivity().getLocalDevices();
        ArrayList<BaseDeviceInfo> cmdTargets2 = getTabActivity().getRemoteDevices();
        // ModeSpeedCommand takes brightness before speed, while setDynamicMode below takes speed
        // before brightness.
        ModeSpeedCommand primary2 = new ModeSpeedCommand(devices, selectedMode,sb_light.getProgress(),sb_speed.getProgress());

        ModeSpeedCommand slave2 = null;

        if (cmdTargets2.size() > 0) {
            slave2 = new ModeSpeedCommand(cmdTargets2, selectedMode,sb_light.getProgress(),sb_speed.getProgress());
        }

        getTabActivity().dispatchCommands(primary2, slave2, true);
        // The raw-list cast treats every device as Ctrl_Mini_RGB_Symphony_new_0xa2, so both lists
        // must hold only that type. The custom path returned earlier, so it never updates this
        // cache.
        for (Ctrl_Mini_RGB_Symphony_new_0xa2 ctrl_mini_rgb_symphony_new_0xa2 : (ArrayList<Ctrl_Mini_RGB_Symphony_new_0xa2>) (ArrayList) devices) {
            ctrl_mini_rgb_symphony_new_0xa2.setDynamicMode(selectedMode,sb_speed.getProgress(),sb_light.getProgress());
        }
        for (Ctrl_Mini_RGB_Symphony_new_0xa2 ctrl_mini_rgb_symphony_new_0xa22 : (ArrayList<Ctrl_Mini_RGB_Symphony_new_0xa2>) (ArrayList) cmdTargets2) {
            ctrl_mini_rgb_symphony_new_0xa22.setDynamicMode(selectedMode,sb_speed.getProgress(),sb_light.getProgress());
        }
    }
}
