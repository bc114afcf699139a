package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 间距助手
 */
public class SpacingHelper {
    /**
     * 条目外边距dp
     */
    public static int itemMarginDp = 15;
    /**
     * 边缘填充Dp
     */
    public static int edgePaddingDp = 15;
    /**
     * 条目的宽度
     */
    private int mItemWidth;

    /**
     * 计算出dp对应的px
     */
    public static int dpToPx(Context context, float dp) {
        // The 0.5 rounds to the nearest pixel; at density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置条目的外边距与宽度
     *
     * @param rv 条目
     * @param l  左边距
     * @param t  上边距
     * @param r  右边距
     * @param b  底边距
     */
    private void applyMargins(View rv, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rv.getLayoutParams();
        // setMargins runs only when a value differs, which skips rewriting margins that are
        // already right.
        if (params.leftMargin != l || params.topMargin != t || params.rightMargin != r || params.bottomMargin != b) {
            params.setMargins(l, t, r, b);
        }

        // mItemWidth is 0 until fitItemWidth runs; BannerAdapter calls that in onCreateViewHolder,
        // before any bind.
        params.width = mItemWidth;

        rv.setLayoutParams(params);
    }

    /**
     * 使用间距到条目
     *
     * @param rv  条目
     * @param pos 位置
     */
    public void applyItemSpacing(View rv, int pos, int size) {
        int pad = dpToPx(rv.getContext(), edgePaddingDp);

        // Horizontal padding goes on every item, so the content sits inside each card.
        rv.setPadding(pad, 0, pad, 0);

        // Only the first and last positions get an outer margin. At density 2 that is 30 + 30 = 60
        // px, the same offset scrollToPositionWithOffset uses.
        applyMargins(rv, pos == 0 ? pad + dpToPx(rv.getContext(), itemMarginDp) : 0, 0, pos == size - 1 ? pad + dpToPx(rv.getContext(), itemMarginDp) : 0, 0);
    }

    /**
     * 匹配内容宽度
     * @param parent 父容器
     * @param rv 条目
     */
    public void fitItemWidth(ViewGroup parent, View rv) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rv.getLayoutParams();

        int width = parent.getWidth();

        // Example: parent 1080 px at density 2 gives 1080 − 120 = 960 px, the page width set by
        // GlobalLayoutListener.
        this.mItemWidth = width - dpToPx(rv.getContext(), (edgePaddingDp + itemMarginDp) * 2);

        params.width = mItemWidth;
        rv.setLayoutParams(params);
    }
}
