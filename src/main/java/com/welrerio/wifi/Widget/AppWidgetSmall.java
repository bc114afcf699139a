/*
 * Drives a small home-screen widget whose open and close buttons send start requests to
 * MagicHomeService, which switches all recently seen devices on the current network. Each update
 * rebinds both buttons on every instance and also asks the service to start a device discovery.
 * When the last instance is removed the service is stopped.
 */
package com.welrerio.wifi.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ryan.wifi.R;

public class AppWidgetSmall extends AppWidgetProvider {

    /**
     * Both builders use request code 0 and the same service; their different actions keep the two
     * PendingIntents distinct so one does not replace the other.
     */
    private PendingIntent buildOpenIntent(Context context) {
        Intent intent = new Intent(context,
                com.welrerio.wifi.Widget.MagicHomeService.class);
        intent.setAction("LEDWifiMagicHome.AppWidgetMain.OPEN");
        return PendingIntent.getService(context, 0, intent, 0);
    }

    private PendingIntent buildCloseIntent(Context context) {
        Intent intent = new Intent(context,
                com.welrerio.wifi.Widget.MagicHomeService.class);
        intent.setAction("LEDWifiMagicHome.AppWidgetMain.CLOSE");
        return PendingIntent.getService(context, 0, intent, 0);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Called when the last instance of this widget is removed, so the service started from
     * onUpdate is stopped with it.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        context.stopService(new Intent(context, MagicHomeService.class));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // One RemoteViews is shared by all ids, which works because these intents carry no widget
        // id.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout_small);
        views.setOnClickPendingIntent(R.id.widget_layout_small_btnOpen,
                buildOpenIntent(context));
        views.setOnClickPendingIntent(R.id.widget_layout_small_btnClose,
                buildCloseIntent(context));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
        // Every update also starts a discovery pass in the service, separate from the button
        // intents.
        Intent discoverIntent = new Intent(context, MagicHomeService.class);
        discoverIntent.setAction("LEDWifiMagicHome.AppWidgetMain.Discover");
        context.startService(discoverIntent);
    }
}
