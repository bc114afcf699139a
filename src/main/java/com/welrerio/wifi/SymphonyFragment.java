/*
 * Fragment showing built-in dynamic effects and user-saved custom modes in two lists, switched by
 * a segmented radio group, with a speed seek bar below. bindViews runs from onViewCreated. It
 * loads both lists from SymphonyHelper into adapters and attaches the helper listener classes,
 * each of which is given this fragment so it can reach the package-private fields. The custom
 * adapter's item callback opens an action sheet with delete and edit choices. Editing starts
 * ActivityCustomSymphonyEdit with request code 10, and a successful return makes onActivityResult
 * reload every custom mode from storage.
 */
package com.welrerio.wifi;

import android.app.Activity;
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
import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.adapter.ListValueAdapter;
import com.welrerio.wifi.adapter.SymphonyAdapter;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.view.SegmentedGroup;

import java.util.ArrayList;

public class SymphonyFragment extends BaseFragment {

    /**
     * Package-private so the helper callbacks in this package, which hold the fragment, can use
     * it.
     */
    ListValueAdapter functionAdapter;
    SymphonyAdapter customAdapter;

    private LinearLayout rootLayout;
    TextView speedValueText;

    private SegmentedGroup segmentedGroup;
    LinearLayout functionLayout;
    LinearLayout customLayout;

    SeekBar speedSeekBar;

    ArrayList<ListValueItem> functionItems;
    /**
     * The same list instance is handed to customAdapter. It is always cleared and refilled in
     * place, never replaced, so the adapter keeps seeing it. DeleteConfirmCallback also removes
     * from it directly.
     */
    ArrayList<EffectItem> customModes = new ArrayList<>();

    /**
     * Passes the values and the confirm flag to the tab activity unchanged.
     */
    void applySpeed(int speed, float brightNess, boolean confirm) {
        getTabActivity().setLevel(speed, brightNess, confirm);
    }

    void showModeMenu(EffectItem mode) {
        // The values 0 and 1 are what SymphonyMenuCallback.onItemSelected matches for delete and
        // edit, so they must stay in step with it.
        ArrayList<ListValueItem> items = new ArrayList<>(2);
        items.add(new ListValueItem(0, this.getString(R.string.txt_delete)));
        items.add(new ListValueItem(1, this.getString(R.string.txt_Edit)));

        // The popup subclass keeps the mode so its selection handler knows which entry to delete
        // or edit.
        ActionSheetPopup popup = new SymphonyMenuCallback(this, activity, mode);
        popup.setItems(items);

        popup.showAtLocation(rootLayout);
    }

    private void bindViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.fragment_layout_root);
        speedValueText = (TextView) view.findViewById(R.id.f_dynamic_tvSpeedValue);

        TextView tvEmpty = (TextView) view.findViewById(R.id.f_dynamic_tvEmpty);
        segmentedGroup = (SegmentedGroup) view.findViewById(R.id.f_dynamic_egmentedRadioGroup);
        functionLayout = (LinearLayout) view.findViewById(R.id.f_dynamic_layout_function);
        customLayout = (LinearLayout) view.findViewById(R.id.f_dynamic_layout_custom);
        ListView lvFunction = (ListView) view.findViewById(R.id.f_dynamic_listViewFunction);
        ListView lvCustom = (ListView) view.findViewById(R.id.f_dynamic_listViewCustom);

        speedSeekBar = (SeekBar) view.findViewById(R.id.f_dynamic_seekBarSpeed);

        // The empty-text view shows while the custom list has no entries.
        lvCustom.setEmptyView(tvEmpty);
        view.findViewById(R.id.f_dynamic__btnAddCustom).setOnClickListener(new ResetClickListener(this));

        segmentedGroup.setOnCheckedChangeListener(new SymphonyRadioCheckListener(this));
        functionItems = SymphonyHelper.getBuildItems(activity);
        functionAdapter = new ListValueAdapter(activity, functionItems);
        lvFunction.setAdapter(functionAdapter);

        RadioButton radioFunction = (RadioButton) view.findViewById(R.id.f_dynamic_radioFunction);
        // Checked after the group listener is attached at the line above, so the function list is
        // the starting selection with the listener already in place.
        radioFunction.setChecked(true);

        // Cleared first so binding again does not duplicate entries.
        customModes.clear();
        customModes.addAll(SymphonyHelper.getAllModes(false));
        // Tapping the adapter's per-item control opens the delete/edit menu for that mode.
        customAdapter = new SymphonyAdapter(activity, customModes, s -> {
            showModeMenu(s);
        });
        lvCustom.setAdapter(customAdapter);

        lvFunction.setOnItemClickListener(new SymphonyItemClickListener(this));
        lvCustom.setOnItemClickListener(new SymphonyItemSelectListener(this));
        lvCustom.setOnItemLongClickListener(new EffectLongClickListener(this));
        speedSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }

    /**
     * A null mode means a new mode, so no modeUniID extra is added. The device title, type and
     * group MACs are always passed.
     */
    void editMode(EffectItem mode) {
        Intent intent = new Intent(activity, ActivityCustomSymphonyEdit.class);

        if (mode != null) {
            intent.putExtra("modeUniID", mode.getUniId());
        }
        intent.putExtra("DEVICE_TITLE", getTabActivity().getDeviceTitle());
        intent.putExtra("DEVICE_TYPE", getTabActivity().getDeviceType());
        intent.putExtra("GROUP_DEVICE_MAC", getTabActivity().getGroupMacs());

        // Request code 10 is matched in onActivityResult; changing one without the other stops the
        // list from refreshing.
        startActivityForResult(intent, 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_dynamic, null);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor reloads the list; cancelling leaves it as it
        // was.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            //添加或修改自定义模式
            customModes.clear();
            customModes.addAll(SymphonyHelper.getAllModes(false));
            customAdapter.notifyDataSetChanged();
            functionAdapter.select(null);

            // The editor hands back the saved mode's id. The toast shows only if that mode can be
            // loaded, for example "'Evening' Saved".
            String uArg = data.getStringExtra("modeUniID");
            EffectItem mode = SymphonyHelper.loadModeDetail(getContext(), uArg);
            if (mode != null) {
                Toast.makeText(self.getActivity(), "'" + mode.getName() + "' Saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, after onCreateView has returned the inflated tree that
        // findViewById searches.
        bindViews(view);
    }
}
