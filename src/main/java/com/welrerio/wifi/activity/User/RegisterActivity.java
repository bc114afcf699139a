/*
 * An account registration screen. It loads the server regions from the cloud API and preselects
 * the one whose server code is "us", ignoring case. Another region can be picked through
 * RegionActivity with request code 111. On submit it checks the email, the password and the
 * repeated password in that order, then sends the email, the encrypted password and the selected
 * server code. On success it returns the new user id under the "user" extra. The region row,
 * disclaimer and checkbox row are hidden in onCreate, so the preselected region is what normally
 * gets used.
 */
package com.welrerio.wifi.activity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import lib.common.util.CipherUtils;
import lib.common.util.InputValidator;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.ActivityWeb;
import com.welrerio.wifi.WebService.Models.Nation;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;

public class RegisterActivity extends ActivityBase {
    Toolbar toolbar;
    RelativeLayout rl_select_region;
    EditText et_email;
    EditText et_psd_1;
    EditText et_psd_2;
    TextView tv_disclaimer;
    TextView tv_region;
    View view_region;
    Button btn_confirm;
    CheckBox cb;
    private Nation selectedNation;
    /**
     * This list is filled once by loadRegions and is only searched to find the default "us"
     * server.
     */
    private ArrayList<Nation> nations = new ArrayList<>();

    void showErrorAndFinish(int code, String message) {
        // The numeric code is shown as the dialog title, and the activity finishes whatever the
        // dialog's callback value is.
        showMessageDialog("" + code, message, confirmed -> finish());
    }

    void disclaimer() {
        showMessage(getString(R.string.str_Disclaimer), "This service is provided by Lumen Hub. " +
                "By creating and using an account with Lumen Hub, you agree with Lumen Hub's terms and conditions. " +
                "Acme Lamps cannot be held responsible for any illicit use of the information stored on Lumen Hub's servers.");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the region picker is used. The picker is started
        // without a mode, so it always returns the tapped nation.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null) {
            Nation nation = (Nation) data.getSerializableExtra("nation");
            // A missing nation extra leaves the previous selection unchanged.
            if (nation != null) {
                selectedNation = nation;
                updateRegionText();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        hideRegionViews();
        loadRegions();
    }

    private void loadRegions() {
        showLoading();
        CloudApi.loadNations().subscribe(nations1 -> {
            hideLoading();
            nations.addAll(nations1);
            // The first nation whose code matches "us" wins. This overrides any selection made
            // before the load finished.
            for (Nation nation : nations)
                if (nation.serverCode.equalsIgnoreCase("us")) {
                    selectedNation = nation;
                    break;
                }
            updateRegionText();
        }, new RegisterFailureCallback(this));
    }

    private void hideRegionViews() {
        rl_select_region.setVisibility(View.GONE);
        view_region.setVisibility(View.GONE);
        tv_disclaimer.setVisibility(View.GONE);
        LinearLayout linearLayout = findViewById(R.id.register_check);
        linearLayout.setVisibility(View.GONE);
    }

    private void updateRegionText() {
        // If no selection exists yet, this falls back to the "us" server. If none is found, the
        // region text is shown empty.
        if (selectedNation == null)
            for (Nation nation : nations)
                if (nation.serverCode.equalsIgnoreCase("us")) {
                    selectedNation = nation;
                    break;
                }
        tv_region.setText(selectedNation == null ? "" : selectedNation.serverName);
    }

    void register() {
        // Blocks submitting when the load failed or no "us" server exists and nothing was picked.
        if (selectedNation == null) {
            showMessage("", getString(R.string.select_region));
            return;
        }
        String email = et_email.getText().toString().trim();
        // Passwords are trimmed, so leading and trailing spaces are never part of the password
        // that is sent.
        String pwd1 = et_psd_1.getText().toString().trim();
        String pwd2 = et_psd_2.getText().toString().trim();
        if (!InputValidator.isValidEmail(email)) {
            Toast.makeText(context, getString(R.string.oginAccount_formatemail), Toast.LENGTH_SHORT).show();
            // The field is made focusable before requestFocus, because requestFocus does nothing
            // on a view that cannot take focus.
            et_email.setFocusable(true);
            et_email.setFocusableInTouchMode(true);
            et_email.requestFocus();
        } else if (!InputValidator.isValidPassword(pwd1)) {
            Toast.makeText(context, getString(R.string.egisterAccount_PasswordCheck2), Toast.LENGTH_SHORT).show();
            et_psd_1.setFocusable(true);
            et_psd_1.setFocusableInTouchMode(true);
            et_psd_1.requestFocus();
        } else if (!pwd1.equals(pwd2)) {
            Toast.makeText(context, getString(R.string.egisterAccount_pwnotMatch), Toast.LENGTH_SHORT).show();
            et_psd_2.setFocusable(true);
            et_psd_2.setFocusableInTouchMode(true);
            et_psd_2.requestFocus();
        } else {
            showLoading(getString(R.string.txt_Loading));
            // The password is encrypted with CipherUtils before sending, and the region is
            // identified by its server code, not its name.
            CloudApi.registerUser(email, CipherUtils.encrypt(pwd1), selectedNation.serverCode).subscribe(registerResponse -> {
                hideLoading();
                Intent intent = new Intent();
                intent.putExtra("user", registerResponse.userId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }, new RegisterErrorCallback(this));
        }
    }

    void selectRegion() {
        Intent intent = new Intent(this, RegionActivity.class);
        // The current server name is passed so the picker can check its row. No "key" extra is
        // set, so the picker runs in plain selection mode.
        if (selectedNation != null)
            intent.putExtra("region", selectedNation.serverName);
        startActivityForResult(intent, 111);
    }

    void showPrivacyPolicy() {
        // The in-app web screen takes its page title and address from the "Title" and "Url"
        // extras.
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("Title", getString(R.string.str_tvcheckbox3));
        intent.putExtra("Url", "https://www.retailer.example/pages/privacy-policy");
        startActivity(intent);
    }

    void showUserAgreemnt() {
        // This opens the user agreement in the same in-app web screen as the privacy policy, using
        // the same extras.
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("Title", getString(R.string.str_tvcheckbox1));
        intent.putExtra("Url", "https://faq.vendor.example:14489/user/agreement");
        startActivity(intent);
    }
}
