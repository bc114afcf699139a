/*
 * Renders each SceneActionItem as a row naming the target device, the action and a summary of its
 * settings. getView takes the device from the live connection or, failing that, builds one from
 * the stored device record. It then branches on modeType to decide which views show and how value1
 * to value5 become text, a colour swatch or a 16-colour strip. Rows are recycled: ViewHolder.from
 * caches the bound holder in the view's tag, and each call resets the custom and normal sections
 * before the switch. The device icon is set after the switch for every mode.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.graphics.color.ColorMath;
import util.bytes.codec.ByteEncoder;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceFactory;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.WebService.Models.SoCustomMode;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;
import com.welrerio.wifi.dao.CustomModeDao;
import com.welrerio.wifi.dao.CustomSymphonyModeDao;
import com.welrerio.wifi.dao.DeviceInfoDao;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.Color16View;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends BaseAdapter {
    private List<SceneActionItem> scenes = new ArrayList<>();
    private Context context;

    public SceneAdapter(Context context, ArrayList<SceneActionItem> scenes) {
        // The given list is kept by reference; setScenes replaces it and redraws.
        this.scenes = scenes;
        this.context = context;
    }
    public void setScenes(List<SceneActionItem> scenes) {
        this.scenes = scenes;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int i) {
        return scenes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View contartView, ViewGroup viewGroup) {
        SceneActionItem scene;
        // A recycled row is reused as is; a row is inflated only when none is passed in.
        View view = contartView == null ? android.view.View.inflate(context, R.layout.list_item_scene, null) : contartView;
        scene = scenes.get(i);
        ViewHolder holder = ViewHolder.from(view);

        BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(scene.targetUniId);
        // When the device is not connected, one is built from the stored record and the scene's
        // device type, with its mac address set from the scene's target id.
        if (device == null) {
            DeviceInfo deviceInfo = DeviceInfoDao.getInstance().findByUniId(scene.targetUniId);
            device = DeviceFactory.createDevice(scene.deviceType, deviceInfo);
            device.setMacAddress(scene.targetUniId);
        }

        holder.tv_name.setText(device.getName());
        holder.tv_action.setText(scene.getActionName());

        // Reset on every call because a recycled row may last have shown a custom-mode strip.
        holder.ll_custom.setVisibility(View.GONE);
        holder.ll_normal.setVisibility(View.VISIBLE);

        switch (scene.modeType) {
            case 0:
            case 1: {
                holder.tv_color.setVisibility(View.GONE);
                // INVISIBLE keeps the brightness view's space in the layout, unlike GONE.
                holder.tv_brightness.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                holder.tv_color.setVisibility(View.VISIBLE);
                // The swatch colour comes from value1 to value3 scaled by 1.0, and the brightness
                // value4 is shown as a percent exactly as stored.
                int color = ColorMath.scaleColor(Color.rgb(scene.value1, scene.value2, scene.value3), 1.0F);
                holder.tv_color.setBackgroundColor(color);

                holder.tv_brightness.setVisibility(View.VISIBLE);
                holder.tv_brightness.setText(String.valueOf(scene.value4) + "%");
                break;
            }
            case 3:
            case 7: {
                holder.tv_color.setVisibility(View.GONE);
                holder.tv_brightness.setVisibility(View.VISIBLE);
                // value1 is treated as 0–255 and integer division floors it, e.g. 128 gives
                // 12800/255 = 50%.
                int percent = scene.value1 * 100 / 255;
                holder.tv_brightness.setText(String.valueOf(percent) + "%");
                break;
            }
            case 4: {
                holder.tv_color.setVisibility(View.GONE);
                holder.tv_brightness.setVisibility(View.VISIBLE);
                // Both channels scale from 0–255 and truncate: 64 gives 25.09, shown as 25%, and
                // 255 gives 100%.
                int ww = (int) ((float)scene.value1 * 100.0F / 255.0F);
                int cw = (int) ((float)scene.value2 * 100.0F / 255.0F);
                // The string resource holds {WW} and {CW} placeholders, which are filled with the
                // two percentages.
                String value = context.getString(R.string.TIMER_modeRunMode_CCT).replace("{WW}", String.valueOf(ww) + "%").replace("{CW}", String.valueOf(cw) + "%");
                holder.tv_brightness.setText(value);
                break;
            }
            case 10: {
                holder.tv_color.setVisibility(View.GONE);
                holder.tv_brightness.setVisibility(View.VISIBLE);
                // Here value1 is already the cold-white percent and warm white is its complement:
                // value1 30 gives WW 70% and CW 30%.
                float ww = 100 - scene.value1;
                int cw = scene.value1;
                String value = context.getString(R.string.TIMER_modeRunMode_CCT).replace("{WW}", String.valueOf((int) ww) + "%").replace("{CW}", String.valueOf(cw) + "%");
                holder.tv_brightness.setText(value);
                break;
            }
            case 6:
                // A brace marks value5 as a JSON SoCustomMode; without one, value5 is the id of a
                // stored mode.
                if (scene.value5.contains("{")) {
                    SoCustomMode mCustomMode = GsonHelper.getInstance().fromJson(scene.value5, SoCustomMode.class);

                    if (mCustomMode.type == 1) {
                        holder.ll_custom.setVisibility(View.VISIBLE);
                        holder.ll_normal.setVisibility(View.GONE);

                        // cmdHex decodes to bytes. Byte 0 is skipped, the 16 slots fill bytes
                        // 1–64, and the speed and type bytes follow at 65 and 66.
                        byte[] values = ByteEncoder.decode(mCustomMode.cmdHex);
                        int offset = 1;

                        // 16 colour slots of 4 bytes each; 01 02 03 00 marks an empty slot
                        for (int j = 0; j < 16; j++) {
                            int r = values[offset] & 0xFF;
                            int g = values[offset + 1] & 0xFF;
                            int b = values[offset + 2] & 0xFF;
                            int w = values[offset + 3] & 0xFF;
                            if (r == 1 && g == 2 && b == 3 && w == 0) {
                                holder.colorView.setColor(j, Color.TRANSPARENT);
                            } else {
                                holder.colorView.setColor(j, Color.argb(0xFF, r, g, b));
                            }
                            offset = offset + 4;
                        }
                        holder.tv_mode.setText(mCustomMode.name);
                        // The speed byte is inverted against 31 and shown plus one: byte 31 shows
                        // speed 1 and byte 0 shows speed 32.
                        int transition = 31 - values[offset];
                        String type = context.getString(R.string.txt_gradual);
                        // The type byte picks the label: 0x3B gives transition, 0x3C gives strobe,
                        // and any other value gives gradual.
                        if (values[offset + 1] == 0x3B) {
                            type = context.getString(R.string.txt_transition);
                        } else if (values[offset + 1] == 0x3C) {
                            type = context.getString(R.string.txt_Strobe);
                        }
                        String typeText = type + " , " + context.getString(R.string.txt_speed) + String.valueOf(transition + 1);
                        holder.tv_type.setText(typeText);
                    } else {
                        // Custom modes of any other type show only their name, in place of the
                        // action text.
                        holder.tv_color.setVisibility(View.GONE);
                        holder.tv_brightness.setVisibility(View.GONE);
                        holder.tv_action.setText(mCustomMode.name);
                    }
                } else {
                    holder.tv_color.setVisibility(View.GONE);
                    holder.tv_brightness.setVisibility(View.GONE);
                    // A value1 of 1 looks up a stored custom mode; any other value looks up a
                    // symphony effect.
                    if (scene.value1 == 1) {
                        CustomMode mode = CustomModeDao.getInstance().getById(scene.value5);
                        if (mode != null) {
                            holder.tv_action.setText(mode.getName());
                            // This break leaves the switch, so the "does not exist" text below is
                            // set only when no mode is found.
                            break;
                        }
                    } else {
                        EffectItem mode = CustomSymphonyModeDao.getInstance().getById(scene.value5);
                        if (mode != null) {
                            holder.tv_action.setText(mode.getName());
                            break;
                        }
                    }
                    holder.tv_action.setText(App.loadString(R.string.str_no_exist));
                }
                break;
            case 5: {
                // Device type 162 shows the raw mode number with speed and brightness percents and
                // skips the name lookup.
                if (scene.deviceType == 162) {
                    holder.tv_color.setVisibility(View.GONE);
                    holder.tv_brightness.setVisibility(View.VISIBLE);
                    holder.tv_brightness.setText(App.loadString(R.string.txt_speed) + scene.value2 + "% , "
                            + App.loadString(R.string.str_Brightness) + scene.value3 + "%");
                    holder.tv_action.setText(App.loadString(R.string.str_mode) + scene.value1);
                    break;
                }
                holder.tv_color.setVisibility(View.GONE);
                holder.tv_brightness.setVisibility(View.VISIBLE);
                holder.tv_brightness.setText(App.loadString(R.string.txt_speed) + scene.value2 + "%");
                List<ListValueItem> list = null;
                // Symphony devices use the build item list and other devices the scene mode list.
                if (device.isSymphony()) {
                    list = SymphonyHelper.getBuildItems(App.getInstance());
                } else {
                    list = SceneHelper.getModeItems(App.getInstance());
                }
                // If no item's value matches value1, the action keeps the name set from
                // getActionName.
                for (ListValueItem item : list) {
                    if (item.value == scene.value1) {
                        holder.tv_action.setText(item.text);
                        break;
                    }
                }
                break;
            }

            case 8: {
                holder.tv_color.setVisibility(View.VISIBLE);
                int rgb = Color.rgb(scene.value1, scene.value2, scene.value3);
                float brightness = ColorMath.getBrightness(rgb);
                // The brightness from ColorMath.getBrightness is taken as a 0–1 fraction and shown as a whole
                // percentage.
                int value = (int) (100.0f * brightness);

                int color = ColorMath.scaleColor(rgb, 1.0F);
                holder.tv_color.setBackgroundColor(color);
                holder.tv_brightness.setVisibility(View.VISIBLE);

                // value4 is a warm-white level scaled from 0–255 with integer division, e.g. 255
                // gives 100% and 128 gives 50%.
                String txt = App.loadString(R.string.TIMER_modeRunModeWW).replace("{WW}", String.valueOf((scene.value4 * 100 / 255) + "%"));
                String text = value + "%, " + txt;
                holder.tv_brightness.setText(text);
                break;
            }
            case 9: {
                holder.tv_color.setVisibility(View.GONE);
                holder.tv_brightness.setVisibility(View.VISIBLE);
                float ww = (float) scene.value1;
                float cw = (float) scene.value2;
                float aww = (float) scene.value3;
                boolean bLightMode = AppSettings.getInstance().isLightMode(scene.targetUniId);
                // The ceiling template is used only when light mode is set for this target and the
                // device is type A; only then is {AW} filled from value3.
                boolean bCeilingLight = bLightMode && device.isTypeA();
                int resid = R.string.TIMER_modeRunMode_CCT;
                if (bCeilingLight) {
                    resid = R.string.TIMER_modeRunMode_CEILING;
                }
                // Each channel scales from 0–255 and truncates, e.g. 128 gives 50%.
                String value = App.loadString(resid).replace("{WW}", String.valueOf((int) (ww * 100 / 255)) + "%").replace("{CW}", String.valueOf((int) (cw * 100 / 255)) + "%");
                if (bCeilingLight) {
                    value = value.replace("{AW}", String.valueOf((int) (aww * 100 / 255)) + "%");
                }
                holder.tv_brightness.setText(value);
                break;
            }
            default: {
                holder.tv_color.setVisibility(View.GONE);
                holder.tv_brightness.setVisibility(View.VISIBLE);
                // Mode types not matched above show a "no action" message.
                holder.tv_brightness.setText(App.loadString(R.string.scene_not_action));
                break;
            }
        }
        // Reached by every case, including the early breaks in modes 5 and 6.
        holder.iv_icon.setImageResource(device.getIconRes());
        return view;
    }

    static class ViewHolder {
        TextView tv_name;

        TextView tv_action;

        TextView tv_brightness;

        BorderTextView tv_color;

        ImageView iv_icon;

        LinearLayout ll_normal;

        LinearLayout ll_custom;

        Color16View colorView;

        TextView tv_mode;

        TextView tv_type;

        private ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

        private static ViewHolder from(View view) {
            // The holder cached in the tag is reused; a view without one gets a holder bound once
            // and stored.
            ViewHolder holder = (SceneAdapter.ViewHolder) view.getTag();
            if (holder == null) {
                holder = new SceneAdapter.ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
