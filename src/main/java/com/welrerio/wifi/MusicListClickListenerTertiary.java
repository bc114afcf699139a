/*
 * Third Butter Knife debounced click listener for the music list bottom sheet, forwarding its
 * clicks to the same fragment onClick handler.
 */
package com.welrerio.wifi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicListClickListenerTertiary extends DebouncingOnClickListener {
    final MusicListBottomSheetFragment_ViewBinding binding;
    final MusicListBottomSheetFragment target;

    MusicListClickListenerTertiary(MusicListBottomSheetFragment_ViewBinding binding, MusicListBottomSheetFragment target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    /**
     * Passing the view through lets one fragment handler serve all three listeners.
     */
    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
