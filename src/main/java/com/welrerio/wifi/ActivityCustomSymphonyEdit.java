package com.welrerio.wifi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.UserControl.SymphonyItemEditPopup;
import com.welrerio.wifi.adapter.SymphonyEffectAdapter;
import com.welrerio.wifi.dao.SymphonyHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Editor for one custom symphony mode: a list of up to 32 steps that can be added, edited,
 * deleted and dragged into order. Started by SymphonyFragment (0xa1) and CustomModeFragment (0xa2)
 * with request code 10; the optional "modeUniID" extra names the mode to edit. On save the mode is
 * stored and "modeUniID" is returned with RESULT_OK.
 */
public class ActivityCustomSymphonyEdit extends ActivityCMDBase {

    ActivityCustomSymphonyEdit activity = this;

    /**
     * The mode being edited; its actions are the steps shown in stepList.
     */
    EffectItem symphonyMode;

    /**
     * True for the newer strip effects of type 0xa2: such modes are sent as 323-byte frames and
     * their steps are edited with SymphonyItemEditPopup; the others use SymphonyItemEditPopup2.
     */
    boolean isSymphonyV2;

    RecyclerView stepList;
    SymphonyEffectAdapter stepAdapter;
    ItemTouchHelper touchHelper;

    private View rootView;
    private EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_symphony_edit);

        this.isSymphonyV2 = getDeviceType() == 0xa2;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.symphony_edit_title);
        setupToolbar(toolbar);

        this.rootView = findViewById(R.id.root_layout);
        this.nameText = (EditText) findViewById(R.id.a_custom_symphony_edit_etName);
        this.stepList = (RecyclerView) findViewById(R.id.a_custom_symphony_edit_recyclerView);
        this.stepList.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.a_custom_symphony_edit_btnAdd).setOnClickListener(new SymphonyEditClickListener(this));
        findViewById(R.id.a_custom_symphony_edit_btnSave).setOnClickListener(v -> saveMode());

        String modeUniID = getIntent().getStringExtra("modeUniID");
        if (modeUniID != null) {
            this.symphonyMode = SymphonyHelper.loadMode(modeUniID);
        }
        if (this.symphonyMode == null) {
            // A new mode starts with an empty name, which saveMode refuses until one is typed.
            this.symphonyMode = SymphonyHelper.createMode("", this.isSymphonyV2);
        } else {
            // The steps are read without order, so they are put back in their saved order.
            Collections.sort(this.symphonyMode.getActions(), (a, b) -> a.getItemIndex() - b.getItemIndex());
        }
        this.nameText.setText(this.symphonyMode.getName());

        // Rows of strip effect steps preview the shared effect list, which is otherwise only built
        // by the step popup.
        if (this.isSymphonyV2) {
            SymphonyItemEditPopup.initEffectList();
        }

        // Steps are numbered and the add button set before the adapter shows them.
        refreshStepList();
        initStepAdapter();

        this.touchHelper = new ItemTouchHelper(new SymphonyDragCallback(this));
        this.touchHelper.attachToRecyclerView(this.stepList);
    }

    /**
     * Numbers the steps in list order and ties them to this mode, after a step was added, moved
     * or deleted.
     */
    void refreshStepList() {
        ArrayList<SymphonyStep> steps = this.symphonyMode.getActions();
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).setItemIndex(i);
            steps.get(i).setName(this.symphonyMode.getUniId());
        }
        // With 32 steps the add button is disabled. It is re-enabled only when this runs again
        // after a delete.
        findViewById(R.id.a_custom_symphony_edit_btnAdd).setEnabled(steps.size() < 32);
    }

    void initStepAdapter() {
        this.stepAdapter = new SymphonyEffectAdapter(this, this.symphonyMode, new SymphonyItemListener(this));
        this.stepList.setAdapter(this.stepAdapter);
    }

    /**
     * Opens the step popup for a new step; the step is appended when the popup is confirmed.
     */
    void addStep() {
        SymphonyStep step = new SymphonyStep(this.isSymphonyV2);
        // The index is the current size, so the step goes at the end. It joins the list only when
        // the popup is confirmed.
        step.setItemIndex(this.symphonyMode.getActions().size());
        step.setName(this.symphonyMode.getUniId());
        step.setSpeed(50);
        step.setForegroundColor(Color.RED);
        step.setBackgroundColor(Color.BLACK);
        if (this.isSymphonyV2) {
            new SymphonyAddCallback(this, this, step, step).showAtLocation(this.rootView);
        } else {
            new SymphonySendCallback(this, this, step, step).showAtLocation(this.rootView);
        }
    }

    /**
     * Opens the step popup for the step at position; the popup writes its values into the step.
     */
    void editStep(SymphonyStep step, int position) {
        // The index follows the row position in case it differs after a drag.
        step.setItemIndex(position);
        if (this.isSymphonyV2) {
            new CustomSymphonyEditSaveListener(this, this, step).showAtLocation(this.rootView);
        } else {
            new CustomSymphonyEditCallback(this, this, step).showAtLocation(this.rootView);
        }
    }

    /**
     * Stores the mode under the typed name and returns its id to the list that opened the editor.
     */
    void saveMode() {
        String name = this.nameText.getText().toString().trim();
        // A blank or all-space name shows a toast, keeps the editor open and saves nothing.
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.symphony_edit_name_null);
            return;
        }
        this.symphonyMode.setName(name);
        // Steps are renumbered before storing, so the saved indices match the order onCreate sorts
        // by.
        refreshStepList();
        SymphonyHelper.saveMode(this.symphonyMode, this);

        Intent data = new Intent();
        // A new mode returns the id createMode gave it, so the list can select it.
        data.putExtra("modeUniID", this.symphonyMode.getUniId());
        setResult(RESULT_OK, data);
        finish();
    }
}
