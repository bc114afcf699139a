/*
 * Edits a switch device's cycle timers, one ViewPager page per channel. The first time the
 * fragment becomes visible it loads the cycles once, either locally through
 * ActivityTabForSwitch.ListLoadTask or through CloudApi, depending on the device's connection
 * status. addCycles fills two lists, cycles and visibleCycles, with the same CycleTimer objects,
 * so an edit on a page changes both. The pager and the save button work on visibleCycles, while
 * toggling a page's timer switch saves cycles at once. saveCycles checks each after-action against
 * its period before sending commands to local and remote devices.
 */
package com.welrerio.wifi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import util.bytes.codec.ByteEncoder;
import base.common.util.DateFormatter;

import com.all.view.SwitchButton;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.SceneListCommand;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Model.CycleTimer;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.TimePickerPopup;
import com.welrerio.wifi.UserControl.HourMinutePickerPopup;
import com.welrerio.wifi.UserControl.ucPopupSymphonySetting;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.view.Indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class SwitchCycleFragment extends BaseFragment {
    private LinearLayout rootLayout;
    private Button saveButton;

    private TabPageIndicator indicator;
    private ViewPager pager;
    /**
     * Created in bindViews; both load paths call notifyDataSetChanged on it after addCycles.
     */
    CyclePagerAdapter pagerAdapter;

    private BaseDeviceInfo deviceInfo;
    private ActivityTabForSwitch activity2;
    /**
     * Channel count read from SwitchDeviceInfo in onViewCreated. A value of 1 hides the tab
     * indicator and keeps one cycle, 2 keeps two, and any other value keeps every loaded cycle.
     */
    private int channelMode;
    private String[] channelNames;
    /**
     * Stays true until the first delayed load attempt posted by setUserVisibleHint has run.
     */
    private boolean pendingLoad = true;

    /**
     * Cycles shown as pager pages, indexed by page position, and sent by the save button.
     */
    ArrayList<CycleTimer> visibleCycles = new ArrayList<>();
    /**
     * Cycles sent when a page's timer switch is toggled; after addCycles or resetCycle it holds
     * the same objects in the same order as visibleCycles.
     */
    ArrayList<CycleTimer> cycles = new ArrayList<>();

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates; e.g. 155 dp at density
     * 1.5 is 232.5, plus 0.5 is 233.0, giving 233.
     */
    private int dpToPx(float dp) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5F);
    }

    /**
     * Shows the loading indicator and hides it on either outcome of ListLoadTask. Success replaces
     * both lists and redraws the pager. Failure shows the retry dialog with false, where
     * loadCyclesRemote passes true, and that flag goes on to ConfirmActionCallback.
     */
    void loadFromDevice(BaseDeviceInfo baseDeviceInfo) {
        getTabActivity().showLoading(getString(R.string.txt_Loading));
        new ActivityTabForSwitch.ListLoadTask(baseDeviceInfo, new ActivityTabForSwitch.ListCallback() {
            public void onFailure() {
                getTabActivity().hideLoading();
                showLoadError(baseDeviceInfo, false);
            }

            public void onSuccess(ArrayList<CycleTimer> models) {
                getTabActivity().hideLoading();
                addCycles(models);
                pagerAdapter.notifyDataSetChanged();
            }
        }).execute(new Void[0]);
    }

    /**
     * The title and message are fixed strings; the user's answer is handled by
     * ConfirmActionCallback, which receives this fragment, the flag and the device.
     */
    void showLoadError(BaseDeviceInfo deviceInfo, boolean z) {
        getTabActivity().showConfirmDialog(
                getString(R.string.TIMER_Load_cycle_failed),
                getString(R.string.TIMER_Load_timer_failed_try_again),
                new ConfirmActionCallback(this, z, deviceInfo)
        );
    }

    /**
     * The loading indicator is shown before validation, so the invalid path hides it again before
     * the toast. A valid list goes into two SceneListCommand objects, one for the tab activity's
     * local devices and one for its remote devices, and both are sent together. The flag, true
     * from the save button and false from a timer switch toggle, is handed to RefreshCallback.
     */
    private void saveCycles(ArrayList<CycleTimer> arrayList, boolean z) {
        getTabActivity().showLoading(getString(R.string.txt_Loading));
        if (validateCycles(arrayList)) {
            ArrayList<BaseDeviceInfo> localDevices = getTabActivity().getLocalDevices();
            ArrayList<BaseDeviceInfo> remoteDevices = getTabActivity().getRemoteDevices();
            SceneListCommand command = new SceneListCommand(localDevices, arrayList);
            SceneListCommand command2 = new SceneListCommand(remoteDevices, arrayList);
            getTabActivity().sendCommands(command, command2, new RefreshCallback(this, z));
            return;
        }
        getTabActivity().hideLoading();
        Toast.makeText(getTabActivity(), getTabActivity().getString(R.string.alert_switch_cycle_time_error), Toast.LENGTH_SHORT).show();
    }

    // 循环后动作的时长必须小于循环周期
    private boolean validateCycles(ArrayList<CycleTimer> arrayList) {
        // Only cycles whose after-action is 35 or 36 are checked, comparing whole minutes; e.g. a
        // period of 0:05 (5) with an after time of 0:05 (5) fails since 5 >= 5, while an after
        // time of 0:04 passes. An empty list passes.
        Iterator<CycleTimer> iter = arrayList.iterator();
        while (iter.hasNext()) {
            CycleTimer cycle = iter.next();
            if (cycle.afterAction == 35 || cycle.afterAction == 36) {
                if (cycle.afterHour * 60 + cycle.afterMinute >= cycle.startMinute + cycle.startHour * 60) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Both lists are cleared and refilled with the same model objects: the first one for mode 1,
     * the first two for mode 2, and all of them for any other value. models must not be null and
     * must hold at least as many entries as the mode takes, or get throws
     * IndexOutOfBoundsException.
     */
    void addCycles(ArrayList<CycleTimer> models) {
        visibleCycles.clear();
        cycles.clear();
        if (channelMode == 1) {
            // 单路
            visibleCycles.add(models.get(0));
            cycles.add(models.get(0));
        } else if (channelMode == 2) {
            // 双路
            visibleCycles.add(models.get(0));
            visibleCycles.add(models.get(1));
            cycles.add(models.get(0));
            cycles.add(models.get(1));
        } else {
            // 全部
            visibleCycles.addAll(models);
            cycles.addAll(models);
        }
    }

    /**
     * Needs channelMode set first, since it decides whether the tab indicator shows. The adapter
     * has no pages until a load fills visibleCycles and notifies it.
     */
    private void bindViews(View view) {
        indicator = (TabPageIndicator) view.findViewById(R.id.vp_indicator);
        pager = (ViewPager) view.findViewById(R.id.vp_switch_cycle);
        rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        saveButton = (Button) view.findViewById(R.id.btn_save);

        if (channelMode == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        channelNames = new String[]{getString(R.string.name_channel_1), getString(R.string.name_channel_2), getString(R.string.name_channel_3), getString(R.string.name_channel_4)};
        pagerAdapter = new CyclePagerAdapter();
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        indicator.setCurrentItem(0);

        // The save button sends visibleCycles, passing true as the flag.
        saveButton.setOnClickListener(view2 -> saveCycles(visibleCycles, true));
    }

    /**
     * Overwrites the cycle at index with defaults: a start five minutes from now with seconds
     * zeroed, action 35 (listed as on), a 0:05 period, after-action 0 and an after time of 0:01.
     * Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE.
     * The year is stored minus 2000 and the zero-based month plus 1, which refreshItem reverses.
     */
    private void resetCycle(int index) {
        CycleTimer cycle = cycles.get(index);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 5);
        cycle.year = calendar.get(1) - 2000;
        cycle.month = calendar.get(2) + 1;
        cycle.day = calendar.get(5);
        cycle.hour = calendar.get(11);
        cycle.minute = calendar.get(12);
        cycle.second = 0;
        cycle.action = 35;
        cycle.startHour = 0;
        cycle.startMinute = 5;
        cycle.afterAction = 0;
        cycle.afterHour = 0;
        cycle.afterMinute = 1;
        // visibleCycles is rebuilt from cycles so page positions and objects keep matching.
        visibleCycles.clear();
        visibleCycles.addAll(cycles);
    }

    void setSaveEnabled(boolean enable) {
        saveButton.setClickable(enable);
        saveButton.setEnabled(enable);
    }

    /**
     * Loads only while no cycles are shown and a device is set: locally for OnLineLocal, through
     * the cloud for OnLineRemoteOnly. Any other status closes the tab activity.
     */
    private void loadIfEmpty() {
        if (visibleCycles.size() != 0) {
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        if (deviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal ) {
            loadFromDevice(deviceInfo);
        } else if (deviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            loadCyclesRemote(deviceInfo);
        } else {
            getTabActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_switch_cycle, null);
    }

    /**
     * The activity must be an ActivityTabForSwitch and the active device a SwitchDeviceInfo, or a
     * cast throws ClassCastException. With no active device the activity finishes and no views are
     * bound, so the view fields stay null.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        activity2 = (ActivityTabForSwitch) getActivity();
        deviceInfo = activity2.getActiveDevice();

        if (deviceInfo == null) {
            getTabActivity().finish();
            return;
        }

        channelMode = ((SwitchDeviceInfo)deviceInfo).getChannelCount();
        bindViews(view);
    }

    /**
     * The load is posted to the main handler with a 100 ms delay, and pendingLoad is cleared only
     * inside that task, after loadIfEmpty. If the hint arrives before onViewCreated has set
     * deviceInfo, loadIfEmpty returns early and the flag is still cleared.
     */
    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z && pendingLoad) {
            App.getMainHandler().postDelayed(
                    () -> {
                        loadIfEmpty();
                        pendingLoad = false;
                    }, 100L
            );
        }
    }

    /**
     * Sends the command from CommandBuilder.buildLightCommand(true) to the device's MAC address
     * through CloudApi, with 56 as the third argument. The reply string becomes bytes through
     * ByteEncoder and is parsed into timer slots. A null parse shows the retry dialog with true,
     * and request errors go to RefreshErrorHandler with the device.
     */
    void loadCyclesRemote(BaseDeviceInfo baseDeviceInfo) {
        getTabActivity().showLoading(getString(R.string.txt_Loading));
        String address = baseDeviceInfo.getMacAddress();
        byte[] command = CommandBuilder.buildLightCommand(true);
        CloudApi.sendRequestCommand(address, command, 56).subscribe(str -> {
            getTabActivity().hideLoading();
            byte[] rawModel = ByteEncoder.toBytes(str);
            // This local cycles hides the field of the same name; only the parsed list reaches
            // addCycles, which fills the fields.
            ArrayList<CycleTimer> cycles = CommandBuilder.CommandParser.parseTimerSlots(rawModel);
            if (cycles != null)
            {
                addCycles(cycles);
                pagerAdapter.notifyDataSetChanged();
            } else
            {
                showLoadError(baseDeviceInfo, true);
            }
        }, new RefreshErrorHandler(this, baseDeviceInfo));
    }

    /**
     * Each page carries its cycle as its tag. refreshItem points the view fields at the widgets of
     * the page of the cycle it is given, so refreshItem and refreshPicture act on that page only.
     */
    class CyclePagerAdapter extends PagerAdapter {
        final SwitchCycleFragment fragment = SwitchCycleFragment.this;
        /**
         * These view fields are shared by all pages and hold the widgets of whichever page
         * findItemViews last searched.
         */
        private LinearLayout cycleAfterRow;
        private LinearLayout afterRow;
        private CheckBox cycleAfterCheck;
        private LinearLayout cycleOnRow;
        private LinearLayout cycleDateRow;
        private LinearLayout cycleTimeRow;
        private SwitchButton timerSwitch;
        private TextView timerEnableText;
        private TextView dateText;
        private TextView timeText;
        private LinearLayout periodRow;
        private LinearLayout executeRow;
        private LinearLayout periodAfterRow;
        private LinearLayout executeAfterRow;
        private TextView cycleText;
        private TextView actionText;
        private TextView cycleAfterText;
        private TextView actionAfterText;
        private TextView picTimeText;
        private ImageView cyclePicture;

        /**
         * Items 0 to 23 and 0 to 59, each with its number as both value and label, built once in
         * the constructor.
         */
        ArrayList<ucPopupSymphonySetting.ListItemValue> hourItems = new ArrayList<>();
        ArrayList<ucPopupSymphonySetting.ListItemValue> minuteItems = new ArrayList<>();

        CyclePagerAdapter() {
            for (int i = 0; i < 24; i++) {
                hourItems.add(new ucPopupSymphonySetting.ListItemValue(i, String.valueOf(i)));
            }

            for (int i = 0; i < 60; i++) {
                minuteItems.add(new ucPopupSymphonySetting.ListItemValue(i, String.valueOf(i)));
            }
        }

        private void findItemViews(View view) {
            // 初始化视图
            cycleAfterRow = (LinearLayout) view.findViewById(R.id.ll_cycle_after);
            afterRow = (LinearLayout) view.findViewById(R.id.ll_after);
            cycleAfterCheck = (CheckBox) view.findViewById(R.id.cb_cycle_after);
            cycleOnRow = (LinearLayout) view.findViewById(R.id.ll_cycle_on);
            cycleDateRow = (LinearLayout) view.findViewById(R.id.ll_cycle_date);
            cycleTimeRow = (LinearLayout) view.findViewById(R.id.ll_cycle_time);
            timerSwitch = (SwitchButton) view.findViewById(R.id.f_cycle_timer_switch);
            timerEnableText = (TextView) view.findViewById(R.id.f_cycle_timer_tvEnable);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            timeText =(TextView) view.findViewById(R.id.tv_time);
            periodRow = (LinearLayout) view.findViewById(R.id.ll_cycle_period);
            executeRow  = (LinearLayout) view.findViewById(R.id.ll_cycle_execute);
            periodAfterRow = (LinearLayout) view.findViewById(R.id.ll_cycle_period_after);
            executeAfterRow = (LinearLayout) view.findViewById(R.id.ll_cycle_execute_after);
            cycleText = (TextView) view.findViewById(R.id.tv_cycle);
            actionText = (TextView) view.findViewById(R.id.tv_action);
            cycleAfterText = (TextView) view.findViewById(R.id.tv_cycle_after);
            actionAfterText = (TextView) view.findViewById(R.id.tv_action_after);
            picTimeText = (TextView) view.findViewById(R.id.tv_pic_time);
            cyclePicture = (ImageView) view.findViewById(R.id.iv_cycle);
        }

        /**
         * The tag must be set before refreshItem, which finds the page by it. refreshItem runs
         * before the listeners are set, so its setChecked calls cannot reach them, and the shared
         * view fields point at this page's widgets when the listeners attach. Each listener
         * captures this cycle and position.
         */
        private void bindItemViews(View view, CycleTimer cycle, int position) {
            view.setTag(cycle);
            refreshItem(cycle);

            // 添加监听器
            cycleAfterCheck.setOnCheckedChangeListener((compoundButton, checked) -> {
                setSaveEnabled(true);
                if (checked) {
                    cycle.afterAction = 35;
                    cycle.afterHour = 0;
                    cycle.afterMinute = 1;
                } else {
                    cycle.afterAction = 0;
                    cycle.afterHour = 0;
                    cycle.afterMinute = 0;
                }

                refreshItem(cycle);
            });

            // Writes enabled to the cycle at this position in cycles and to the bound cycle, which
            // are the same object after addCycles. It then sends the whole cycles list with false,
            // so edits on other pages are sent as well.
            timerSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
                CycleTimer savedCycle = cycles.get(position);
                savedCycle.enabled = checked;
                cycle.enabled = checked;

                // 动作为 255 时先填入默认值
                if (savedCycle.action == 255) {
                    resetCycle(position);
                }
                saveCycles(cycles, false);
                refreshItem(cycle);
            });

            cycleDateRow.setOnClickListener(v -> new DatePickerListener(this, getTabActivity(), cycle).showAtLocation(rootLayout));

            cycleTimeRow.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                // The time picker starts two minutes ahead of now rather than at the cycle's
                // stored time, while the period pickers start at the stored values.
                calendar.add(Calendar.MINUTE, 2);
                // 时间转盘
                TimePickerPopup timePicker2 = new PairPickerListener(this, getTabActivity(), cycle);
                timePicker2.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                timePicker2.showAtLocation(rootLayout);
            });

            periodRow.setOnClickListener((v) -> {
                // 时间选择框
                HourMinutePickerPopup pickerPopup = new TimeSetListener(this, getActivity(), cycle);
                pickerPopup.setSelectedTime(cycle.startHour, cycle.startMinute);
                pickerPopup.showAtLocation(getView());
            });

            periodAfterRow.setOnClickListener(v -> {
                // 时间选择框
                HourMinutePickerPopup pickerPopup = new ValueDialogCallback(this, getActivity(), cycle);
                pickerPopup.setSelectedTime(cycle.afterHour, cycle.afterMinute);
                pickerPopup.showAtLocation(getView());
            });

            // Both action sheets offer 35 labelled on and 36 labelled off. ModelModeListener
            // serves the main action row and ModelIntFieldListener the after-action row, and each
            // is given this cycle.
            executeRow.setOnClickListener(v -> {
                ArrayList<ListValueItem> items = new ArrayList<>();
                items.add(new ListValueItem(35, getActivity().getString(R.string.switch_on)));
                items.add(new ListValueItem(36, getActivity().getString(R.string.switch_off)));
                ActionSheetPopup popup = new ModelModeListener(this, getActivity(), cycle);
                popup.setItems(items);
                popup.showAtLocation(getView());
            });

            executeAfterRow.setOnClickListener(v -> {
                ArrayList<ListValueItem> items = new ArrayList<>();
                items.add(new ListValueItem(35, getActivity().getString(R.string.switch_on)));
                items.add(new ListValueItem(36, getActivity().getString(R.string.switch_off)));
                ActionSheetPopup popup = new ModelIntFieldListener(this, getActivity(), cycle);
                popup.setItems(items);
                popup.showAtLocation(getView());
            });
        }

        /**
         * Relies on the cycle's page being attached to the pager, since findViewWithTag returns
         * null otherwise. An action other than 35 or 36 is shown as off and written back as 36, so
         * showing a cycle can change it. An after-action of 0 unchecks the box and hides the after
         * row; any other value shows it, with 35 as on and the rest as off.
         */
        void refreshItem(CycleTimer cycle) {
            findItemViews(pager.findViewWithTag(cycle));
            timerSwitch.setChecked(cycle.enabled);
            timerEnableText.setText(getTabActivity().getString(cycle.enabled ? R.string.txt_ON : R.string.txt_OFF));
            cycleOnRow.setVisibility(cycle.enabled ? View.VISIBLE: View.GONE);
            cyclePicture.setVisibility(cycle.enabled ? View.VISIBLE : View.GONE);
            picTimeText.setVisibility(cycle.enabled ? View.VISIBLE : View.GONE);

            // The stored year is an offset from 2000 and the month is 1-based, so 2000 is added
            // and 1 subtracted for the formatter; e.g. stored month 1 becomes month index 0.
            dateText.setText(DateFormatter.formatDate(cycle.year + 2000, cycle.month - 1, cycle.day));
            timeText.setText(DateFormatter.formatTime(getTabActivity(), cycle.hour, cycle.minute));
            cycleText.setText(DateFormatter.formatHourMinute(cycle.startHour, cycle.startMinute));
            cycleAfterText.setText(DateFormatter.formatHourMinute(cycle.afterHour, cycle.afterMinute));

            if (cycle.action == 35) {
                actionText.setText(getActivity().getString(R.string.switch_on));
            } else if (cycle.action == 36) {
                actionText.setText(getActivity().getString(R.string.switch_off));
            } else {
                actionText.setText(getActivity().getString(R.string.switch_off));
                cycle.action = 36;
            }

            if (cycle.afterAction == 0) {
                cycleAfterCheck.setChecked(false);
                afterRow.setVisibility(View.GONE);
            } else {
                cycleAfterCheck.setChecked(true);
                afterRow.setVisibility(View.VISIBLE);
                if (cycle.afterAction == 35) {
                    actionAfterText.setText(getActivity().getString(R.string.switch_on));
                } else {
                    actionAfterText.setText(getActivity().getString(R.string.switch_off));
                }
            }

            refreshPicture(cycle);
        }

        /**
         * Draws the cycle onto a copy of a diagram: cycle_diagram1 when there is no after-action
         * and cycle_diagram2 otherwise. The text is 24 dp, centered on each x, with positions
         * given in dp and scaled by dpToPx. The {%@} placeholder in switch_pic_time is replaced by
         * the formatted date and time.
         */
        private void refreshPicture(CycleTimer cycle) {
            String dateString = DateFormatter.formatDate(cycle.year + 2000, cycle.month - 1, cycle.day);
            String timeString = DateFormatter.formatTime(getTabActivity(), cycle.hour, cycle.minute);
            String picTime = getActivity().getString(R.string.switch_pic_time).replace("{%@}", dateString + " " + timeString);
            picTimeText.setText(picTime);

            Bitmap bitmap;
            if (cycle.afterAction == 0) {
                String string = DateFormatter.formatHourMinute(cycle.startHour, cycle.startMinute);
                bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.cycle_diagram1);
                // decodeResource gives an immutable bitmap and a Canvas needs a mutable one, so it
                // is copied as ARGB_8888 first.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                //设置canvas
                Canvas canvasTemp = new Canvas(bitmap);
                Paint p = new Paint();
                p.setTextAlign(Paint.Align.CENTER);
                p.setTextSize(dpToPx(24));
                canvasTemp.drawText(string, dpToPx(400), dpToPx(155), p);
                String action;
                if (cycle.action == 35) {
                    action =  getActivity().getString(R.string.switch_on);
                } else {
                    action = getActivity().getString(R.string.switch_off);
                }
                canvasTemp.drawText(action, dpToPx(122), dpToPx(95), p);
                canvasTemp.save();
            } else {
                // The first segment is the period minus the after time, in minutes; e.g. a period
                // of 1:30 (90) and an after time of 0:20 (20) give 70, drawn as 1:10 from 70/60
                // and 70%60. validateCycles runs only on save, so an unsaved after time of 0:06
                // against a period of 0:05 gives -1, drawn from -1/60 = 0 and -1%60 = -1.
                int totalMinutes = cycle.startHour * 60 + cycle.startMinute - cycle.afterHour * 60 - cycle.afterMinute;
                String string = DateFormatter.formatHourMinute(totalMinutes / 60, totalMinutes % 60);
                String string2 = DateFormatter.formatHourMinute(cycle.afterHour, cycle.afterMinute);
                bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.cycle_diagram2);
                // 设置位图可编辑
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                //设置canvas
                Canvas canvasTemp = new Canvas(bitmap);
                Paint p = new Paint();
                p.setTextAlign(Paint.Align.CENTER);
                p.setTextSize(dpToPx(24));
                canvasTemp.drawText(string, dpToPx(400), dpToPx(95), p);
                canvasTemp.drawText(string2, dpToPx(120), dpToPx(158), p);
                if (cycle.action == 35) {
                    canvasTemp.drawText(getActivity().getString(R.string.switch_on), dpToPx(122), dpToPx(95), p);
                } else {
                    canvasTemp.drawText(getActivity().getString(R.string.switch_off), dpToPx(122), dpToPx(95), p);
                }
                String action;
                if (cycle.afterAction == 35) {
                    action = getActivity().getString(R.string.switch_on);
                } else {
                    action = getActivity().getString(R.string.switch_off);
                }

                canvasTemp.drawText(action, dpToPx(265), dpToPx(216), p);
                canvasTemp.save();
            }
            cyclePicture.setImageBitmap(bitmap);
        }

        /**
         * Page count follows visibleCycles, so the pager shows no pages until a load notifies the
         * adapter.
         */
        @Override
        public int getCount() {
            return visibleCycles.size();
        }

        /**
         * Titles wrap by modulo over the four channel names; e.g. position 5 takes 5 % 4 = 1, the
         * second channel's name.
         */
        @Override
        public CharSequence getPageTitle(int pos) {
            return channelNames[pos % channelNames.length];
        }

        /**
         * Each call inflates a fresh page and binds it to the entry of visibleCycles at position;
         * the timer switch uses the same position to index cycles.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = View.inflate(getTabActivity(), R.layout.view_pager_cycle_timer, null);
            container.addView(child);
            bindItemViews(child, visibleCycles.get(position), position);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        /**
         * instantiateItem returns the page view itself as its key, so an identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
}
