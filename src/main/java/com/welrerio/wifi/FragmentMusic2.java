/*
 * Music screen that shows the imported tracks, the current track, the play mode and the music
 * style from a MusicViewModel, and plays tracks through a MusicPlayer. onCreateView binds the
 * views, builds the adapter, listeners and player, registers LiveData observers, and only then
 * restores the view model state. Button clicks change the view model, and the observers push those
 * changes back to the views and the player. Playback and import first check the audio and storage
 * permissions. onRequestPermissionsResult calls the same request methods again once the
 * permissions are granted. A Handler on the creating thread's looper receives delayed message 4,
 * and onDestroyView clears its queue.
 */
package com.welrerio.wifi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.MusicStyle;
import com.welrerio.wifi.Record.MusicPlayer;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.UserControl.MusicListDialog;
import com.welrerio.wifi.adapter.ColorAdapter;
import com.welrerio.wifi.music.MusicViewModel;

import java.util.ArrayList;
import java.util.Random;

public class FragmentMusic2 extends BaseFragment {
    Random random = new Random();
    MusicViewModel viewModel;
    RecyclerView mRecyclerView;
    TextView musicNameTextView;
    TextView musicInstructionTextView;
    ImageView playStateButton;
    ImageView playModelImageView;
    SeekBar mSeekBar;
    TextView maxTimeTextView;
    TextView currentTimeTextView;
    Button musicStyleButton;
    View controlRootView;
    Button addMusicButton;
    TextView tvUnable;
    LinearLayout llUnable;
    /**
     * Bound to the looper of the thread that constructs the fragment, and MusicStyleHandler
     * processes its message code 4.
     */
    private Handler uiHandler = new MusicStyleHandler(this, Looper.myLooper());

    MusicPlayer musicPlayer;
    private ColorAdapter musicAdapter;
    private Unbinder unbinder;

    /**
     * All pending callbacks and messages are cleared first, so only one message 4 is ever queued
     * through this method. Calling it again restarts the delay, for example two calls 300 ms apart
     * with 1000 ms deliver a single message 1300 ms after the first call.
     */
    void scheduleUpdate(int delayMillis) {
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.sendEmptyMessageDelayed(4, delayMillis);
    }

    private void bindViewModel() {
        // Observers are tied to the view's lifecycle, so each view's observers are removed when
        // that view is destroyed and onCreateView registers them again.
        viewModel.colorList.observe(getViewLifecycleOwner(), items -> {
            musicAdapter.submitList(items);
        });
        viewModel.musicList.observe(getViewLifecycleOwner(), namesList -> {
            // An empty list shows only the add button, and a non-empty list shows only the
            // playback controls.
            addMusicButton.setVisibility(namesList.isEmpty() ? View.VISIBLE : View.GONE);
            controlRootView.setVisibility(namesList.isEmpty() ? View.GONE : View.VISIBLE);
        });
        viewModel.currentMusic.observe(getViewLifecycleOwner(), musicItem -> {
            if (musicItem == null) {
                musicNameTextView.setText(R.string.str_no_add_music);
            } else {
                musicNameTextView.setText(musicItem.getTitle());
            }
            // load runs even for a null item, so the player always follows the view model's
            // current track.
            musicPlayer.load(musicItem);
            // needsReset is set just before next, previous or a list play changes the track, so
            // only those changes start playback. Clearing it afterwards keeps later emissions,
            // such as the one from restoreState, to load only.
            if (viewModel.needsReset) {
                Log.i("FragmentMusic2", "playMusic");
                requestAudioPermissionAndPlay();
                viewModel.needsReset = false;
            }
        });
        viewModel.style.observe(getViewLifecycleOwner(), musicStyle -> {
            // Unlike scheduleUpdate, this does not clear earlier messages, so quick style changes
            // can queue several message 4s.
            uiHandler.sendEmptyMessageDelayed(4, 1000L);
            if (musicStyle == MusicStyle.CLASSICAL) {
                musicStyleButton.setText(R.string.music_classical);
            } else if (musicStyle == MusicStyle.DEFAULT) {
                musicStyleButton.setText(R.string.music_normal);
            } else if (musicStyle == MusicStyle.ROCK) {
                musicStyleButton.setText(R.string.music_rock);
            }
        });
        viewModel.playMode.observe(getViewLifecycleOwner(), musicPlayMode -> {
            // Mode 2 shows random, mode 3 shows single-track repeat, and any other value falls
            // back to the list-cycle icon.
            int res = R.drawable.music_list_cycle;
            if (musicPlayMode == 2) {
                res = R.drawable.music_list_random;
            } else if (musicPlayMode == 3) {
                res = R.drawable.music_sing_cycle;
            }
            playModelImageView.setImageResource(res);
        });
        viewModel.positionText.observe(getViewLifecycleOwner(), musicInstructionTextView::setText);
    }

