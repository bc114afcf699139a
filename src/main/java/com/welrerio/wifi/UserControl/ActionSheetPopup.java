/*
 * Shows a full-screen, dimmed, focusable popup with an optional title, a list of ListValueItem
 * entries and a cancel button, and leaves the response to a chosen entry to subclasses through
 * onItemSelected. The constructor inflates the layout and wires the views once. setItems can then
 * swap in a new list at any time, and each showWithTitle call builds a fresh PopupWindow around
 * the same content view. Item clicks, taps on the content root and the cancel button go to
 * separate listener objects, and each of them receives this popup.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public abstract class ActionSheetPopup extends BasePopup {

    TextView cancelButton,titleView;
    ListView listView;
    ArrayList<ListValueItem> items;
    ItemAdapter adapter;

    public ActionSheetPopup(Context context) {
        super(context);

        // The layout must be inflated before initViews runs, because every findViewById there
        // reads from getContentView().
        inflateContent(R.layout.pop_action_sheet);

        initViews();
    }

    private void initViews() {
        cancelButton = (TextView) getContentView().findViewById(R.id.uc_pop_action_sheet_btnCancel);
        listView = (ListView) getContentView().findViewById(R.id.uc_pop_action_sheet_lstView);
        titleView = (TextView) getContentView().findViewById(R.id.uc_pop_action_sheet_tvTitle);

        setTextColorsByTheme(getContext(), cancelButton);

        listView.setOnItemClickListener(new ListItemClickListener(this));

        // This listener is set on the content root, so it fires for taps on that root view itself,
        // not on children that handle their own clicks.
        getContentView().setOnClickListener(new CancelClickListener(this));

        cancelButton.setOnClickListener(new ActionSheetDismissClick(this));
    }

    public abstract void onItemSelected(int index, ListValueItem item);

    static class ItemAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<ListValueItem> items;
        private int selectedIndex = -1;

        public ItemAdapter(Context context, ArrayList<ListValueItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ListValueItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id stays stable only while the list order is
            // unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Recycled rows are reused as they are. A new row is inflated without a parent, so
            // layout params from the XML root are not applied.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_item_action_sheet, null);
            }
            TextView txt = (TextView) convertView.findViewById(R.id.list_item_action_sheet_textView);

            setTextColorsByTheme(context, txt);


            ListValueItem item = getItem(position);

            // A null entry leaves whatever text a recycled row already showed.
            if (item != null) {
                txt.setText(item.text);
            }

            return convertView;
        }

    }


    @Override
    public void showAtLocation(View view) {
        showWithTitle(view, null);
    }

    public void showWithTitle(View view, String title) {
        // -1 is MATCH_PARENT for both width and height, so the popup covers the window. A new
        // PopupWindow replaces the field on every call.
        this.popupWindow = new PopupWindow(getContentView(), -1, -1, true);

        // An alpha of 200 out of 255 dims the screen behind the sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));

        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        // GONE is used instead of INVISIBLE so that a missing title takes no space. The title is
        // set after showing, which still takes effect because the popup displays this same live
        // content view.
        if (title ==null || title.isEmpty()){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setItems(ArrayList<ListValueItem> items) {
        this.items = items;

        // A new adapter is built on each call, and it wraps the given list without copying it.
        adapter = new ItemAdapter(getContext(), items);

        listView.setAdapter(adapter);
    }

    public void dismiss() {
        // This check covers calls made before any show, when no window exists yet.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

}
