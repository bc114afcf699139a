/*
 * Assigns the RecyclerView with id rv to SceneIconActivity when created, and clears it on unbind
 * along with the base activity's bindings.
 */
package com.welrerio.wifi.activity.Scene.sceneIcon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ryan.wifi.R;
import com.welrerio.wifi.activity.BaseActivity_ViewBinding;

public class SceneIconActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SceneIconActivity target;

    public SceneIconActivity_ViewBinding(SceneIconActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the layout has no view with this id or it is not a RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SceneIconActivity target = this.target;
        // A second unbind fails here because the first one cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv = null;
        super.unbind();
    }
}
