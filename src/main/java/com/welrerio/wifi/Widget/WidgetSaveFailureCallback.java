/*
 * On a request failure, clears the item's selected flag and saves it through the widget DAO. It
 * then shows the error and redraws the widget using the item's index.
 */
package com.welrerio.wifi.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.dao.WidgetConfigDao;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class WidgetSaveFailureCallback extends ErrorConsumer {
    final Context context;
    final AppWidgetManager manager;
    final SceneItemData item;
    final WidgetConfigDao repository;
    final WidgetProvider provider;

    WidgetSaveFailureCallback(WidgetProvider widgetProvider, SceneItemData sceneItemData, WidgetConfigDao widgetConfigDao, Context context2, AppWidgetManager appWidgetManager) {
        this.provider = widgetProvider;
        this.item = sceneItemData;
        this.repository = widgetConfigDao;
        this.context = context2;
        this.manager = appWidgetManager;
    }

    @Override
    public void onError(RequestErrorException requestErrorException) {
        // The flag is cleared and persisted before refreshWidget runs. WidgetService draws an
        // unselected device item with the offline icon and a zero colour filter.
        this.item.setSelected(false);
        this.repository.save(this.item);
        this.provider.showError(this.context, requestErrorException);
        this.provider.refreshWidget(this.manager, this.item.getIndex(), this.context);
    }
}
