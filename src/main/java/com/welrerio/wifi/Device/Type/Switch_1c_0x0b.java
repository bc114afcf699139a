/*
 * Reuses the socket class for a switch model. It keeps the socket's behavior and channel limit of
 * 3 and replaces only the type code, name and icon with switch ones.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;

public class Switch_1c_0x0b
  extends Socket_1c_0x97
{
  public Switch_1c_0x0b(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    setDeviceType(11);
  }
  
  @Override
  public String getDisplayName()
  {
    return App.getInstance().getString(R.string.str_switch) + " ";
  }
  
  @Override
  public int getIconRes()
  {
    return R.drawable.main_list_switch;
  }
  
  protected void refreshState()
  {
    throw new AbstractMethodError();
  }
}
