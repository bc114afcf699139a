/*
 * Backs a single-choice list of ListValueItem entries, with a radio button on each row. In plain
 * mode a row shows only the item's text. With showDetails set, each item's data must be a
 * CustomMode, and the row shows its name, color steps, type and speed instead. Both modes check
 * the radio button from the item's selected flag, so the selection lives in the items rather than
 * in the adapter.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.ModeColorStep;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.view.Color16View;

import java.util.ArrayList;

public class SingleItemPickerAdapter extends BaseAdapter
{
	LayoutInflater inflater;

	ArrayList<ListValueItem> items;

	Context context;
    /**
     * Fixed at construction, and picks the display mode for every row.
     */
    private boolean showDetails;

    public SingleItemPickerAdapter(Context context, ArrayList<ListValueItem> items, boolean showDetails)
	{
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showDetails = showDetails;
    }

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;

		// In details mode a fresh row is inflated on every call. Color slots not set below
		// therefore keep the layout's defaults rather than an earlier row's colors.
		if (rowView == null || showDetails)
		{
			rowView = inflater.inflate(R.layout.list_item_single_item_picker, null);
		}

		RadioButton rb = (RadioButton) rowView.findViewById(R.id.list_item_single_item_picker_radioButton);

		Color16View c16v = (Color16View) rowView.findViewById(R.id.list_item_custom_mode_colorView1);

		TextView name = (TextView) rowView.findViewById(R.id.list_item_custom_mode_tvModeName);
		TextView detail = (TextView) rowView.findViewById(R.id.list_item_custom_mode_tvModeType);
        LinearLayout llCustom = rowView.findViewById(R.id.ll_custom);
        // The custom block is hidden in plain mode, leaving only the radio button and its text.
        llCustom.setVisibility(showDetails?View.VISIBLE:View.GONE);

		ListValueItem item = items.get(position);
        if (showDetails) {
            // With showDetails set, each item's data has to be a CustomMode for this cast to hold.
            CustomMode customMode = (CustomMode) item.data;
            // Steps 1 to 16 map to slots 0 to 15, with step i + 1 going into slot i.
            int number = 16;
            String name1 = customMode.getName();
            for (int i = 0; i < number; i++) {
                ModeColorStep cs = customMode.findItem(i + 1);
                if (cs != null) {
                    c16v.setColor(i, cs.getType());
                }
            }
            int speed = customMode.getMode();
            int type = customMode.getType();
            name.setText(name1);
            // An unknown type leaves the label empty, so the detail line starts with the separator
            // and the speed.
            String str = "";
            if (type == SceneHelper.DEFAULT_TYPE) {
                str = context.getString(R.string.txt_gradual);
            } else if (type == SceneHelper.TYPE_THREE) {
                str = context.getString(R.string.txt_transition);
            } else if (type == SceneHelper.TYPE_ONE) {
                str = context.getString(R.string.txt_Strobe);
            }
            // Speed is shown 1-based. For example, type DEFAULT_TYPE with mode 2 gives
            // txt_gradual, then " , ", then txt_speed followed by 3.
            detail.setText(str + " , " + context.getString(R.string.txt_speed) + (speed + 1));
        } else {
            // Plain mode puts the item's text on the radio button itself.
            rb.setText(item.text);
        }
        // Set on every bind in both modes, so a reused row never keeps an older row's check state.
        rb.setChecked(item.isSelected());

		return rowView;
	}
}
