/*
 * Abstract popup listing every device with a checkbox and pre-ticking those already in a given
 * group; it declares onDevicesConfirmed for subclasses to implement. The constructor only inflates
 * the layout and wires the buttons. setupDevices must be called before the popup is shown, since
 * it creates the adapter that fills the list and owns the selection. Ticks change only the
 * adapter's own copy of the selection, reachable through getSelectedDevices, and a new window is
 * created on each showAtLocation.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

public abstract class GroupDeviceAssignPopup extends BasePopup
{

	public GroupDeviceAssignPopup(Context context)
	{
        super(context);
        inflateContent(R.layout.pop_group_device_assign);
        initViews();
	}
    
    private void initViews()
    {
        cancelButton = (TextView)getContentView().findViewById(R.id.uc_pop_group_device_assign_btnCancel);
        confirmButton = (TextView)getContentView().findViewById(R.id.uc_pop_group_device_assign_btnConfirm);
        deviceListView = (ListView)getContentView().findViewById(R.id.uc_pop_group_device_assign_listView);
        // Taps on the content view, the cancel button and the confirm button each go to a separate
        // listener object built around this popup.
        getContentView().setOnClickListener(new ValuePickerDismissClick(this));
        cancelButton.setOnClickListener(new ValuePickerCloseClick(this));
        confirmButton.setOnClickListener(new ValuePickerConfirmClick(this));
        
    }
    
    public abstract void onDevicesConfirmed(ArrayList<BaseDeviceInfo> newlist);
    
    public void setupDevices(ArrayList<BaseDeviceInfo> alldevices, GroupInfo paraGroupModel)
    {
        // Calling this again replaces the adapter, so any ticks made under the old one are
        // discarded.
        devices = alldevices;
        groupModel = paraGroupModel;
        // A null group fails inside the adapter constructor, which reads its device list.
        adapter = new DeviceAssignAdapter(getContext(), devices, groupModel);
        deviceListView.setAdapter(adapter);
    }
    
    @Override
    public void showAtLocation(View parent)
    {
        // A new window is built on each call and kept for dismissPopup; its background is black at
        // alpha 200.
        popupWindow = new PopupWindow(getContentView(), -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(16);
        popupWindow.showAtLocation(parent, 17, 0, 0);
    }
    
    public void dismissPopup()
    {
        // There is nothing to close before the first show.
        if(popupWindow != null)
        	popupWindow.dismiss();
    }
    
    PopupWindow popupWindow;
    TextView cancelButton;
    TextView confirmButton;
    ListView deviceListView;
    DeviceAssignAdapter adapter;
    GroupInfo groupModel;
    ArrayList<BaseDeviceInfo> devices;
    
    /**
     * Adapter over a private copy of all devices that also tracks which ones are ticked; row
     * listeners write into selectedDevices and getView reads it back.
     */
    static class DeviceAssignAdapter extends BaseAdapter
    {

        @Override
        public View getView(int i, View view, ViewGroup viewgroup)
        {
            // Rows are recycled, so the checkbox state and click listener below are reset on every
            // bind. Otherwise a reused row would show the tick of the device it last displayed.
            if (view == null)
                view = inflater.inflate(R.layout.list_item_group_device_assign, null);
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.list_item_group_dev_assign_checkBox);
            BaseDeviceInfo basedeviceinfo = allDevices.get(i);
            BasePopup.setTextColorsByTheme(context, new TextView[] {
                checkBox
            });
            checkBox.setText(basedeviceinfo.getName());
            // Runs after the BasePopup theming call, so any text colour that call set is replaced
            // by the one chosen here.
            applyCheckBoxTheme(new CheckBox[] {
                checkBox
            });
            if (selectedDevices.contains(basedeviceinfo))
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);
            checkBox.setOnClickListener(new DeviceAssignClickListener(this, basedeviceinfo));
            return view;
        }
        
        public DeviceAssignAdapter(Context paracontext, ArrayList<BaseDeviceInfo> list, GroupInfo paraGroupInfo)
        {
            context = paracontext;
            // Both lists are copied into new ArrayLists, so ticking boxes leaves the group's
            // device list and the caller's list as they were.
            selectedDevices.addAll(paraGroupInfo.getDevices());
            allDevices.addAll(list);
            inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        }
        
        private void applyCheckBoxTheme(CheckBox checkBoxes[])
        {
            // Themes 2 and 3 pick their own colour, and any other value, including the default 1,
            // falls to the first branch.
            switch (AppSettings.getInstance().getInt("AppTheme", 1))
            {
            default:
                for (CheckBox checkBox : checkBoxes)
                {
                    checkBox.setTextColor(context.getResources().getColor(R.color.ContentTextColor1));
                }

                break;

            case 2:
                for (CheckBox checkBox : checkBoxes)
                {
                    checkBox.setTextColor(context.getResources().getColor(R.color.dark_ContentTextColor1));
                }

                break;

            case 3:
                for (CheckBox checkBox : checkBoxes)
                {
                    checkBox.setTextColor(context.getResources().getColor(R.color.light_ContentTextColor1));
                }

                break;
            }
        }

        @Override
        public int getCount()
        {
            return allDevices.size();
        }

        @Override
        public long getItemId(int i)
        {
            // The id is just the position, so ids shift if the list order changes.
            return (long)i;
        }

        @Override
        public Object getItem(int i)
        {
            return allDevices.get(i);
        }
        
        public ArrayList<BaseDeviceInfo> getSelectedDevices()
        {
            return selectedDevices;
        }
        
        LayoutInflater inflater;
        ArrayList<BaseDeviceInfo> allDevices = new ArrayList<>();
        ArrayList<BaseDeviceInfo> selectedDevices = new ArrayList<>();
        private Context context;
    }

}
