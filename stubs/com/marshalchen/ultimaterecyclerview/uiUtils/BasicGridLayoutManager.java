package com.marshalchen.ultimaterecyclerview.uiUtils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * Stand-in for UltimateRecyclerView's grid manager. The real one asks the adapter which items
 * (header, footer) span the whole row; the stand-in's adapters have none, so every item takes one
 * column.
 */
public class BasicGridLayoutManager extends GridLayoutManager {

    public BasicGridLayoutManager(Context context, int spanCount, UltimateViewAdapter adapter) {
        super(context, spanCount);
    }
}
