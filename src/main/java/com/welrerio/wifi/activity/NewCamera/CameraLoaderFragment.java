/*
 * Shows the camera screen only once the camera permission is granted and this tab is visible. When
 * the view is created it first puts CameraUnableFragment into the fl_show container. It later
 * swaps in FragmentNewCamera, either at once if permission is already held or from
 * onRequestPermissionsResult after the user grants it. The visibility hint and view creation can
 * arrive in either order, so two flags record both, and whichever arrives second starts the
 * request.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.ryan.wifi.R;
import com.welrerio.wifi.BaseFragment;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;

public class CameraLoaderFragment extends BaseFragment {

    /**
     * Latest visibility from setUserVisibleHint, read in onViewCreated when the hint arrived
     * before the view existed.
     */
    private boolean needCamera = false;
    private boolean viewCreated = false;


    /**
     * Only API 23 and later are checked; on older versions the method does nothing. The request
     * code 111 must match the one tested in onRequestPermissionsResult.
     */
    @TargetApi(23)
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] ps = {Manifest.permission.CAMERA};
            if (getTabActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(ps, 111);
            } else {
                FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_show, new FragmentNewCamera());
                ft.commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_camera_loader, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111) {
            // An empty result array means the request was cancelled, and it is treated like a
            // denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // When no rationale should be shown after a denial, the system will not ask again,
                // so the dialog offers the app's settings page instead; otherwise the placeholder
                // simply stays.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    String title = getString(R.string.permission_apply);
                    String message = getString(R.string.apply_permission_camera);
                    getTabActivity().showConfirmDialog(title, message, isOK -> {
                        if (isOK) {
                            Uri uri = Uri.parse("package:" + App.getInstance().packageName);
                            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
                        }
                    });
                }
            } else {
                //申请成功， 启动摄像头
                FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_show, new FragmentNewCamera());
                ft.commit();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder goes in first, so the container is filled while the permission is
        // pending or refused.
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_show, new CameraUnableFragment());
        ft.commit();

        viewCreated = true;

        if (needCamera) {
            requestCameraPermission();
        }


        // Only the first device that is reachable only remotely matters; break stops the loop
        // after the help row has been wired and shown once.
        for (BaseDeviceInfo dev : getTabActivity().getDevices()) {
            if (dev.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                view.findViewById(R.id.tv_unable).setOnClickListener(view1 -> {
                    getTabActivity().openWebPage("http://faq.example:8089/wifi/faqLocalOffline?webType=Android&appFrom=Client01");
                });
                view.findViewById(R.id.ll_unable).setOnClickListener(view1 -> {

                });
                view.findViewById(R.id.ll_unable).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        needCamera = isVisibleToUser;
        // Asks only when the tab is visible and the view already exists; if the view comes later,
        // needCamera carries the request into onViewCreated.
        if (isVisibleToUser && viewCreated) {
            requestCameraPermission();
        }
    }
}
