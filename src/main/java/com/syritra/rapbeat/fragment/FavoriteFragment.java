/*
 * Lists the favourites from DatabaseManager and plays them one at a time through a MediaPlayer
 * kept in a static field. onInitView fills the list, releases any earlier player and builds a new
 * one that starts once an async prepare finishes and, when a track plays to its end, moves to the
 * next one. A row tap shows the mini player bar and calls play, which updates the bar, streams the
 * track with the stored token appended and records its index; next and previous read that index
 * back and step by one. The row's icon removes the favourite and reloads the list, and
 * onDestroyView unbinds the views and releases the player.
 */
package com.syritra.rapbeat.fragment;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syritra.rapbeat.R;
import com.syritra.rapbeat.adapter.FavoriteAdapter;
import com.syritra.rapbeat.base.BaseMainFragment;
import com.syritra.rapbeat.greendao.DBWishList;
import com.syritra.rapbeat.helper.AppUtils;
import com.syritra.rapbeat.helper.SharedPrefUtils;
import com.syritra.rapbeat.listener.AnimateFirstDisplayListener;
import com.syritra.rapbeat.listener.ProductActionListener;
import com.syritra.rapbeat.service.DatabaseManager;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.List;

/**
 * The stored favourites, with a mini player bar like ListProductFragment's. The index of the
 * playing track is kept in shared preferences under "positionFavorite".
 */
public class FavoriteFragment extends BaseMainFragment implements ProductActionListener {
    /**
     * Returned by getTagText to name this screen's transaction and back-stack entry.
     */
    public static final String TAG = FavoriteFragment.class.getSimpleName();

    /**
     * The favourites' player belongs to the class, so endPlay() on any instance stops it.
     */
    private static MediaPlayer mMediaPlayer;

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    @Bind(R.id.player_control)
    ImageView mPlayerControl;
    @Bind(R.id.selected_track_image)
    ImageView mSelectedTrackImage;
    @Bind(R.id.selected_track_title)
    TextView mSelectedTrackTitle;
    @Bind(R.id.relativePlay)
    RelativeLayout relativePlay;

    private FavoriteAdapter mAdapter;
    /**
     * The same list the adapter shows: play, next and previous index into it, so it must be
     * reloaded together with the adapter, which showFavorites does.
     */
    private List<DBWishList> listWishList;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_page_list_products;
    }

    @Override
    public void onInitView() {
        // The bar stays hidden until a row is tapped, because nothing is loaded into the player
        // before then.
        relativePlay.setVisibility(View.GONE);
        // A transparent divider of R.dimen.divider_grid_category only adds space between rows.
        ultimateRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.divider_grid_category)
                        .color(Color.TRANSPARENT)
                        .build());
        mAdapter = new FavoriteAdapter();
        mAdapter.setAdapterActionListener(this);
        ultimateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ultimateRecyclerView.setAdapter(mAdapter);
        showFavorites();

        // Because the field is static, a player left by another instance or an earlier view of
        // this one is stopped and released before it is replaced.
        endPlay();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Reached after prepareAsync in play finishes; playback can only start once
                // preparation is done, and the icon then switches to pause.
                mp.start();
                mPlayerControl.setImageResource(R.drawable.ic_pause);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The wait icon shows until another track is prepared.
                mPlayerControl.setImageResource(R.drawable.ic_wait);
                // Only a track that played to its end moves on; an error also completes.
                if (mp.getDuration() >= 0 && mp.getCurrentPosition() >= mp.getDuration()) {
                    nextSong();
                }
            }
        });
    }

    private void showFavorites() {
        // Read again on every call, so a removed favourite disappears and the indexes match the
        // new contents.
        listWishList = DatabaseManager.getInstance(mContext).listWishList();
        mAdapter.clear();
        mAdapter.add(listWishList);
    }

    /**
     * Stops and releases the favourites' player.
     */
    public void endPlay() {
        // Setting the field to null afterwards makes a second endPlay a no-op instead of touching
        // a released player.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void play(int position) {
        // position must lie within listWishList; the adapter passes the tapped row, and next and
        // previous check the bounds first.
        DBWishList track = listWishList.get(position);
        ImageLoader.getInstance().displayImage(track.getImage(), mSelectedTrackImage, animateFirstListener);
        mSelectedTrackTitle.setText(track.getTitle());
        try {
            // reset returns the player to its idle state, which setDataSource needs when a
            // previous track was loaded.
            mMediaPlayer.reset();
            // A stream URL S with stored token T becomes S?client_id=T.
            mMediaPlayer.setDataSource(track.getStreamUrl() + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
            // Returns at once; playback begins in the prepared listener, not here.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This stored index is the only record of the current track that nextSong and previousSong
        // read.
        AppUtils.writeIntToSharedPref(mContext, "positionFavorite", position);
    }

    @OnClick(R.id.player_control)
    public void onPlay() {
        // Toggles between pause and play and keeps the icon showing the action the next tap will
        // take.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayerControl.setImageResource(R.drawable.ic_play);
        } else {
            mMediaPlayer.start();
            mPlayerControl.setImageResource(R.drawable.ic_pause);
        }
    }

    @OnClick(R.id.relativePlay)
    public void onRelativePlay() {
        // Opens the full player with the whole favourites list, passing true so it goes on top of
        // this screen.
        mHostActivityInterface.addFragment(MusicPlayerFavoriteFragment.newInstance(listWishList), true);
    }

    @OnClick(R.id.btnNext)
    public void nextSong() {
        // With 3 favourites and stored index 1 this plays index 2; at index 2 the check 2 < 2
        // fails and nothing happens, which also ends automatic advance at the last track.
        int position = AppUtils.getIntFromSharedPref(getActivity(), "positionFavorite");
        if (position < listWishList.size() - 1) {
            play(position + 1);
        }
    }

    @OnClick(R.id.btnPrevious)
    public void previousSong() {
        // At index 0 nothing happens; from index 2 it plays index 1.
        int position = AppUtils.getIntFromSharedPref(getActivity(), "positionFavorite");
        if (position > 0) {
            play(position - 1);
        }
    }

    @Override
    public void onItemClickListener(int position, Object model) {
        // The first tap reveals the bar, and later taps keep it visible.
        relativePlay.setVisibility(View.VISIBLE);
        play(position);
    }

    /**
     * On this screen every row is a favourite, so the control removes it.
     */
    @Override
    public void onAddClickListener(int position, Object model) {
        Toast.makeText(getActivity(), "Remove from favorites", Toast.LENGTH_SHORT).show();
        // The cast holds because this screen's adapter is a FavoriteAdapter, whose items are
        // DBWishList.
        DatabaseManager.getInstance(mContext).deleteMusicAtWishList((DBWishList) model);
        // Reloads the list and the adapter together, so later indexes refer to the remaining
        // favourites.
        showFavorites();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The player goes with the view because its prepared and completion listeners update
        // mPlayerControl.
        endPlay();
    }
}
