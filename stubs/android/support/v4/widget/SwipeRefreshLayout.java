package android.support.v4.widget;

/**
 * Stand-in for the newer support-v4's SwipeRefreshLayout: the project uses only its listener;
 * UltimateRecyclerView's stand-in detects the pull.
 */
public class SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }
}
