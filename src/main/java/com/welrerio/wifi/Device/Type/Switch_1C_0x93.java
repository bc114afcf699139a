/*
 * Defines the one-channel switch type that the other switch and socket classes here extend. It
 * fixes the type code, icon, names and channel counts, and names ActivityTabForSwitch as the
 * controller screen. It reports no capability bits and no status mode, and it returns null for
 * both schedule actions and tabs.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForSwitch;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class Switch_1C_0x93
  extends SwitchDeviceInfo
{
  public Switch_1C_0x93(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    setDeviceType(147);
  }
  
  @Override
  public int getCapabilityMask()
  {
    return 0;
  }
  
  @Override
  public int getChannelCount()
  {
    // Counts the channels this model actually has, separate from the maximum of 4 returned by
    // getMaxChannels; subclasses override each one on its own.
    return 1;
  }
  
  @Override
  public Class<?> getControllerClass()
  {
    return ActivityTabForSwitch.class;
  }
  
  @Override
  public int getIconRes()
  {
    return R.drawable.main_list_switch;
  }
  
  @Override
  public ArrayList<ListValueItem> getValueItems()
  {
    return null;
  }
  
  @Override
  public String getDisplayName()
  {
    // The trailing space is part of the returned name.
    return App.getInstance().getString(R.string.str_switch) + " ";
  }
  
  @Override
  public BaseDeviceInfo.StatusModeType getStatusMode()
  {
    return BaseDeviceInfo.StatusModeType.StatusModeType_NONE;
  }
  
  @Override
  public boolean isOnline()
  {
    return false;
  }
  
  @Override
  public boolean isStateLocked()
  {
    return false;
  }
  
  @Override
  public ArrayList<DeviceTab> getModes(boolean paramBoolean)
  {
    return null;
  }
  
  protected void refreshState()
  {
    throw new AbstractMethodError();
  }
  
  @Override
  public String getTypeName()
  {
    return App.getInstance().getString(R.string.select_switch_1);
  }
  
  @Override
  public int getMaxChannels()
  {
    return 4;
  }
}
