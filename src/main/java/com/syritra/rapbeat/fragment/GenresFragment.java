/*
 * Shows the non-featured tracks from a playlist request in a two-column grid with pull-to-refresh,
 * and opens a track list for a tapped item. onInitView sets up spacing, the adapter and the layout
 * manager, then starts requestData. requestData shows the indicator, calls RPC.requestGetPlayList
 * with the stored token and, on success, keeps tracks whose isFeatured is 0 before refilling the
 * adapter. The raw response stays in list, and onItemClickListener filters it again to pass
 * ListProductFragment the list and the tapped position.
 */
package com.syritra.rapbeat.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syritra.rapbeat.R;
import com.syritra.rapbeat.adapter.ProductAdapter;
import com.syritra.rapbeat.api.APIResponseListener;
import com.syritra.rapbeat.api.RPC;
import com.syritra.rapbeat.base.BaseMainFragment;
import com.syritra.rapbeat.helper.SharedPrefUtils;
import com.syritra.rapbeat.listener.AdapterActionListener;
import com.syritra.rapbeat.model.TrackModel;
import com.syritra.rapbeat.widget.GridDividerDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.uiUtils.BasicGridLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class GenresFragment extends BaseMainFragment implements AdapterActionListener {
    public static final String TAG = GenresFragment.class.getSimpleName();

    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    /**
     * This field is null before onInitView; after that, requestData's success callback replaces
     * its contents.
     */
    private ProductAdapter mAdapterCategory = null;
    private BasicGridLayoutManager mGridLayoutManager;
    private String type;
    /**
     * Shared by the divider decoration and the layout manager, so the column count and the gaps
     * always match.
     */
    private int columns = 2;
    /**
     * Holds the unfiltered last successful response. It is null before any success and overwritten
     * on each refresh.
     */
    private List<TrackModel> list;

    public static GenresFragment newInstance() {
        GenresFragment fragment = new GenresFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_products;
    }

    @Override
    public void onInitView() {
        // Display Grid Products
        ultimateRecyclerView.setHasFixedSize(false);
        // Guarded because setLayerType first appears in API 11. Where it exists, the grid renders
        // through a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.divider_grid_category);
        ultimateRecyclerView.addItemDecoration(new GridDividerDecoration(columns, spacingInPixels, true));
        mAdapterCategory = new ProductAdapter();
        mAdapterCategory.setAdapterActionListener(this);
        mGridLayoutManager = new BasicGridLayoutManager(getContext(), columns, mAdapterCategory);
        ultimateRecyclerView.setLayoutManager(mGridLayoutManager);
        // A swipe-down runs the same request again.
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });


        // mAdapterCategory already exists here, so the success callback has an adapter to fill
        // even before setAdapter below.
        requestData();


        ultimateRecyclerView.setAdapter(mAdapterCategory);
    }

    void requestData() {
        startAnimLoading();
        // The indicator is hidden on error as well. A failed refresh keeps whatever the grid
        // already showed.
        RPC.requestGetPlayList(5, SharedPrefUtils.getFromPrefs("token", " "), new APIResponseListener() {
            @Override
            public void onError(String message) {
                stopAnimLoading();


            }

            @Override
            public void onSuccess(Object results) {
                stopAnimLoading();
                // This is an unchecked cast, and it relies on the response being a TrackModel
                // list.
                list = (List<TrackModel>) results;
                List<TrackModel> listGenres = new ArrayList<>();
                // For isFeatured values 1, 0, 0, listGenres gets the second and third tracks, in
                // that order.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isFeatured == 0) {
                        listGenres.add(list.get(i));
                    }
                }
                // A pull-to-refresh also runs through here, so the grid is emptied first.
                mAdapterCategory.clear();
                mAdapterCategory.add(listGenres);

            }
        });
    }

    void startAnimLoading() {
        // The field is null once the view is destroyed, so a late response skips the indicator
        // instead of throwing.
        if (avloadingIndicatorView != null) {
            avloadingIndicatorView.setVisibility(View.VISIBLE);

        }
    }

    void stopAnimLoading() {
        if (avloadingIndicatorView != null) {
            avloadingIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binder's unbind, which nulls the indicator and the grid fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClickListener(int position, Object model) {
        // Uses the same filter as onSuccess, so the tapped position lines up with the grid. For
        // example, with flags 1, 0, 0, position 0 is the second element of list.
        List<TrackModel> listGenres = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFeatured == 0) {
                listGenres.add(list.get(i));
            }
        }
        mHostActivityInterface.addFragment(ListProductFragment.newInstance(listGenres, position), true);
    }
}
