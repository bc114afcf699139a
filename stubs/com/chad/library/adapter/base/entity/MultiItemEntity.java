package com.chad.library.adapter.base.entity;

// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.github.CymChad, not served by
// any registry): an item that names its view type, for BaseMultiItemQuickAdapter.
public interface MultiItemEntity {

    int getItemType();
}
