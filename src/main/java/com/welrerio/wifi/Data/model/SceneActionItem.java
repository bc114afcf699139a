/*
 * Turns a DeviceColorState into one scene action and then into the web-service item
 * SOSceneDetailItem. It also gives the label and display colour of an action from its modeType.
 * fromData converts each colour kind into a modeType code plus value1 to value4. getColor and
 * getActionName read those codes back.
 */
package com.welrerio.wifi.Data.model;

import android.graphics.Color;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.WebService.Models.SOSceneDetailItem;

import java.util.Date;

public class SceneActionItem {
    public String uniId; // GUID
    public String name;
    public String targetUniId;
    public int deviceType;
    public int targetType;

    /**
     * fromData also writes 7 for brightness, and getActionName also handles 5, 6, 8 and 10.
     */
    public int modeType;    // 0=Off, 1=On, 2=RGB, 3=Warm, 4=CCT
    public int value1; // r
    public int value2; // g
    public int value3; // b
    public int value4; // light
    public String value5;
    public Date recDate = new Date();
    public Date lastUpdateDate = new Date();

    // Data -> Action
    // 创建时recDate = 当前时间
    public static SceneActionItem fromData(DeviceColorState item) {
        // deviceType is never set here, so it stays 0.
        SceneActionItem result = new SceneActionItem();

        // Maps colorType 1 to 2, 2 to 3, 3 to 7 and 4 to 4. Any other colorType returns null, so
        // callers must check the result.
        switch (item.getColorType()) {
            case 1:
                result.modeType = 2;
                // Splits brightness out of the colour. For example, 0xFF804020 has an HSV value of
                // 128/255, so value4 becomes 50. The value is then forced to 1, which stores
                // roughly (255,128,64) in value1 to value3.
                float[] hsv = new float[3];
                Color.colorToHSV(item.getColor(), hsv);
                result.value4 = (int) (hsv[2] * 100f);
                hsv[2] = 1f;
                int color = Color.HSVToColor(hsv);
                result.value1 = Color.red(color);
                result.value2 = Color.green(color);
                result.value3 = Color.blue(color);
                break;

            case 2:
                result.modeType = 3;
                result.value1 = item.getWarm();
                break;

            case 3:
                result.modeType = 7;
                result.value1 = item.getBrightness();
                break;

            case 4:
                // CCT keeps warm in value1 and brightness in value2, unlike RGB, which keeps
                // brightness in value4.
                result.modeType = 4;
                result.value1 = item.getWarm();
                result.value2 = item.getBrightness();
                break;

            default:
                return null;
        }

        result.uniId = item.getUniId();
        result.name = item.getName();
        result.targetUniId = item.getDeviceId();

        result.recDate = new Date();
        // Both stamps point to the same Date instance, so both start equal.
        result.lastUpdateDate = result.recDate;
        result.targetType = 0;

        return result;
    }

    // Action -> SO

    public SOSceneDetailItem toSOItem() {
        // Copies every field except name. The Date objects are shared, not cloned.
        SOSceneDetailItem so = new SOSceneDetailItem();

        so.uniId = uniId;
        so.targetUniId = targetUniId;
        so.deviceType= deviceType;
        so.targetType=targetType;

        so.modeType=modeType;
        so.value1=value1;
        so.value2=value2;
        so.value3=value3;
        so.value4=value4;
        so.value5=value5;

        so.recDate=recDate;
        so.lastUpdateDate=lastUpdateDate;

        return so;
    }

    public String getActionName() {
        // Several codes share one label: 8 reads like 2 (RGB) and 10 like 4 (CCT). Unknown codes
        // give an empty string.
        switch (modeType) {
            case 0:
                return App.getInstance().getString(R.string.TIMER_Edit_Action_Off);
            case 1:
                return App.getInstance().getString(R.string.TIMER_Edit_Action_On);
            case 2:
            case 8:
                return App.getInstance().getString(R.string.TIMER_Edit_Action_RGB);
            case 3:
                return App.getInstance().getString(R.string.TIMER_Edit_Action_Warm);
            case 4:
            case 10:
                return App.getInstance().getString(R.string.TIMER_Edit_Action_CCT);
            case 5:
                return App.getInstance().getString(R.string.TIMER_Edit_Action_Function);
            case 6:
                return App.getInstance().getString(R.string.str_custom_mode);
            case 7:
                return App.getInstance().getString(R.string.TIMER_Edit_Action_brightness);
            default:
                return "";
        }
    }

    public int getColor() {
        // Only modes 2 and 8 carry RGB. The result omits value4, so it is the full-brightness hue.
        // Every other mode gives 0.
        if (modeType == 2 || modeType == 8)
            return Color.rgb(value1, value2, value3);
        else
            return 0;
    }
}
