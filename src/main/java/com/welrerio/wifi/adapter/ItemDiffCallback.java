/*
 * Compares list entries for DiffUtil: two entries are the same item when they are equal, and have
 * the same contents only when they are the same instance, so a new equal object is rebound.
 */
package com.welrerio.wifi.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.welrerio.wifi.Model.ListEntry;

class ItemDiffCallback extends DiffUtil.ItemCallback<ListEntry> {
    @Override
    public boolean areItemsTheSame(ListEntry oldEntry, ListEntry newEntry) {
        return oldEntry.equals(newEntry);
    }

    @Override
    public boolean areContentsTheSame(ListEntry oldEntry, ListEntry newEntry) {
        return oldEntry == newEntry;
    }
}
