/*
 * Lists devices from a caller-owned list, one row per device. Each row shows the name, a detail
 * line of MAC plus LED version, and two status icons for local Wi-Fi and cloud reachability. The
 * list is shared by reference, so changes the caller makes appear once the list view is told to
 * refresh.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public class DeviceInfoAdapter extends BaseAdapter {

    private ArrayList<BaseDeviceInfo> devices = new ArrayList<BaseDeviceInfo>(); // 设备列表
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Replaces the field's initial empty list with the given list itself, not a copy.
     */
    public DeviceInfoAdapter(Context _context, ArrayList<BaseDeviceInfo> _devices) {
        this.devices = _devices;
        this.context = _context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.list_item_setting_router, null);
        BaseDeviceInfo data = this.devices.get(position);
        TextView tvName = (TextView) view.findViewById(R.id.list_item_setting_router_tvName);
        TextView tvDetail = (TextView) view.findViewById(R.id.list_item_setting_router_tvDetail);
        ImageView ivWiFi = (ImageView) view.findViewById(R.id.list_item_setting_router_ivWiFi);
        ImageView ivCloud = (ImageView) view.findViewById(R.id.list_item_setting_router_ivCloud);
	tvName.setText(data.getMacAddress());
        tvDetail.setText(data.getMacAddress() + " , v" + data.getLedVersion());
        String name = data.getName();
        tvName.setText(name);
        // While a device is connecting, both status icons are hidden; in any other state both
        // show, each on or off according to its own status.
        if (data.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.Connecting) {
            ivCloud.setVisibility(View.GONE);
            ivWiFi.setVisibility(View.GONE);
        } else {
            ivCloud.setVisibility(View.VISIBLE);
            ivWiFi.setVisibility(View.VISIBLE);
            // The Wi-Fi icon is on only for LocalConnected and the cloud icon only for
            // RemoteOnLine; every other value shows the off image.
            ivWiFi.setImageResource((data.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected ? R.drawable.img_wifi_on : R.drawable.img_wifi_off));
            ivCloud.setImageResource((data.getRemoteStatus() == BaseDeviceInfo.ConnectionStatusRemote.RemoteOnLine ? R.drawable.img_cloud_on : R.drawable.img_cloud_off));
        }
        return view;
    }

}
