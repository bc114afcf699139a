/*
 * Adapter for a grid of pixel previews followed by one extra "add" cell. getItemCount is itemCount
 * + 1, and the last position binds the add button in place of the preview. The adapter tracks the
 * add cell's view in longClickView and shows it only while fewer than 3 items exist. Clicks and
 * long clicks on any cell go to an ItemClickListener with the adapter position.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ryan.wifi.R;
import com.welrerio.wifi.activity.NewSymphony.view.MartixPreview;

public class PixelAdapter extends RecyclerView.Adapter<PixelAdapter.PixelViewHolder> {

    /**
     * Starts as a detached placeholder, so visibility calls before the add cell is bound change
     * nothing on screen.
     */
    private View longClickView;
    /**
     * Count of real previews; setItemCount does not notify, so callers must refresh the adapter
     * themselves.
     */
    private int itemCount;
    private ItemClickListener clickListener;
    private Context context;

    public PixelAdapter(Context context) {
        this.context = context;
        longClickView = new View(this.context);
    }

    @Override
    public int getItemCount() {
        // The extra position is the add cell.
        return this.itemCount + 1;
    }

    class PixelViewHolder extends RecyclerView.ViewHolder {
        MartixPreview pixelView;
        ImageView addButton;

        /**
         * The listener is captured here, so one set later through setOnItemClickListener reaches
         * only holders created after that.
         */
        PixelViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION appears while the holder is being removed or is not yet laid
                    // out, and such clicks are dropped.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, adapterPosition);
                    }
                }
            });
            itemView.setOnLongClickListener(view -> {
                if (listener != null) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(view, adapterPosition);
                    }
                }
                // Returning true consumes the long press, so no click follows on release.
                return true;
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(PixelViewHolder pixelViewHolder, int pos) {
        if (pos==itemCount){
            pixelViewHolder.pixelView.setVisibility(View.GONE);
            pixelViewHolder.addButton.setVisibility(View.VISIBLE);
            // Remembers which recycled view currently shows the add button.
            longClickView = pixelViewHolder.itemView;
        }else{
            // Undoes a hide left on this view when it last served as the add cell.
            pixelViewHolder.itemView.setVisibility(View.VISIBLE);
            if (longClickView == pixelViewHolder.itemView) {
                // Swaps in a detached placeholder so the hide below cannot blank a real preview.
                longClickView = new View(context);
            }
            pixelViewHolder.pixelView.setVisibility(View.VISIBLE);
            pixelViewHolder.addButton.setVisibility(View.GONE);
        }

        // Runs on every bind. Example: itemCount 3 gives 4 positions, and the add cell at 3 is
        // hidden.
        if (itemCount<3){
            longClickView.setVisibility(View.VISIBLE);
        }else{
            longClickView.setVisibility(View.GONE);
        }
    }

    @Override
    public PixelViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // The holder's item views are found here, after construction, so the holder fields are set
        // before any bind.
        View inflate = LayoutInflater.from(context).inflate(R.layout.list_item_image_pixel, viewGroup, false);
        PixelViewHolder pixelViewHolder = new PixelViewHolder(inflate, clickListener);
        pixelViewHolder.pixelView = inflate.findViewById(R.id.card_canvas);
        pixelViewHolder.addButton = inflate.findViewById(R.id.card_add);
        return pixelViewHolder;
    }

    public void setItemCount(int count) {
        this.itemCount = count;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int position);
    }
}
