package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for UltimateRecyclerView's adapter base: a plain RecyclerView adapter, with no header
 * or load-more footer.
 */
public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
