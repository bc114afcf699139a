/*
 * Shows two lists: built-in function modes driven by a speed seek bar, and user custom modes
 * loaded through SceneHelper. initViews runs from onViewCreated to look up views, fill both lists
 * and attach listener objects from other classes, which reach back into the package-visible fields
 * and the access$ methods. A selected function plus the seek bar fraction reaches the tab
 * activity's setLevel through sendSpeed. Tapping a custom mode applies its channels, and a long
 * press offers delete or edit. Adding or editing starts ActivityCustomMode with request code 10,
 * and an OK result reloads the custom list.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.adapter.CustomModeAdapter;
import com.welrerio.wifi.adapter.ListValueAdapter;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.view.SegmentedGroup;

import java.util.ArrayList;

public class DynamicModeFragment
        extends BaseFragment {
    private SegmentedGroup segmentedGroup;
    /**
     * Built-in function modes from SceneHelper.getModeItems; the speed listener takes entry 0 when
     * nothing is selected, so this list must not be empty.
     */
    ArrayList<ListValueItem> items;
    ListValueAdapter adapter;
    LinearLayout functionLayout;
    LinearLayout customLayout;
    SeekBar speedSeekBar;
    CustomModeAdapter customAdapter;
    private LinearLayout rootLayout;
    TextView speedValueText;
    /**
     * customAdapter is built over this list, and code that changes it calls
     * customAdapter.notifyDataSetChanged afterwards.
     */
    ArrayList<CustomMode> customModes = new ArrayList();

    /**
     * Passes the mode value, speed fraction and flag straight to the tab activity's setLevel;
     * callers compute the fraction as seek bar progress divided by 100.
     */
    private void sendSpeed(int paramInt, float paramFloat, boolean paramBoolean) {
        getTabActivity().setLevel(paramInt, paramFloat, paramBoolean);
    }

    private void showItemMenu(CustomMode paramCustomMode) {
        // Values 0 and 1 are the codes that DynamicItemActionDialog switches on for delete and
        // edit.
        ArrayList localArrayList = new ArrayList(2);
        localArrayList.add(new ListValueItem(0, getString(R.string.txt_delete)));
        localArrayList.add(new ListValueItem(1, getString(R.string.txt_Edit)));
        ActionSheetPopup localActionSheetPopup = new DynamicItemActionDialog(this, this.activity, paramCustomMode);
        localActionSheetPopup.setItems(localArrayList);
        localActionSheetPopup.showAtLocation(this.rootLayout);
    }

    // Accessors used by the listener classes of this fragment.
    static void access$3800(DynamicModeFragment paramDynamicModeFragment, int paramInt, float paramFloat, boolean paramBoolean) {
        paramDynamicModeFragment.sendSpeed(paramInt, paramFloat, paramBoolean);
    }

    static void access$3900(DynamicModeFragment paramDynamicModeFragment, CustomMode paramCustomMode) {
        paramDynamicModeFragment.openCustomEditor(paramCustomMode);
    }

    /**
     * Sets every field the listener classes read; those listeners only fire on later user input,
     * after this method has returned.
     */
    private void initViews(View paramView) {
        this.rootLayout = ((LinearLayout) paramView.findViewById(R.id.fragment_layout_root));
        this.speedValueText = ((TextView) paramView.findViewById(R.id.f_dynamic_tvSpeedValue));
        TextView localTextView = (TextView) paramView.findViewById(R.id.f_dynamic_tvEmpty);
        this.segmentedGroup = ((SegmentedGroup) paramView.findViewById(R.id.f_dynamic_egmentedRadioGroup));
        this.functionLayout = ((LinearLayout) paramView.findViewById(R.id.f_dynamic_layout_function));
        this.customLayout = ((LinearLayout) paramView.findViewById(R.id.f_dynamic_layout_custom));
        ListView localListView1 = (ListView) paramView.findViewById(R.id.f_dynamic_listViewFunction);
        ListView localListView2 = (ListView) paramView.findViewById(R.id.f_dynamic_listViewCustom);
        this.speedSeekBar = ((SeekBar) paramView.findViewById(R.id.f_dynamic_seekBarSpeed));
        // The empty-text view is shown in place of the custom list while it holds no modes.
        localListView2.setEmptyView(localTextView);
        paramView.findViewById(R.id.f_dynamic__btnAddCustom).setOnClickListener(new DynamicModeClickListener(this));
        // Attached here so the listener is already in place when the function button is checked on
        // the next line.
        this.segmentedGroup.setOnCheckedChangeListener(new DynamicModeCheckedChangeListener(this));
        ((RadioButton) paramView.findViewById(R.id.f_dynamic_radioFunction)).setChecked(true);
        this.items = SceneHelper.getModeItems(this.activity);
        this.adapter = new ListValueAdapter(this.activity, this.items);
        localListView1.setAdapter(this.adapter);
        // Clearing before addAll keeps a repeated call from duplicating entries.
        this.customModes.clear();
        this.customModes.addAll(SceneHelper.getAllThemes(this.activity));
        this.customAdapter = new CustomModeAdapter(this.activity, this.customModes);
        localListView2.setAdapter(this.customAdapter);
        localListView1.setOnItemClickListener(new DynamicFunctionItemClickListener(this));
        localListView2.setOnItemClickListener(new DynamicCustomItemClickListener(this));
        localListView2.setOnItemLongClickListener(new DynamicCustomItemLongClickListener(this));
        this.speedSeekBar.setOnSeekBarChangeListener(new DynamicSpeedSeekBarListener(this));
    }

    /**
     * A null mode leaves out the modeUniID extra, while the device title, type and group MACs from
     * the tab activity are always added. Request code 10 is the one onActivityResult checks.
     */
    private void openCustomEditor(CustomMode paramCustomMode) {
        Intent localIntent = new Intent(this.activity, ActivityCustomMode.class);
        if (paramCustomMode != null) {
            localIntent.putExtra("modeUniID", paramCustomMode.getUniId());
        }
        localIntent.putExtra("DEVICE_TITLE", getTabActivity().getDeviceTitle());
        localIntent.putExtra("DEVICE_TYPE", getTabActivity().getDeviceType());
        localIntent.putExtra("GROUP_DEVICE_MAC", getTabActivity().getGroupMacs());
        startActivityForResult(localIntent, 10);
    }

    static void access$4100(DynamicModeFragment paramDynamicModeFragment, CustomMode paramCustomMode) {
        paramDynamicModeFragment.showItemMenu(paramCustomMode);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        return paramLayoutInflater.inflate(R.layout.fragment_dynamic, null);
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // -1 is Activity.RESULT_OK, so a cancelled editor leaves the list unchanged. On OK the
        // custom list is reloaded from SceneHelper and the function selection is cleared.
        if ((paramInt1 == 10) && (paramInt2 == -1)) {
            this.customModes.clear();
            this.customModes.addAll(SceneHelper.getAllThemes(this.activity));
            this.customAdapter.notifyDataSetChanged();
            this.adapter.select(null);
        }
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        initViews(paramView);
    }
}
