/*
 * Placeholder for the camera container while no preview is available; it inflates
 * fragment_camera_unable without attaching it to the parent.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ryan.wifi.R;
import com.welrerio.wifi.BaseFragment;

public class CameraUnableFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_unable, container, false);
    }
}
