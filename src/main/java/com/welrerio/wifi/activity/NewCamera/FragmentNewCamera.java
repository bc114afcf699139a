/*
 * Shows each of the tab's devices as a draggable bulb icon and records, for each, a relative
 * position and a height type before the camera run starts. Each device gets a DeviceLocation
 * loaded from AppSettings by MAC and a DragView placed by fractions of the free area of root.
 * Tapping a bulb blinks the real device, while the other click callback stores its position,
 * selects it and opens a height panel with a Timer task scheduled against it. The wave choice goes
 * into the activity-scoped CameraViewModel and is persisted. The OK button hands the locations to
 * that ViewModel, sets enabled and swaps in FragmentCameraRun.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.BaseFragment;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.COMM.command.DeviceStateCommand;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.activity.NewCamera.Model.DeviceLocation;
import com.welrerio.wifi.activity.NewCamera.Model.WaveTypeEnum;
import com.welrerio.wifi.activity.NewCamera.View.DragView;
import com.welrerio.wifi.activity.NewCamera.viewmodel.CameraViewModel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentNewCamera extends BaseFragment {
    /**
     * Pixel size of every bulb view, from App.scale(60), computed once when the class loads and
     * passed to root.addView.
     */
    static final int cellWidth = (int) App.scale(60);
    static final int cellHeight = (int) App.scale(60);

    private Unbinder unbinder;

    LinearLayout root;

    RadioGroup waveGroup;

    RadioGroup locationGroup;

    RadioButton location1;

    RadioButton location2;

    RadioButton location3;

    RadioButton wave2;

    Button setupOk;

    RadioButton wave1;

    RadioButton wave3;

    RadioButton wave4;

    TextView tvDeviceName;

    // 灯泡视图-位置对应Map
    private HashMap<DragView, DeviceLocation> viewLocations = new HashMap<>();

    /**
     * At most one hide timer and task exist at a time; restartHideTimer cancels both before
     * scheduling new ones.
     */
    private Timer hideTimer;
    private TimerTask hideTask;

    /**
     * The bulb whose height the location radio group edits; null until a bulb's click callback
     * sets it, and the group listener ignores changes while it is null.
     */
    private DeviceLocation selectedLocation;

    private CameraViewModel viewModel;

    private void addLocation(BaseDeviceInfo deviceInfo) {
        // Locations are saved under the device MAC, which a new location also takes as its name,
        // so later saves keyed by name overwrite this entry; a new one starts as High_AlignTV.
        DeviceLocation deviceLocation = AppSettings.getInstance().get(DeviceLocation.class, deviceInfo.getMacAddress());
        if (deviceLocation == null) {
            deviceLocation = new DeviceLocation();
            deviceLocation.setName(deviceInfo.getMacAddress());
            deviceLocation.setHighType(DeviceLocation.HighTypeEnum.High_AlignTV);
        }

        // The map entry must exist before the callbacks run, since each one finds its location
        // through viewLocations and does nothing without one.
        DragView bulb = createDragView(deviceInfo);
        viewLocations.put(bulb, deviceLocation);
    }

    private void setBulbChecked(DragView dragView, boolean checked) {
        dragView.setImageResource(checked ? R.drawable.icon_cinema_bulb_checked : R.drawable.icon_cinema_bulb);
    }


    private DragView createDragView(BaseDeviceInfo deviceInfo) {
        DragView dragView = new DragView(requireContext());
        setBulbChecked(dragView, false);

        dragView.setOnFirstDraw((view) -> {
            DeviceLocation deviceLocation = viewLocations.get(view);
            if (deviceLocation == null)
                return;
            // Positions are stored as fractions of the space left after the bulb's own size: with
            // root 1080 px wide and a 180 px bulb, availWidth is 900 and posX 0.5 gives left 450.
            int availWidth = this.root.getWidth() - view.getWidth();
            int availHeight = root.getHeight() - view.getHeight();

            int leftValue;
            int topValue;
            // A negative posX marks a location with no saved position.
            if (deviceLocation.getPosX() >= 0) {
                leftValue = Math.round(availWidth * deviceLocation.getPosX());
                topValue = Math.round(availHeight * deviceLocation.getPosY());
            } else {
                // 未保存过位置时随机摆放
                leftValue = (int) (Math.random() * (availWidth + 0) + 0);
                topValue = (int) (Math.random() * (availHeight + 0) + 0);

                // The random point is turned back into fractions and saved at once, so later first
                // draws reuse it.
                deviceLocation.setPosX(((leftValue * 1.0f) / (availWidth)) * 1.0f);
                deviceLocation.setPosY(((topValue * 1.0f) / availHeight) * 1.0f);
                AppSettings.getInstance().save(deviceLocation, deviceLocation.getName());
            }

            // Moves the view by its difference from the laid-out position instead of changing
            // layout params.
            int offsetLeft = leftValue - view.getLeft();
            int offsetTop = topValue - view.getTop();
            view.offsetLeftAndRight(offsetLeft);
            view.offsetTopAndBottom(offsetTop);
        });
        root.addView(dragView, cellWidth, cellHeight);
        dragView.setParent(root);

        Vibrator vibrator = ((Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE));
        // Tap handler: blinks the device off and on to identify it, vibrates for 50 ms, and gives
        // only this bulb the checked icon.
        dragView.setOnViewClickListener(view -> {
            DeviceLocation deviceLocation = viewLocations.get(view);
            if (deviceLocation == null)
                return;
            sendCommands(deviceLocation.getName());

            vibrator.vibrate(50L);
            for (DragView bulb : viewLocations.keySet()) {
                setBulbChecked(bulb, view == bulb);
            }
        });

        // Second callback: stores the bulb's current left/top as fractions of the free area, makes
        // it the selected location and opens the height panel.
        dragView.setOnClickedListener((view, cmd, value) -> {
            DeviceLocation deviceLocation = viewLocations.get(view);
            if (deviceLocation == null)
                return;
            int availWidth = this.root.getWidth() - view.getWidth();
            int availHeight = this.root.getHeight() - view.getHeight();
            deviceLocation.setPosX(((view.getLeft() * 1.0f) / availWidth) * 1.0f);
            deviceLocation.setPosY(((view.getTop() * 1.0f) / availHeight) * 1.0f);
            AppSettings.getInstance().save(deviceLocation, deviceLocation.getName());

            selectedLocation = deviceLocation;

            //显示高度面板
            locationGroup.setVisibility(View.VISIBLE);
            tvDeviceName.setVisibility(View.VISIBLE);
            // The {deviceName} placeholder in the string resource is replaced by the device's
            // name.
            String txt = getString(R.string.str_vertical_high).replace("{deviceName}", deviceInfo.getName());
            tvDeviceName.setText(txt);
            setupOk.setVisibility(View.INVISIBLE);
            // Each opening restarts the hide timer, so the task runs 2500 ms after the latest
            // interaction.
            restartHideTimer();

            RadioButton location = null;
            // High_AlignTV and any other type fall to the default, the middle button.
            switch (deviceLocation.getHighType()) {
                case High_Ground: {
                    location = location1;
                    break;
                }
                case High_Ceiling: {
                    location = location3;
                    break;
                }
                default: {
                    location = location2;
                }
            }
            // selectedLocation is set above before this check, so when the check changes the
            // group's selection the listener acts on this bulb, saving its unchanged height and
            // restarting the timer again.
            location.setChecked(true);
        });

        return dragView;
    }

    private void sendCommands(String deviceMac) {
        BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(deviceMac);
        if (device == null)
            return;

        // Both batches are built up front and the device is captured, so the delayed lambda does
        // not look the device up again.
        CommandBatch batchClosed = new DeviceStateCommand(device, false);
        CommandBatch batchOpened = new DeviceStateCommand(device, true);

        ConnectionManager
                .getInstance()
                .sendRawToDevice(device, batchClosed.entries.get(0).data);

        // The on command follows 250 ms later on the main handler, giving a visible blink; only
        // each batch's first entry is sent.
        App.getMainHandler().postDelayed(() -> {
            ConnectionManager
                    .getInstance()
                    .sendRawToDevice(device, batchOpened.entries.get(0).data);
        }, 250L);
    }

    private void setupListeners() {
        // One bulb for each device the tab activity reports.
        for (BaseDeviceInfo deviceInfo : this.getTabActivity().getDevices()) {
            addLocation(deviceInfo);
        }

        // Registered before the saved choice is restored below, so checking a button that is not
        // already checked also pushes the restored wave type into the ViewModel.
        this.waveGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.wave1:
                    viewModel.waveType.setValue(WaveTypeEnum.Wave_Low);
                    break;
                case R.id.wave2:
                    viewModel.waveType.setValue(WaveTypeEnum.Wave_Mid);
                    break;
                case R.id.wave3:
                    viewModel.waveType.setValue(WaveTypeEnum.Wave_high);
                    break;
                case R.id.wave4:
                    viewModel.waveType.setValue(WaveTypeEnum.Wave_higher);
                    break;
            }

            // Persists the ViewModel's current wave value; for an id outside the four cases that
            // is the value it already held.
            AppSettings.getInstance().putInt("WAVE_SIGNAL", viewModel.waveType.getValue().getValue());
        });

        // Wave_Mid is the fallback when nothing is stored.
        WaveTypeEnum type = WaveTypeEnum.fromValue(AppSettings.getInstance().getInt("WAVE_SIGNAL", WaveTypeEnum.Wave_Mid.getValue()));
        RadioButton defaultButton = null;
        switch (type) {
            case Wave_Low:
                defaultButton = this.wave1;
                break;
            case Wave_Mid:
                defaultButton = this.wave2;
                break;
            case Wave_high:
                defaultButton = this.wave3;
                break;
            case Wave_higher:
                defaultButton = this.wave4;
                break;
        }
        // A type matching none of the four cases leaves the layout's own selection.
        if (defaultButton != null) {
            defaultButton.setChecked(true);
        }

        locationGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (selectedLocation == null)
                return;

            // Only the three location ids change and save the height type; a cleared group or
            // another id still restarts the timer.
            boolean changed = true;
            DeviceLocation.HighTypeEnum highTypeEnum = null;
            switch (checkedId) {
                case R.id.location1: {
                    highTypeEnum = DeviceLocation.HighTypeEnum.High_Ground;
                    break;
                }
                case R.id.location2: {
                    highTypeEnum = DeviceLocation.HighTypeEnum.High_AlignTV;
                    break;
                }
                case R.id.location3: {
                    highTypeEnum = DeviceLocation.HighTypeEnum.High_Ceiling;
                    break;
                }
                default:
                    changed = false;
            }

            if (changed) {
                selectedLocation.setHighType(highTypeEnum);
                AppSettings.getInstance().save(selectedLocation, selectedLocation.getName());
            }

            restartHideTimer();
        });
    }

    private void restartHideTimer() {
        // A cancelled Timer cannot schedule again, so a new Timer is created on every restart.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }

        hideTask = new SetupStatusTimerTask(this);
        hideTimer = new Timer();
        // The task runs once after 2500 ms on the Timer's own background thread, not the main
        // thread.
        hideTimer.schedule(hideTask, 2500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_camera, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewModel = ViewModelProviders.of(requireActivity()).get(CameraViewModel.class);
        // onViewClicked leaves enabled true, so when the run screen was the last one active this
        // fragment replaces itself at once; setupListeners still runs on the views bound here.
        if (viewModel.enabled) {
            FragmentTransaction l = requireActivity().getSupportFragmentManager().beginTransaction();
            l.replace(R.id.fl_show, new FragmentCameraRun());
            l.commit();
        }
        setupListeners();
    }

    public void onViewClicked() {
        // Copies the current locations into a new list, in the map's iteration order, for the
        // shared ViewModel.
        viewModel.deviceLocations.setValue(new LinkedList<>(viewLocations.values()));
        // enabled stays true until FragmentCameraRun's settings button clears it.
        viewModel.enabled = true;
        FragmentTransaction l = requireActivity().getSupportFragmentManager().beginTransaction();
        l.replace(R.id.fl_show, new FragmentCameraRun());
        l.commit();
    }
}
