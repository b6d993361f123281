package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for UltimateRecyclerView, which no registry here serves: a RecyclerView in a frame. A
 * pull down at the top of the list calls the refresh listener; once load-more is enabled, showing
 * the last item calls the load-more listener. It shows no refresh spinner and no load-more footer.
 */
public class UltimateRecyclerView extends FrameLayout {
    /**
     * How far a finger has to pull down at the top of the list, in dp, to refresh it.
     */
    private static final int PULL_DISTANCE_DP = 64;

    public final RecyclerView mRecyclerView;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private float mDownY;

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onListScrolled();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Only a hint for the real list's layout passes; this list lays out every item anyway.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * The stand-in shows no refresh spinner, so there is nothing to start or stop.
     */
    public void setRefreshing(boolean refreshing) {
    }

    public void enableLoadmore() {
        mLoadMoreEnabled = true;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mRefreshListener != null
                && mRecyclerView.getScrollY() == 0
                && event.getY() - mDownY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            mRefreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    private void onListScrolled() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (mLoadMoreEnabled && mLoadMoreListener != null && mRecyclerView.getAdapter() != null
                && layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int count = mRecyclerView.getAdapter().getItemCount();
            if (count > 0 && last == count - 1) {
                mLoadMoreListener.loadMore(count, last);
            }
        }
    }
}
