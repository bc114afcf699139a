/*
 * Lists user accounts as rows that show each account's user name, reusing a recycled row when the
 * list view supplies one.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.Models.SOUserAccount;

import java.util.List;

public class UserAccountAdapter extends BaseAdapter {
    /**
     * Held by reference; the adapter keeps no copy.
     */
    List<SOUserAccount> accounts;
    LayoutInflater inflater;
    Context context;
    public UserAccountAdapter(Context context, List<SOUserAccount> accounts){
        this.accounts = accounts;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        return this.accounts.size();
    }

    /**
     * Returns the account type directly, so callers need no cast.
     */
    @Override
    public SOUserAccount getItem(int position) {
        return this.accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
	// Only a null convertView is inflated, since a recycled row already holds the title view.
	if (convertView == null) {
            
            view = inflater.inflate(R.layout.list_item_setting_remote, null);
        } else {
            view = convertView;
        }
	TextView tv_txt = (TextView)view.findViewById(R.id.list_item_setting_remote_tvTitle);
	// The row text is read straight from the list at this position.
	tv_txt.setText(accounts.get(position).userName);
        return view; 
    }
    
    
}
