/*
 * Lists icon groups as header rows (type 0) and icons as item rows (type 1), and reports icon taps
 * to an IconClickListener. Each icon row loads its bitmap off the main thread, first from a local
 * cache keyed by the icon's md5 and otherwise by download. It then shows the bitmap on the main
 * thread, swapping the progress bar for the image. The running load is stored as a Disposable in
 * the image view's tag. Each rebind disposes the previous load, so a late result for an earlier
 * item cannot land on a recycled row.
 */
package com.welrerio.wifi.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.activity.Scene.sceneIcon.model.IconGroupItem;
import com.welrerio.wifi.activity.Scene.sceneIcon.model.IconItem;
import com.welrerio.wifi.api.SceneImageService;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IconAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private IconClickListener listener;

    public IconAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type ids must match the ones the data items report and the cases handled in
        // convert.
        addItemType(0, R.layout.list_icon_header);
        addItemType(1, R.layout.list_icon_item);
    }

    private void bindHeader(BaseViewHolder holder, IconGroupItem item) {
        holder.setText(R.id.tv_header, item.themeName);
    }

    private void bindIcon(BaseViewHolder holder, IconItem item) {
        holder.setText(R.id.tv_name, item.iconName);
        CircleImageView iv_icon = (CircleImageView) holder.getView(R.id.iv_icon);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb);
        // The view's own id serves as the tag key that holds the pending load.
        Object previous = iv_icon.getTag(R.id.iv_icon);
        if (previous instanceof Disposable) {
            ((Disposable) previous).dispose();
        }
        // load the icon from the local cache, downloading it when missing
        Disposable disposable = Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            // Runs on the io scheduler because of subscribeOn below, so the cache read stays off
            // the main thread.
            Bitmap bitmap = AppSettings.getInstance().getIconBitmap(item.iconMd5, App.getInstance().getPicturesDir());
            if (bitmap == null) {
                // Registering the download with the emitter means disposing the outer load also
                // disposes the download.
                emitter.setDisposable(SceneImageService.downloadSceneImage(item.iconMd5).subscribe((Consumer<Bitmap>) result -> {
                    // A null download result emits nothing, so the row keeps its current state.
                    if (result != null) {
                        emitter.onNext(result);
                    }

                }, (Consumer<Throwable>) (error) -> {
                    iv_icon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }));
            } else {
                emitter.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Bitmap>) (result) -> {
            iv_icon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            iv_icon.setImageBitmap(result);
        }, (Consumer<Throwable>) (error) -> {
            // On failure the image is hidden and the progress bar is left showing.
            iv_icon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        });
        iv_icon.setTag(R.id.iv_icon, disposable);

        holder.getView(R.id.root).setOnClickListener((View v) -> {
            if (IconAdapter.this.listener != null) {
                IconAdapter.this.listener.onIconClick(item.iconMd5);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches by view type and casts to the matching model; any other type binds nothing.
        switch (helper.getItemViewType()) {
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
