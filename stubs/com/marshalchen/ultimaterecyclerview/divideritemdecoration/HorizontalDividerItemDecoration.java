package com.marshalchen.ultimaterecyclerview.divideritemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for UltimateRecyclerView's divider: a gap of the given size below each item. The
 * stand-in list draws no decoration, so the gap shows the list's background whatever the colour.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSize;

    private HorizontalDividerItemDecoration(int size) {
        mSize = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSize);
    }

    public static class Builder {
        private final Context mContext;
        private int mSize;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder sizeResId(int sizeId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        /**
         * Ignored; the real builder draws its dividers in this colour.
         */
        public Builder color(int color) {
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(mSize);
        }
    }
}
