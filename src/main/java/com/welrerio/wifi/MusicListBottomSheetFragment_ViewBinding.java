/*
 * Connects MusicListBottomSheetFragment's fields and click handling to its layout. The constructor
 * finds the required views, assigns three fragment fields, and attaches a listener to each of four
 * clickable views, keeping those views so unbind can detach them. unbind is one-shot: it clears
 * the target first, so a second call throws.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class MusicListBottomSheetFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, so it also serves as the already-cleared
     * flag.
     */
    private MusicListBottomSheetFragment target;

    private View closeView;

    private View musicAddView;

    private View playModelView;

    private View deleteAllView;

    public MusicListBottomSheetFragment_ViewBinding(final MusicListBottomSheetFragment target, final View view) {
        this.target = target;
        // The Utils lookups throw, naming the quoted field or method, when an id is absent from
        // the layout.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.musicModelTextView = Utils.findRequiredViewAsType(view, R.id.tv_music_model, "field 'musicModelTextView'", TextView.class);
        // The play-mode view is both the playModelImageView field and a click target, so it is
        // found once and cast separately.
        final View playModelButton = Utils.findRequiredView(view, R.id.music_play_model, "field 'playModelImageView' and method 'onClick'");
        target.playModelImageView = Utils.castView(playModelButton, R.id.music_play_model, "field 'playModelImageView'", ImageView.class);
        this.playModelView = playModelButton;
        playModelButton.setOnClickListener(new MusicListClickListenerPrimary(this, target));
        this.closeView = Utils.findRequiredView(view, R.id.btn_close, "method 'onClick'");
        this.closeView.setOnClickListener(new MusicListClickListenerSecondary(this, target));
        this.musicAddView = Utils.findRequiredView(view, R.id.btn_music_add, "method 'onClick'");
        this.musicAddView.setOnClickListener(new MusicListClickListenerTertiary(this, target));
        this.deleteAllView = Utils.findRequiredView(view, R.id.music_delete_all, "method 'onClick'");
        this.deleteAllView.setOnClickListener(new DeleteAllClickListener(this, target));
    }

    @Override
    public void unbind() {
        final MusicListBottomSheetFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.musicModelTextView = null;
        target.playModelImageView = null;
        // Listeners are removed from the kept views so the detached views no longer call into the
        // fragment.
        this.playModelView.setOnClickListener(null);
        this.playModelView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.musicAddView.setOnClickListener(null);
        this.musicAddView = null;
        this.deleteAllView.setOnClickListener(null);
        this.deleteAllView = null;
    }
}
