/*
 * Shows a switch device's timers and clock, loading them the first time the tab becomes visible.
 * Local devices load through StatusLoadTask and DeviceSwitchCallback. Remote-only devices get a
 * cloud timer request that keeps only due timers, then a second cloud request for the clock.
 * setTimerList refills timerItems and updates the empty note and the add button. Edits go to the
 * timer editor, whose OK result triggers a reload, and saveTimers sends the list to local and
 * remote devices.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.TimerScheduleCommand;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.StatusInfo;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.adapter.SwitchTimerAdapter;
import com.welrerio.wifi.api.CloudApi;

import util.bytes.codec.ByteEncoder;
import base.common.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;

public class SwitchTimerFragment extends BaseFragment {
	/**
	 * Package-private so that DeviceTimeErrorCallback can write the failure text into it.
	 */
	TextView timeText;

	Button addButton;

	private LinearLayout timeLayout;

	private ListView timerListView;

	private TextView noTimerText;

	private BaseDeviceInfo device;

	/**
	 * This same list instance is handed to SwitchTimerAdapter, so it is cleared and refilled in
	 * place; assigning a new list would leave the adapter showing the old one.
	 */
	ArrayList<TimerDetailItem> timerItems = new ArrayList<>();

	SwitchTimerAdapter timerAdapter;

	private ActivityTabForSwitch tabActivity;

	/**
	 * Stays true until the first delayed load has run, so later visibility changes don't reload.
	 */
	private boolean firstLoad = true;

	/**
	 * Sends the switch read command over the cloud with 12 passed through, decodes the reply and
	 * shows the parsed clock. A reply that parses to null leaves the text unchanged, and request
	 * errors go to DeviceTimeErrorCallback.
	 */
	private void loadDeviceTime(BaseDeviceInfo deviceInfo) {
		byte[] command = CommandBuilder.buildSwitchCommand(true);
		CloudApi.sendRequestCommand(deviceInfo.getMacAddress(), command, 12).subscribe(bytes -> {
			byte[] data = ByteEncoder.decode(bytes);
			Calendar calendar = CommandBuilder.CommandParser.parseCalendar(data);
			if (calendar != null)
				showTime(calendar);
		}, new DeviceTimeErrorCallback(this));
	}

	/**
	 * Offers a retry. isRemote makes TimerLoadConfirmListener rerun loadRemoteTimers when true or
	 * loadTimers when false; declining finishes the activity.
	 */
	private void showLoadTimerFailed(BaseDeviceInfo deviceInfo, boolean isRemote) {
		getTabActivity().showConfirmDialog(getString(R.string.TIMER_Load_timer_failed),
				getString(R.string.TIMER_Load_timer_failed_try_again),
				new TimerLoadConfirmListener(this, isRemote, deviceInfo));
	}

	/**
	 * Fills both the list and the clock from one StatusInfo.
	 */
	private void applyTimerState(StatusInfo statusInfo) {
		setTimerList(statusInfo.timers);
		showTime(statusInfo.date);
	}

	/**
	 * Static bridges that let listener classes in this package reach private methods; each one
	 * forwards its arguments unchanged.
	 */
	static void access$3800(SwitchTimerFragment fragment, int position) {
		fragment.showItemMenu(position);
	}

	static void access$3900(SwitchTimerFragment fragment, BaseDeviceInfo deviceInfo) {
		fragment.loadTimers(deviceInfo);
	}

	static void access$4000(SwitchTimerFragment fragment, BaseDeviceInfo deviceInfo, boolean isRemote) {
		fragment.showLoadTimerFailed(deviceInfo, isRemote);
	}

	static void access$4100(SwitchTimerFragment fragment, StatusInfo statusInfo) {
		fragment.applyTimerState(statusInfo);
	}

	static void access$4200(SwitchTimerFragment fragment, Calendar calendar) {
		fragment.showTime(calendar);
	}

	/**
	 * timerDetailItems must be non-null. With 0 items the list hides and the note shows. The add
	 * button stays visible at 7 items and hides from 8. The adapter is notified last, after the
	 * contents change.
	 */
	private void setTimerList(ArrayList<TimerDetailItem> timerDetailItems) {
		this.timerItems.clear();
		this.timerItems.addAll(timerDetailItems);
		if (this.timerItems.size() == 0) {
			this.timerListView.setVisibility(View.GONE);
			this.noTimerText.setVisibility(View.VISIBLE);
		} else {
			this.timerListView.setVisibility(View.VISIBLE);
			this.noTimerText.setVisibility(View.GONE);
		}
		// no more timers can be added once eight are set
		if (this.timerItems.size() >= 8) {
			this.addButton.setVisibility(View.GONE);
		} else {
			this.addButton.setVisibility(View.VISIBLE);
		}
		this.timerAdapter.notifyDataSetChanged();
	}

	/**
	 * The text is kept in tabActivity.title so that onStart can put it back; a null calendar shows
	 * Error! instead.
	 */
	private void showTime(Calendar calendar) {
		this.tabActivity.title = "Error!";
		if (calendar != null)
			this.tabActivity.title = DateFormatter.formatDateTime(getTabActivity(), calendar.getTime());
		this.timeText.setText(this.tabActivity.title);
	}

	/**
	 * device must already be set, because the adapter is built with it; onViewCreated assigns
	 * device before calling this.
	 */
	private void initViews(View paramView) {
		this.timeText = (TextView) paramView.findViewById(R.id.a_timer_list_tvTime);
		this.addButton = (Button) paramView.findViewById(R.id.a_timer_list_btnAddTimer);
		this.timerListView = (ListView) paramView.findViewById(R.id.a_timer_list_listView);
		this.noTimerText = (TextView) paramView.findViewById(R.id.a_timer_list_tvNoTimer);
		this.timeLayout = (LinearLayout) paramView.findViewById(R.id.a_timer_list_layTime);
		this.timeLayout.setOnClickListener(new TimerListClickListener(this));
		this.timerListView.setOnItemLongClickListener(new TimerListItemLongClickListener(this));
		this.timerAdapter = new SwitchTimerAdapter(getTabActivity(), this.timerItems, this.device,
				new TimerDetailClickListener(this));
		this.timerListView.setAdapter(this.timerAdapter);
		this.addButton.setOnClickListener(new DeviceCommandClickListener(this));
	}

	/**
	 * Local path: shows the loading indicator and runs StatusLoadTask, whose result goes to
	 * DeviceSwitchCallback. This method does not hide the indicator itself.
	 */
	private void loadTimers(BaseDeviceInfo deviceInfo) {
		getTabActivity().showLoading(getString(R.string.txt_Loading));
		new ActivityTabForSwitch.StatusLoadTask(deviceInfo, new DeviceSwitchCallback(this, deviceInfo))
				.execute(new Void[0]);
	}

	static void access$4400(SwitchTimerFragment fragment, BaseDeviceInfo deviceInfo) {
		fragment.loadRemoteTimers(deviceInfo);
	}

	/**
	 * Remote-only path: two cloud requests run in sequence, timers first and the clock only after
	 * the timer reply parses.
	 */
	private void loadRemoteTimers(BaseDeviceInfo deviceInfo) {
		getTabActivity().showLoading(getString(R.string.txt_Loading));
		byte[] command = CommandBuilder.buildDelayCommand(true);
		CloudApi.sendRequestCommand(deviceInfo.getMacAddress(), command, 100).subscribe(bytes -> {
			byte[] data = ByteEncoder.decode(bytes);
			ArrayList<TimerDetailItem> timerItems = CommandBuilder.CommandParser.parseTimerDetails(data);
			if (timerItems != null) {
				ArrayList<TimerDetailItem> localTimerItems = new ArrayList<TimerDetailItem>();
				// only timers still due (repeating, or one-shot in the future) are shown
				for (TimerDetailItem timerItem : timerItems) {
					// For a reply with three timers where one is a one-shot already past, two are
					// shown.
					if (timerItem.isFuture())
						localTimerItems.add(timerItem);
				}
				setTimerList(localTimerItems);
				getTabActivity().hideLoading();
				// The clock is requested only after the list is shown, so a clock failure still
				// leaves the timers visible.
				loadDeviceTime(deviceInfo);
			} else {
				getTabActivity().hideLoading();
				// A reply that does not parse offers a retry of the remote path; request errors go
				// to DeviceRequestErrorCallback instead.
				showLoadTimerFailed(deviceInfo, true);
			}
		}, new DeviceRequestErrorCallback(this, deviceInfo));
	}

	/**
	 * Chooses the loader by connection status; any status other than local or remote-only closes
	 * the activity.
	 */
	private void loadTimersByStatus(BaseDeviceInfo paramBaseDeviceInfo) {
		if (paramBaseDeviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
			loadTimers(paramBaseDeviceInfo);
		} else if (paramBaseDeviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
			loadRemoteTimers(paramBaseDeviceInfo);
		} else {
			getTabActivity().finish();
		}
	}

	/**
	 * position indexes timerItems, so it must match the adapter's rows. The menu offers Edit as
	 * value 1 and Delete as value 2, and TimerDetailItemClickListener handles the choice.
	 */
	private void showItemMenu(int paramInt) {
		TimerDetailItem timerDetailItem = this.timerItems.get(paramInt);
		ArrayList<ListValueItem> arrayList = new ArrayList<>();
		arrayList.add(new ListValueItem(1, getString(R.string.TIMER_Item_Edit)));
		arrayList.add(new ListValueItem(2, getString(R.string.TIMER_Item_Delete)));
		ActionSheetPopup actionSheetPopup = new TimerDetailItemClickListener(this, getTabActivity(), timerDetailItem);
		actionSheetPopup.setItems(arrayList);
		actionSheetPopup.showAtLocation(getView());
	}

	/**
	 * Re-reads only the clock, not the timers; for any other status nothing is requested.
	 */
	final void readDeviceTimers() {
		if (this.device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
			new ActivityTabForSwitch.ClockReadTask(this.device, new TabSwitchDateCallback(this)).execute(new Void[0]);
		} else if (this.device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
			loadDeviceTime(this.device);
		}
	}

	/**
	 * Both commands share one copy of timerItems, taken before sending. The saving text is shown
	 * and the result goes to ButtonVisibilityCallback.
	 */
	final void saveTimers() {
		ArrayList list = new ArrayList(this.timerItems);
		ArrayList<BaseDeviceInfo> localDevices = getTabActivity().getLocalDevices();
		ArrayList<BaseDeviceInfo> remoteDevices = getTabActivity().getRemoteDevices();
		TimerScheduleCommand localCmd = new TimerScheduleCommand(localDevices, list);
		TimerScheduleCommand remoteCmd = new TimerScheduleCommand(remoteDevices, list);
		getTabActivity().showLoading(getString(R.string.str_Saving));
		getTabActivity().sendCommands(localCmd, remoteCmd, new ButtonVisibilityCallback(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restores the clock text kept on the activity; tabActivity is set in onViewCreated, which
		// runs before onStart.
		this.timeText.setText(this.tabActivity.title);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		// Inflated without a parent, so the root layout params from the XML are not applied.
		return paramLayoutInflater.inflate(R.layout.fragment_switch_timer, null);
	}

	@Override
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Only request code 1 with RESULT_OK (-1) reloads; a cancelled editor leaves the list
		// unchanged.
		if (paramInt1 == 1 && paramInt2 == -1)
			loadTimersByStatus(this.device);
	}

	@Override
	public void onViewCreated(View paramView, Bundle paramBundle) {
		super.onViewCreated(paramView, paramBundle);
		// device comes from the tab activity's active device; when there is none, the activity is
		// asked to finish.
		this.device = getTabActivity().getActiveDevice();
		if (this.device == null)
			getTabActivity().finish();
		// The hosting activity must be an ActivityTabForSwitch, or this cast throws.
		this.tabActivity = (ActivityTabForSwitch) getActivity();
		initViews(paramView);
	}

	/**
	 * Sends the device title, type, group MACs, wiring type, the whole timer list and the id of
	 * the timer being edited to ActivityCMDTimerEditorSwitch.
	 */
	public void openTimerEditor(ArrayList<TimerDetailItem> paramArrayList, String paramString) {
		Intent intent = new Intent(getActivity(), ActivityCMDTimerEditorSwitch.class);
		intent.putExtra("DEVICE_TITLE", getTabActivity().getDeviceTitle());
		intent.putExtra("DEVICE_TYPE", getTabActivity().getDeviceType());
		intent.putExtra("GROUP_DEVICE_MAC", getTabActivity().getGroupMacs());
		intent.putExtra("WIRING_TYPE", getTabActivity().getWiringType());
		intent.putExtra("TimerItems", paramArrayList);
		intent.putExtra("EditUniID", paramString);
		// Request code 1 makes the result come back to the reload check in onActivityResult().
		startActivityForResult(intent, 1);
	}

	@Override
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);
		// timers are loaded the first time the tab becomes visible
		if (paramBoolean && this.firstLoad)
			App.getMainHandler().postDelayed(() -> {
				if (this.device != null)
					loadTimersByStatus(this.device);
				this.firstLoad = false;
			}, 100L);
	}
}
