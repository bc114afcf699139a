/*
 * Forwards clicks on the delete-all view to the fragment's onClick, which switches on the view id;
 * the ButterKnife debouncing base class calls doClick.
 */
package com.welrerio.wifi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeleteAllClickListener extends DebouncingOnClickListener {
    final MusicListBottomSheetFragment_ViewBinding binding;
    final MusicListBottomSheetFragment fragment;

    DeleteAllClickListener(final MusicListBottomSheetFragment_ViewBinding binding, final MusicListBottomSheetFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(final View view) {
        this.fragment.onClick(view);
    }
}
