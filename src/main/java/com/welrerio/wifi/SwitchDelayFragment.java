/*
 * Shows the delay timers of the tab activity's active device and keeps them in sync with the
 * device. Timers load locally or through a cloud command, depending on the device's connection
 * status, and both paths end in updateTimerList. That method refills the one list the adapter and
 * the item menu share. New and edited timers go through an editor activity and are reloaded on its
 * result. Deletes and adapter changes push the whole list back to the local and remote devices
 * through saveTimers. The first load waits until the fragment is visible.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.bytes.codec.ByteEncoder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.TimerBatch;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.adapter.TimerDetailAdapter;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;
import java.util.Iterator;

public class SwitchDelayFragment extends BaseFragment {
    private BaseDeviceInfo deviceInfo;
    private FloatingActionButton addButton;
    private ListView delayListView;
    private TextView emptyView;
    /**
     * This stays true until the deferred first load has actually run.
     */
    private boolean firstLoad;
    private SwipeRefreshLayout refreshLayout;
    private ActivityTabForSwitch tabActivity;
    TimerDetailAdapter timerAdapter;
    /**
     * The adapter and TimerItemMenuListener hold this same object, so change it in place and never
     * reassign it.
     */
    ArrayList<TimerDetailItem> timerList = new ArrayList();

    public SwitchDelayFragment() {
        this.firstLoad = true;
    }

    /**
     * The load runs as an async task; its result goes to TimerDetailCallback, which receives this
     * fragment and the device.
     */
    private void loadLocalTimers(BaseDeviceInfo info) {
        getTabActivity().showProgress(getString(R.string.txt_Loading));
        new ActivityTabForSwitch.TimerListLoadTask(info, new TimerDetailCallback(this, info)).execute(new Void[0]);
    }

    private void initViews(View v) {
        this.refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        // A pull of 200 pixels starts a refresh.
        this.refreshLayout.setDistanceToTriggerSync(200);
        this.refreshLayout.setSize(0);
        this.refreshLayout.setOnRefreshListener(() -> {
            SwitchDelayFragment.this.loadTimers(SwitchDelayFragment.this.deviceInfo);
            // The swipe spinner is cleared at once, because loadTimers shows its own progress
            // dialog.
            SwitchDelayFragment.this.refreshLayout.setRefreshing(false);
        });
        this.delayListView = (ListView) v.findViewById(R.id.lv_switch_delay);
        this.addButton = (FloatingActionButton) v.findViewById(R.id.a_timer_list_btnAddTimer);
        this.emptyView = (TextView) v.findViewById(R.id.a_timer_list_tvNoTimer);
        // Any change the adapter reports saves the whole current list to the devices.
        this.timerAdapter = new TimerDetailAdapter(getTabActivity(), this.timerList, this.deviceInfo, item -> SwitchDelayFragment.this.saveTimers());
        this.delayListView.setAdapter(this.timerAdapter);
        this.addButton.setOnClickListener(view -> {
            // There can be at most 8 timers: with 7 the editor opens, and with 8 a tap does
            // nothing. An empty EditUniID is passed here, while the item menu passes the item's
            // uniqueId.
            if (SwitchDelayFragment.this.timerList.size() < 8) {
                SwitchDelayFragment.this.openEditor(SwitchDelayFragment.this.timerList, "");
            }
        });
        this.delayListView.setOnItemLongClickListener((adapterView, view, index, id) -> {
            SwitchDelayFragment.this.showItemMenu(index);
            // Returning false leaves the long click unconsumed.
            return false;
        });
    }

    /**
     * Local devices load through the local task, and devices that are only remote load through the
     * cloud. Any other status closes the host activity.
     */
    private void loadTimers(BaseDeviceInfo deviceInfo) {
        if (deviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
            loadLocalTimers(deviceInfo);
        } else if (deviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            loadRemoteTimers(deviceInfo);
        } else {
            getTabActivity().finish();
        }
    }

    void updateTimerList(ArrayList<TimerDetailItem> input) {
        // The list is filled in place because the adapter holds this same list object. The old
        // items' countdowns are cancelled first, as reloaded items are new objects.
        for (TimerDetailItem old : this.timerList) {
            this.timerAdapter.cancelTimer(old);
        }
        this.timerList.clear();
        this.timerList.addAll(input);
        if (this.timerList.size() == 0) {
            // The empty text shows only when no timers exist.
            this.delayListView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.delayListView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        // no more timers can be added once the list holds 8
        if (this.timerList.size() >= 8) {
            this.addButton.setVisibility(View.GONE);
        } else {
            this.addButton.setVisibility(View.VISIBLE);
        }
        this.timerAdapter.notifyDataSetChanged();
    }

    private void loadRemoteTimers(BaseDeviceInfo info) {
        getTabActivity().showProgress(getString(R.string.txt_Loading));
        // The reply is decoded and then parsed into timer items. Request failures go to
        // DelayLoadErrorCallback, which opens the same fail dialog with remote set to true.
        CloudApi.sendRequestCommand(info.getMacAddress(), CommandBuilder.buildAuxCommand(true), 100).subscribe(response -> {
            ArrayList<TimerDetailItem> items = CommandBuilder.CommandParser.parseTimerDetails(ByteEncoder.decode(response));
            ArrayList<TimerDetailItem> delayItems;
            // A null parse counts as failure and offers a remote retry; otherwise only timers still
            // due are kept.
            if (items != null) {
                delayItems = new ArrayList();
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    TimerDetailItem item = (TimerDetailItem) it.next();
                    if (item.isFuture()) {
                        delayItems.add(item);
                    }
                }
                SwitchDelayFragment.this.updateTimerList(delayItems);
                SwitchDelayFragment.this.getTabActivity().hideProgress();
                return;
            }
            SwitchDelayFragment.this.getTabActivity().hideProgress();
            SwitchDelayFragment.this.showLoadFailDialog(info, true);
        }, new DelayLoadErrorCallback(this, info));
    }

    /**
     * A confirm retries the same path the failure came from, chosen by the remote flag; a decline
     * closes the host activity.
     */
    void showLoadFailDialog(BaseDeviceInfo info, boolean remote) {
        getTabActivity().showConfirmDialog(getString(R.string.TIMER_Load_delay_failed), getString(R.string.TIMER_Load_timer_failed_try_again), confirm -> {
            if (confirm) {
                if (!remote) {
                    SwitchDelayFragment.this.loadLocalTimers(info);
                    return;
                } else {
                    SwitchDelayFragment.this.loadRemoteTimers(info);
                    return;
                }
            }
            SwitchDelayFragment.this.getTabActivity().finish();
        });
    }

    /**
     * This is a static bridge to showLoadFailDialog, called by DelayLoadErrorCallback.
     */
    static void access$3800(SwitchDelayFragment fragment, BaseDeviceInfo info, boolean remote) {
        fragment.showLoadFailDialog(info, remote);
    }

    /**
     * This is a static bridge that forwards to updateTimerList.
     */
    static void access$3900(SwitchDelayFragment fragment, ArrayList list) {
        fragment.updateTimerList(list);
    }

    /**
     * The index is the long-clicked row. The values 1 and 2 match the edit and delete branches in
     * TimerItemMenuListener.
     */
    private void showItemMenu(int index) {
        TimerDetailItem item = (TimerDetailItem) this.timerList.get(index);
        ArrayList<ListValueItem> menuList = new ArrayList();
        menuList.add(new ListValueItem(1, getString(R.string.TIMER_Item_Edit)));
        menuList.add(new ListValueItem(2, getString(R.string.TIMER_Item_Delete)));
        ActionSheetPopup popWindow = new TimerItemMenuListener(this, getTabActivity(), item);
        popWindow.setItems(menuList);
        popWindow.showAtLocation(getView());
    }

    final void saveTimers() {
        // The copy holds the same item references but is its own list, so later edits to timerList
        // don't change the batches.
        ArrayList<TimerDetailItem> saveTimers = new ArrayList(this.timerList);
        ArrayList<BaseDeviceInfo> localDevices = getTabActivity().getLocalDevices();
        ArrayList<BaseDeviceInfo> remoteDevices = getTabActivity().getRemoteDevices();
        TimerBatch batchLocal = new TimerBatch(localDevices, saveTimers);
        // The same timer list goes to both the local and the remote device groups.
        TimerBatch batchRemote = new TimerBatch(remoteDevices, saveTimers);
        getTabActivity().showProgress(getString(R.string.str_Saving));
        getTabActivity().sendCommands(batchLocal, batchRemote, () -> {
            int i = 0;
            FloatingActionButton button = SwitchDelayFragment.this.addButton;
            if (SwitchDelayFragment.this.timerList.size() >= 8) {
                // 8 is View.GONE and 0 is View.VISIBLE, so a full list of 8 hides the add button
                // and 7 shows it.
                i = 8;
            }
            button.setVisibility(i);
            SwitchDelayFragment.this.getTabActivity().hideProgress();
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switch_delay, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches openEditor, and -1 is RESULT_OK. The list reloads only after the
        // editor reports success.
        if (requestCode == 2 && resultCode == -1) {
            loadTimers(this.deviceInfo);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.deviceInfo = getTabActivity().getActiveDevice();
        // finish() does not return here, so setup stops explicitly when no device is active.
        if (this.deviceInfo == null) {
            getTabActivity().finish();
            return;
        }
        // The cast activity is stored only after a device is known to exist.
        this.tabActivity = (ActivityTabForSwitch) getActivity();
        initViews(view);
    }

    public void openEditor(ArrayList<TimerDetailItem> list, String uniID) {
        Intent intent = new Intent(getActivity(), ActivityCMDTimerEditorDelay.class);
        intent.putExtra("DEVICE_TITLE", getTabActivity().getDeviceTitle());
        intent.putExtra("DEVICE_TYPE", getTabActivity().getDeviceType());
        intent.putExtra("GROUP_DEVICE_MAC", getTabActivity().getGroupMacs());
        intent.putExtra("WIRING_TYPE", getTabActivity().getWiringType());
        // Intent extras are serialized, so the editor works on its own copy of the list; its
        // changes come back only through the reload in onActivityResult.
        intent.putExtra("TimerItems", list);
        intent.putExtra("EditUniID", uniID);
        startActivityForResult(intent, 2);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load is posted 100 ms later on the main handler. If deviceInfo is still null
        // by then, firstLoad stays true, so the next time the fragment becomes visible it tries
        // again.
        if (isVisibleToUser && this.firstLoad) {
            App.getMainHandler().postDelayed(new Runnable() {
                public void run() {
                    if (SwitchDelayFragment.this.deviceInfo == null) {
                        return;
                    }
                    SwitchDelayFragment.this.loadTimers(SwitchDelayFragment.this.deviceInfo);
                    SwitchDelayFragment.this.firstLoad = false;
                }
            }, 100);
        }
    }
}
