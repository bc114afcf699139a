/*
 * Drives the device detail screen. It reads the module firmware version from a device on the local
 * network, asks the cloud whether newer firmware exists, and lets the user rename the device,
 * start a firmware update or open the accessibility screen. loadModuleInfo starts the version
 * path: it stores moduleInfo and then calls queryUpdateInfo, whose answer lands in updateInfo.
 * startOta acts only once moduleInfo is set and updateInfo reports a new version, so it depends on
 * that chain having succeeded. Renaming goes through the cloud when logged in and through a local
 * upload otherwise, and both paths end in saveDeviceName.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import android.content.Intent;
import android.text.TextUtils;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.WebService.Models.ModuleDetailInfo;
import com.welrerio.wifi.WebService.Models.SODeviceNameInfo;
import com.welrerio.wifi.WebService.Models.SOUpdateInfo;
import com.welrerio.wifi.activity.ActivityPresenter;
import com.welrerio.wifi.activity.BaseActivity;
import com.welrerio.wifi.activity.DeviceInfo.AccessibilityActivity;
import com.welrerio.wifi.activity.DeviceInfo.OTAActivity;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.DeviceManager;
import com.welrerio.wifi.dao.SceneHelper;

import app.wifi.led.ResultWrapper;
import wifi.module.command.WifiModuleConfig;

import io.reactivex.Observable;

public class DeviceInfoPresenter  extends ActivityPresenter<DeviceInfoActivity> {
    /**
     * The device shown on this screen; saveDeviceName changes its custom name in place.
     */
    private final BaseDeviceInfo deviceInfo;
    /**
     * Set only when the local firmware query returns code 0; while it is null, startOta does
     * nothing.
     */
    private ModuleDetailInfo moduleInfo;
    
    /**
     * The latest cloud answer about new firmware. It is package-private so UpdateErrorCallback can
     * reset it to null after a failed check.
     */
    SOUpdateInfo updateInfo;
    public DeviceInfoPresenter(BaseDeviceInfo paramBaseDeviceInfo, DeviceInfoActivity paramDeviceInfoActivity){
        super(paramDeviceInfoActivity);
        deviceInfo =paramBaseDeviceInfo;
    }
    
    private void queryUpdateInfo(final ModuleDetailInfo paramModuleDetailInfo){
        // Modules that are not OTA capable skip the cloud check, so updateInfo keeps its old value
        // and the update indicator is not touched.
        if (!deviceInfo.getModuleType().isOtaCapable())
            return;
        activity.showLoading(R.string.txt_Loading);
        Observable<SOUpdateInfo> updateRequest = CloudApi.checkNewVersion(paramModuleDetailInfo);
        // bindLifecycle ties the request to the activity. On success the answer is stored and
        // hasNewVersion drives the indicator; on failure UpdateErrorCallback hides the indicator
        // and clears updateInfo.
        activity.bindLifecycle(updateRequest).subscribe((paramSOUpdateInfo) -> {
            activity.dismissLoading();
            updateInfo = paramSOUpdateInfo;
            activity.setUpdateAvailable(updateInfo.hasNewVersion);
        }, new UpdateErrorCallback(this));
    }
    
    /**
     * Common end of both rename paths: it closes the loading dialog, persists the name through
     * DeviceManager, updates the in-memory device and the title, then sends a device-state change
     * through ConnectionManager.
     */
    private void saveDeviceName(String paramString){
        activity.dismissLoading();
        DeviceManager.saveDeviceName(deviceInfo, paramString, App.getInstance(), null);
        deviceInfo.setCustomName(paramString);
        activity.setDeviceName(paramString);
        ConnectionManager.getInstance().notifyChanged(ConnectionManager.NotifyChangedType.NotifyChangedType_DeviceStateChanged);
    }

    public void startOta(){
        if ((updateInfo != null) && (updateInfo.hasNewVersion) && (moduleInfo != null)){
            if (TextUtils.isEmpty(updateInfo.firmwareVerStr_New))
                return;
            // Example: firmwareVerStr_New "ABC_123" splits to "ABC", and with ledversionNum_New 3
            // and firmwareVerNum_New 12 the label reads "ABC.v3.12". A string made only of
            // underscores, such as "_", splits to an empty array, which the length check catches.
            String[] arrayOfStrings = updateInfo.firmwareVerStr_New.split("_");
            if (arrayOfStrings.length <= 0)
                return;
            final String str = arrayOfStrings[0] + ".v" + updateInfo.ledversionNum_New + "." + updateInfo.firmwareVerNum_New;
            // The label replaces the "{%@}" placeholder in the prompt. Only a positive answer
            // starts OTAActivity with the module detail, MAC address and timeout, using request
            // code 99 so the result comes back to the activity.
            activity.showConfirmDialog("", App.getInstance().getString(R.string.ota_question).replace("{%@}", str), null, null, confirmCallback -> {
            if (confirmCallback){
                Intent localIntent = new Intent(activity, OTAActivity.class);
                localIntent.putExtra("ModuleDetailInfo", moduleInfo);
                localIntent.putExtra("macAddress", deviceInfo.getMacAddress());
                localIntent.putExtra("TimeOut", updateInfo.timeoutSeconds);
                ((DeviceInfoActivity)activity).startActivityForResult(localIntent, 99);
            }});
        }
    }

    public void renameDevice(String macAddress, String paramString2){
        // The loading dialog stays up until saveDeviceName or RenameErrorCallback dismisses it.
        activity.showLoading();
        if(AppSettings.getInstance().isLoggedIn()){
            SODeviceNameInfo deviceNameInfo = new SODeviceNameInfo();
            deviceNameInfo.deviceName = paramString2;
            deviceNameInfo.macAddress = macAddress;
            Observable<Boolean> updateRequest = CloudApi.updateDeviceName(deviceNameInfo);
            // The name is saved locally only after the cloud accepts it; on failure the stored
            // name stays unchanged.
            activity.bindLifecycle(updateRequest).subscribe(s -> saveDeviceName(paramString2), new RenameErrorCallback(this));
            return;
        }
        // When logged out, the name is uploaded locally and saved right away without waiting for
        // any response.
        SceneHelper.uploadDeviceName(App.getInstance(), macAddress, paramString2);
        saveDeviceName(paramString2);
    }

    public void openAccessibility(){
        Intent intent = new Intent(activity,AccessibilityActivity.class);
        intent.putExtra("macAddress",deviceInfo.getMacAddress());
        activity.startActivity(intent);
    }

    public void loadModuleInfo(){
        if(deviceInfo == null)
            return;
        // Only devices online on the local network are queried, since the firmware request goes to
        // the device's IP address; for any other status only the toolbar is set up.
        if (deviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal){
            activity.showIpLayout();
            activity.showLoading(R.string.txt_Loading);
            // The blocking firmware query runs inside Observable.create so applySchedulers can
            // take it off the main thread; the module type decides whether the legacy protocol is
            // used.
            Observable<ResultWrapper> moduleRequest = Observable.create(emitter -> {emitter.onNext(WifiModuleConfig.getFirmwareVersion(deviceInfo.getIpAddress(), deviceInfo.getModuleType().isLegacyProtocol()));});
            activity.applySchedulers(moduleRequest).subscribe(o -> { 
                activity.dismissLoading();
                // Code 0 means the data string holds the firmware reply, which buildModuleDetail
                // turns into module detail. Any other code shows detail built from an empty string
                // and skips the cloud check.
                if (((ResultWrapper)o).getCode() == 0){

                    moduleInfo = deviceInfo.buildModuleDetail((String) ((ResultWrapper)o).getData());
                    activity.setVersionText(deviceInfo.buildModuleDetail((String) ((ResultWrapper)o).getData()).toString());
                    queryUpdateInfo(moduleInfo);
                }
                else{
                    activity.setVersionText(deviceInfo.buildModuleDetail("").toString());
                }
            });
        }else{
            activity.setupToolbar();
        }
    }

    public void showRenameDialog(){
        String deviceName = deviceInfo.getName();
        // The dialog is prefilled with the current name, and the entered text is passed to
        // renameDevice together with this device's MAC address.
        BaseActivity.InputCallback callback = param -> renameDevice(deviceInfo.getMacAddress(), param);
        activity.showInputDialog("", activity.getString(R.string.LIST_Type_Device_rename), deviceName, callback);
    }

}
