/*
 * Bottom sheet that shows the music playlist and play mode, backed by a MusicViewModel shared with
 * the parent fragment. onCreateView binds views with ButterKnife, gets the view model, creates the
 * adapter and starts observing the list, the play mode and the current track. onStart then sizes
 * the sheet to half the screen. User actions reach onClick through the listeners set up by
 * MusicListBottomSheetFragment_ViewBinding and become view-model calls, so the displayed state
 * changes only through the observers.
 */
package com.welrerio.wifi;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ryan.wifi.R;
import com.welrerio.wifi.UserControl.MusicListDialog;
import com.welrerio.wifi.adapter.MusicAdapter;
import com.welrerio.wifi.music.MusicViewModel;

import java.util.ArrayList;

public class MusicListBottomSheetFragment extends BottomSheetDialogFragment {


    private Unbinder unbinder;
    RecyclerView recyclerView;
    TextView musicModelTextView;
    ImageView playModelImageView;

    private MusicAdapter adapter;
    MusicViewModel viewModel;

    public static MusicListBottomSheetFragment newInstance() {
        MusicListBottomSheetFragment f = new MusicListBottomSheetFragment();
        return f;
    }

    private void observeViewModel(){
        viewModel.musicList.observe(this, musics -> adapter.setItems(musics));
        // Mode 2 shows random play, 3 shows single-track cycle, and any other value falls back to
        // list loop.
        viewModel.playMode.observe(this,  mode -> {
            switch (mode){
                case 2:
                    playModelImageView.setImageResource(R.drawable.music_list_random_blue);
                    musicModelTextView.setText(R.string.str_random_play);
                    break;
                case 3:
                    playModelImageView.setImageResource(R.drawable.music_sing_cycle_blue);
                    musicModelTextView.setText(R.string.str_single_cycle);
                    break;
                default:
                    playModelImageView.setImageResource(R.drawable.music_list_cycle_blue);
                    musicModelTextView.setText(R.string.str_list_loop);
                    break;
            }
        });
        // Passes the current track to adapter.selectItem each time it changes.
        viewModel.currentMusic.observe(this, musicItem ->  {
            adapter.selectItem(musicItem);
        });
    }

    private void setupAdapter(){
        adapter = new MusicAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MusicListItemCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; unbind throws if called twice, so it must run once
        // per onCreateView.
        unbinder.unbind();
    }

    @Override public void onStart() {
        super.onStart();
        // Looks up the sheet container inside the dialog's delegate; the sheet is only resized
        // when it is found.
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams lp =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            int height = requireContext().getResources().getDisplayMetrics().heightPixels;
            // Half the screen height, e.g. 1920 px gives 960, used as both the layout height and
            // the peek height before expanding.
            height = height / 2;
            lp.height = height;
            bottomSheet.setLayoutParams(lp);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(height);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_bottomsheet_music_list, container, false);
        // Binding must come before setupAdapter, which uses the recyclerView set here.
        unbinder = ButterKnife.bind(this, contentView);
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        // Scoped to the parent fragment's ViewModelStore, so the sheet and its parent share one
        // MusicViewModel; the sheet must therefore be shown as a child fragment.
        viewModel = new ViewModelProvider(getParentFragment().getViewModelStore(), factory).get(MusicViewModel.class);
        setupAdapter();
        // Observers start after setupAdapter because they call into adapter.
        observeViewModel();
        return contentView;
    }


    /**
     * Branches on the clicked view's id; DeleteAllClickListener calls it for the delete-all view,
     * and unlisted ids do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_music_add:
                // The picker's selection replaces the whole playlist in the view model.
                MusicListDialog dialog = new MusicListDialog(requireActivity(), selectedMusics -> {
                    viewModel.setMusicList(selectedMusics);
                });
                dialog.show();
                break;
            case R.id.music_play_model:
                viewModel.togglePlayMode();
                break;
            case R.id.music_delete_all:
                new AlertDialog.Builder(requireActivity())
                        .setMessage(R.string.str_sure_clear_music_list)
                        .setPositiveButton(android.R.string.ok,  (dialogInterface, which) -> {
                            // Confirming clears the playlist with an empty list, then closes both
                            // the alert and the sheet; cancel only closes the alert.
                            viewModel.setMusicList(new ArrayList<>());
                            dialogInterface.dismiss();
                            dismiss();
                        })
                        .setNegativeButton(R.string.str_cancel,  (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                        }).show();
                break;
        }
    }
}
