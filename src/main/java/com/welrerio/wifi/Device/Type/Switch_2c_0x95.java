/*
 * Extends the one-channel switch to two channels by storing each channel's state as a byte code in
 * deviceState, channel 1 in modeFlag and channel 2 in reserved0. setChannelsOn writes those codes
 * and isOn reads channel 1 back. getStatusText builds a per-channel summary only while the device
 * is powered. setChannelsState derives overall power from the channel flags.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;

public class Switch_2c_0x95
  extends Switch_1C_0x93
{
  public Switch_2c_0x95(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    setDeviceType(149);
  }
  
  @Override
  public int getChannelCount()
  {
    return 2;
  }
  
  @Override
  public String getStatusText()
  {
    if (this.deviceState == null) {
      return "Offline";
    }
    if (!isPowerOn()) {
      return App.getInstance().getString(R.string.switch_off);
    }
    // Produces, for example, the channel-1 label plus ON, a space, then the channel-2 label plus
    // OFF; the second part comes from the inherited isChannel1On.
    return App.getInstance().getString(R.string.main_list_channel_1) + App.getInstance().getString(isOn() ? R.string.txt_ON : R.string.txt_OFF) + " " + App.getInstance().getString(R.string.main_list_channel_2) + App.getInstance().getString(isChannel1On() ? R.string.txt_ON : R.string.txt_OFF);
  }
  
  @Override
  public int getMaxChannels()
  {
    return 4;
  }
  
  @Override
  public boolean isOn()
  {
    if (this.deviceState == null) {
      return false;
    }
    return this.deviceState.modeFlag.byteValue() == 35;
  }
  
  protected void refreshState()
  {
    throw new AbstractMethodError();
  }
  
  // 35 marks a channel as on, 36 as off
  @Override
  public void setChannelsOn(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4)
  {
    if (this.deviceState == null) {
      return;
    }
    this.deviceState.modeFlag = Byte.valueOf(paramBoolean1 ? (byte)35 : (byte)36);
    // The last two flags are ignored because this model has two channels.
    this.deviceState.reserved0 = paramBoolean2 ? (byte)35 : (byte)36;
  }
  
  @Override
  public void setChannelsState(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4)
  {
    if (this.deviceState == null) {
      return;
    }
    // Power is on when either channel flag is set; the flags for channels 3 and 4 play no part.
    setPowerOn(paramBoolean1 || paramBoolean2);
  }
  
  @Override
  public String getTypeName()
  {
    return App.getInstance().getString(R.string.select_switch_2);
  }
}
