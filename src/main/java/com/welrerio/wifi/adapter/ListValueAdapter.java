/*
 * Shows a single-selection list of text values. The selected entry gets a transparent background
 * and a lighter text colour, and every other entry gets a translucent line colour. select sets the
 * selection flags on the items themselves and redraws; getSelectedItem reads them back. The theme
 * is read once in the constructor, so a theme change takes effect only in a new adapter.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.List;

public class ListValueAdapter extends BaseAdapter{
    private Context context;
    private final LayoutInflater inflater;
    private List<ListValueItem> items;
    private final int theme;
    public ListValueAdapter(Context context, List<ListValueItem> list) {
        this.context = context;
        this.items = list;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        theme = AppSettings.getInstance().getInt("AppTheme", 1);
    }

    public ListValueItem getSelectedItem() {
        // Returns the first selected item, or null when none is selected.
        for (ListValueItem item : this.items) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    public void select(ListValueItem listValueItem) {
        // Clears every flag, then sets it on each item equal to the argument; several equal items
        // would all end up selected, and an argument that matches none leaves nothing selected.
        for (ListValueItem item : this.items) {
            item.setSelected(false);
            if (item.equals(listValueItem)) {
                item.setSelected(true);
            }
        }
        notifyDataSetChanged();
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

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate( R.layout.list_item_simple_text, null);
        }
        // The text view is looked up on every bind; no holder is kept.
        TextView listViewItem = (TextView) convertView.findViewById(R.id.list_item_simple_text);
        ListValueItem item = this.items.get(position);
        listViewItem.setText(this.items.get(position).text);
        if (item.isSelected()) {
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the previous item's look.
            listViewItem.setBackgroundColor(Color.TRANSPARENT);
            applyTextColor(listViewItem, true);
        } else {
            applyTextColor(listViewItem, false);
            int currentTheme = theme;
            listViewItem.setBackgroundResource((currentTheme == 2 ? R.color.dark_LineTranslucentColor : currentTheme == 3 ? R.color.light_LineTranslucentColor : R.color.LineTranslucentColor));
        }
        return convertView;
    }

    /**
     * Picks the colour by selection and theme: selected rows use the light text colour and others
     * the content colour, each taken from the dark set for theme 2, the light set for theme 3 and
     * the default set otherwise.
     */
    private void applyTextColor(TextView textView, boolean selected) {
        Resources resources;
        int color;
        if (selected) {
            int currentTheme = theme;
            if (2 == currentTheme) {
                resources = context.getResources();
                color = R.color.dark_LightTextColor;
            } else if (3 == currentTheme) {
                resources = context.getResources();
                color = R.color.light_LightTextColor;
            } else {
                resources = context.getResources();
                color = R.color.LightTextColor;
            }
        } else {
            int currentTheme = theme;
            if (2 == currentTheme) {
                resources = context.getResources();
                color = R.color.dark_ContentTextColor1;
            } else if (3 == currentTheme) {
                resources = context.getResources();
                color = R.color.light_ContentTextColor1;
            } else {
                resources = context.getResources();
                color = R.color.ContentTextColor1;
            }
        }
        textView.setTextColor(resources.getColor(color));
    }

}
