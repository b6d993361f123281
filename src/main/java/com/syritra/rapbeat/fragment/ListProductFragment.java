/*
 * Shows one category's tracks as a paged, pull-to-refresh list with a mini player and a banner ad.
 * The category list and an index into it arrive through the arguments; the index picks the header
 * title and the category id for each RPC request. Request results are appended to both listMusic
 * and the adapter. Tapping a row loads its stream into the MediaPlayer and stores its index under
 * "positionMove" in shared preferences, which next, previous and track completion read to step
 * through listMusic. A player is created in onInitView and in onResume and released in
 * onDestroyView after the views are unbound.
 */
package com.syritra.rapbeat.fragment;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syritra.rapbeat.R;
import com.syritra.rapbeat.adapter.ListProductAdapter;
import com.syritra.rapbeat.api.APIResponseListener;
import com.syritra.rapbeat.api.RPC;
import com.syritra.rapbeat.app.AppConstant;
import com.syritra.rapbeat.base.BaseMainFragment;
import com.syritra.rapbeat.greendao.DBWishList;
import com.syritra.rapbeat.helper.AppUtils;
import com.syritra.rapbeat.helper.SharedPrefUtils;
import com.syritra.rapbeat.listener.AnimateFirstDisplayListener;
import com.syritra.rapbeat.listener.ProductActionListener;
import com.syritra.rapbeat.model.MusicModel;
import com.syritra.rapbeat.model.TrackModel;
import com.syritra.rapbeat.service.DatabaseManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListProductFragment extends BaseMainFragment implements ProductActionListener {
    public static final String TAG = ListProductFragment.class.getSimpleName();

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;

    private ListProductAdapter mAdapter = null;
    /**
     * Category list taken from the arguments; position indexes it for the header title and for the
     * id sent with every data request.
     */
    private List<TrackModel> listCat;
    private List<DBWishList> listWishList;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Index into listCat, not into listMusic; track steps use positionMusic and the "positionMove"
     * preference instead.
     */
    private int position;
    private AdView adView;

    @Bind(R.id.player_control)
    ImageView mPlayerControl;

    @Bind(R.id.selected_track_image)
    ImageView mSelectedTrackImage;


    @Bind(R.id.selected_track_title)
    TextView mSelectedTrackTitle;
    @Bind(R.id.relativePlay)
    RelativeLayout relativePlay;
    @Bind(R.id.btnPrevious)
    ImageView imvPrevious;
    @Bind(R.id.btnNext)
    ImageView imvNext;

    @Bind(R.id.adView)
    LinearLayout linearAdView;

    private MediaPlayer mMediaPlayer;
    /**
     * Every track fetched so far, in fetch order. onSuccess passes the same items to the adapter
     * in the same order, and nextSong and previousSong index into this list.
     */
    private List<MusicModel> listMusic;
    private MusicModel musicModel;
    /**
     * Copy of the stored "positionMove" index, reread from shared preferences at the start of each
     * step.
     */
    private int positionMusic;


    private LinearLayoutManager linearLayoutManager;
    /**
     * True while a load-more request is pending. It is set after the request is sent and cleared
     * in onError and, while the view is still bound, in onSuccess.
     */
    private boolean isLoading;

    /**
     * The list is cast to Serializable, so a list type that is not Serializable fails here with a
     * ClassCastException. position must be a valid index into the list, since onResume and every
     * request call listCat.get(position).
     */
    public static ListProductFragment newInstance(List<TrackModel> model, int position) {
        ListProductFragment fragment = new ListProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", (Serializable) model);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listCat = (List<TrackModel>) getArguments().getSerializable("category");
        position = getArguments().getInt("position");
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public boolean onBackPressed() {

        // The loading indicator is hidden before leaving, and the host's popBackStack result is
        // returned as this method's result.
        stopAnimLoading();
        return mHostActivityInterface.popBackStack();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_page_list_products;
    }

    /*
     * update title when on resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new player is built here on every resume; the one it replaces, made in onInitView or
        // at an earlier resume, is released first. The latest is released in onDestroyView.
        mActivityInterface.updateHeaderTitle(listCat.get(position).name);

        /*
         * mediaplayer
         */
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.start();
                mPlayerControl.setImageResource(R.drawable.ic_pause);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mPlayerControl.setImageResource(R.drawable.ic_wait);
                // The player advances only when the position has reached the duration, e.g. 180000
                // of 180000 ms. An earlier position or a negative duration leaves the wait icon
                // showing and stops there.
                if ((mMediaPlayer.getDuration() >= 0) && ((mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()))) {
                    Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration());
                    mPlayerControl.setImageResource(R.drawable.ic_wait);
                    nextSong();
                }
            }
        });

        // On each resume the mini player bar is hidden; only onItemClickListener shows it again.
        relativePlay.setVisibility(View.GONE);


    }

    @Override
    public void onInitView() {
        /*
         * Banner ADS
         */

        adView = new AdView(getActivity());
        // The ad view is built in code and added into the linearAdView container; its unit id
        // comes from a string resource.
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adView.setAdSize(AdSize.SMART_BANNER);
        linearAdView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        relativePlay.setVisibility(View.GONE);

        ultimateRecyclerView.setHasFixedSize(false);
        listMusic = new ArrayList<>();
        // Software layers are requested only from API 11, where setLayerType exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ultimateRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.divider_grid_category)
                        .color(Color.TRANSPARENT)
                        .build());
        mAdapter = new ListProductAdapter();
        // The fragment receives row taps and add taps from the adapter through
        // ProductActionListener.
        mAdapter.setAdapterActionListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for page 1 again; both lists are emptied first, since the
                // results are appended to them.
                listMusic.clear();
                mAdapter.clear();
                pageNumber = 1;
                requestGetData(listCat.get(position).id, pageNumber);
            }
        });
        ultimateRecyclerView.enableLoadmore();
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The isLoading guard drops load-more calls while a page is still pending, so
                // scrolling near the end sends one request per page. pageNumber rises before the
                // request, e.g. from 1 to 2.
                if (!isLoading) {
                    pageNumber++;
                    requestGetData(listCat.get(position).id, pageNumber);
                    isLoading = true;
                }

            }
        });
        ultimateRecyclerView.setAdapter(mAdapter);
        startAnimLoading();
        // The first page is fetched right after the adapter is attached, with the indicator
        // showing until either callback hides it.
        pageNumber = 1;
        requestGetData(listCat.get(position).id, pageNumber);
        // mediaplayer
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.start();
                mPlayerControl.setImageResource(R.drawable.ic_pause);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mPlayerControl.setImageResource(R.drawable.ic_wait);
                // Same completion rule as in onResume: the player moves to nextSong only when
                // playback has reached its full duration.
                if ((mMediaPlayer.getDuration() >= 0) && ((mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()))) {
                    Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration());
                    mPlayerControl.setImageResource(R.drawable.ic_wait);
                    nextSong();
                }
            }
        });
    }

    int pageNumber = 1;

    /**
     * Turns the page number into the count passed to the RPC. Pages below 1 become 1, then the
     * value is multiplied by LIMIT_PAGE, so page 3 sends 3 × LIMIT_PAGE. The token preference,
     * defaulting to a single space, is sent along with it.
     */
    void requestGetData(int category, int page) {
        if (page < 1) page = 1;
        page = AppConstant.LIMIT_PAGE * page;
        RPC.requestGetMusic(category, page, SharedPrefUtils.getFromPrefs("token", " "), new APIResponseListener() {
            @Override
            public void onError(String error) {
                stopAnimLoading();
                // These null checks cover callbacks that arrive after onDestroyView, once
                // unbinding has set the view fields to null.
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setRefreshing(false);
                }
                isLoading = false;
            }

            @Override
            public void onSuccess(Object response) {
                stopAnimLoading();
                if (ultimateRecyclerView != null) {
                    ultimateRecyclerView.setRefreshing(false);
                    // The response is cast to a list of MusicModel. Each item is appended to
                    // listMusic, then the whole list is passed to the adapter.
                    List<MusicModel> listProducts = (List<MusicModel>) response;

                    for (MusicModel model : listProducts) {
                        listMusic.add(model);

                    }

                    mAdapter.add(listProducts);
                    isLoading = false;
                }
            }
        });
    }

    void startAnimLoading() {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields first. The player is then stopped if it is playing,
        // released, and set to null so later calls see no player.
        ButterKnife.unbind(this);
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {

                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Flips between pause and start and sets the control icon to match: ic_play when paused,
     * ic_pause when playing. Does nothing when no player exists.
     */
    private void togglePlayPause() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mPlayerControl.setImageResource(R.drawable.ic_play);
            } else {
                mMediaPlayer.start();
                mPlayerControl.setImageResource(R.drawable.ic_pause);

            }
        }
    }

    @OnClick(R.id.player_control)
    public void onPlay() {
        togglePlayPause();
    }

    /**
     * Passes every track fetched so far to MusicPlayerFragment.
     */
    @OnClick(R.id.relativePlay)
    public void onRelativePlay() {
        // onPress relative-playing then opening music screen
        mHostActivityInterface.addFragment(MusicPlayerFragment.newInstance(listMusic), true);

    }

    @OnClick(R.id.btnNext)
    public void nextSong() {
        // next song
        positionMusic = AppUtils.getIntFromSharedPref(getActivity(), "positionMove");
        // Steps only while a later track exists. With 5 tracks and a stored index of 3 the next is
        // 4; at index 4 nothing happens.
        if (positionMusic < (listMusic.size() - 1)) {
            int positionNext = positionMusic + 1;
            ImageLoader.getInstance().displayImage(listMusic.get(positionNext).image, mSelectedTrackImage, animateFirstListener);
            mSelectedTrackTitle.setText(listMusic.get(positionNext).title);
            // A playing track is stopped and reset first. The reset below also covers a paused or
            // prepared player, returning it to the idle state that setDataSource needs.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            // Only a track that has a stream URL is loaded into the player.
            if (listMusic.get(positionNext).streamUrl != null) {
                try {
                    mMediaPlayer.reset();
                    // The stream URL gets the stored token as its client_id query value.
                    // prepareAsync returns at once, and the onPrepared listener starts playback
                    // and shows the pause icon.
                    mMediaPlayer.setDataSource(listMusic.get(positionNext).streamUrl + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));

                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("positionNext", String.valueOf(positionNext));
            }
            // The index follows the track on show, one with no stream URL too, so the next step
            // goes on from there.
            AppUtils.writeIntToSharedPref(mContext, "positionMove", positionNext);
        }
    }

    @OnClick(R.id.btnPrevious)
    public void previousSong() {
        // previous song
        positionMusic = AppUtils.getIntFromSharedPref(getActivity(), "positionMove");
        // Nothing happens at index 0. This method mirrors nextSong.
        if (positionMusic > 0) {

            int positionPrevious = positionMusic - 1;
            ImageLoader.getInstance().displayImage(listMusic.get(positionPrevious).image, mSelectedTrackImage, animateFirstListener);
            mSelectedTrackTitle.setText(listMusic.get(positionPrevious).title);
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            if (listMusic.get(positionPrevious).streamUrl != null) {
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(listMusic.get(positionPrevious).streamUrl + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));

                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("positionPrevious", String.valueOf(positionPrevious));
            }
            // The stored index moves down by one, e.g. from 2 to 1.
            AppUtils.writeIntToSharedPref(mContext, "positionMove", positionPrevious);
        }
    }

    @Override
    public void onItemClickListener(int position, Object model) {
        Log.d("size=", String.valueOf(listMusic.size()));
        Log.d("position=", String.valueOf(position));
        relativePlay.setVisibility(View.VISIBLE);
        musicModel = (MusicModel) model;
        ImageLoader.getInstance().displayImage(musicModel.image, mSelectedTrackImage, animateFirstListener);
        mSelectedTrackTitle.setText(musicModel.title);

        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        if (musicModel.streamUrl != null) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(musicModel.streamUrl + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));

                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The index is stored only when the track has a stream URL, so tapping a row without
            // one leaves next and previous working from the earlier index.
            AppUtils.writeIntToSharedPref(mContext, "positionMove", position);
        }
    }

    @Override
    public void onAddClickListener(int position, Object modelObj) {
        musicModel = (MusicModel) modelObj;
        DBWishList wishList = new DBWishList();
        boolean checkLike = DatabaseManager.getInstance(mContext).checkLike(musicModel.id);
        if (checkLike) {
            Toast.makeText(getActivity(), "Remove from favorites", Toast.LENGTH_SHORT).show();
            wishList = DatabaseManager.getInstance(mContext).checkWishList(musicModel.id);
            DatabaseManager.getInstance(mContext).deleteMusicAtWishList(wishList);
        } else {
            wishList.setIdMusic(musicModel.id);
            wishList.setTitle(musicModel.title);
            wishList.setStreamUrl(musicModel.streamUrl);
            // A missing or empty image is stored as an empty string rather than null.
            if (TextUtils.isEmpty(musicModel.image)) {
                wishList.setImage("");
            } else {
                wishList.setImage(musicModel.image);
            }
            wishList.setPlayBackCount(musicModel.playBackCount);
            DatabaseManager.getInstance(mContext).insertMusicToWishList(wishList);
            Toast.makeText(getActivity(), "Add success", Toast.LENGTH_SHORT).show();
        }
        // Redraws every row so that the changed favorite state can show.
        mAdapter.notifyDataSetChanged();

    }

}
