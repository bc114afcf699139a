/*
 * Full-screen wiring form for a device. One wheel picks an IC type and another picks a channel
 * order, and each is shown only when the device supports it. initViews must run before initData,
 * because initData fills the wheels and hides their layouts. For a CctControl device that is
 * available, the IC list comes from the device and the wheel selects its current wiring type. For
 * an extended RgbControl device, the order list comes from the device and the wheel selects its
 * current sorting type. Confirm closes the window and passes the chosen items, or blank
 * placeholders, to the subclass's onConfirm.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.control.CctControl;
import com.welrerio.wifi.Device.control.RgbControl;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.view.WheelView.WheelItem;
import com.welrerio.wifi.view.WheelView.WheelView;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ucPopupWiringSetting extends BasePopup {

    PopupWindow popupWindow;
    WheelView rgbSortWheel;
    /**
     * Replaced in initData for extended RGB devices. Confirm falls back to a placeholder order
     * when this list has no item at the selected index.
     */
    ArrayList<ListItemValue> rgbItems = new ArrayList<>();
    /**
     * Replaced in initData for available CctControl devices; otherwise it stays empty and confirm
     * sends a placeholder IC item.
     */
    ArrayList<SymphonyICTypeItem> icItems = new ArrayList<>();
    private LinearLayout icLayout;
    private LinearLayout wiringLayout;
    private Context context2;
    /**
     * Its isCctControl and isRgbControl answers guard the casts in initData.
     */
    private BaseDeviceInfo deviceInfo;
    private WheelView icTypeWheel;

    public ucPopupWiringSetting(Context context,BaseDeviceInfo deviceInfo) {
        super(context);
        context2 = context;
        this.deviceInfo = deviceInfo;
        inflateContent(R.layout.pop_wiring_settings);

        initViews();
        initData();
    }

    //设置数据
    final ArrayList<ListItemValue> buildItems(int WiringType) {
        ArrayList<ListItemValue> result = new ArrayList<>();

        switch (WiringType) {
            case 4:
            case 6:
                rgbItems.add(new ListItemValue(1, "RGBW"));
                rgbItems.add(new ListItemValue(2, "GRBW"));
                rgbItems.add(new ListItemValue(3, "BRGW"));
                break;
            case 5:
            case 7:
                rgbItems.add(new ListItemValue(2, "GRBCW"));
                rgbItems.add(new ListItemValue(1, "RGBCW"));
                rgbItems.add(new ListItemValue(3, "BRGCW"));
                rgbItems.add(new ListItemValue(4, "RGBWC"));
                rgbItems.add(new ListItemValue(5, "GRBWC"));
                rgbItems.add(new ListItemValue(6, "BRGWC"));
                rgbItems.add(new ListItemValue(7, "WRGBC"));
                rgbItems.add(new ListItemValue(8, "WGRBC"));
                rgbItems.add(new ListItemValue(9, "WBRGC"));
                rgbItems.add(new ListItemValue(10, "CRGBW"));
                rgbItems.add(new ListItemValue(11, "CGRBW"));
                rgbItems.add(new ListItemValue(12, "CBRGW"));
                rgbItems.add(new ListItemValue(13, "WCRGB"));
                rgbItems.add(new ListItemValue(14, "WCGRB"));
                rgbItems.add(new ListItemValue(15, "WCBRG"));
                break;
            default:
                rgbItems.add(new ListItemValue(0, "NONE"));
                break;
        }
        return result;
    }

    //获取已选择的Item值，索引超出范围时返回null
    final ListItemValue getSelectedItem() {
        // This is the test index < size written as size >= index + 1. With 3 items, index 2
        // returns the third item and index 3 returns null.
        if (rgbItems.size() >= rgbSortWheel.getSelectedIndex() + 1) {
            return rgbItems.get(rgbSortWheel.getSelectedIndex());
        }
        return null;
    }

    //根据值来设置当前选择项（索引从0开始）
    final void selectByValue(int Value) {
        // Counts the items passed before the first match, so values 1, 2, 3 with Value 2 give
        // index 1. With no match, num ends equal to the list size.
        int num = 0;
        Iterator<ListItemValue> it = rgbItems.iterator();

        while (it.hasNext() && it.next().getValue() != Value) {
            num++;
        }
        rgbSortWheel.setSelectedIndex(num);
    }

    private void initData() {

        // Short-circuit evaluation keeps the cast from running for devices that are not
        // CctControl.
        if (deviceInfo.isCctControl()  &&  ((CctControl)deviceInfo).isAvailable()) {
            icItems = ((CctControl)deviceInfo).getIcTypes();
            icTypeWheel.setItems(icItems);
            icTypeWheel.setOffset(4);
            icTypeWheel.setTextSize(16f);
            icTypeWheel.setCycleDisable(true);

            int id = this.deviceInfo.getWiringType();
            boolean isSelected = false;
            int index = 0;

            // Finds the position of the first IC item whose icType equals the device's wiring
            // type. For example, icTypes 3, 5, 7 with wiring type 5 select index 1, and no match
            // selects index 0.
            for(SymphonyICTypeItem i : icItems){
                if(i.icType == id){
                    isSelected= true;
                    break;
                }
                index++;
            }

            icTypeWheel.setSelectedIndex(isSelected  ?  index : 0);
        } else {
            // Only the layout is hidden, and icItems keeps its empty initial list.
            icLayout.setVisibility(View.GONE);
        }


        // Same guarded cast pattern as the IC branch, here for RgbControl.
        if (this.deviceInfo.isRgbControl() && ((RgbControl)this.deviceInfo).isExtended()) {
            rgbItems = ((RgbControl)deviceInfo).getWiringOptions();

            rgbSortWheel.setItems(rgbItems);
            rgbSortWheel.setOffset(4);
            rgbSortWheel.setTextSize(16f);
            rgbSortWheel.setCycleDisable(true);

            int id = this.deviceInfo.getSortingType();
            boolean isSelected = false;
            int index = 0;

            // The same value search, now against the device's sorting type, again falling back to
            // index 0.
            for(ListItemValue listItemValue:rgbItems){
                if(listItemValue.getValue() == id){
                    isSelected = true;
                    break;
                }
                index++;
            }

            rgbSortWheel.setSelectedIndex(isSelected != false ? index : 0);
        } else {
            // Only the layout is hidden; rgbItems is left as it was.
            wiringLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        getContentView().findViewById(R.id.ll_wiring);
        TextView btnCancel = (TextView) getContentView().findViewById(R.id.pop_wiring_type__btnCancel);
        TextView btnConfirm = (TextView) getContentView().findViewById(R.id.pop_wiring_type__btnConfirm);
        icLayout = (LinearLayout) getContentView().findViewById(R.id.ll_ic);
        this.wiringLayout = (LinearLayout) getContentView().findViewById(R.id.ll_wiring);

        rgbSortWheel = (WheelView) getContentView().findViewById(R.id.pop_symphony_settings_wheelRGBSort);
        icTypeWheel = (WheelView) getContentView().findViewById(R.id.pop_symphony_settings_wheelICType);

        // Selection changes on the IC wheel are passed to WiringTypeSelectListener.
        icTypeWheel.setOnItemSelectListener(new WiringTypeSelectListener(this));

        btnCancel.setOnClickListener((v) -> {
            if(popupWindow != null){
                popupWindow.dismiss();
            }
        });

        // The window is closed before onConfirm runs.
        btnConfirm.setOnClickListener((v) -> {
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            // Placeholder with value 0 and an empty label, kept when rgbItems has no item at the
            // selected index.
            ListItemValue sortItem = new ListItemValue(0, "");
            if (rgbItems.size() >= rgbSortWheel.getSelectedIndex() + 1) {
                sortItem = rgbItems.get(rgbSortWheel.getSelectedIndex());
            }

            // Placeholder IC item with zero and empty values, kept when icItems has no item at the
            // selected index.
            SymphonyICTypeItem icTypeItem = new SymphonyICTypeItem(0, "",0,0,0,0,0);

            if ( icItems.size() >= icTypeWheel.getSelectedIndex() + 1 ) {
                icTypeItem = icItems.get(icTypeWheel.getSelectedIndex());
            }

            // The IC type is passed first, then the order item.
            onConfirm(icTypeItem, sortItem);
        });

        int unselectedColor = context2.getResources().getColor(R.color.ContentTextColor2);//未选择颜色
        int selectedColor = context2.getResources().getColor(R.color.ContentTextColor1);//已选择颜色

        // Both wheels share this config.
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(selectedColor);

        rgbSortWheel.setDividerConfig(dividerConfig);
        rgbSortWheel.setColors(unselectedColor, selectedColor);

        icTypeWheel.setDividerConfig(dividerConfig);
        icTypeWheel.setColors(unselectedColor, selectedColor);
    }

    @Override
    public void showAtLocation(View parent) {
        // A new window is made on each call, and both buttons dismiss whichever one was made last.
        popupWindow = new PopupWindow(getContentView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public abstract void onConfirm(SymphonyICTypeItem icType, ListItemValue sortItem);

    /**
     * Separate from the symphony popup's ListItemValue: it holds only a value and a label, with no
     * extra text and no lookup helper.
     */
    public static class ListItemValue implements WheelItem {
        private int value;
        private String label;

        public ListItemValue(int value, String label) {
            this.value = value;
            this.label = label;
        }


        public int getValue() {
            return value;
        }


        @Override
        public String getName() {
            return label;
        }
    }
}
