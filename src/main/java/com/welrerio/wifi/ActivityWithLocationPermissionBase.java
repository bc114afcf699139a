/*
 * Makes subclasses obtain coarse location permission and an enabled location provider before they
 * continue. requestLocation stores a listener and starts a chain: without permission, a rationale
 * dialog leads to the system permission request; with permission, ensureLocationEnabled checks the
 * network and GPS providers and, if both are off, offers the location settings screen. Returning
 * from either settings screen re-runs the matching check, and declining any dialog finishes the
 * activity. The listener's onClose is called only when both conditions hold.
 */
package com.welrerio.wifi;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;

public abstract class ActivityWithLocationPermissionBase extends ActivityBase {

    /**
     * Set by requestLocation; it must be non-null before notifyCallback runs.
     */
    ActivityCloseListener callback;

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasLocationPermission() {
        int result = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        if (hasLocationPermission()) {
            ensureLocationEnabled();
        } else {
            showPermissionRationale();
        }
    }

    /**
     * Request code 12 marks the return from location settings, where onActivityResult checks
     * again.
     */
    private void ensureLocationEnabled() {
        if (isLocationEnabled())
            notifyCallback();
        else
            showMessageDialog("", getString(R.string.open_location),
                    isOpen -> {
                        if (isOpen)
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
                        else
                            finish();
                    });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the network or the GPS provider is enough.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Reached after a denial; the settings route uses request code 10, so onActivityResult
     * re-checks the permission on return.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showPermissionDeniedDialog() {
        showConfirmDialog(
                getString(R.string.permission_apply),
                getString(R.string.permission_location),
                getString(R.string.permission_location_opensetting),
                getString(R.string.str_cancel),
                isSettings -> {
                    if (isSettings) {
                        Uri uri = Uri.parse("package:" + App.getInstance().packageName);
                        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri), 10);
                    } else {
                        finish();
                    }
                }
        );
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPermissionRationale() {
        final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        View root = View.inflate(this, R.layout.dialog_permission_request, null);
        TextView needText = (TextView) root.findViewById(R.id.permission_need);
        // The {AccountName} placeholder in the message is replaced before the dialog is shown.
        needText.setText(getString(R.string.permission_request).replace("{AccountName}", "MagicLight"));
        final TextView whyNeed = (TextView) root.findViewById(R.id.why_need);
        final TextView whyNeedMsg = (TextView) root.findViewById(R.id.why_need_msg);

        // Tapping the "why" text swaps it for the explanation.
        whyNeed.setOnClickListener(view -> {
            whyNeed.setVisibility(View.GONE);
            whyNeedMsg.setVisibility(View.VISIBLE);
        });

        // The dialog cannot be cancelled, so the only way out is OK, which issues the permission
        // request with code 10.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_apply)
                .setView(root)
                .setCancelable(false)
                .setPositiveButton("OK", (dialogInterface, i) ->
                        ActivityWithLocationPermissionBase.this.requestPermissions(permissions, 10))
                .show();
    }

    public void notifyCallback() {
        callback.onClose();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocation(ActivityCloseListener callback) {
        this.callback = callback;
        requestLocationPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 12 returns from location settings and code 10 from app-details settings; each
        // re-enters the chain at the step that sent the user away.
        if (requestCode == 12) {
            ensureLocationEnabled();
        } else if (requestCode == 10) {
            requestLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // An empty result array is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ensureLocationEnabled();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }
}
