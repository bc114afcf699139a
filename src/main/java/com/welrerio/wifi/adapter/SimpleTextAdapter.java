/*
 * Shows a list of geonames Toponym results as single-line rows holding each place name, reusing
 * recycled row views when the list view offers them.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ryan.wifi.R;

import java.util.List;

import org.geonames.Toponym;

public class SimpleTextAdapter extends BaseAdapter {
    private List<Toponym> items;
    private final LayoutInflater inflater;
    private Context context ;

    public SimpleTextAdapter(Context context, List<Toponym> items){
        this.context = context;
        this.items = items;
        // The inflater comes from the context's system service and is used only in getView.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
	// A recycled row already contains the text view, so only a null convertView needs inflating.
	if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_simple_text, null);
         
        }
	 else {
            view = convertView;
        }
	
	TextView tv_text = (TextView)view.findViewById(R.id.list_item_simple_text);
	Toponym item = (Toponym) getItem(position);
	// The row text is the item's name; getItem returns Object, hence the cast.
	tv_text.setText(item.getName());
        return view;
    }
}
