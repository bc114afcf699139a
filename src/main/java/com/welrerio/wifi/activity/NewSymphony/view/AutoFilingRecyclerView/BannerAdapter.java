/*
 * Adapter for a banner carousel that seems endless: it reports Integer.MAX_VALUE positions and
 * maps each one onto the item list by modulo. Each bind sets the item's spacing and its one or two
 * image layers. Drawables come from an LruCache keyed by resource id, or are loaded through an
 * RxJava Observable and cached on a miss. The bind also sets the tint and an arrow chosen by the
 * item's selected flag and state. The bind stores the holder's image views on the BannerItem, so
 * setPrimaryTint and setSecondaryTint can recolour the selected item without a rebind.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ryan.wifi.R;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    private List<BannerItem> items;
    private SpacingHelper spacingHelper = new SpacingHelper();
    private LruCache<Integer, BitmapDrawable> bitmapCache;
    /**
     * LruCache is not subclassed, so each entry counts as 1 and this limit is a number of
     * drawables, not bytes.
     */
    private int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
    private int primaryTint = 0;
    private int secondaryTint = 0;

    /**
     * 当前选中的item
     */
    private BannerItem selectedItem = null;

    public void setSelectedItem(BannerItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public BannerAdapter(List<BannerItem> items) {
        this.items = items;
        bitmapCache = new LruCache<>(cacheSize);
    }

    @Override
    public int getItemCount() {
        // Positions run far past the item list, so the carousel can scroll in either direction as
        // if it had no end.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(BannerAdapter.BannerViewHolder holder, int i) {
        spacingHelper.applyItemSpacing(holder.itemView, i, getItemCount());
        // Example: with 3 items, position 7 binds items.get(1). The list must not be empty, as % 0
        // throws ArithmeticException.
        final BannerItem bannerItem = items.get(i % items.size());
        //取出缓存
        BitmapDrawable cache = bitmapCache.get(bannerItem.imageResId);
        if (cache == null) {
            RxSchedulers.applySchedulers(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                // The resource must be a BitmapDrawable or the cast throws; the result is cached
                // before it is emitted, so later binds take the else branch.
                BitmapDrawable drawable = (BitmapDrawable) holder.itemView.getContext().getResources()
                        .getDrawable(bannerItem.imageResId);
                bitmapCache.put(bannerItem.imageResId, drawable);
                emitter.onNext(drawable);
            })).subscribe((Consumer<Object>) o -> {
                BitmapDrawable drawable = (BitmapDrawable) o;
                holder.primaryImage.setImageDrawable(drawable);
            });
        } else {
            holder.primaryImage.setImageDrawable(cache);
        }
        //设置着色
        if (primaryTint != 0 && bannerItem.tintable) {
            holder.primaryImage.setColorFilter(primaryTint);
        } else {
            holder.primaryImage.setColorFilter(0);
        }
        //设置第二层图片
        if (bannerItem.secondImageResId != 0) {
            holder.secondaryImage.setVisibility(View.VISIBLE);
            //取出缓存
            BitmapDrawable cache2 = bitmapCache.get(bannerItem.secondImageResId);
            if (cache2 == null) {
                RxSchedulers.applySchedulers(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    BitmapDrawable drawable = (BitmapDrawable) holder.itemView.getContext().getResources()
                            .getDrawable(bannerItem.secondImageResId);
                    bitmapCache.put(bannerItem.secondImageResId, drawable);
                    emitter.onNext(drawable);
                })).subscribe((Consumer<Object>) o -> {
                    BitmapDrawable drawable = (BitmapDrawable) o;
                    holder.secondaryImage.setImageDrawable(drawable);
                });
            } else {
                holder.secondaryImage.setImageDrawable(cache2);
            }
            //设置着色
            if (secondaryTint != 0) {
                holder.secondaryImage.setColorFilter(secondaryTint);
            }
        } else {
            holder.secondaryImage.setVisibility(View.INVISIBLE);
        }

        // Many positions share one item, so the item ends up pointing at the holder bound most
        // recently.
        bannerItem.imageView = holder.primaryImage;
        bannerItem.secondImageView = holder.secondaryImage;

        // States 2, 3 and 4 select the second, third and fourth arrow; any other state shows the
        // first. Unselected items show none.
        if (bannerItem.selected) {
            if (bannerItem.state==2){
                holder.firstArrow.setVisibility(View.GONE);
                holder.secondArrow.setVisibility(View.VISIBLE);
                holder.thirdArrow.setVisibility(View.GONE);
            }else if (bannerItem.state==3){
                holder.firstArrow.setVisibility(View.GONE);
                holder.secondArrow.setVisibility(View.GONE);
                holder.thirdArrow.setVisibility(View.VISIBLE);
            }else if (bannerItem.state==4){
                holder.firstArrow.setVisibility(View.GONE);
                holder.secondArrow.setVisibility(View.GONE);
                holder.thirdArrow.setVisibility(View.GONE);
                holder.fourthArrow.setVisibility(View.VISIBLE);
                // Returns early so the line after the branches does not hide the fourth arrow
                // again.
                return;
            }else {
                holder.firstArrow.setVisibility(View.VISIBLE);
                holder.secondArrow.setVisibility(View.GONE);
                holder.thirdArrow.setVisibility(View.GONE);
            }
        } else {
            holder.firstArrow.setVisibility(View.GONE);
            holder.secondArrow.setVisibility(View.GONE);
            holder.thirdArrow.setVisibility(View.GONE);
        }
        holder.fourthArrow.setVisibility(View.GONE);
    }

    @Override
    public BannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_item, viewGroup, false);
        // Sets the item width from the parent width and stores it in spacingHelper, where
        // applyItemSpacing reuses it on every bind.
        spacingHelper.fitItemWidth(viewGroup, inflate);
        return new BannerViewHolder(inflate);
    }

    /**
     * Stored for later binds; the selected item must have been bound once, so that its imageView
     * is set.
     */
    public void setPrimaryTint(int primaryTint) {
        this.primaryTint = primaryTint;
        if (selectedItem != null && selectedItem.tintable) {
            selectedItem.imageView.setColorFilter(primaryTint);
        }
    }

    public void setSecondaryTint(int secondaryTint) {
        this.secondaryTint = secondaryTint;
        if (selectedItem != null) {
            selectedItem.secondImageView.setColorFilter(secondaryTint);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView primaryImage;
        private ImageView secondaryImage;
        private ImageView firstArrow;
        private ImageView secondArrow;
        private ImageView thirdArrow;
        private ImageView fourthArrow;


        public BannerViewHolder(View itemView) {
            super(itemView);
            primaryImage = itemView.findViewById(R.id.banner_image);
            secondaryImage = itemView.findViewById(R.id.banner_image2);
            firstArrow = itemView.findViewById(R.id.iv_arrow);
            secondArrow = itemView.findViewById(R.id.iv_arrow2);
            thirdArrow = itemView.findViewById(R.id.iv_arrow3);
            fourthArrow = itemView.findViewById(R.id.iv_arrow4);
        }
    }
}