    private void setupViews() {
        musicAdapter = new ColorAdapter();
        mRecyclerView.setAdapter(musicAdapter);
        musicAdapter.setListener(new MusicAdapterListener(this));
        mSeekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
        // The player must exist before bindViewModel, because the currentMusic observer calls
        // musicPlayer.load as soon as it receives a value.
        musicPlayer = new MusicPlayer(getTabActivity(), viewModel);
        musicPlayer.setListener(new MusicPlayerStateListener(this));

        musicStyleButton.setOnClickListener(view -> {
            ActionSheetPopup listener = new MusicStyleSelectListener(this, activity);
            ArrayList<ListValueItem> items = new ArrayList<>();
            // The values 0, 1 and 2 follow the same classical, normal and rock order as the labels
            // in the style observer.
            items.add(new ListValueItem(0, getString(R.string.music_classical)));
            items.add(new ListValueItem(1, getString(R.string.music_normal)));
            items.add(new ListValueItem(2, getString(R.string.music_rock)));
            listener.setItems(items);
            listener.showAtLocation(mRecyclerView);
        });
        // Only the first device that is reachable remotely only triggers the banner, because of
        // the break. If no device matches, the banner keeps its layout visibility.
        for (BaseDeviceInfo device : getTabActivity().getDevices()) {
            if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                tvUnable.setOnClickListener(view -> {
                    getTabActivity().openWebPage("http://faqsys.example:8089/wifi/faqLocalOffline?webType=Android&appFrom=APP_ID");
                });
                // An empty listener still makes the view clickable, so taps on the banner are
                // taken by it and do not reach the views beneath it.
                llUnable.findViewById(R.id.ll_unable).setOnClickListener(view -> {
                });
                llUnable.findViewById(R.id.ll_unable).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void requestAudioPermissionAndPlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Both permissions must be granted before play is called. Otherwise request 110 is
            // sent, and its result calls this method again.
            int audio = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            int storage = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (audio == PackageManager.PERMISSION_GRANTED && storage == PackageManager.PERMISSION_GRANTED) {
                musicPlayer.play();
            } else {
                requestPermissions(permissions, 110);
            }
        }
    }

    private void showMusicListSheet() {
        DialogFragment bottomSheetFragment = MusicListBottomSheetFragment.newInstance();
        // Shown as a child of this fragment, so the sheet's parent fragment is this one and both
        // share this fragment's MusicViewModel.
        bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getClass().getSimpleName());
    }

    private void requestStoragePermissionAndImport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int storageState = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storageState != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 makes onRequestPermissionsResult call this method again, so the
                // import dialog opens right after the permission is granted.
                requestPermissions(permissions, 1);
            } else {
                // The selected files replace the whole music list through setMusicList, and the
                // musicList observer then switches between the add button and the controls.
                MusicListDialog importMusicDialog = new MusicListDialog(activity, musicFiles -> viewModel.setMusicList(musicFiles));
                importMusicDialog.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        AppLog.logTrace("FragmentMusic2", "  onDestroyView");
        // Pending messages are removed so none arrive after the views they would update are gone.
        uiHandler.removeCallbacksAndMessages(null);
        if (musicPlayer != null) {
            // The player is released and set to null with the view, and the next onCreateView
            // builds a new one in setupViews.
            musicPlayer.release();
            musicPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getTabActivity().setCancelOnStop(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.logTrace("FragmentMusic2", "  onCreateView");
        View root = inflater.inflate(R.layout.fragment_music2, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The view model is stored in this fragment's own ViewModelStore. It therefore outlives
        // view recreation while the fragment exists and is scoped to this fragment, not to the
        // activity.
        ViewModelProvider.AndroidViewModelFactory model = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        viewModel = new ViewModelProvider(getViewModelStore(), model).get(MusicViewModel.class);
        // Order matters: ButterKnife fills the view fields, setupViews creates the adapter and
        // player, the observers are registered, and only then does restoreState emit the saved
        // values to them.
        setupViews();
        bindViewModel();
        viewModel.restoreState();
        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean success = false;
        // Code 1 comes from the storage request for import, and a grant retries the import.
        if (requestCode == 1) {
            success = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (success) {
                requestStoragePermissionAndImport();
            }
        } else if (requestCode == 110) {
            // Code 110 comes from the two-permission request for playback. Both results must be
            // granted before playback is retried.
            success = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (success) {
                requestAudioPermissionAndPlay();
            }
        }
        // When the request failed and Android would not show a rationale for RECORD_AUDIO, a
        // dialog offers to open this app's settings page, where permissions can be changed by
        // hand.
        if (!success && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            String title = getString(R.string.permission_apply);
            String msg = getString(R.string.apply_permission_message);
            activity.showConfirmDialog(title, msg, agree -> {
                if (agree) {
                    Uri packageURI = Uri.parse("package:"+App.getInstance().packageName);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            if (musicPlayer != null && musicPlayer.getState() == 1) {
                musicPlayer.pause();
            }
        } else if (uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(4, 1000);
        }
        super.onHiddenChanged(hidden);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_music:
                requestStoragePermissionAndImport();
                break;
            case R.id.btn_music_list:
                showMusicListSheet();
                break;
            case R.id.btn_music_next:
                // The flag is set before the track changes, so the currentMusic observer starts
                // the new track instead of only loading it.
                viewModel.needsReset = true;
                viewModel.playNext();
                break;
            case R.id.btn_music_play_model:
                viewModel.togglePlayMode();
                break;
            case R.id.btn_music_previous:
                viewModel.needsReset = true;
                viewModel.playPrevious();
                break;
            case R.id.btn_music_state:
                // An unselected state button starts playback through the permission check, and a
                // selected one pauses the player.
                if (!view.isSelected()) {
                    requestAudioPermissionAndPlay();
                } else {
                    musicPlayer.pause();
                }
                break;
        }
    }
}
