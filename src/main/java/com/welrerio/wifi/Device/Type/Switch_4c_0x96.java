/*
 * Four-channel switch variant: channels 1 to 4 map to modeFlag, reserved0, reserved1 and red in
 * deviceState, each holding 35 or 36. setChannelsOn writes all four codes and isOn reads channel
 * 1. getStatusText joins four labeled ON or OFF parts while powered and shows the off text
 * otherwise. setChannelsState only derives power, which is on when any channel flag is set.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;

public class Switch_4c_0x96
  extends Switch_1C_0x93
{
  public Switch_4c_0x96(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    setDeviceType(150);
  }
  
  @Override
  public int getChannelCount()
  {
    return 4;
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
    // Channels 2 to 4 use the inherited isChannel1On, isChannel2On and isChannel3On, so each label
    // number is one above the method's number. With all channels on, the text is four ON parts
    // separated by spaces.
    return App.getInstance().getString(R.string.main_list_channel_1) + App.getInstance().getString(isOn() ? R.string.txt_ON : R.string.txt_OFF) + " " + App.getInstance().getString(R.string.main_list_channel_2) + App.getInstance().getString(isChannel1On() ? R.string.txt_ON : R.string.txt_OFF) + " " + App.getInstance().getString(R.string.main_list_channel_3) + App.getInstance().getString(isChannel2On() ? R.string.txt_ON : R.string.txt_OFF) + " " + App.getInstance().getString(R.string.main_list_channel_4) + App.getInstance().getString(isChannel3On() ? R.string.txt_ON : R.string.txt_OFF);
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
    // Only the exact code 35 counts as on; 36 or any other byte reads as off.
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
    this.deviceState.reserved0 = paramBoolean2 ? (byte)35 : (byte)36;
    this.deviceState.reserved1 = Byte.valueOf(paramBoolean3 ? (byte)35 : (byte)36);
    this.deviceState.red = Byte.valueOf(paramBoolean4 ? (byte)35 : (byte)36);
  }
  
  @Override
  public void setChannelsState(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4)
  {
    if (this.deviceState == null) {
      return;
    }
    // A single true flag keeps the device powered and four false flags turn it off; a null
    // deviceState leaves power untouched.
    setPowerOn(paramBoolean1 || paramBoolean2 || paramBoolean3 || paramBoolean4);
  }
  
  @Override
  public String getTypeName()
  {
    return App.getInstance().getString(R.string.select_switch_4);
  }
}
