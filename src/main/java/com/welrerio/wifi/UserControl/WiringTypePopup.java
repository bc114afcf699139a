/*
 * Abstract full-screen popup for choosing one of five wiring types. The constructor inflates the
 * layout, turns a starting type of 0 into 3 and binds the views, checking the button that matches
 * the starting type. Row and radio clicks go to the shared WiringTypeClickListener, which updates
 * wiringType, and confirm then hands that value to the subclass through onWiringTypeSelected. The
 * window exists only after showAtLocation, which is why the confirm and cancel handlers check
 * popupWindow for null.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ryan.wifi.R;

public abstract class WiringTypePopup extends BasePopup{
    //region 字段
    Context context3;
    /**
     * Created only by showAtLocation, a new one per call; null until then.
     */
    PopupWindow popupWindow;
    /**
     * 线材类型
     */
    int wiringType;
    //endregion

    RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5;
    /**
     * Field initializers run after super(context) and before the constructor body, so this
     * listener already exists when bindViews attaches it.
     */
    View.OnClickListener clickListener=new WiringTypeClickListener(this);
    public WiringTypePopup(Context context, int wiringType) {
        super(context);
        this.context3 = context;

        //获取控件
        this.inflateContent(R.layout.pop_wiring_type);

        // 如果传入的是0，设置为默认类型
        if (wiringType == 0) {
            // A passed 0 starts the popup on type 3; the else branch keeps any other value as
            // given, even one outside 1 to 5.
            this.wiringType = 3;
        } else {
            this.wiringType = wiringType;
        }

        // Runs after wiringType is settled, because bindViews picks the initially checked button
        // from it.
        this.bindViews();
    }
    /**
     * Sets every given button to the same checked state; called with no buttons it does nothing.
     */
    void setRadioChecked(boolean b,RadioButton ... radioButton){
        for (RadioButton button:radioButton
        ) {
            button.setChecked(b);
        }
    }

    private void bindViews() {
        //region 获取控件

        View itemView1 = this.getContentView().findViewById(R.id.pop_wiring_type_itemView1);
        View itemView2 = this.getContentView().findViewById(R.id.pop_wiring_type_itemView2);
        View itemView3 = this.getContentView().findViewById(R.id.pop_wiring_type_itemView3);
        View itemView4 = this.getContentView().findViewById(R.id.pop_wiring_type_itemView4);
        View itemView5 = this.getContentView().findViewById(R.id.pop_wiring_type_itemView5);
        radioButton1 = this.getContentView().findViewById(R.id.pop_wiring_type_radioButton1);
        radioButton2 = this.getContentView().findViewById(R.id.pop_wiring_type_radioButton2);
        radioButton3 = this.getContentView().findViewById(R.id.pop_wiring_type_radioButton3);
        radioButton4 = this.getContentView().findViewById(R.id.pop_wiring_type_radioButton4);
        radioButton5 = this.getContentView().findViewById(R.id.pop_wiring_type_radioButton5);

        // 设置默认选中项
        RadioButton defaultRadio = radioButton5;
        // Types 1 to 4 check their own button; 5 and every unmatched value fall back to button 5,
        // e.g. 9 checks button 5 while wiringType stays 9 until a row is clicked.
        switch (this.wiringType) {
            case 1:
                defaultRadio = radioButton1;
                break;
            case 2:
                defaultRadio = radioButton2;
                break;
            case 3:
                defaultRadio = radioButton3;
                break;
            case 4:
                defaultRadio = radioButton4;
                break;
        }
        defaultRadio.setChecked(true);

        TextView btnCancel = this.getContentView().findViewById(R.id.pop_wiring_type__btnCancel);
        TextView btnConfirm = this.getContentView().findViewById(R.id.pop_wiring_type__btnConfirm);
        // Cancel only closes the window, while confirm closes it and reports wiringType.
        btnCancel.setOnClickListener(new DismissClickListener(this));
        btnConfirm.setOnClickListener(new ConfirmClickListener(this));

        // One listener serves all ten views and tells them apart by id.
        itemView1.setOnClickListener(clickListener);
        itemView2.setOnClickListener(clickListener);
        itemView3.setOnClickListener(clickListener);
        itemView4.setOnClickListener(clickListener);
        itemView5.setOnClickListener(clickListener);
        radioButton1.setOnClickListener(clickListener);
        radioButton2.setOnClickListener(clickListener);
        radioButton3.setOnClickListener(clickListener);
        radioButton4.setOnClickListener(clickListener);
        radioButton5.setOnClickListener(clickListener);

        //endregion

    }
    @Override
    public void showAtLocation (View v)
    {

        // MATCH_PARENT in both directions with focusable true gives a full-screen window that
        // takes input; each call replaces the stored window with a new one.
        this.popupWindow = new PopupWindow(this.getContentView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        // Black at alpha 200 of 255 dims what lies behind the popup.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200,0,0,0)));

        this.popupWindow.setOutsideTouchable(true);

        this.popupWindow.setFocusable(true);

        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 确定事件
     */
    public abstract void onWiringTypeSelected (int wiringType);
}
