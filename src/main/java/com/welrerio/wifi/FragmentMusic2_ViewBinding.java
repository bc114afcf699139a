/*
 * Binder that fills FragmentMusic2's view fields from an inflated layout and attaches click
 * listeners to six of its views. The constructor looks up each required id in the source view,
 * which stops with an error if an id is missing or has the wrong type. It also keeps the clickable
 * views so that unbind can detach their listeners later. unbind reverses the work by nulling the
 * fragment's fields and listeners, and it may be called only once per binder.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class FragmentMusic2_ViewBinding implements Unbinder {
  /**
   * Holds the target only until unbind. A null value marks the binding as cleared.
   */
  private FragmentMusic2 target;

  /**
   * These views are kept only so that unbind can remove their click listeners, because the
   * fragment fields for next, previous and list are never assigned.
   */
  private View playStateView;
  private View playModelView;
  private View addMusicView;
  private View nextView;
  private View previousView;
  private View musicListView;

  public FragmentMusic2_ViewBinding(final FragmentMusic2 target, View source) {
    this.target = target;

    // The description string is used only in the error message when the view is missing or has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.musicNameTextView = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicNameTextView'", TextView.class);
    target.musicInstructionTextView = Utils.findRequiredViewAsType(source, R.id.tv_music_instruction, "field 'musicInstructionTextView'", TextView.class);
    // Views that are both a field and clickable are found once as plain Views, then cast into the
    // field, kept for unbind, and given a listener that holds this binder and the target.
    View view = Utils.findRequiredView(source, R.id.btn_music_state, "field 'playStateButton' and method 'onClick'");
    target.playStateButton = Utils.castView(view, R.id.btn_music_state, "field 'playStateButton'", ImageView.class);
    playStateView = view;
    view.setOnClickListener(new MusicClickBinding(this, target));
    view = Utils.findRequiredView(source, R.id.btn_music_play_model, "field 'playModelImageView' and method 'onClick'");
    target.playModelImageView = Utils.castView(view, R.id.btn_music_play_model, "field 'playModelImageView'", ImageView.class);
    playModelView = view;
    view.setOnClickListener(new MusicClickBindingAlt(this, target));
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.maxTimeTextView = Utils.findRequiredViewAsType(source, R.id.maxTime, "field 'maxTimeTextView'", TextView.class);
    target.currentTimeTextView = Utils.findRequiredViewAsType(source, R.id.currentTime, "field 'currentTimeTextView'", TextView.class);
    // The style button is looked up under the generic id R.id.button.
    target.musicStyleButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'musicStyleButton'", Button.class);
    target.controlRootView = Utils.findRequiredView(source, R.id.music_control_parent, "field 'controlRootView'");
    view = Utils.findRequiredView(source, R.id.btn_add_music, "field 'addMusicButton' and method 'onClick'");
    target.addMusicButton = Utils.castView(view, R.id.btn_add_music, "field 'addMusicButton'", Button.class);
    addMusicView = view;
    view.setOnClickListener(new FragmentMusic2ClickAction(this, target));
    target.tvUnable = Utils.findRequiredViewAsType(source, R.id.tv_unable, "field 'tvUnable'", TextView.class);
    target.llUnable = Utils.findRequiredViewAsType(source, R.id.ll_unable, "field 'llUnable'", LinearLayout.class);
    // Next, previous and list have no field in the fragment, only a click listener.
    view = Utils.findRequiredView(source, R.id.btn_music_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new FragmentMusic2SecondClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.btn_music_previous, "method 'onClick'");
    previousView = view;
    view.setOnClickListener(new FragmentMusic2ThirdClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.btn_music_list, "method 'onClick'");
    musicListView = view;
    view.setOnClickListener(new FragmentMusic2FourthClickAction(this, target));
  }

  @Override
  public void unbind() {
    FragmentMusic2 target = this.target;
    // A second call throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.mRecyclerView = null;
    target.musicNameTextView = null;
    target.musicInstructionTextView = null;
    target.playStateButton = null;
    target.playModelImageView = null;
    target.mSeekBar = null;
    target.maxTimeTextView = null;
    target.currentTimeTextView = null;
    target.musicStyleButton = null;
    target.controlRootView = null;
    target.addMusicButton = null;
    target.tvUnable = null;
    target.llUnable = null;

    // Each kept view's listener is removed before the reference is dropped, so the views no longer
    // hold this binder's listener objects.
    playStateView.setOnClickListener(null);
    playStateView = null;
    playModelView.setOnClickListener(null);
    playModelView = null;
    addMusicView.setOnClickListener(null);
    addMusicView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    musicListView.setOnClickListener(null);
    musicListView = null;
  }
}
