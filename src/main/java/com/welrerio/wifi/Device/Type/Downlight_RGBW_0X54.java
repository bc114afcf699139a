/*
 * Keeps all behavior of Bulb_RGBW_0x44 and replaces only the type code set after the parent
 * constructor, the display and type names, and the online flag.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;

public class Downlight_RGBW_0X54
  extends Bulb_RGBW_0x44
{
  public Downlight_RGBW_0X54(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    setDeviceType(84);
  }
  
  @Override
  public String getDisplayName()
  {
    return App.getInstance().getString(R.string.default_device_name_lamp);
  }
  
  @Override
  public boolean isOnline()
  {
    return false;
  }
  
  @Override
  public String getTypeName()
  {
    return App.getInstance().getString(R.string.select_device_downlight);
  }
}
