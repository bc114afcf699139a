/*
 * Dialog that shows a list of items as radio buttons and reports the tapped one through
 * OnItemSelectedListener. It copies the given items into its own list, binds them with
 * SingleItemAdapter, and colors the background and row text from the AppTheme setting. Each row
 * gets a RadioItemClickListener that closes the dialog and calls the listener.
 */
package com.welrerio.wifi.UserControl;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class SingleItemPickerDialog extends AlertDialog {
	private SingleItemAdapter adapter;
	private ListView listView;
	/**
	 * Holds the caller's item objects but not the caller's list, so later adds or removes on the
	 * caller's side do not reach this dialog.
	 */
	private ArrayList<ListValueItem> items =new ArrayList<>();

	/**
	 * May be null; in that case a row tap only closes the dialog.
	 */
	OnItemSelectedListener listener;
	public SingleItemPickerDialog(Context context, ArrayList<ListValueItem> listItems, OnItemSelectedListener onItemSelecteListener)
	{
		super(context);
		this.listener=onItemSelecteListener;
		items.addAll(listItems);
		initView(context);
	}

	private void initView(Context context)
	{
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_single_item_picker, null);
		setView(view);
		listView = (ListView) view.findViewById(R.id.d_single_item_picker_ListView);
		adapter = new SingleItemAdapter(context, items);
		listView.setAdapter(adapter);
		int theme=1;
		theme = AppSettings.getInstance().getInt("AppTheme", theme);
		// AppTheme 2 picks the dark background and 3 the light one. Any other value, including the
		// default 1, picks the standard background.
		view.setBackgroundResource(2 == theme ? R.color.dark_PopupWindowBackground : 3 == theme ? R.color.light_PopupWindowBackground : R.color.PopupWindowBackground);
	}

	class SingleItemAdapter extends BaseAdapter 
	{
		/**
		 * The enclosing dialog; RadioItemClickListener reads it to dismiss the dialog and reach
		 * the listener.
		 */
		final SingleItemPickerDialog dialog = SingleItemPickerDialog.this;
		ArrayList<ListValueItem> items;
		Context context;
		LayoutInflater inflater;
		ListValueItem selectedItem;

		SingleItemAdapter(Context context, ArrayList<ListValueItem> items) {
			this.items = items;
			this.context = context;
			this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos,View convertView,ViewGroup parent) {
			// Rows are reused when possible, so every view state below is set again on each bind.
			if(convertView==null)
			{
				convertView=inflater.inflate(R.layout.list_item_single_item_picker, null);
			}
			convertView.findViewById(R.id.ll_custom).setVisibility(View.GONE);
			RadioButton radioButton=(RadioButton)convertView.findViewById(R.id.list_item_single_item_picker_radioButton);
			ListValueItem item=items.get(pos);
			radioButton.setText(item.text);
			radioButton.setChecked(item.isSelected());

			// Records the last selected item that was bound. It is not cleared when an unselected
			// row is bound.
			if(item.isSelected()){selectedItem=item;}

			// A new listener is attached on each bind, so a reused row reports the item it now
			// shows.
			radioButton.setOnClickListener(new RadioItemClickListener(this,radioButton, item));
			int theme=1;
			theme = AppSettings.getInstance().getInt("AppTheme", theme);
			// Uses the same AppTheme mapping as the background: 2 is dark, 3 is light, anything
			// else is standard.
			radioButton.setTextColor(2 == theme ? context.getResources().getColor(R.color.dark_ContentTextColor1) : 3 == theme ? context.getResources().getColor(R.color.light_ContentTextColor1) : context.getResources().getColor(R.color.ContentTextColor1));
			return convertView;
		}
	}

	public interface OnItemSelectedListener {
		void onItemSelected(ListValueItem item);
	}
}
