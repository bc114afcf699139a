/*
 * Shows scanned Wi-Fi networks in an expandable list with either one group or two. With
 * showRecommended off, a single group is backed by the other-networks list and its title is
 * hidden. With it on, group 0 holds recommended networks and group 1 the others, each under a
 * title. Each child row shows the SSID, a signal icon chosen from the scan level, and a key icon.
 * The same group-to-list rule appears in getChild, getChildView and getChildrenCount, so these
 * three must change together.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.WifiInfo;

import java.util.ArrayList;

public class WifiExpandableAdapter extends BaseExpandableListAdapter {

    private ArrayList<WifiInfo> recommendedNetworks;
    private ArrayList<WifiInfo> otherNetworks;
    /**
     * Starts false and decides both the group count and which list group 0 reads from.
     */
    private boolean showRecommended;
    private Context context;
    private final LayoutInflater inflater;

    public WifiExpandableAdapter(Context context, ArrayList<WifiInfo> _recommendedNetworks, ArrayList<WifiInfo> _otherNetworks) {
        this.recommendedNetworks = _recommendedNetworks;
        this.otherNetworks = _otherNetworks;
        this.showRecommended = false;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only stores the flag and refreshes nothing, so the new grouping takes effect on the
     * adapter's next queries.
     */
    public void setShowRecommended(boolean showRecommended) {
        this.showRecommended = showRecommended;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (showRecommended && groupPosition == 0 ? recommendedNetworks : otherNetworks).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every child row is inflated fresh.
        View view = inflater.inflate(R.layout.list_item_setup_connectrouter, null);
        WifiInfo data = (showRecommended && groupPosition == 0 ? recommendedNetworks : otherNetworks).get(childPosition);

        TextView tvName = (TextView) view.findViewById(R.id.list_item_setup_connectrouter_tvName);
        ImageView imgLevel = (ImageView) view.findViewById(R.id.list_item_setup_connectrouter_imgLevel);
        ImageView imgKey = (ImageView) view.findViewById(R.id.list_item_setup_connectrouter_imgkey);

        tvName.setText(data.getSsid());
        // A level above -60 gives wifi4, above -70 wifi3, above -80 wifi2, and anything else
        // wifi1; for example, -65 fails the first test and passes the second, giving wifi3.
        imgLevel.setImageResource(data.getScanResult().level > -60 ? R.drawable.wifi4 : (data.getScanResult().level > -70 ? R.drawable.wifi3 : (data.getScanResult().level > -80 ? R.drawable.wifi2 : R.drawable.wifi1)));
        // For security rank 17 the key icon is kept from drawing; the row is freshly inflated,
        // so it never inherits this from another row.
        if (data.getSecurityRank() == 17)
            imgKey.setWillNotDraw(true);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return (showRecommended && groupPosition == 0 ? recommendedNetworks : otherNetworks).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group object is returned; group views are built from the flag and position alone.
        return null;
    }

    @Override
    public int getGroupCount() {
        // There are two groups only when recommended networks are shown.
        if (showRecommended)
            return 2;
        else
            return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_wifi_title, null);
        TextView wifiTitle = (TextView) view.findViewById(R.id.wifi_title);
        // With two groups, position 0 is titled recommended and position 1 other.
        if (showRecommended) {
            if (groupPosition == 0) {
                wifiTitle.setText(R.string.recommended_networks);
            } else {
                wifiTitle.setText(R.string.other_networks);
            }
        } else {
            // A single group has no title: the header row stays, but its text is hidden.
            wifiTitle.setVisibility(View.GONE);

        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every network row can be selected.
        return true;
    }

}
