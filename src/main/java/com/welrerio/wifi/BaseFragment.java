/*
 * Base fragment for the app's screens: it caches the host activity and tracks whether the fragment
 * has been created and whether it is hidden.
 */
package com.welrerio.wifi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected boolean attached = false;
    protected boolean hidden = false;
    BaseFragment self = this;
    public ActivityBase activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast once here, so any host that is not an ActivityBase fails with a
        // ClassCastException at creation, and activity stays null until onCreate runs.
        this.activity = (ActivityBase) getActivity();
        this.attached = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Subclasses that override onHiddenChanged must call super for this flag to stay current.
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    /**
     * Cast again on every call, so it only works while the host is an ActivityTabBase.
     */
    public ActivityTabBase getTabActivity() {
        return (ActivityTabBase) getActivity();
    }
}
