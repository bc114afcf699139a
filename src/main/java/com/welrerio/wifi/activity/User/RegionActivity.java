/*
 * A picker that loads the server regions from the cloud API, shows them in a list and returns the
 * chosen Nation to the caller under the "nation" extra. The caller sets the mode through the "key"
 * extra and can pass the current server name as "region". In mode 2222, picking a server other
 * than the logged-in one asks for confirmation first. Picking the same server closes the screen
 * without setting a result, so the caller gets a cancelled result. In any other mode, a tap
 * returns the tapped nation at once. Each row shows a checkmark for the current server and a
 * recommended badge when the device's country code is listed for that nation.
 */
package com.welrerio.wifi.activity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import common.app.locale.LocaleHelper;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.Models.Nation;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;

public class RegionActivity extends ActivityBase {
    Toolbar toolbar;
    ListView listView;
    private String region;
    private String localeCode;
    /**
     * This list backs the adapter and is changed in place, so notifyDataSetChanged is enough to
     * refresh the list.
     */
    private ArrayList<Nation> nations = new ArrayList<>();
    private RegionAdapter adapter;
    // 2222: choosing a new server for the logged-in account
    private int mode;
    /**
     * The login response is read once when the activity is constructed. It stays null when no
     * account is logged in.
     */
    private LoginResponse loginResponse = AppSettings.getInstance().getLoginResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        localeCode = LocaleHelper.getCountryCode();
        Intent intent = getIntent();
        // The mode falls back to 0, plain selection, when the caller passes no "key" extra.
        mode = intent.getIntExtra("key", 0);
        // This may be null. In that case no row is checked outside mode 2222.
        region = intent.getStringExtra("region");
        // The list must be set up before loading, because the load callback calls
        // notifyDataSetChanged on the adapter.
        setupList();
        loadNations();
    }

    private void loadNations() {
        showLoading();
        CloudApi.loadNations().subscribe(nations1 -> {
            hideLoading();
            // The list is cleared first so that a reload replaces the rows instead of duplicating
            // them.
            nations.clear();
            nations.addAll(nations1);
            adapter.notifyDataSetChanged();
        }, new RegionErrorCallback(this));
    }

    /**
     * This is a linear, case-insensitive match. For example, the array {"US", "ca"} with target
     * "us" returns true. The array must not be null and its elements must not be null.
     */
    private boolean containsIgnoreCase(String[] strings, String target) {
        for (String string : strings) {
            if (string.equalsIgnoreCase(target)) {
                return true;
            }
        }
        return false;
    }

    private void setupList() {
        adapter = new RegionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Nation nation = nations.get(position);
            if (mode == 2222) {
                // With no login response, every nation counts as a different server and asks for
                // confirmation.
                if (loginResponse == null || !nation.serverCode.equals(loginResponse.serverCode)) {
                    showConfirmDialog(getString(R.string.tips_change_server_title), getString(R.string.tips_change_server_detail), getString(R.string.str_switch), getString(R.string.str_cancel), aBoolean -> {
                        if (aBoolean) {
                            Intent showIntent = new Intent();
                            showIntent.putExtra("nation", nation);
                            setResult(Activity.RESULT_OK, showIntent);
                            finish();
                        }
                    });
                    // Returning here keeps the picker open while the dialog is shown. The screen
                    // closes only if the user confirms.
                    return;
                }
            } else {
                Intent mainItent = new Intent();
                mainItent.putExtra("nation", nation);
                setResult(Activity.RESULT_OK, mainItent);
            }
            // This line is reached after setting the result in plain mode, or in mode 2222 when
            // the tapped server is already the current one.
            finish();
        });
    }

    private class RegionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nations.size();
        }

        @Override
        public Object getItem(int position) {
            return nations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused, and a new one is inflated only when none is supplied.
            if (view == null)
                view = View.inflate(context, R.layout.list_item_country, null);
            Nation nation = nations.get(position);
            TextView textView = view.findViewById(R.id.tv_nationName);
            TextView cloudUrl = view.findViewById(R.id.tv_nationName2);
            TextView recommend = view.findViewById(R.id.tv_recommend);
            ImageView imageView = view.findViewById(R.id.iv_checked);
            // In mode 2222 the row is matched by server code against the logged-in account.
            // Otherwise it is matched by server name against the "region" extra. For example, if
            // region is "Europe", only the row whose serverName is "Europe" is checked.
            boolean contains = mode == 2222 ? loginResponse != null && nation.serverCode.equals(loginResponse.serverCode) : region != null && region.equals(nation.serverName);
            imageView.setVisibility(contains ? View.VISIBLE : View.GONE);
            // The device country code from LocaleHelper is compared case-insensitively with the
            // nation's recommended country codes.
            recommend.setVisibility(containsIgnoreCase(nation.recommend.nationCodes, localeCode) ? View.VISIBLE : View.GONE);
            textView.setText(nation.serverName);
            cloudUrl.setText(nation.description);
            return view;
        }
    }
}
