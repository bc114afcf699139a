/*
 * Backs a list of CustomMode items with one row each, reusing convertView when one is passed. Each
 * row shows the mode's name, its speed and a type label chosen from the SceneHelper type
 * constants. It also shows a Color16View whose slots are filled from the mode's numbered color
 * steps.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.ModeColorStep;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.view.Color16View;

import java.util.ArrayList;

public class CustomModeAdapter extends BaseAdapter
{
	/**
	 * Built once from the context in the constructor and used for each newly inflated row.
	 */
	LayoutInflater inflater;
	ArrayList<CustomMode> items;
	Context context;

	public CustomModeAdapter(Context context, ArrayList<CustomMode> items)
	{
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public CustomMode getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is just the position, so ids follow list order rather than the mode itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;

		if (rowView == null)
		{
			// Inflated with a null parent, so the layout root's parameters are not resolved
			// against the list.
			rowView = inflater.inflate(R.layout.list_item_custom_mode, null);
		}

		Color16View c16v = (Color16View) rowView.findViewById(R.id.list_item_custom_mode_colorView1);

		TextView textView1 = (TextView) rowView.findViewById(R.id.list_item_custom_mode_tvModeName);
		TextView textView2 = (TextView) rowView.findViewById(R.id.list_item_custom_mode_tvModeType);
		TextView textView3 = (TextView) rowView.findViewById(R.id.list_item_custom_mode_tvSpeed);

		CustomMode mi = items.get(position);

		// A null entry skips all setting, so the row keeps whatever its views already show. Speed
		// is shown 1-based, so a stored mode of 0 appears as txt_speed followed by 1.
		if (mi != null)
		{
			// Set Name
			textView1.setText(mi.getName());
			// Set Speed
			textView3.setText(context.getString(R.string.txt_speed) + String.valueOf(mi.getMode() + 1));
			// Set Type
			if (mi.getType() == SceneHelper.DEFAULT_TYPE)
			{
				textView2.setText(R.string.txt_gradual);
			}
			else if (mi.getType() == SceneHelper.TYPE_THREE)
			{
				textView2.setText(R.string.txt_transition);
			}
			else if (mi.getType() == SceneHelper.TYPE_ONE)
			{
				textView2.setText(R.string.txt_Strobe);
			}
			// Steps are numbered from 1 in the mode, while colour slots start at 0, so step i + 1
			// fills slot i; a missing step empties that slot.
			int number = c16v.getColors().length;
			// The slot count comes from the view itself, so the loop covers however many colors
			// Color16View holds.
			for (int i = 0; i < number; i++)
			{
				ModeColorStep cs = mi.findItem(i + 1);
				if (cs != null)
				{
					// The step's type value is what gets passed as the slot's color.
					c16v.setColor(i, cs.getType());
				}
				else
				{
					// Setting 0 matters on reused rows, where a slot may still hold an earlier
					// mode's color.
					c16v.setColor(i, 0);
				}
			}
		}

		return rowView;
	}
}
