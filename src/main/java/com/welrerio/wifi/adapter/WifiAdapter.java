/*
 * Lists Wi-Fi networks by SSID, one row per WifiInfo in the list passed to the constructor, which
 * is kept by reference. Each getView call inflates a new row without a parent and fills its name
 * text. The recycled view passed in is not used.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.WifiInfo;

import java.util.ArrayList;

public class WifiAdapter extends BaseAdapter {
    private ArrayList<WifiInfo> wifiList = new ArrayList<>();
    private final LayoutInflater inflater;
    private Context context;

    public WifiAdapter(Context context, ArrayList<WifiInfo> wifiList) {
        this.wifiList = wifiList;
        this.context = context;
        // The inflater is fetched once from the context and reused for every row.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int i) {
        return wifiList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions.
        return i;
    }

    @Override
    public View getView(int i, View contartView, ViewGroup viewGroup) {
        WifiInfo wifiInfo;
        View view = inflater.inflate(R.layout.list_item_setup_add, null);
        wifiInfo = wifiList.get(i);
        TextView tvName = view.findViewById(R.id.list_item_setup_add_tvName);
        tvName.setText(wifiInfo.getSsid());
        return view;
    }
}
