/*
 * On a request failure, shows the error through the provider and then redraws the widget using the
 * item's index. The widget is refreshed even though the update did not go through.
 */
package com.welrerio.wifi.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class WidgetUpdateCallback extends ErrorConsumer {
    final Context context;
    final AppWidgetManager manager;
    final SceneItemData item;
    final WidgetProvider provider;

    WidgetUpdateCallback(WidgetProvider widgetProvider, Context context2, AppWidgetManager appWidgetManager, SceneItemData sceneItemData) {
        this.provider = widgetProvider;
        this.context = context2;
        this.manager = appWidgetManager;
        this.item = sceneItemData;
    }

    @Override
    public void onError(RequestErrorException requestErrorException) {
        this.provider.showError(this.context, requestErrorException);
        // The redraw runs after the error is shown, and item.getIndex() is the value passed to
        // refreshWidget.
        this.provider.refreshWidget(this.manager, this.item.getIndex(), this.context);
    }
}
