/*
 * Builds the per-instance button intents and applies them to every instance of the configurable
 * widget. Each intent carries the widget id both as an extra and as the PendingIntent request
 * code; extras do not count when the system matches PendingIntents, so the request code is what
 * keeps one instance's buttons from overwriting another's. WidgetManagerActivity2 calls the same
 * static builders when it rebuilds a widget after configuration.
 */
package com.welrerio.wifi.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.Preferences;

/**
 * The configurable widget; each instance has its own device list and a name stored under
 * "WidgetName_" plus its id. Its layout, widget_layout_example (name, open/close/settings buttons
 * and a progress layout), is its own; widget_layout_main is the grid widget's (WidgetProvider).
 */
public class ExampleAppWidgetProvider extends AppWidgetProvider {


    /**
     * Opens the configuration activity for this widget id; the id is also the request code, giving
     * each instance its own PendingIntent.
     */
    public static PendingIntent buildSettingsIntent(Context context,
                                                     int widgetId) {

        Intent intent = new Intent();
        intent.setClass(context, WidgetManagerActivity2.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return PendingIntent.getActivity(context, widgetId, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

    }

    /**
     * MagicHomeService reads the "WidgetId" extra to find which saved device list to switch,
     * falling back to -1 when it is absent.
     */
    public static PendingIntent buildOpenIntent(Context context, int widgetId) {
        Intent intent = new Intent(context,
                MagicHomeService.class);
        intent.setAction("AppWidget.OPEN");
        intent.putExtra("WidgetId", widgetId);
        return PendingIntent.getService(context, widgetId, intent, 0);
    }

    public static PendingIntent buildCloseIntent(Context context, int widgetId) {
        Intent intent = new Intent(context,
                MagicHomeService.class);
        intent.setAction("AppWidget.CLOSE");
        intent.putExtra("WidgetId", widgetId);
        return PendingIntent.getService(context, widgetId, intent, 0);
    }

    /**
     * Left empty and super is not called, so size or option changes trigger no redraw.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

    }

    /**
     * Removes each deleted instance's saved name before the default handling runs.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int wId : appWidgetIds) {
            Preferences.getInstance().remove("WidgetName_" + wId);
        }
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Empty override; nothing is done when the last instance goes away.
     */
    @Override
    public void onDisabled(Context context) {

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        RemoteViews remoteViews;

        // A fresh RemoteViews per id, because each instance needs its own intents bound.
        for (int wid : appWidgetIds) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout_example);
            {

                remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnClose, buildCloseIntent(context, wid));
                remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnOpen, buildOpenIntent(context, wid));
                remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnSet, buildSettingsIntent(context, wid));


                // An empty string means no name was saved, and the label then keeps whatever text
                // the layout defines.
                String widgetName = Preferences.getInstance().getString("WidgetName_" + wid,
                        "");
                if (!widgetName.equals("")) {
                    remoteViews.setTextViewText(
                            R.id.widget_layout_main_tvMagicColor, widgetName);
                }
            }

            // A full update, replacing the layout of this instance with these views.
            appWidgetManager.updateAppWidget(wid, remoteViews);
        }
        // 更新 AppWidget
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


}
