/*
 * Lets the user set the LED layout of a symphony-type device found by its MAC: points per part,
 * parts, music-mode points and parts, colour order and wiring type. onCreate looks up the device,
 * and loadData sends a query whose reply goes to SettingsQueryCallback. Number pickers and action
 * sheets then change the int fields and their labels. The main total is held to 2048 and the music
 * total to 960, and updateMusicVisibility decides whether the music row is shown. Confirm sends
 * everything in one command and closes the screen.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityOtherBase;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.Device.control.ConfigurableDevice;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.ucPopupSymphonySettingNew;
import com.welrerio.wifi.dao.SymphonyHelper;

import java.util.ArrayList;

public class NewSymphonyActivity extends ActivityOtherBase {

    Toolbar toolbar;
    TextView tv_point;
    TextView tv_part;
    TextView tv_sum;
    TextView tv_music_point;
    TextView tv_music_part;
    TextView tv_music_sum;
    TextView tv_sorting;
    TextView tv_wiring;
    LinearLayout ll_music;
    View root;


    private BaseDeviceInfo device;
    private Context context;

    /**
     * These are the values shown in the labels and sent by submitSettings; wiringIndex and
     * sortingIndex hold the chosen item values, not list positions.
     */
    int points;
    int parts;
    int musicPoints;
    int musicParts;
    int wiringIndex;
    int sortingIndex;


    private ArrayList<ucPopupSymphonySettingNew.ListItemValue> sortingItems;
    private ArrayList<SymphonyICTypeItem> wiringItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_symphony);

        String mac = getIntent().getStringExtra("mac");
        device = ConnectionManager.getInstance().getDevice(mac);
        // Without a known device for this MAC there is nothing to configure, and returning keeps
        // the rest of setup, including loadData, from running.
        if (device == null) {
            finish();
            return;
        }

        ButterKnife.bind(this);
        this.context = this;

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadData();
    }

    void cancel() {
        finish();
    }

    void confirm() {
        submitSettings();
    }


    /**
     * Picks 1 to 300 points per part. If the new total passes 2048, parts is cut down: 300 points
     * with 10 parts gives 3000, so parts becomes 2048 / 300 = 6 and the total 1800.
     */
    void point() {
        showNumberPicker("", "", points, 1, 300, new ValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                points = value;
                tv_point.setText(points + "");
                if (points * parts > 2048) {
                    parts = 2048 / points;
                    tv_part.setText(parts + "");
                }

                tv_sum.setText(points * parts + "");
                // Any change to the main layout can push it past the music limits, so the music
                // row is checked again.
                updateMusicVisibility();
            }
        });
    }

    /**
     * Caps parts at 2048 / points, e.g. 6 for 300 points, so the total cannot pass 2048 from here.
     */
    void part() {
        showNumberPicker("", "", parts, 1, 2048 / points, new ValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                parts = value;
                tv_part.setText(parts + "");
                tv_sum.setText(points * parts + "");
                updateMusicVisibility();
            }
        });
    }

    /**
     * Music points range from 1 to 150, and MusicPointListener then trims music parts to the 960
     * cap.
     */
    void musicPoint() {
        showNumberPicker("", "", musicPoints, 1, 150, new MusicPointListener(this));
    }

    /**
     * Caps music parts at 960 / musicPoints so the music total stays within 960.
     */
    void musicPart() {
        showNumberPicker("", "", musicParts, 1, 960 / musicPoints, new ValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                musicParts = value;
                tv_music_part.setText(musicParts + "");
                tv_music_sum.setText(musicPoints * musicParts + "");
            }
        });
    }

    /**
     * Copies the six order entries into ListValueItems keyed by their value, so the handler
     * receives the order code rather than a position.
     */
    void sorting() {
        ActionSheetPopup sortingSelectListener = new SortingSelectListener(this, this.context);
        ArrayList<ListValueItem> lvItems = new ArrayList<>();
        for (ucPopupSymphonySettingNew.ListItemValue item : sortingItems) {
            lvItems.add(new ListValueItem(item.getValue(), item.getName()));
        }

        sortingSelectListener.setItems(lvItems);
        sortingSelectListener.showAtLocation(root);
    }

    /**
     * Same as sorting, but keyed by each item's icType, so WiringSelectListener stores the IC
     * type.
     */
    void wiring() {
        ActionSheetPopup wiringSelectListener = new WiringSelectListener(this, this.context);
        ArrayList<ListValueItem> lvItems = new ArrayList<>();
        for (SymphonyICTypeItem item : wiringItems) {
            lvItems.add(new ListValueItem(item.icType, item.getName()));
        }

        wiringSelectListener.setItems(lvItems);
        wiringSelectListener.showAtLocation(root);
    }

    // Music mode is limited to 150 points, 64 parts and 960 in total; beyond that it needs its own settings
    final void updateMusicVisibility() {
        boolean needShow = (points > 150 || parts > 64 || points * parts > 960);
        if (!needShow) {
            ll_music.setVisibility(View.GONE);
            // Within the limits, the music layout simply mirrors the main one.
            musicPoints = points;
            musicParts = parts;
        } else {
            showConfirmDialog("", getString(R.string.str_need_set_music), isAgree -> {
                // Declining hides the row again, but the zero check below still runs either way.
                ll_music.setVisibility(isAgree ? View.VISIBLE : View.GONE);
                // Zero music values would give a zero total and a zero divisor in the music part
                // picker, so they are replaced with 150 points and as many parts as the 960 cap allows.
                if (musicPoints == 0 || musicParts == 0) {
                    musicPoints = 150;
                    musicParts = 960 / musicPoints;
                    refreshLabels();
                }
            });
        }
    }

    final void loadData() {

        // The values 0x00 to 0x05 are the codes stored in sortingIndex and sent in the settings
        // command.
        sortingItems = new ArrayList<>();
        sortingItems.add(new ucPopupSymphonySettingNew.ListItemValue(0x00, "RGB"));
        sortingItems.add(new ucPopupSymphonySettingNew.ListItemValue(0x01, "RBG"));
        sortingItems.add(new ucPopupSymphonySettingNew.ListItemValue(0x02, "GRB"));
        sortingItems.add(new ucPopupSymphonySettingNew.ListItemValue(0x03, "GBR"));
        sortingItems.add(new ucPopupSymphonySettingNew.ListItemValue(0x04, "BRG"));
        sortingItems.add(new ucPopupSymphonySettingNew.ListItemValue(0x05, "BGR"));

        // Wiring choices depend on the device type, so refreshLabels can only name a wiring value
        // that appears in this list.
        wiringItems = SymphonyHelper.getExtendedIcTypes(device.getDeviceType());
        showLoading();

        // The flag passed to the builder is true whenever the device's status is anything other
        // than OnLineLocal.
        byte[] command = CommandBuilder.buildHoldCommand(device.getConnectionStatus() != BaseDeviceInfo.ConnectionStatus.OnLineLocal);

        // The reply is handled by SettingsQueryCallback, which is given this activity.
        sendCommand(context, this.device, command, 9, new SettingsQueryCallback(this));

    }


    /**
     * Rewrites every label from the fields. Sorting and wiring names are looked up by value, and a
     * label keeps its old text when no item matches.
     */
    final void refreshLabels() {

        tv_point.setText(points + "");
        tv_part.setText(parts + "");
        tv_sum.setText(points * parts + "");
        tv_music_point.setText(musicPoints + "");
        tv_music_part.setText(musicParts + "");
        tv_music_sum.setText(musicPoints * musicParts + "");

        ucPopupSymphonySettingNew.ListItemValue sortingItem = ucPopupSymphonySettingNew.ListItemValue.findByValue(sortingIndex, sortingItems);
        if (sortingItem != null) {
            tv_sorting.setText(sortingItem.getName());
        }

        SymphonyICTypeItem wiringItem = SymphonyICTypeItem.findByType(wiringIndex, wiringItems);
        if (wiringItem != null) {
            tv_wiring.setText(wiringItem.getName());
        }
    }

    /**
     * Sends all six values in one command to a one-element device list and closes the screen at
     * once, without waiting for a reply.
     */
    private void submitSettings() {

        final ArrayList<BaseDeviceInfo> devices = new ArrayList<>();
        devices.add(this.device);

        // Symphony devices also record the new LED count, points times parts.
        if (device.isSymphony()) {
            ((ConfigurableDevice) device).setLedCount(points * parts);
        }

        byte[] command = CommandBuilder.buildTimeRangeCommand(points, parts, wiringIndex, sortingIndex, musicPoints, musicParts);
        sendToDevices(command, devices);

        // The warm flag is set only when the wiring value is 11.
        for (Object item : devices) {
            ((Ctrl_Mini_RGB_Symphony_new_0xa2) item).setWarmEnabled(wiringIndex == 11);
        }

        finish();
    }

    /**
     * Gives both the main and music layouts 30 points by 10 parts, a total of 300.
     */
    final void resetDefaults() {
        points = 30;
        parts = 10;
        musicPoints = 30;
        musicParts = 10;
    }

}
