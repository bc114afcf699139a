/*
 * Full-screen form for editing an access point's name and optional password. fillFromInfo copies a
 * WifiInfo2 into the fields, and the password checkbox shows or hides the password widgets.
 * Confirm checks the input before closing the window and calling the subclass's onApply, while
 * cancel only closes it. The constructor inflates and wires the views, so the form can be filled
 * before showAtLocation creates and shows the window.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ryan.wifi.R;

import lib.common.util.InputValidator;
import wifi.module.command.WifiModuleConfig;

/**
 * APWIfi详细配置页
 *
 */
public abstract class ApWifiInfoPopup extends BasePopup implements View.OnClickListener {


    /**
     * Null until showAtLocation runs, which is why dismiss checks it first.
     */
    private PopupWindow popupWindow;
    private TextView prefixText;
    private EditText ssidInput;
    private CheckBox passwordCheckBox;
    private EditText passwordInput;
    private TextInputLayout passwordLayout;
    private TextView securityText;

    public ApWifiInfoPopup(Context context) {
        super(context);

        inflateContent(R.layout.pop_apwifi_info);

        initViews();
    }

    /**
     * Called after the window has been closed; password is the empty string whenever requestPwd is
     * false.
     */
    public abstract void onApply(String ssid, boolean requestPwd, String password);

    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    private void initViews(){
        getContentView().findViewById(R.id.pop_apwifi_info_btnCancel).setOnClickListener(this);
        getContentView().findViewById(R.id.pop_apwifi_info_btnConfirm).setOnClickListener(this);
        passwordLayout = (TextInputLayout) getContentView().findViewById(R.id.pop_apwifi_info_textInputLayout);
        passwordCheckBox = (CheckBox)getContentView().findViewById(R.id.pop_apwifi_info_chkRequestPWD);
        securityText = (TextView)getContentView().findViewById(R.id.pop_apwifi_info_textView2);

        prefixText = (TextView)getContentView().findViewById(R.id.pop_apwifi_info_txtPrefix);
        passwordInput = (EditText)getContentView().findViewById(R.id.pop_apwifi_info_txtPassword);
        ssidInput = (EditText)getContentView().findViewById(R.id.pop_apwifi_info_txtSSID);

        passwordCheckBox.setOnClickListener(this);
        // The label in front of the name input is fixed text and does not depend on the loaded
        // info.
        prefixText.setText("FluxNet");
    }

    @Override
    public void showAtLocation(View parent){
        popupWindow = new PopupWindow(getContentView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void fillFromInfo(WifiModuleConfig.WifiInfo2 apInfo) {
        // apAuthMode must be non-null for the check below. A null channel only triggers the caught
        // exception and leaves ssid null.
        String ssid = apInfo.channel;

        try {
            // Drops the first seven characters, the same count as the fixed prefix label. A
            // 10-character channel keeps its last 3, exactly 7 gives an empty name, and anything
            // shorter is shown whole.
            if (ssid.length() >= 7) {
                ssid = apInfo.channel.substring(7);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ssidInput.setText(ssid);

        // Case is ignored, so "open" also hides the password widgets; any other mode shows them
        // and loads the stored password.
        if (apInfo.apAuthMode.equalsIgnoreCase("OPEN")) {
            passwordCheckBox.setChecked(false);
            passwordInput.setVisibility(View.INVISIBLE);
            securityText.setVisibility(View.INVISIBLE);
            passwordLayout.setVisibility(View.INVISIBLE);
        } else {
            passwordCheckBox.setChecked(true);
            passwordInput.setVisibility(View.VISIBLE);
            securityText.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            passwordInput.setText(apInfo.apPassword);
        }
    }

    private void onConfirm(){
        // Both inputs are trimmed, so text of only spaces counts as empty and edge spaces never
        // reach the validator or onApply.
        String ssid = ssidInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // An empty name keeps the popup open and moves focus to the name field.
        if (!ssid.equals("")) {
            if (!passwordCheckBox.isChecked()) {
                dismiss();
                onApply(ssid, false, "");
            } else {
                // The validator receives the trimmed text and 8. If it rejects the password, the
                // popup stays open and focus moves to the password field.
                if (InputValidator.isValidPassword(password, 8)) {
                    dismiss();
                    onApply(ssid, true, password);
                } else {
                    passwordInput.setFocusable(true);
                    passwordInput.setFocusableInTouchMode(true);
                    passwordInput.requestFocus();
                }
            }
        } else {
            ssidInput.setFocusable(true);
            ssidInput.setFocusableInTouchMode(true);
            ssidInput.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pop_apwifi_info_btnCancel:
                dismiss();
                break;
            case R.id.pop_apwifi_info_btnConfirm:
                onConfirm();
                break;
            case R.id.pop_apwifi_info_chkRequestPWD:
                // The checkbox has already toggled when its click listener runs, so isChecked
                // gives the new state.
                if(passwordCheckBox.isChecked()){
                    passwordInput.setVisibility(View.VISIBLE);
                    securityText.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.VISIBLE);
                }else{
                    passwordInput.setVisibility(View.INVISIBLE);
                    passwordLayout.setVisibility(View.INVISIBLE);
                    securityText.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
