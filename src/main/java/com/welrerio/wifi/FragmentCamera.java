/*
 * Camera screen fragment that only declares view fields. FragmentCamera_ViewBinding fills them
 * from the inflated layout and nulls them again on unbind, so they hold views only between those
 * two calls.
 */
package com.welrerio.wifi;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.all.view.ImagePreviewView;
import com.welrerio.wifi.view.RGBView;
import com.welrerio.wifi.view.SegmentedGroup;

public class FragmentCamera extends BaseFragment {

    TextView CameraTvNotCamera;
    PreviewView CameraLayoutContainer;
    ImagePreviewView CameraImagePreviewView1;
    RadioButton CameraRadioAuto;
    RadioButton CameraRadioManual;
    SegmentedGroup CameraSegmentedRadioGroup1;
    Button CameraBtnColorPix;
    TextView CameraTvColor;
    RGBView CameraRbgView1;
    RelativeLayout CameraUi;
}
