/*
 * Models a digital light whose deviceState bytes hold readings rather than colors: green is the
 * main brightness, red a secondary brightness, blue a temperature, and temperatureUnit the display
 * unit. Setters write raw bytes and return silently when deviceState is null. Getters read the
 * bytes back masked to 0 to 255 or as fractions of 255. Without state they fall back to 0, the
 * Celsius sign, or the text Offline. Both temperature getters branch on the same temperatureUnit
 * byte that setTemperatureUnit writes.
 */
package com.welrerio.wifi.Device.Type;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForDigitalLights;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Model.ListValueItem;

import java.util.ArrayList;

public class Digital_Light_0xd1
  extends BaseDeviceInfo
{
  public Digital_Light_0xd1(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    setDeviceType(209);
  }
  
  @Override
  public int getCapabilityMask()
  {
    return 0;
  }
  
  @Override
  public Class<?> getControllerClass()
  {
    return ActivityTabForDigitalLights.class;
  }
  
  @Override
  public int getIconRes()
  {
    return R.drawable.icon_bulb_digital;
  }
  
  @Override
  public ArrayList<ListValueItem> getValueItems()
  {
    return new ArrayList();
  }
  
  @Override
  public BaseDeviceInfo.StatusModeType getStatusMode()
  {
    return BaseDeviceInfo.StatusModeType.StatusModeType_Warm;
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
  public boolean isOnOffSupported()
  {
    return false;
  }
  
  @Override
  public String getBrightnessLabel()
  {
    if (this.deviceState == null) {
      return "Offline";
    }
    // Concatenating with an empty string turns the float into its decimal text, e.g. green 128
    // gives 128/255 and the label 0.5019608.
    return "" + (this.deviceState.green.byteValue() & 0xFF) / 255.0F;
  }
  
  @Override
  public ArrayList<DeviceTab> getModes(boolean paramBoolean)
  {
    return null;
  }
  
  @Override
  public String getTypeName()
  {
    return App.getInstance().getString(R.string.select_device_digital_lights);
  }
  
  @Override
  public int getMaxChannels()
  {
    return 2;
  }
  
  @Override
  public String getDisplayName()
  {
    return App.getInstance().getString(R.string.default_device_name_TimeLamp);
  }
  
  public float getBrightness()
  {
    if (this.deviceState == null) {
      return 0.0F;
    }
    // Masking with 0xFF reads the byte unsigned, so a stored -1 becomes 255 and the result spans
    // 0.0 to 1.0.
    return (this.deviceState.green.byteValue() & 0xFF) / 255.0F;
  }
  
  public void setBrightness(int paramInt)
  {
    if (this.deviceState == null) {
      return;
    }
    // The int is narrowed to a byte: 200 is stored as -56 and the masked getters read it back as
    // 200, while 256 wraps to 0.
    this.deviceState.green = Byte.valueOf((byte)paramInt);
  }
  
  public int getReserved0()
  {
    if (this.deviceState == null) {
      return 0;
    }
    return this.deviceState.reserved0 & 0xFF;
  }
  
  public void setTemperatureUnit(int paramInt)
  {
    if (this.deviceState == null) {
      return;
    }
    // Any value other than 1 stores 0, so after this call the field holds only 0 or 1.
    this.deviceState.temperatureUnit = paramInt == 1 ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0);
  }
  
  public int getWarmLevel()
  {
    if (this.deviceState == null) {
      return 0;
    }
    return this.deviceState.warmLevel.byteValue() & 0xFF;
  }
  
  public void setSecondaryBrightness(int paramInt)
  {
    if (this.deviceState == null) {
      return;
    }
    this.deviceState.red = Byte.valueOf((byte)paramInt);
  }
  
  public int getReserved1()
  {
    if (this.deviceState == null) {
      return 0;
    }
    return this.deviceState.reserved1.byteValue() & 0xFF;
  }
  
  // unit value 1 means Fahrenheit, anything else Celsius
  public String getTemperatureUnitSymbol()
  {
    if (this.deviceState == null) {
      return "\u2103";
    }
    if (this.deviceState.temperatureUnit.byteValue() == 1) {
      return "\u2109";
    }
    return "\u2103";
  }
  
  // stored temperature is in Celsius; converted when the unit is Fahrenheit
  public int getTemperature()
  {
    if (this.deviceState == null) {
      return 0;
    }
    if (this.deviceState.temperatureUnit.byteValue() == 1) {
      // The blue byte is read signed, so the stored Celsius range is -128 to 127. For example, 25
      // becomes round(25*1.8+32) = 77, and -40 stays -40.
      return Math.round(this.deviceState.blue.byteValue() * 1.8F + 32.0F);
    }
    return this.deviceState.blue.byteValue();
  }
  
  public float getSecondaryBrightness()
  {
    if (this.deviceState == null) {
      return 0.0F;
    }
    // Reads the red byte written by setSecondaryBrightness, unsigned, as a fraction of 255.
    return (this.deviceState.red.byteValue() & 0xFF) / 255.0F;
  }
  
  protected void refreshState()
  {
    throw new AbstractMethodError();
  }
}
