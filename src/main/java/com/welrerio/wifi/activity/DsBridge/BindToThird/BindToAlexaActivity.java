/*
 * Shows whether the user's account is linked to an Alexa skill, either as a bind button or as a
 * success or failure screen. The launching intent supplies the skill name, web URL, state and a
 * bound flag, and onCreate picks the first screen from that flag. Pressing bind, rebind or retry
 * starts ShowWebActivity for result with the same URL and state. onActivityResult then reads the
 * "result" extra back and redraws the result screen.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.Common.AppSettings;

public class BindToAlexaActivity extends ActivityBase {

    /**
     * webUrl and state come from the launching intent and are forwarded unchanged each time
     * ShowWebActivity is opened; ShowWebJsCallback later compares state with the value the page
     * returns.
     */
    String webUrl;
    String state;
    String skillName;

    LinearLayout bindLayout;
    LinearLayout resultLayout;

    /**
     * Hides the bind layout and fills in the result layout. result chooses between the success
     * text with a rebind button and tips, or the failure text with a retry button and a help link.
     */
    private void showResult(boolean result, String skillName) {
        bindLayout.setVisibility(View.GONE);
        ImageView iv = (ImageView) findViewById(R.id.iv_bind_result);
        TextView tv = (TextView) findViewById(R.id.tv_bind_result);
        Button btn = (Button) findViewById(R.id.btn_rebind);
        resultLayout = (LinearLayout) findViewById(R.id.ll_bind_result);
        resultLayout.setVisibility(View.VISIBLE);

        TextView tv_tips = (TextView) findViewById(R.id.tv_bind_tips);
        TextView tv_inalexa = (TextView) findViewById(R.id.tv_bind_in_alexa);
        // The listener is set again on every call, and setOnClickListener replaces the previous
        // one, so repeated results do not stack launches.
        btn.setOnClickListener((v)->{
            Intent intent = new Intent(BindToAlexaActivity.this, ShowWebActivity.class);
            intent.putExtra("weburl",webUrl);
            intent.putExtra("state",state);
            startActivityForResult(intent, 111);
        });
        if (result) {
            String template1 = getString(R.string.str_alexa_set_success);

            // Placeholders are filled in order: {appname}, then {skillname}, then {account} from
            // the stored user name. For example, "Linked {skillname} to {account}" with skill
            // "Lights" and user "bob" becomes "Linked Lights to bob".
            String s1 = template1.replace("{appname}",getString(R.string.app_name));
            String s2 = s1.replace("{skillname}",skillName);
            String s3 = s2.replace("{account}", AppSettings.getInstance().getUserInfo().userName);

            String template2 = getString(R.string.str_rebind_tips);
            String tips = template2.replace("{skillname}", skillName) ;

            iv.setImageResource(R.drawable.alexa_success);
            tv.setText(s3);
            btn.setText(R.string.btn_rebind);
            tv_inalexa.setVisibility(View.GONE);
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(tips);
        }else{
            String template1 = getString(R.string.str_alexa_set_failed);
            String s1 = template1.replace("{appname}",getString(R.string.app_name));
            String s2 = s1.replace("{skillname}",skillName);
            String s3 = s2.replace("{account}", AppSettings.getInstance().getUserInfo().userName);
            iv.setImageResource(R.drawable.alexa_error);
            tv.setText(s3);
            btn.setText(R.string.remote_ReTry);
            tv_tips.setVisibility(View.GONE);
            tv_inalexa.setVisibility(View.VISIBLE);
            tv_inalexa.setOnClickListener((v)->
                openWebPage("http://faq.lighting.example:8089/faqIndex.html?contentUniID=f7e9e9665ccf4b17bf97611b4b49f9c2"));
        }
    }

    private void showBindButton() {
        Button btn = (Button) findViewById(R.id.btn_tobind);
        TextView tv = (TextView) findViewById(R.id.tv_bind_inalexa);
        bindLayout.setVisibility(View.VISIBLE);
        btn.setOnClickListener((v) -> {
            Intent intent = new Intent(BindToAlexaActivity.this, ShowWebActivity.class);
            intent.putExtra("weburl",webUrl);
            intent.putExtra("state",state);
            startActivityForResult(intent, 111);
        });
        tv.setOnClickListener((v)->
            openWebPage("http://faq.lighting.example:8089/faqIndex.html?contentUniID=f7e9e9665ccf4b17bf97611b4b49f9c2"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a child closed with back or cancel leaves the screen
        // unchanged. requestCode is not checked, and a missing "result" extra counts as failure.
        switch (resultCode) {
            case RESULT_OK:
                boolean result = data.getBooleanExtra("result",false);
                showResult(result,skillName);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_to_alexa);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener((v)->this.finish());
        getSupportActionBar().setTitle("Alexa");


        Intent intent = getIntent();
        bindLayout = (LinearLayout) findViewById(R.id.ll_bind_alexa);

        boolean binded = intent.getBooleanExtra("bind",false);
        skillName = intent.getStringExtra("skillname");
        webUrl = intent.getStringExtra("weburl");
        state = intent.getStringExtra("state");

        // An already-linked account goes straight to the success screen; otherwise the bind button
        // is offered.
        if(binded) {
            showResult(binded,skillName);
        }else {
            showBindButton();
        }
    }
}
