/*
 * Full-screen settings form with a light-count input and two wheels: one for the colour channel
 * order and one for the IC type, whose list comes from SymphonyHelper for the given type. The
 * constructor inflates the layout and builds both wheels. It then fills in the count and moves
 * each wheel to the entry matching the passed values, making no selection call when no entry
 * matches. Separate click listeners handle the buttons, and onConfirm is the subclass's hook for
 * the chosen count, IC type and order.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.view.WheelView.WheelItem;
import com.welrerio.wifi.view.WheelView.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class ucPopupSymphonySetting extends BasePopup {

    PopupWindow popupWindow;
    WheelView rgbSortWheel;
    WheelView icTypeWheel;
    EditText lightNumberInput;
    ArrayList<ListItemValue> rgbItems;
    ArrayList<SymphonyICTypeItem> icItems;
    Context context4;
    /**
     * Must be set before initViews runs, because initViews uses it to fetch the IC type list.
     */
    private int type;

    public ucPopupSymphonySetting(Context context, int lightNum, int iC, int RGBSort, int type) {
        super(context);
        // Assigned before initViews, which reads the wheel colours through it.
        context4 = context;
        inflateContent(R.layout.pop_symphony_settings);

        this.type = type;

        initViews();

        //初始化数据
        lightNumberInput.setText(String.valueOf(lightNum));
        // Order values equal their list positions, so RGBSort 2 finds "GRB" and selects index 2.
        // An unknown value returns null, and no selection is made.
        ListItemValue rgbSortItem = ListItemValue.findByValue(RGBSort, rgbItems);
        if (rgbSortItem != null) {
            rgbSortWheel.setSelectedIndex(rgbItems.indexOf(rgbSortItem));
        }
        SymphonyICTypeItem icTypeItem = SymphonyICTypeItem.findByType(iC, icItems);
        if (icTypeItem != null) {
            icTypeWheel.setSelectedIndex(icItems.indexOf(icTypeItem));
        }
    }

    private void initViews() {
        TextView btnCancel = (TextView) getContentView().findViewById(R.id.pop_wiring_type__btnCancel);
        TextView btnConfirm = (TextView) getContentView().findViewById(R.id.pop_wiring_type__btnConfirm);

        lightNumberInput = (EditText) getContentView().findViewById(R.id.pop_symphony_settings_txtLightNumber);
        rgbSortWheel = (WheelView) getContentView().findViewById(R.id.pop_symphony_settings_wheelRGBSort);
        icTypeWheel = (WheelView) getContentView().findViewById(R.id.pop_symphony_settings_wheelICType);

        btnCancel.setOnClickListener(new SymphonySettingDismissClick(this));

        btnConfirm.setOnClickListener(new SymphonySettingConfirmClick(this));

        int unselectedColor = context4.getResources().getColor(R.color.ContentTextColor2);
        int selectedColor = context4.getResources().getColor(R.color.ContentTextColor1);

        // Both wheels share this one divider config.
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(selectedColor);

        rgbSortWheel.setDividerConfig(dividerConfig);
        rgbSortWheel.setColors(unselectedColor, selectedColor);

        icTypeWheel.setDividerConfig(dividerConfig);
        icTypeWheel.setColors(unselectedColor, selectedColor);

        rgbItems = new ArrayList<>();
        // findByValue matches on these values, not on list positions, so each value must stay
        // unique.
        rgbItems.add(new ListItemValue(0, "RGB"));
        rgbItems.add(new ListItemValue(1, "RBG"));
        rgbItems.add(new ListItemValue(2, "GRB"));
        rgbItems.add(new ListItemValue(3, "GBR"));
        rgbItems.add(new ListItemValue(4, "BRG"));
        rgbItems.add(new ListItemValue(5, "BGR"));


        rgbSortWheel.setItems(rgbItems);
        rgbSortWheel.setOffset(4);
        rgbSortWheel.setTextSize(16f);
        rgbSortWheel.setCycleDisable(true);

        // The result depends on type, which is why the constructor sets type before calling
        // initViews.
        icItems = SymphonyHelper.getIcTypes(type);
        icTypeWheel.setItems(icItems);
        icTypeWheel.setOffset(4);
        icTypeWheel.setTextSize(16f);
        icTypeWheel.setCycleDisable(true);
    }

    public abstract void onConfirm(int lightNum, SymphonyICTypeItem icType, int rgbSort);

    @Override
    public void showAtLocation(View parent) {
        popupWindow = new PopupWindow(getContentView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public static class ListItemValue implements WheelItem {
        private int value;
        private String label;
        private String extra;

        public ListItemValue(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public ListItemValue(int value, String label, String extra) {
            this.value = value;
            this.label = label;
            this.extra = extra;
        }


        /**
         * Linear search that returns the first item with the given value, or null when none
         * matches. The list must not be null.
         */
        public static ListItemValue findByValue(int value, List<ListItemValue> list) {
            for (ListItemValue v : list) {
                if (v.getValue() == value)
                    return v;
            }
            return null;
        }

        /**
         * Null for items built with the two-argument constructor, which is the only one used in
         * this file.
         */
        public String getExtra() {
            return extra;
        }

        public int getValue() {
            return value;
        }


        /**
         * Supplies the item's label through the WheelItem interface.
         */
        @Override
        public String getName() {
            return label;
        }
    }
}
