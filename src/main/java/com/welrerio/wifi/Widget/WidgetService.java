/*
 * Supplies the rows of a collection widget. The service hands each request to a factory bound to
 * one widget id, which it reads from the intent's data. The factory loads that widget's items from
 * WidgetConfigDao on create and on every data change, then builds one RemoteViews per position.
 * Type codes 1 and 2 use the grid layout and any other code uses the scene layout. Each row gets a
 * fill-in intent carrying its position, so a click template can tell the rows apart.
 */
package com.welrerio.wifi.Widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import common.graphics.util.ColorBitmapFactory;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.dao.WidgetConfigDao;

import java.io.File;
import java.util.ArrayList;

public class WidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetViewsFactory(this, intent);
    }

    private class WidgetViewsFactory implements RemoteViewsFactory {
        private Context context;
        private int widgetId;
        private WidgetConfigDao repository;
        private ArrayList<SceneItemData> items = new ArrayList<>();

        public WidgetViewsFactory(Context context2, Intent intent) {
            this.context = context2;
            repository = WidgetConfigDao.getInstance();
            // The scheme-specific part of the intent data must be a decimal integer. Otherwise
            // Integer.valueOf throws NumberFormatException and the factory is not built.
            widgetId = Integer.valueOf(intent.getData().getSchemeSpecificPart()).intValue();
        }

        /**
         * Shows a custom icon only when the pictures directory exists, the file <remark>.png is
         * present and AppSettings returns a cached bitmap for the remark. Every other case,
         * including an empty remark, falls back to the text badge.
         */
        private void setSceneItem(SceneItemData sceneItemData, RemoteViews remoteViews) {
            remoteViews.setTextViewText(R.id.tv_item_name, sceneItemData.getTitle());
            if (!TextUtils.isEmpty(sceneItemData.getRemark())) {
                String remark = sceneItemData.getRemark();
                File customDir = this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File iconFile = new File(customDir, remark + ".png");
                Bitmap sceneIconFromCache = AppSettings.getInstance().loadBitmap(remark, customDir);
                if (customDir != null && iconFile.exists() && sceneIconFromCache != null) {
                    remoteViews.setImageViewBitmap(R.id.iv_custom, ColorBitmapFactory.create(sceneIconFromCache, App.getInstance().dpToPx(16.0F)));
                    // Exactly one of the text badge and the image is shown.
                    remoteViews.setViewVisibility(R.id.tv_default, View.GONE);
                    remoteViews.setViewVisibility(R.id.iv_custom, View.VISIBLE);
                    return;
                }
            }
            setDefaultText(sceneItemData, remoteViews);
        }

        private void setDefaultText(SceneItemData sceneItemData, RemoteViews remoteViews) {
            remoteViews.setViewVisibility(R.id.tv_default, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_custom, View.GONE);
            String title = sceneItemData.getTitle();
            // The badge is the first character of the title, so "Lamp" gives "L". An empty title
            // gives an empty badge.
            remoteViews.setTextViewText(R.id.tv_default, title.length() > 0 ? title.substring(0, 1) : "");
        }

        /**
         * A selected item gets the power-on icon, tinted with its sort order when hidden and with
         * the fixed constant otherwise. An unselected item gets the offline icon with a filter of
         * 0.
         */
        private void setDeviceItem(SceneItemData sceneItemData, RemoteViews remoteViews) {
            if (sceneItemData.isSelected()) {
                remoteViews.setImageViewResource(R.id.iv_item_icon, R.drawable.icon_power_on_white);
                remoteViews.setInt(R.id.iv_item_icon, "setColorFilter", sceneItemData.isHidden() ? sceneItemData.getSortOrder() : -7829368);
                Log.e("widget", "color = " + sceneItemData.getSortOrder());
            } else {
                remoteViews.setImageViewResource(R.id.iv_item_icon, R.mipmap.img_btn_poweroffline);
                remoteViews.setInt(R.id.iv_item_icon, "setColorFilter", 0);
            }
            remoteViews.setTextViewText(R.id.tv_item_name, sceneItemData.getTitle());
        }

        private void setGroupItem(SceneItemData sceneItemData, RemoteViews remoteViews) {
            remoteViews.setImageViewResource(R.id.iv_item_icon, R.drawable.icon_group);
            // A hidden group passes 0 as its filter. Other groups use the same constant as a
            // selected device that is not hidden.
            remoteViews.setInt(R.id.iv_item_icon, "setColorFilter", sceneItemData.isHidden() ? 0 : -7829368);
            remoteViews.setTextViewText(R.id.tv_item_name, sceneItemData.getTitle());
        }

        public void onCreate() {
            this.items.clear();
            this.items.addAll(this.repository.queryByWidgetId(this.widgetId));
        }

        public void onDataSetChanged() {
            this.items.clear();
            this.items.addAll(this.repository.queryByWidgetId(this.widgetId));
        }

        public void onDestroy() {
            this.items.clear();
            this.repository = null;
        }

        public int getCount() {
            return this.items.size();
        }

        public RemoteViews getViewAt(int i) {
            SceneItemData sceneItemData = this.items.get(i);
            // Rendering uses the record that queryByUniId returns for the entry's uuid, not the
            // list entry itself. The list supplies only the order and the count of rows.
            SceneItemData queryByUniId = this.repository.queryByUniId(sceneItemData.getUuid());
            RemoteViews remoteViews;
            if (queryByUniId.getTypeCode() == 1) {
                remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_grid_item);
                setDeviceItem(queryByUniId, remoteViews);
            } else if (queryByUniId.getTypeCode() == 2) {
                remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_grid_item);
                setGroupItem(queryByUniId, remoteViews);
            } else {
                remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_grid_item_scene);
                setSceneItem(queryByUniId, remoteViews);
            }
            Intent intent = new Intent();
            // The position goes in as a fill-in extra. The widget host merges it into the
            // pending-intent template when rl_root is clicked.
            intent.putExtra("com.welrerio.wifi.Widget.COLLECTION_VIEW_EXTRA", i);
            remoteViews.setOnClickFillInIntent(R.id.rl_root, intent);
            return remoteViews;
        }

        public RemoteViews getLoadingView() {
            return null;
        }

        public int getViewTypeCount() {
            // Two layouts are inflated, widget_grid_item and widget_grid_item_scene, which matches
            // this count.
            return 2;
        }

        public long getItemId(int i) {
            // Ids are positions, so an id stays stable only while the order of the list stays the
            // same.
            return (long) i;
        }

        public boolean hasStableIds() {
            return true;
        }
    }
}
