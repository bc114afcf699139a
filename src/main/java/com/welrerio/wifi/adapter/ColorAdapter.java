/*
 * Shows a grid of colour swatches from a diffed list of ListEntry values, followed by one trailing
 * "add" cell, and passes taps to a single ColorClickListener. The adapter reports one more
 * position than its list holds. getItemViewType marks that last position with addItemType, so
 * onBindViewHolder draws the add icon there instead of a tinted swatch. Every cell uses the same
 * layout, and a swatch is that layout's image tinted with the entry's colour. Attaching to a
 * RecyclerView also installs a four-column grid and a bottom-spacing decoration.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ryan.wifi.R;
import com.welrerio.wifi.Model.ListEntry;

public class ColorAdapter extends ListAdapter<ListEntry, BaseViewHolder> {

    /**
     * Column count of the GridLayoutManager installed when the adapter is attached.
     */
    private static int spanCount = 4;
    /**
     * View type returned only for the trailing add cell, kept apart from the type the base adapter
     * returns for ordinary swatches.
     */
    private static int   addItemType = -1;
    /**
     * Single-state set used to build each swatch's ColorStateList, so the tint applies while the
     * view is enabled.
     */
    private int[][] stateColors = {{android.R.attr.state_enabled}};
    /**
     * May stay null; every click handler checks it before calling.
     */
    private ColorClickListener listener;

    public ColorAdapter() {
        // ItemDiffCallback lets submitted lists be compared, so only changed swatches rebind.
        super(new ItemDiffCallback());
    }

    // one extra position at the end holds the "add" button
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The adapter sets its own layout manager and decoration, so the host only has to set the
        // adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.addItemDecoration(new ColorItemDecoration());
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The add cell is recognised by its view type rather than its position, matching
        // getItemViewType.
        if (holder.getItemViewType() == addItemType) {
            AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.imageView);
            imageView.setImageResource(R.drawable.ic_add);
            // The add icon has its tint cleared so it is not left tinted with the swatch colour
            // of a recycled cell.
            ImageViewCompat.setImageTintList(imageView, null);

            imageView.setOnClickListener((v) -> {
                if (this.listener != null) {
                    this.listener.onAddClick();
                }
            });
        } else {
            // getItem is reached only for positions below the list size, because the last position
            // always takes the add branch.
            final ListEntry value = getItem(position);
            final ImageView imageView = (AppCompatImageView) holder.getView(R.id.imageView);
            ColorStateList colorStateList = new ColorStateList(stateColors, new int[] { value.toColorInt() });
            ImageViewCompat.setImageTintList(imageView, colorStateList);
            imageView.setOnClickListener((View v) -> {
                if (this.listener != null) {
                    // The position is read at click time through getAdapterPosition, so it
                    // reflects moves made since binding.
                    this.listener.onItemClick(holder.getAdapterPosition());
                }
            });
            imageView.setOnLongClickListener((View v) -> {
                if (this.listener != null) {
                    // Long clicks pass the entry captured at bind time, and the event is consumed
                    // only when a listener is set.
                    this.listener.onItemLongClick(value);
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three entries getItemCount is 4, so position 3 is the add cell.
        if (position == getItemCount() - 1) {
            return addItemType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_music_color, parent, false);
        return new BaseViewHolder(view);
    }

    public void setListener(ColorClickListener listener) {
        this.listener = listener;
    }

    static class ColorItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds 16dp below each cell and nothing on the other sides.
            int dp16 = dpToPx(view.getContext(), 16);
            outRect.bottom = dp16;
        }

        private int dpToPx(Context context, int dp) {
            float density = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel: 16dp at density 2.75 gives 44.0, plus 0.5 truncates to
            // 44; at density 1.5 it gives 24.
            return (int) ((float) dp * density + 0.5f);
        }
    }

    public interface ColorClickListener {
        void onAddClick();

        void onItemLongClick(ListEntry color);

        void onItemClick(int position);
    }
}
