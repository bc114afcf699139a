/*
 * Builds the rows of a light timer list, reusing recycled row views. For each timer it writes the
 * time, a repeat line (date, every day, or dimmed weekdays) and an action summary, then fades the
 * row when the timer is disabled and binds the enable switch. The summary is chosen first by the
 * timer's action code and then by the device mode and subMode given at construction, which decide
 * how the payload bytes are read: as brightness, warm/cool white, RGB, RGBW, a sunrise or sunset
 * fade, or a named scene. The keys list supplies the group key for the ceiling-mode check. Switch
 * toggles go through TimerListCheckedListener to the listener set with setListener.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.graphics.color.ColorMath;
import base.common.util.DateFormatter;

import com.all.view.SwitchButton;
import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Common.DeviceUtils;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.view.BorderTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimerListAdapter extends BaseAdapter {
    /**
     * Read by TimerListCheckedListener; it may stay null, and then toggles are ignored.
     */
    OnTimerItemChangeListener listener;
    private final LayoutInflater inflater;
    private ArrayList<String> keys = new ArrayList<>();
    private Context context;
    private List<TimerDetailItem> items;
    /**
     * These defaults are always replaced by the constructor's values.
     */
    private int mode = 0;
    private int subMode = 5;

    public void setListener(OnTimerItemChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTimerItemChangeListener {
        void onTimerChanged(TimerDetailItem timerDetailItem);
    }

    public TimerListAdapter(Context context, List<TimerDetailItem> items, int mode2, int subMode2, ArrayList<String> keys2) {
        this.context = context;
        this.items = items;
        this.mode = mode2;
        this.subMode = subMode2;
        // This string is the system service name for LayoutInflater, the same value as
        // Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.keys = keys2;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        // The id is the position, so it does not stay stable when the list changes.
        return (long) i;
    }

    public View getView(int position, View view, ViewGroup vp) {
        // A row is inflated only when there is no recycled one, so every view below may still show
        // the last item bound to it.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_timer_list, null);
        }
        SwitchButton btnSwitch = (SwitchButton) view.findViewById(R.id.list_item_timer_list_SwitchButton);
        TextView tvTime = (TextView) view.findViewById(R.id.list_item_timer_list_tvTime);
        TextView tvDate = (TextView) view.findViewById(R.id.list_item_timer_list_tvDate);
        TextView tvMode = (TextView) view.findViewById(R.id.list_item_timer_list_tvMode);
        TextView tvCCT = (TextView) view.findViewById(R.id.list_item_timer_list_tvCCT);
        TextView viewRGB = (BorderTextView) view.findViewById(R.id.list_item_timer_list_viewRGB);
        // The old listener must be detached first. It holds the row's previous item, so setChecked
        // below would otherwise fire it, write this item's state into that item and report it.
        btnSwitch.setOnCheckedChangeListener(null);
        TimerDetailItem item = this.items.get(position);
        // Pads date parts to two digits, so month 3 prints as 03.
        DecimalFormat df = new DecimalFormat("00");
        tvTime.setText(DateFormatter.formatTime(this.context, item.hour, item.minute));
        bindRepeatText(tvDate, item, df);
        // A reused row may hold views that its last item hid: each branch hides what it does not show.
        tvMode.setVisibility(View.VISIBLE);
        tvCCT.setVisibility(View.VISIBLE);
        bindActionText(item, tvMode, viewRGB, tvCCT);
        // Alpha is set on every bind, so a reused row does not keep the previous item's fading.
        float DEFAULT = item.enabled ? 1.0f : 0.5f;
        tvTime.setAlpha(DEFAULT);
        tvMode.setAlpha(DEFAULT);
        tvDate.setAlpha(DEFAULT);
        viewRGB.setAlpha(DEFAULT);
        tvCCT.setAlpha(DEFAULT);
        btnSwitch.setChecked(item.enabled);
        // Attached only after setChecked, so binding a row never reports a change.
        btnSwitch.setOnCheckedChangeListener(new TimerListCheckedListener(this, item));
        return view;
    }

    private String wrapInFontColor(String str) {
        return AppSettings.getInstance().getInt("AppTheme", 1) == 3 ? "<font color=\"#a0a0a0\">" + str + "</font>" : "<font color=\"#202020\">" + str + "</font>";
    }

    private void bindWwCwAwText(float ww, float cw, float aw, TextView tvMode, View viewRGB, TextView tvCCT) {
        // INVISIBLE rather than GONE keeps the swatch's space in the row layout.
        viewRGB.setVisibility(View.INVISIBLE);
        tvCCT.setText("");
        // The extra AW value is only shown when the assist light is enabled for the first group MAC
        // and the device mode is 226. keys must therefore hold at least one entry on this path.
        boolean hasOpr = AppSettings.getInstance().isCeilingMode(this.keys.get(0)) && this.mode == 226;
        String text = hasOpr ? App.loadString(R.string.TIMER_modeRunMode_CEILING) : App.loadString(R.string.TIMER_modeRunMode_CCT);
        // Fractions become whole percentages, so ww 0.5 shows as 50% and cw 0.25 shows as 25%.
        String txt = text.replace("{WW}", String.valueOf(Math.round(100.0f * ww)) + '%').replace("{CW}", String.valueOf(Math.round(100.0f * cw)) + '%');
        if (hasOpr) {
            txt = txt.replace("{AW}", String.valueOf(Math.round(100.0f * aw)) + '%');
        }
        tvMode.setText(txt);
    }

    private void bindWarmWhiteText(float ww, TextView tvMode, View viewRGB, TextView tvCCT) {
        // Hides both the mode label and the swatch, so the warm-white percentage in tvCCT stands
        // alone.
        tvMode.setVisibility(View.GONE);
        viewRGB.setVisibility(View.GONE);
        tvCCT.setText(this.context.getString(R.string.TIMER_modeRunModeWW).replace("{WW}", String.valueOf(Math.round(100.0f * ww)) + '%'));
    }

    private void bindRgbwText(int r, int g, int b, int w, TextView tvMode, View viewRGB, TextView tvCCT) {
        tvMode.setText("RGB:");
        tvMode.setVisibility(View.VISIBLE);
        viewRGB.setVisibility(View.VISIBLE);
        // The swatch colour and brightness come from ColorMath. The int cast truncates the
        // brightness percentage, while W is rounded: w 128 gives 128/255*100 = 50.2, shown as 50%.
        int x = ColorMath.toColor(r, g, b);
        int i = (int) (100.0f * ColorMath.getBrightness(r, g, b));
        viewRGB.setBackgroundColor(x);
        tvCCT.setText(String.valueOf(i) + "%, W: " + Math.round((((float) w) / 255.0f) * 100.0f) + '%');
    }

    private void bindRgbText(int r, int g, int b, TextView tvMode, View viewRGB, TextView tvCCT) {
        tvMode.setText("RGB:");
        tvMode.setVisibility(View.VISIBLE);
        viewRGB.setVisibility(View.VISIBLE);
        // Same as bindRgbwText, without the white channel.
        int x = ColorMath.toColor(r, g, b);
        int i = (int) (100.0f * ColorMath.getBrightness(r, g, b));
        viewRGB.setBackgroundColor(x);
        tvCCT.setText(String.valueOf(i) + "%");
    }

    private void bindCctText(int ww, int cw, TextView tvMode, View viewRGB, TextView tvCCT) {
        viewRGB.setVisibility(View.INVISIBLE);
        tvCCT.setText("");
        // Channel bytes from 0 to 255 map to rounded percentages: ww 64 gives 25.1, shown as 25%.
        tvMode.setText(this.context.getString(R.string.TIMER_modeRunMode_CCT).replace("{WW}", String.valueOf(Math.round((((float) ww) / 255.0f) * 100.0f)) + '%').replace("{CW}", String.valueOf(Math.round((((float) cw) / 255.0f) * 100.0f)) + '%'));
    }

    private void bindBrightnessText(int brightness, TextView tvMode, View viewRGB, TextView tvCCT) {
        tvMode.setVisibility(View.GONE);
        viewRGB.setVisibility(View.GONE);
        // A brightness of 128 gives 50.2, shown as 50%.
        tvCCT.setText(this.context.getString(R.string.TIMER_Edit_Action_brightness) + ":" + String.valueOf(Math.round(brightness * 100.0f / 255.0f)) + "%");
    }

    private void bindRepeatText(TextView tvDate, TimerDetailItem item, DecimalFormat df) {
        CharSequence tmp = "";
        boolean[] week = item.getWeekDays();
        // No weekday set marks a one-off timer, shown as its date with the year counted from 2000.
        if (TimerDetailItem.noneTrue(week)) {
            tmp = String.valueOf(df.format((long) (item.year + 2000))) + '-' + df.format((long) item.month) + '-' + df.format((long) item.day);
        } else if (TimerDetailItem.allTrue(week)) {
            tmp = this.context.getString(R.string.TIMER_Every_Day);
        } else {
            String r = "";
            // Index 0 is Sunday through 6 Saturday, and each token keeps a trailing space. The
            // collected HTML is parsed once after the loop; with only Monday set, every other
            // day's token is wrapped in a font tag.
            for (int i = 0; i < week.length; i++) {
                boolean b = week[i];
                String token = "";
                if (i == 0) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Su)) + ' ';
                } else if (i == 1) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Mo)) + ' ';
                } else if (i == 2) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Tu)) + ' ';
                } else if (i == 3) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_We)) + ' ';
                } else if (i == 4) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Th)) + ' ';
                } else if (i == 5) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Fr)) + ' ';
                } else if (i == 6) {
                    token = String.valueOf(this.context.getString(R.string.TIMER_Sa)) + ' ';
                }
                // days that are not selected are shown in a dimmed color
                if (b) {
                    tmp = String.valueOf(r) + token;
                } else {
                    tmp = String.valueOf(r) + wrapInFontColor(token);
                }
                r = tmp.toString();
            }
            tmp = Html.fromHtml(r);
        }
        tvDate.setText(tmp);
    }

    private void bindActionText(TimerDetailItem item, TextView tvMode, View viewRGB, TextView tvCCT) {
        // In mode 209, action 0 and 1 pick off and on, and payload1 == 1 adds the alarm variant. Any
        // other action shows only the alarm, or none.
        if (this.mode == 209) {
            viewRGB.setVisibility(View.INVISIBLE);
            tvCCT.setText("");
            String mode = "";
            if (item.action == 0) {
                mode = item.payload1 != 1 ? this.context.getString(R.string.TIMER_Edit_Action_Off) : this.context.getString(R.string.TIMER_Edit_Action_Off_Alarm);
            } else if (item.action == 1) {
                mode = item.payload1 != 1 ? this.context.getString(R.string.TIMER_Edit_Action_On) : this.context.getString(R.string.TIMER_Edit_Action_On_Alarm);
            } else {
                mode = item.payload1 == 1 ? this.context.getString(R.string.TIMER_Edit_Action_Alarm) : this.context.getString(R.string.srt_none);
            }
            tvMode.setText(mode);
            return;
        }
        // Outside mode 209, an inactive timer shows Off whatever its action, and action 0 shows
        // On.
        if (!item.active) {
            tvMode.setText(this.context.getString(R.string.TIMER_Edit_Action_Off));
            viewRGB.setVisibility(View.INVISIBLE);
            tvCCT.setText("");
        } else if (item.action == 0) {
            tvMode.setText(this.context.getString(R.string.TIMER_Edit_Action_On));
            viewRGB.setVisibility(View.INVISIBLE);
            tvCCT.setText("");
        } else if (item.action == 97 || item.action == 65) {
            bindColorModeText(item, tvMode, viewRGB, tvCCT);
        } else if (item.action == -94 || item.action == -95 || item.action == 162 || item.action == 161) {
            bindSunText(item, tvMode, viewRGB, tvCCT);
        } else {
            bindGenericValueText(item, tvMode, viewRGB, tvCCT);
        }
    }

    private void bindColorModeText(TimerDetailItem item, TextView tvMode, View viewRGB, TextView tvCCT) {
        int g;
        int b2;
        // Branch order matters. The special-type test runs before the fixed mode numbers below, so
        // a mode it accepts takes that path even if a later branch also names it. Each payload is
        // masked with 255 to read a signed byte as 0 to 255, so -1 becomes 255.
        if (this.mode == 33 || this.mode == 65) {
            bindBrightnessText(item.payload1 & 255, tvMode, viewRGB, tvCCT);
        } else if (this.mode == 82 || this.mode == 98) {
            bindCctText(item.payload1 & 255, item.payload2 & 255, tvMode, viewRGB, tvCCT);
        } else if (BaseDeviceInfo.isSpecialType(this.mode)) {
            int r = item.payload1 & 255;
            int g2 = item.payload2 & 255;
            int b3 = item.payload3 & 255;
            int ww = item.payload4 & 255;
            int cw = item.payload5 & 255;
            // Any nonzero RGB channel means a colour timer; if all three are zero, the row falls
            // back to warm and cool white from payload4 and payload5.
            if (r > 0 || g2 > 0 || b3 > 0) {
                bindRgbText(r, g2, b3, tvMode, viewRGB, tvCCT);
            } else {
                bindCctText(ww, cw, tvMode, viewRGB, tvCCT);
            }
        } else if (this.mode == 51 || this.mode == 8) {
            bindRgbText(item.payload1 & 255, item.payload2 & 255, item.payload3 & 255, tvMode, viewRGB, tvCCT);
        } else if (this.mode == 37) {
            int r2 = item.payload1 & 255;
            int g3 = item.payload2 & 255;
            int b4 = item.payload3 & 255;
            int ww2 = item.payload4 & 255;
            int cw2 = item.payload5 & 255;
            // subMode forces the reading: 1 is brightness from payload4, 2 is warm/cool white, 3
            // is RGB, and 4 or 6 is RGBW with payload4 as white. Other values pick RGB or white
            // from the data, as in the special-type branch.
            if (this.subMode == 1) {
                bindBrightnessText(ww2, tvMode, viewRGB, tvCCT);
            } else if (this.subMode == 2) {
                bindCctText(ww2, cw2, tvMode, viewRGB, tvCCT);
            } else if (this.subMode == 3) {
                bindRgbText(r2, g3, b4, tvMode, viewRGB, tvCCT);
            } else if (this.subMode == 4 || this.subMode == 6) {
                bindRgbwText(r2, g3, b4, ww2, tvMode, viewRGB, tvCCT);
            } else if (r2 > 0 || g3 > 0 || b4 > 0) {
                bindRgbText(r2, g3, b4, tvMode, viewRGB, tvCCT);
            } else {
                bindCctText(ww2, cw2, tvMode, viewRGB, tvCCT);
            }
        } else if (this.mode == 4) {
            bindRgbwText(item.payload1 & 255, item.payload2 & 255, item.payload3 & 255, item.payload4 & 255, tvMode, viewRGB, tvCCT);
        } else if (this.mode == 226 || this.mode == 225) {
            // Like the other branches, these channels are masked with 255, so a signed byte
            // above 127 gives a positive fraction.
            bindWwCwAwText(((float) (item.payload1 & 255)) / 255.0f, ((float) (item.payload2 & 255)) / 255.0f, ((float) (item.payload3 & 255)) / 255.0f, tvMode, viewRGB, tvCCT);
        } else if (this.mode == 9) {
            // the level in blue is split between warm and cool white by the percentage in green
            float f = 255.0f * ((float) item.payload3);
            // Example: payload2 25 and payload3 80 give f 20400 and ratio 0.25. Warm is
            // 0.75*20400/100 = 153 and cool is 51, shown as 60% and 20%. A level of 100 splits a
            // total of about 255.
            float ratio = ((float) item.payload2) / 100.0f;
            g = (int) (((1.0f - ratio) * f) / 100.0f);
            b2 = (int) ((f * ratio) / 100.0f);
            bindCctText(g, b2, tvMode, viewRGB, tvCCT);
        } else {
            int r3 = item.payload1 & 255;
            int g4 = item.payload2 & 255;
            int b5 = item.payload3 & 255;
            int ww3 = item.payload4 & 255;
            // Default reading: RGB when any colour byte is set, otherwise payload4 as warm white.
            if (r3 > 0 || g4 > 0 || b5 > 0) {
                bindRgbText(r3, g4, b5, tvMode, viewRGB, tvCCT);
            } else {
                bindWarmWhiteText(((float) ww3) / 255.0f, tvMode, viewRGB, tvCCT);
            }
        }
    }

    private void bindGenericValueText(TimerDetailItem item, TextView tvMode, View viewRGB, TextView tvCCT) {
        viewRGB.setVisibility(View.INVISIBLE);
        // tvCCT is hidden here and in bindSunText; getView makes it visible again before each
        // bind.
        tvCCT.setVisibility(View.INVISIBLE);
        tvCCT.setText("");
        ListValueItem cItem = null;
        // Mode 161 looks the action up in the symphony list, 162 labels it with the mode word and
        // payload2 as a number, and any other mode uses the scene list. An unknown action leaves
        // the label empty.
        if (this.mode == 161) {
            cItem = SymphonyHelper.findListItem(item.action, this.context);
        } else if (this.mode == 162) {
            cItem = new ListValueItem(item.action, String.valueOf(this.context.getString(R.string.str_mode)) + (int) item.payload2);
        } else {
            cItem = SceneHelper.findModeItem(item.action, this.context);
        }
        if (cItem != null) {
            tvMode.setText(cItem.text);
        } else {
            tvMode.setText("");
        }
    }

    private void bindSunText(TimerDetailItem item, TextView tvMode, View viewRGB, TextView tvCCT) {
        viewRGB.setVisibility(View.INVISIBLE);
        tvCCT.setVisibility(View.INVISIBLE);
        tvMode.setVisibility(View.VISIBLE);
        String sunSet = "";
        // Sunrise and sunset are each matched in both signed and unsigned byte form.
        if (item.action == 161 || item.action == -95) {
            sunSet = this.context.getString(R.string.TIMER_SUN_Sunrise);
        } else if (item.action == 162 || item.action == -94) {
            sunSet = this.context.getString(R.string.TIMER_SUN_Sunset);
        }
        int beg = item.payload2 & 255;
        int end = item.payload3 & 255;
        byte b = item.payload1;
        // Start and end levels become percentages, so 0 to 255 shows as 0% → 100%. payload1 is
        // multiplied by 60 before DeviceUtils formats it as a duration.
        tvMode.setText(String.valueOf(sunSet) + ", " + Math.round(((float) beg) * 100.0f / 255.0f) + "% → " + Math.round(((float) end) * 100.0f / 255.0f) + "%, " + DeviceUtils.formatDuration(this.context, b * 60));
    }
}
