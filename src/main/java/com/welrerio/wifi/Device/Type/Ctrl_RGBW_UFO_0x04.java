/*
 * Describes one RGBW controller device type to the app. It fixes the device's type code,
 * capability mask, icon, tabs and schedule actions, and turns color and white requests into fields
 * of the shared deviceState. Each of the three setters returns early when deviceState is null.
 * Otherwise it clears the fields its input does not use, stores the new channel bytes and writes
 * modeFlag 97. When isStateLocked reports false, the setter also derives power from the values it
 * just wrote, switching off only when every written channel is zero.
 */
package com.welrerio.wifi.Device.Type;

import android.graphics.Color;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Device.BaseType.RGBWBothDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Device.DeviceTab;
import com.welrerio.wifi.Device.control.BrightnessControl2;
import com.welrerio.wifi.Device.control.WiringCapable;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.DynamicModeFragment;
import com.welrerio.wifi.RgbWarmWhiteFragment;

import java.util.ArrayList;

public class Ctrl_RGBW_UFO_0x04
  extends RGBWBothDeviceInfo
  implements WiringCapable, BrightnessControl2
{
  public Ctrl_RGBW_UFO_0x04(DeviceInfo paramDeviceInfo)
  {
    super(paramDeviceInfo);
    setDeviceType(4);
  }
  
  @Override
  public boolean canSchedule()
  {
    return true;
  }
  
  @Override
  public int getCapabilityMask()
  {
    return 436207616;
  }
  
  @Override
  public Class<?> getControllerClass()
  {
    return ActivityTabForRGB.class;
  }
  
  @Override
  public int getIconRes()
  {
    return R.drawable.icon_strip;
  }
  
  @Override
  public ArrayList<ListValueItem> getValueItems()
  {
    // Rebuilt on every call; each item pairs a numeric key, 8 or 5, with a label fetched from the
    // app instance.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new ListValueItem(8, App.getInstance().getString(R.string.TIMER_Edit_Action_RGBW)));
    localArrayList.add(new ListValueItem(5, App.getInstance().getString(R.string.TIMER_Edit_Action_Function)));
    return localArrayList;
  }
  
  @Override
  public ArrayList<DeviceTab> getModes(boolean paramBoolean)
  {
    ArrayList localArrayList = new ArrayList();
    // Tabs keep insertion order: colors first, dynamic modes second, then whatever
    // DeviceFactory.addMicAndMusicTabs appends for the flag passed through.
    localArrayList.add(new DeviceTab(new RgbWarmWhiteFragment(), R.string.tab_name_colors, R.drawable.sel_img_tab_color));
    localArrayList.add(new DeviceTab(new DynamicModeFragment(), R.string.tab_name_dynamic, R.drawable.sel_img_tab_function));
    DeviceFactory.addMicAndMusicTabs(localArrayList, paramBoolean);
    return localArrayList;
  }
  
  @Override
  public int getMaxChannels()
  {
    return 1;
  }
  
  @Override
  public String getDisplayName()
  {
    return App.getInstance().getString(R.string.default_device_name_Controller);
  }
  
  @Override
  public boolean isOnline()
  {
    return false;
  }
  
  @Override
  public boolean isRemoteMode()
  {
    return true;
  }
  
  @Override
  public boolean isStateLocked()
  {
    // LED versions below 6 count as locked, e.g. version 5. The setters then still store the
    // channel values but leave power unchanged.
    return getLedVersion() < 6;
  }
  
  public void setColorAndWhite(int paramInt1, int paramInt2)
  {
    if (this.deviceState == null) {
      return;
    }
    boolean bool2 = false;
    // cctLevel is cleared because this input carries no color-temperature value.
    this.deviceState.cctLevel = Byte.valueOf((byte)0);
    this.deviceState.modeFlag = Byte.valueOf((byte)97);
    // Color.red, green and blue take the 0 to 255 components from the packed ARGB int and ignore
    // alpha, e.g. 0x80FF8000 gives 255, 128 and 0.
    int i = Color.red(paramInt1);
    int j = Color.green(paramInt1);
    int k = Color.blue(paramInt1);
    this.deviceState.red = Byte.valueOf((byte)i);
    this.deviceState.green = Byte.valueOf((byte)j);
    this.deviceState.blue = Byte.valueOf((byte)k);
    // The white level is narrowed to a byte, so inputs above 255 wrap, e.g. 256 stores 0.
    this.deviceState.warmLevel = Byte.valueOf((byte)paramInt2);
    // bool1 becomes true only when red, green, blue and white are all zero, and setPowerOn gets
    // its negation. Black with white 0 turns the device off; any nonzero channel turns it on.
    if (!isStateLocked())
    {
      boolean bool1 = bool2;
      if (i == 0)
      {
        bool1 = bool2;
        if (j == 0)
        {
          bool1 = bool2;
          if (k == 0)
          {
            bool1 = bool2;
            if (paramInt2 == 0) {
              bool1 = true;
            }
          }
        }
      }
      setPowerOn(bool1 ^ true);
    }
  }
  
  @Override
  public void setRgbColor(int paramInt)
  {
    if (this.deviceState == null) {
      return;
    }
    boolean bool2 = false;
    // White and color temperature are zeroed so the new color is not mixed with a leftover white
    // level.
    this.deviceState.warmLevel = Byte.valueOf((byte)0);
    this.deviceState.cctLevel = Byte.valueOf((byte)0);
    this.deviceState.modeFlag = Byte.valueOf((byte)97);
    int i = Color.red(paramInt);
    int j = Color.green(paramInt);
    int k = Color.blue(paramInt);
    this.deviceState.red = Byte.valueOf((byte)i);
    this.deviceState.green = Byte.valueOf((byte)j);
    this.deviceState.blue = Byte.valueOf((byte)k);
    // Only the three color channels decide power here, since warmLevel was just forced to 0; e.g.
    // 0x000001 keeps the device on.
    if (!isStateLocked())
    {
      boolean bool1 = bool2;
      if (i == 0)
      {
        bool1 = bool2;
        if (j == 0)
        {
          bool1 = bool2;
          if (k == 0) {
            bool1 = true;
          }
        }
      }
      setPowerOn(bool1 ^ true);
    }
  }
  
  @Override
  public void setWarmLevel(int paramInt)
  {
    if (this.deviceState == null) {
      return;
    }
    boolean bool = false;
    this.deviceState.cctLevel = Byte.valueOf((byte)0);
    this.deviceState.modeFlag = Byte.valueOf((byte)97);
    this.deviceState.warmLevel = Byte.valueOf((byte)paramInt);
    // The color channels are cleared so only white remains. Power is on exactly when paramInt is
    // positive, so 0 or a negative level turns the device off.
    this.deviceState.red = Byte.valueOf((byte)0);
    this.deviceState.green = Byte.valueOf((byte)0);
    this.deviceState.blue = Byte.valueOf((byte)0);
    if (!isStateLocked())
    {
      if (paramInt > 0) {
        bool = true;
      }
      setPowerOn(bool);
    }
  }
  
  @Override
  public String getTypeName()
  {
    return App.getInstance().getString(R.string.select_device_ufo);
  }
}
