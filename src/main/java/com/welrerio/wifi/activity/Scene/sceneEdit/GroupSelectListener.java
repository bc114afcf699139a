/*
 * Action sheet whose choice opens the presenter's status picker. The chosen item's value is the
 * key into a SparseArray supplied at construction, and the ArrayList stored under that key is
 * passed to showStatusPicker.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;
import android.util.SparseArray;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

import java.util.ArrayList;
import java.util.Objects;

class GroupSelectListener extends ActionSheetPopup {

    final SceneEditPresenter owner;

    /**
     * Maps each option value to the list passed to the status picker. It is raw-typed, so the cast
     * below is unchecked.
     */
    final SparseArray sparseArray;

    GroupSelectListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, SparseArray sparseArray2) {

        super(baseActivity);

        this.owner = sceneEditPresenter;
        this.sparseArray = sparseArray2;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem2) {

        SceneEditPresenter sceneEditFragment2 = this.owner;
        // requireNonNull throws NullPointerException when nothing is stored for the chosen value,
        // so null never reaches the picker.
        sceneEditFragment2.showStatusPicker((ArrayList) Objects.requireNonNull(this.sparseArray.get(listValueItem2.value)));
    }
}
