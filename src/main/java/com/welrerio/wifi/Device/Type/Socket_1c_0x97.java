/*
 * Presents a single-channel socket by inheriting all switch behavior from Switch_1C_0x93. It
 * changes only the type code, names, icon and maximum channel count, which is 3 here instead of
 * the parent's 4.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;

public class Socket_1c_0x97
  extends Switch_1C_0x93
{
  public Socket_1c_0x97(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    // Runs after super, so this code replaces the one the parent constructor set.
    setDeviceType(151);
  }
  
  @Override
  public String getDisplayName()
  {
    return App.getInstance().getString(R.string.str_socket);
  }
  
  @Override
  public int getIconRes()
  {
    return R.drawable.icon_socket;
  }
  
  @Override
  public int getMaxChannels()
  {
    return 3;
  }
  
  protected void refreshState()
  {
    throw new AbstractMethodError();
  }
  
  @Override
  public String getTypeName()
  {
    return App.getInstance().getString(R.string.select_socket_1);
  }
}
