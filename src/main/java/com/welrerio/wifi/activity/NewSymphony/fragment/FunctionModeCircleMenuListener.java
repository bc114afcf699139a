/*
 * Relays circle-menu events to the fragment: auto toggles and item picks set selectedMode and
 * apply it at once, while like changes are saved to app settings.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;
import com.welrerio.wifi.activity.NewSymphony.view.CircleMenu;

import java.util.ArrayList;

class FunctionModeCircleMenuListener implements CircleMenu.OnControlListener {
    final FunctionModeFragment fragment;

    FunctionModeCircleMenuListener(FunctionModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoStateChanged(boolean hasControl, boolean isAuto) {
        if (hasControl) {
            // 255 stands for auto and -1 for none. The change is applied only when the menu
            // reports hasControl.
            fragment.selectedMode = isAuto ? 255 : -1;
            fragment.applyMode();
        }
    }

    @Override
    public void onItemSelected(int mode) {
        fragment.selectedMode = mode;
        fragment.applyMode();
    }

    @Override
    public void onLikeChanged(ArrayList<String> likeList, ArrayList<String> unlikeList) {
        // Only unlikeList is stored, as a JSON list under the RBM_LIKE key; likeList is not saved
        // by this method.
        AppSettings.getInstance().putString("RBM_LIKE", GsonHelper.getInstance().toJsonList(unlikeList));
    }
}
