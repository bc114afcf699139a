/*
 * ButterKnife binder for FragmentCamera. The constructor looks up each required view in the
 * inflated root by id and stores it in the matching fragment field, and unbind clears those fields
 * again. The target reference also serves as the bound flag, so the binder must be created after
 * the layout exists, and unbind may run only once per instance.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.all.view.ImagePreviewView;
import com.ryan.wifi.R;
import com.welrerio.wifi.view.RGBView;
import com.welrerio.wifi.view.SegmentedGroup;

public class FragmentCamera_ViewBinding implements Unbinder {
    /**
     * Non-null while bound and set to null by unbind, which is how a second unbind is detected.
     */
    private FragmentCamera target;

    public FragmentCamera_ViewBinding(FragmentCamera fragmentCamera, View view) {
        this.target = fragmentCamera;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name is used only in that error message.
        fragmentCamera.CameraTvNotCamera = Utils.findRequiredViewAsType(view, R.id.f_camera_tvNotCamera, "field 'CameraTvNotCamera'", TextView.class);
        fragmentCamera.CameraLayoutContainer = Utils.findRequiredViewAsType(view, R.id.f_camera_layoutContainer, "field 'CameraLayoutContainer'", PreviewView.class);
        fragmentCamera.CameraImagePreviewView1 = Utils.findRequiredViewAsType(view, R.id.f_camera_imagePreviewView1, "field 'CameraImagePreviewView1'", ImagePreviewView.class);
        fragmentCamera.CameraRadioAuto = Utils.findRequiredViewAsType(view, R.id.f_camera_radioAuto, "field 'CameraRadioAuto'", RadioButton.class);
        fragmentCamera.CameraRadioManual = Utils.findRequiredViewAsType(view, R.id.f_camera_radioManual, "field 'CameraRadioManual'", RadioButton.class);
        fragmentCamera.CameraSegmentedRadioGroup1 = Utils.findRequiredViewAsType(view, R.id.f_camera_segmentedRadioGroup1, "field 'CameraSegmentedRadioGroup1'", SegmentedGroup.class);
        fragmentCamera.CameraBtnColorPix = Utils.findRequiredViewAsType(view, R.id.f_camera_btnColorPix, "field 'CameraBtnColorPix'", Button.class);
        fragmentCamera.CameraTvColor = Utils.findRequiredViewAsType(view, R.id.f_camera_tvColor, "field 'CameraTvColor'", TextView.class);
        fragmentCamera.CameraRbgView1 = Utils.findRequiredViewAsType(view, R.id.f_camera_rbgView1, "field 'CameraRbgView1'", RGBView.class);
        fragmentCamera.CameraUi = Utils.findRequiredViewAsType(view, R.id.f_camera_ui, "field 'CameraUi'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FragmentCamera fragmentCamera = this.target;
        if (fragmentCamera != null) {
            // Cleared before the fields so the same instance cannot unbind twice; the fields are
            // nulled to drop references to views of a destroyed layout.
            this.target = null;
            fragmentCamera.CameraTvNotCamera = null;
            fragmentCamera.CameraLayoutContainer = null;
            fragmentCamera.CameraImagePreviewView1 = null;
            fragmentCamera.CameraRadioAuto = null;
            fragmentCamera.CameraRadioManual = null;
            fragmentCamera.CameraSegmentedRadioGroup1 = null;
            fragmentCamera.CameraBtnColorPix = null;
            fragmentCamera.CameraTvColor = null;
            fragmentCamera.CameraRbgView1 = null;
            fragmentCamera.CameraUi = null;
            return;
        }
        // Reached only when target is already null, which means this is a second unbind call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
