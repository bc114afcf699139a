/*
 * Lists the user's custom effect modes and lets a tap apply one through the tab activity. A long
 * press or the adapter's menu callback offers delete or edit. The modes list is refreshed in place
 * each time: cleared, refilled from SymphonyHelper.getAllModes(true), then the adapter is
 * notified. New and edited modes are handled in ActivityCustomSymphonyEdit, which is started for
 * result with request code 10; a successful result reloads the list and shows a saved toast.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityCustomSymphonyEdit;
import com.welrerio.wifi.BaseFragment;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.adapter.SymphonyAdapter;
import com.welrerio.wifi.dao.SymphonyHelper;

import java.util.ArrayList;

public class CustomModeFragment extends BaseFragment {
    SymphonyAdapter adapter;
    LinearLayout ll_root;
    ListView lv;
    ArrayList<EffectItem> modes = new ArrayList();
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout parameters on the layout's root element are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_custom, null);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so changes made elsewhere appear when the fragment
        // returns. The adapter already exists here because onViewCreated runs before onResume.
        this.modes.clear();
        this.modes.addAll(SymphonyHelper.getAllModes(true));
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter's menu callback and the long-press listener both lead to showItemMenu.
        this.adapter = new SymphonyAdapter(this.activity, this.modes, data -> CustomModeFragment.this.showItemMenu(data));
        this.lv.setAdapter(this.adapter);
        // A tap marks the effect as selected in the adapter and applies it through the tab
        // activity before the list redraws.
        this.lv.setOnItemClickListener((parent, view1, position, id) -> {
            EffectItem effectItem = CustomModeFragment.this.modes.get(position);
            CustomModeFragment.this.adapter.setSelectedEffect(effectItem);
            CustomModeFragment.this.getTabActivity().applyScene(effectItem);
            CustomModeFragment.this.adapter.notifyDataSetChanged();
        });
        this.lv.setOnItemLongClickListener((parent, view12, position, id) -> {
            CustomModeFragment.this.showItemMenu(CustomModeFragment.this.modes.get(position));
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
    }

    void add() {
        // A null effect means the editor receives no modeUniID extra.
        openEditor((EffectItem) null);
    }

    void openEditor(EffectItem effectItem) {
        Intent i = new Intent(this.activity, ActivityCustomSymphonyEdit.class);
        if (effectItem != null) {
            i.putExtra("modeUniID", effectItem.getUniId());
        }
        i.putExtra("DEVICE_TITLE", getTabActivity().getDeviceTitle());
        i.putExtra("DEVICE_TYPE", getTabActivity().getDeviceType());
        i.putExtra("GROUP_DEVICE_MAC", getTabActivity().getGroupMacs());
        // Request code 10 is the value onActivityResult checks for.
        startActivityForResult(i, 10);
    }

    private void showItemMenu(final EffectItem effect) {
        ArrayList<ListValueItem> items = new ArrayList(2);
        // onItemSelected switches on the values 0 and 1, so the labels can change without
        // affecting behaviour.
        items.add(new ListValueItem(0, getString(R.string.txt_delete)));
        items.add(new ListValueItem(1, getString(R.string.txt_Edit)));
        ActionSheetPopup listener = new ActionSheetPopup(this.activity) {
            @Override
            public void onItemSelected(int position, ListValueItem item) {
                if (item.value == 0) {
                    // The mode is removed from storage and then from scenes, before the list is
                    // rebuilt.
                    SymphonyHelper.removeMode(CustomModeFragment.this.getContext(), effect.getUniId());
                    SymphonyHelper.removeModeFromScenes(CustomModeFragment.this.getContext(), effect.getUniId());
                    CustomModeFragment.this.modes.clear();
                    CustomModeFragment.this.modes.addAll(SymphonyHelper.getAllModes(true));
                    CustomModeFragment.this.adapter.notifyDataSetChanged();
                } else if (item.value == 1) {
                    CustomModeFragment.this.openEditor(effect);
                }
            }
        };
        listener.setItems(items);
        listener.showAtLocation(this.ll_root);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled edit leaves the list untouched.
        if (requestCode == 10 && resultCode == -1) {
            this.modes.clear();
            this.modes.addAll(SymphonyHelper.getAllModes(true));
            this.adapter.notifyDataSetChanged();
            // The result intent's modeUniID is used to look up the saved mode's name for the
            // toast. If the lookup returns null, no toast is shown.
            EffectItem mode = SymphonyHelper.loadModeDetail(getContext(), data.getStringExtra("modeUniID"));
            if (mode != null) {
                Toast.makeText(getActivity(), "'" + mode.getName() + "' Saved", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
