/*
 * Extends the one-channel switch with only a new type code and type name. Its getMaxChannels
 * returns 4, the same value the parent already returns.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;

public class Switch_1c_Watt_0x94
  extends Switch_1C_0x93
{
  public Switch_1c_Watt_0x94(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    setDeviceType(148);
  }
  
  @Override
  public int getMaxChannels()
  {
    return 4;
  }
  
  protected void refreshState()
  {
    throw new AbstractMethodError();
  }
  
  @Override
  public String getTypeName()
  {
    return App.getInstance().getString(R.string.select_switch_1_watt);
  }
}
