/*
 * Shows a vertical list of MusicItem tracks with title, formatted duration and a two-digit index,
 * and reports delete and play taps to a MusicActionListener. An item whose playState is nonzero is
 * drawn as playing: its texts are selected, the index is hidden and a play mark is shown. setItems
 * copies the given list into the adapter's own list. selectItem moves the playing mark from one
 * item to another and then redraws every row.
 */
package com.welrerio.wifi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.common.utils.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ryan.wifi.R;
import com.welrerio.wifi.Model.MusicItem;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Owned list filled by setItems; the caller's list object is not kept.
     */
    private List<MusicItem> musicList = new ArrayList<>();
    private MusicActionListener listener;

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_dialog_item_music, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MusicItem musicItem = musicList.get(position);
        TextView tvMusicName = (TextView) holder.getView(R.id.tv_music_name);
        TextView tvMusciTime = (TextView) holder.getView(R.id.tv_music_time);

        StringBuilder builder = new StringBuilder();
        tvMusicName.setText(musicItem.getTitle());

        // The duration is formatted by TimeUtils.formatTime before display.
        tvMusciTime.setText(TimeUtils.formatTime(musicItem.getDuration()));

        // The selected state lets the layout style the playing row differently.
        tvMusicName.setSelected(musicItem.getPlayState() != 0);
        tvMusciTime.setSelected(musicItem.getPlayState() != 0);

        // two-digit index: zero-padded below 10
        if (position + 1 >= 10) {
            // Example: position 11 shows "12" and position 4 shows "05".
            builder.append(position + 1).append("");
        } else {
            builder.append("0").append(position + 1);
        }

        holder.setText(R.id.tv_musci_index, builder.toString());
        // Exactly one of the index and the play mark is visible, depending on playState.
        holder.setGone(R.id.tv_musci_index, musicItem.getPlayState() == 0);
        holder.setGone(R.id.mark_play, musicItem.getPlayState() != 0);

        holder.getView(R.id.iv_music_delect).setOnClickListener((View v) -> {
            if (this.listener != null) {
                // The handlers report the item bound to this row.
                this.listener.onDeleteClick(musicItem);
            }
        });

        holder.itemView.setOnClickListener((View v) -> {
            if (this.listener != null) {
                this.listener.onPlayClick(musicItem);
            }
        });
    }

    /**
     * Returns the first item with a positive playState, or null when no item is playing.
     */
    private MusicItem findPlaying() {
        for (MusicItem musicItem : musicList) {
            if (musicItem.getPlayState() > 0) {
                return musicItem;
            }
        }
        return null;
    }

    public void selectItem(MusicItem item) {
        // Matches through equals via contains. An item not in the list changes nothing, but the
        // list is still redrawn.
        if (musicList.contains(item)) {
            MusicItem current = findPlaying();
            if (current != null) {
                // Clearing the previously playing item first means this method leaves only the
                // chosen item marked as playing.
                current.setPlayState(0);
            }
            item.setPlayState(1);
        }
        notifyDataSetChanged();
    }

    public void setListener(MusicActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MusicItem> items) {
        musicList.clear();
        musicList.addAll(items);
        notifyDataSetChanged();
    }

    public interface MusicActionListener {
        void onDeleteClick(MusicItem item);

        void onPlayClick(MusicItem item);
    }
}
