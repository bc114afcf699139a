/*
 * Hosts the four-tab control screen for switch devices and supplies background tasks that read
 * data from the device. initTabs builds power, timer, delay and cycle fragments in that order and
 * adds a tab for each. The options menu here only opens the settings screen. Each nested task runs
 * one query in doInBackground. On the main thread it then calls onSuccess with the data when the
 * result code is 0 and onFailure otherwise, and finally drops its callback reference.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.LedCommandClient;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.Model.StatusInfo;
import com.welrerio.wifi.Model.TimerDetailItem;

import app.wifi.led.ResultWrapper;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityTabForSwitch extends ActivityTabBase {

    public BaseDeviceInfo device;
    public String title = "";

    private ArrayList<Fragment> fragments5;

    /**
     * Passes the group MACs, type and title so the settings screen works on the same devices.
     */
    private void openSettings() {
        Intent intent = new Intent(this, ActivitySettingSwitch.class);
        intent.putExtra("GROUP_DEVICE_MAC", getGroupMacs());
        intent.putExtra("DEVICE_TYPE", getDeviceType());
        intent.putExtra("DEVICE_TITLE", getDeviceTitle());
        startActivity(intent);
    }

    /**
     * Tabs here need no per-tab menu changes.
     */
    @Override
    protected void updateMenu() {
    }

    @Override
    protected void initTabs(Bundle savedInstanceState) {
        fragments5 = new ArrayList<>();

        SwitchPowerFragment frg_list1 = new SwitchPowerFragment();
        fragments5.add(frg_list1);
        SwitchTimerFragment frg_list2 = new SwitchTimerFragment();
        fragments5.add(frg_list2);
        SwitchDelayFragment frg_list3 = new SwitchDelayFragment();
        fragments5.add(frg_list3);
        SwitchCycleFragment frg_list4 = new SwitchCycleFragment();
        fragments5.add(frg_list4);

        // All four fragments are already in the list, so every addTab call passes 4 as its first
        // argument.
        addTab(fragments5.size(), R.string.tab_name_switch, R.drawable.sle_img_tab_switch_power, frg_list1);
        addTab(fragments5.size(), R.string.tab_name_timer, R.drawable.sle_img_tab_switch_timer, frg_list2);
        addTab(fragments5.size(), R.string.tab_name_delay, R.drawable.sle_img_tab_switch_delay, frg_list3);
        addTab(fragments5.size(), R.string.tab_name_cycle, R.drawable.sle_img_tab_switch_cycle, frg_list4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        device = getActiveDevice();
        // With no active device there is nothing to control, so the activity finishes.
        if (device == null) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tab_switch, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_switch_setting) {
            openSettings();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The four callback interfaces share one shape: onSuccess receives the parsed data, and
     * onFailure carries no detail of what failed.
     */
    public interface StatusCallback {
        void onSuccess(StatusInfo status);
        void onFailure();
    }

    public interface ClockCallback {
        void onSuccess(Calendar time);
        void onFailure();
    }

    public interface ListCallback {
        void onSuccess(ArrayList<CycleTimer> timers);
        void onFailure();
    }

    public interface TimerListCallback {
        void onSuccess(ArrayList<TimerDetailItem> timers);
        void onFailure();
    }

    public static class StatusLoadTask extends AsyncTask<Void, Void, ResultWrapper<StatusInfo>> {
        private BaseDeviceInfo device;
        private StatusCallback callback;

        public StatusLoadTask(BaseDeviceInfo device, StatusCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        protected ResultWrapper<StatusInfo> doInBackground(Void... voids) {
            // The 100 passed to queryTimers is handed over unchanged.
            return DeviceQuery.queryTimers(device.getIpAddress(), 100);
        }

        @Override
        protected void onPostExecute(ResultWrapper<StatusInfo> result) {

            // Only code 0 counts as success; any other code goes to onFailure without the
            // wrapper's message.
            if (result.getCode() == 0) {
                callback.onSuccess(result.getData());
            } else {
                callback.onFailure();
            }

            // Clearing the callback after its single delivery stops the finished task from keeping
            // a reference to the caller.
            callback = null;
        }
    }

    public static class ClockReadTask extends AsyncTask<Void, Void, ResultWrapper<Calendar>> {
        private BaseDeviceInfo device;
        private ClockCallback callback;

        public ClockReadTask(BaseDeviceInfo device, ClockCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        // Reads the device clock over its TCP control port
        @Override
        protected ResultWrapper<Calendar> doInBackground(Void... voids) {
            // Builds its own result rather than delegating to DeviceQuery: a failed connect, a
            // null parse or any exception each leaves an error message in place of data.
            ResultWrapper<Calendar> result = new ResultWrapper<>();
            {
                LedCommandClient client = new LedCommandClient(device.getIpAddress());
                try {
                    if (client.connect(5577)) {
                        // The values 3000 and 12 are handed to LedCommandClient.request unchanged.
                        byte[] response = client.request(CommandBuilder.buildSwitchCommand(false), 3000, 12);
                        Calendar calendar = CommandBuilder.CommandParser.parseCalendar(response);
                        if (calendar != null)
                            result.setData(calendar);
                        else
                            result.setErrorMessage("Response empty");
                    } else {
                        result.setErrorMessage("Connection failed!");
                    }
                } catch (Exception e) {
                    result.setErrorMessage(e.getMessage());
                } finally {
                    // Closing in finally releases the client on success, on failure and on
                    // exceptions alike.
                    client.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(ResultWrapper<Calendar> result) {
            if (result.getCode() == 0) {
                callback.onSuccess(result.getData());
            } else {
                callback.onFailure();
            }

            callback = null;
        }
    }

    public static class ListLoadTask extends AsyncTask<Void, Void, ResultWrapper<ArrayList<CycleTimer>>> {
        private BaseDeviceInfo device;
        private ListCallback callback;

        public ListLoadTask(BaseDeviceInfo device, ListCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        protected ResultWrapper<ArrayList<CycleTimer>> doInBackground(Void... voids) {
            // Loads the cycle timer entries using the device's IP address.
            return DeviceQuery.queryDeviceEntries(device.getIpAddress());
        }

        @Override
        protected void onPostExecute(ResultWrapper<ArrayList<CycleTimer>> result) {

            if (result.getCode() == 0) {
                callback.onSuccess(result.getData());
            } else {
                callback.onFailure();
            }

            callback = null;
        }
    }

    public static class TimerListLoadTask extends AsyncTask<Void, Void, ResultWrapper<ArrayList<TimerDetailItem>>> {
        private BaseDeviceInfo device;
        private TimerListCallback callback;

        public TimerListLoadTask(BaseDeviceInfo device, TimerListCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        protected ResultWrapper<ArrayList<TimerDetailItem>> doInBackground(Void... voids) {
            // Loads only the timers that DeviceQuery returns as enabled.
            return DeviceQuery.queryEnabledTimers(device.getIpAddress());
        }

        @Override
        protected void onPostExecute(ResultWrapper<ArrayList<TimerDetailItem>> result) {

            if (result.getCode() == 0) {
                callback.onSuccess(result.getData());
            } else {
                callback.onFailure();
            }

            callback = null;
        }
    }
}
