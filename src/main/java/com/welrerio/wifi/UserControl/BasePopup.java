/*
 * Base for the app's full-screen popups. A subclass passes a layout id to inflateContent in its
 * constructor, looks up views through getContentView, and builds its own PopupWindow in
 * showAtLocation. Both the popup background and the text-colour helper choose resources from the
 * stored AppTheme setting. A value of 2 selects dark, 3 selects light, and any other value,
 * including the default 1, selects the default set.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;

public abstract class BasePopup {

    PopupWindow popupWindow;
    private Context context;
    private View contentView;//内容View
    private LayoutInflater inflater; //布局填入器

    public BasePopup(Context context) {
        this.context = context;
    }

    /**
     * 根据主题修改文字颜色
     *
     */
    public static void setTextColorsByTheme(Context Ctx, TextView... textViews) {
        // The theme is read on every call, so a changed setting applies to any text coloured
        // afterwards.
        int useTheme = AppSettings.getInstance().getInt("AppTheme", 1);

        if (2 == useTheme) {
            // 深色主题
            for (TextView textView : textViews) {
                textView.setTextColor(Ctx.getResources().getColor(R.color.dark_ContentTextColor1));
            }
        } else if (3 == useTheme) {
            // 浅色主题
            for (TextView textView : textViews) {
                textView.setTextColor(Ctx.getResources().getColor(R.color.light_ContentTextColor1));
            }
        } else {
            // 默认主题
            for (TextView textView : textViews) {
                textView.setTextColor(Ctx.getResources().getColor(R.color.ContentTextColor1));
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must run before getContentView is used, since contentView is null until then.
     */
    public void inflateContent(int layoutId) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout attributes on the root element are not applied
        // here.
        contentView = inflater.inflate(layoutId, null);

        View viewPopupWindowBackgroundView = contentView.findViewById(R.id.popupWindowBackgroundView);

        // Layouts without a view of this id keep their own background; only a matching view gets
        // the themed drawable.
        if (viewPopupWindowBackgroundView != null) {
            int useTheme = AppSettings.getInstance().getInt("AppTheme", 1);

            if (2 == useTheme) {
                viewPopupWindowBackgroundView.setBackgroundResource(R.drawable.pop_background_theme_dark);
            } else {
                if (3 == useTheme) {
                    viewPopupWindowBackgroundView.setBackgroundResource(R.drawable.pop_background_theme_light);
                } else {
                    viewPopupWindowBackgroundView.setBackgroundResource(R.drawable.pop_background_theme_default);
                }
            }
        }
    }

    public abstract void showAtLocation(View view);

    public View getContentView() {
        return contentView;
    }

}
