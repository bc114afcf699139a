/*
 * Lists menu entries, each with a title, an optional detail line and an optional arrow; only
 * entries that are both enabled and show an arrow respond to clicks. A click goes through a
 * MenuItemClickListener, which reads the adapter's listener field when the click happens, so
 * setListener may be called after rows are bound.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.MenuListItem;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MenuListItem> items;
    /**
     * Package-visible so MenuItemClickListener can read it at click time; while it is null, clicks
     * are ignored.
     */
    OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuListItem menuItem);
    }

    public MenuAdapter(Context context, ArrayList<MenuListItem> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    public void setListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.listener = onMenuItemClickListener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(this.context, R.layout.menu_item_settting, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_device_name);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_device_detail);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_device_arrow);
        MenuListItem menuItem = this.items.get(position);
        imageView.setVisibility(menuItem.showArrow ? View.VISIBLE : View.GONE);
        textView.setText(menuItem.title);
        // Disabled entries show their title in the secondary content colour.
        textView.setTextColor(context.getResources().getColor(menuItem.enabled ? R.color.TitleTextColor : R.color.ContentTextColor2));
        // A null or empty detail hides the second line, so a recycled row keeps no old detail
        // text.
        if (!TextUtils.isEmpty(menuItem.detail)) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(menuItem.detail);
        } else {
            textView2.setVisibility(View.GONE);
        }
        // Listeners are cleared for non-clickable items, so a recycled row never forwards
        // clicks for its old item.
        if (menuItem.enabled && menuItem.showArrow) {
            view.findViewById(R.id.rl_device_root).setOnClickListener(new MenuItemClickListener(this, menuItem));
        } else {
            view.findViewById(R.id.rl_device_root).setOnClickListener(null);
        }
        return view;
    }
}
