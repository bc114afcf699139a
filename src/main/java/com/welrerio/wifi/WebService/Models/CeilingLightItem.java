/*
 * Loads and saves four CeilingLightDetail presets as one JSON string in AppSettings under
 * CEILING_LIGHT_CONFIG. When nothing is stored, it falls back to built-in defaults.
 */
package com.welrerio.wifi.WebService.Models;

import android.text.TextUtils;

import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;

import java.io.Serializable;

public class CeilingLightItem implements Serializable {
    public CeilingLightDetail nightLight;
    public CeilingLightDetail movie;
    public CeilingLightDetail read;
    public CeilingLightDetail focus;

    public static CeilingLightItem getConfig(){
        String json = AppSettings.getInstance().getString("CEILING_LIGHT_CONFIG","");
        CeilingLightItem item ;
        // A missing or empty entry yields defaults, and those defaults are not written back until
        // saveConfig is called.
        if(TextUtils.isEmpty(json)){
            item = new CeilingLightItem().getDefault();
        }else {
            item = GsonHelper.getInstance().fromJson(json,CeilingLightItem.class);
        }
        return item;
    }
    public static void saveConfig(CeilingLightItem Item){
        String json = GsonHelper.getInstance().toJson(Item);
        AppSettings.getInstance().putString("CEILING_LIGHT_CONFIG",json);
    }
    /**
     * Overwrites all four fields of this instance and returns it, so calling it on an already
     * loaded item resets that item.
     */
    public CeilingLightItem getDefault(){
        nightLight = new CeilingLightDetail(13,0,0);
        movie = new CeilingLightDetail(128,128,0);
        read = new CeilingLightDetail(255,255,0);
        focus = new CeilingLightDetail(0,255,0);
        return this;
    }

}
