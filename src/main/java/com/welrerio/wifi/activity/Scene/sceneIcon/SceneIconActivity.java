/*
 * Screen that lets the user pick an icon from a grid and returns its MD5 to the caller. initView
 * creates the presenter and hands its item list to the adapter, and initData lays out the grid,
 * hooks up selection and starts loading. The presenter fills that list and calls setupToolbar to
 * redraw it.
 */
package com.welrerio.wifi.activity.Scene.sceneIcon;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ryan.wifi.R;
import com.welrerio.wifi.activity.BaseActivity;
import com.welrerio.wifi.adapter.IconAdapter;

public class SceneIconActivity extends BaseActivity<SceneIconPresenter> implements SceneIconView {

    IconAdapter adapter;
    RecyclerView rv;

    /**
     * Returns the chosen icon under the extra key iconMd5 with RESULT_OK, then closes the screen.
     */
    private void finishWithIconMd5(String iconMd5) {
        Intent intent = new Intent();
        intent.putExtra("iconMd5", iconMd5);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_icon;
    }

    @Override
    protected void initView() {
        presenter = new SceneIconPresenter(this);
        adapter = new IconAdapter(presenter.getItems());
    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new IconSpanSizeLookup(this, gridLayoutManager));
        rv.setAdapter(adapter);
        rv.setLayoutManager(gridLayoutManager);

        adapter.setListener(iconMd5 -> {
            finishWithIconMd5(iconMd5);
        });

        // Loading starts only after the adapter and grid are in place, because the success path
        // redraws through the adapter.
        presenter.loadIcons();
    }

    /**
     * Called by the presenter after it refills the items, to redraw the whole grid.
     */
    public void setupToolbar() {
        adapter.notifyDataSetChanged();
    }
}
