package com.welrerio.wifi.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import b.b.a.a.a.i;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.activity.Scene.sceneIcon.model.IconGroupItem;
import com.welrerio.wifi.activity.Scene.sceneIcon.model.IconItem;
import com.welrerio.wifi.api.SceneImageService;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.n;
import io.reactivex.p;

import java.util.List;

/**
 * Grouped icon list: view type 0 shows a theme header and type 1 shows an icon cell.
 */
public class IconAdapter extends b.b.a.a.a.a_2<MultiItemEntity, i> {

    private IconClickListener listener;

    public IconAdapter(List<MultiItemEntity> data) {
        super(data);
        e(0, R.layout.list_icon_header);
        e(1, R.layout.list_icon_item);
    }

    private void bindHeader(i holder, IconGroupItem item) {
        holder.a(R.id.tv_header, item.themeName);
    }

    private void bindIcon(i holder, IconItem item) {
        holder.a(R.id.tv_name, item.iconName);
        CircleImageView iv_icon = (CircleImageView) holder.c(R.id.iv_icon);
        ProgressBar progressBar = (ProgressBar) holder.c(R.id.pb);
        // load the icon from the local cache, downloading it when missing
        n.a((p<Bitmap>) emitter -> {
            Bitmap bitmap = AppSettings.getInstance().getIconBitmap(item.iconMd5, App.getInstance().getIconCacheDir());
            if (bitmap == null) {
                SceneImageService.downloadSceneImage(item.iconMd5).a((io.reactivex.d.e_2<Bitmap>) result -> {
                    if (result != null) {
                        // A null download result emits nothing, so the progress bar stays visible.
                        emitter.a(result);
                    }

                }, (io.reactivex.d.e_2<Throwable>) (error) -> {
                    // On download failure the progress bar stays shown in place of the icon.
                    iv_icon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                });
            } else {
                emitter.a(bitmap);
            }
        }).b(io.reactivex.h.b_2.b()).a(io.reactivex.a.b.b_2.a()).a((io.reactivex.d.e_2<Bitmap>) (result) -> {
            iv_icon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            iv_icon.setImageBitmap(result);
        }, (io.reactivex.d.e_2<Throwable>) (error) -> {
            iv_icon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        });

        holder.c(R.id.root).setOnClickListener((View v) -> {
            if (IconAdapter.this.listener != null) {
                // Clicks report the icon's MD5, which is also the key for the cache and the
                // download.
                IconAdapter.this.listener.onIconClick(item.iconMd5);
            }
        });
    }

    @Override
    protected void a(i helper, MultiItemEntity item) {
        // Types 0 and 1 match the layouts registered in the constructor; any other type binds
        // nothing.
        switch (helper.h()) {
            case 0: {
                IconGroupItem note = (IconGroupItem) item;
                bindHeader(helper, note);
                break;
            }
            case 1: {
                IconItem article = (IconItem) item;
                bindIcon(helper, article);
                break;
            }
        }
    }

    public void setListener(IconClickListener listener) {
        this.listener = listener;
    }

    public interface IconClickListener {
        void onIconClick(String iconId);
    }
}
