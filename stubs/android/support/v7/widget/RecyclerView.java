/*
 * Every setAdapter, setLayoutManager, addItemDecoration and notifyDataSetChanged call clears and
 * rebuilds all rows at once, on the calling thread, in this stub; the real RecyclerView only
 * requests a layout pass.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for recyclerview-v7's RecyclerView, which no registry here serves: a scrolling list
 * that creates and binds a holder for every item, lays the items out in the layout manager's
 * columns and applies the item decorations' offsets. It does not recycle views, and it draws no
 * decoration.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout mRows;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final State mState = new State();
    private Adapter mAdapter;
    private LayoutManager mLayoutManager;

    public RecyclerView(Context context) {
        super(context);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mRecyclerView = this;
        populate();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        layoutManager.mRecyclerView = this;
        populate();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        populate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /**
     * The item's position, or -1 when the view is not an item of this list.
     */
    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < mHolders.size(); i++) {
            if (mHolders.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    /**
     * The last item whose row starts above the bottom of the visible area, or -1.
     */
    int lastVisiblePosition() {
        int bottom = getScrollY() + getHeight();
        int columns = mLayoutManager.columns();
        int last = -1;
        for (int row = 0; row < mRows.getChildCount(); row++) {
            if (mRows.getChildAt(row).getTop() < bottom) {
                last = Math.min(mHolders.size() - 1, row * columns + columns - 1);
            }
        }
        return last;
    }

    private void populate() {
        mRows.removeAllViews();
        mHolders.clear();
        if (mAdapter == null || mLayoutManager == null) {
            return;
        }
        int columns = mLayoutManager.columns();
        LinearLayout row = null;
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            if (position % columns == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(columns);
                mRows.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // In this stub the parent passed to onCreateViewHolder is the row LinearLayout and the
            // view type is always 0; the real RecyclerView passes itself and
            // getItemViewType(position).
            ViewHolder holder = mAdapter.onCreateViewHolder(row, 0);
            mAdapter.onBindViewHolder(holder, position);
            mHolders.add(holder);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : mDecorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, holder.itemView, this, mState);
                params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                        params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
            }
            row.addView(holder.itemView, params);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        abstract int columns();
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class State {
    }
}
