/*
 * Handles a request failure during a walk over a list of widget items. It resumes the walk at the
 * next index through the provider's refreshItemAt, carrying along the same list, count, DAO,
 * widget manager and context it was built with.
 */
package com.welrerio.wifi.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.welrerio.wifi.dao.WidgetConfigDao;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

import java.util.ArrayList;

class WidgetBatchUpdateCallback extends ErrorConsumer {
    final Context context;
    final int count;
    final int index;
    final ArrayList items;
    final AppWidgetManager manager;
    final WidgetProvider provider;
    final WidgetConfigDao repository;

    WidgetBatchUpdateCallback(WidgetProvider widgetProvider, ArrayList arrayList, int i, int i2, WidgetConfigDao widgetConfigDao, AppWidgetManager appWidgetManager, Context context2) {
        this.provider = widgetProvider;
        this.items = arrayList;
        this.index = i;
        this.count = i2;
        this.repository = widgetConfigDao;
        this.manager = appWidgetManager;
        this.context = context2;
    }

    @Override
    public void onError(RequestErrorException requestErrorException) {
        // The error itself is dropped, and index + 1 skips the failed entry. For example, a
        // failure at index 0 with count 3 continues with index 1.
        this.provider.refreshItemAt(this.items, this.index + 1, this.count, this.repository, this.manager, this.context);
    }
}
