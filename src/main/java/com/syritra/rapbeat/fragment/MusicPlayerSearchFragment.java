/*
 * Plays a list of search results as a queue in one MediaPlayer, showing the cover, the title, a
 * like state for the current track, and a banner ad. The list arrives through the arguments
 * bundle, set by newInstance and read back in onCreate. The current index lives in the shared
 * preference "positionSearch": onInitView, nextSong, previousSong and doAddFavorite re-read it,
 * and the step methods write it back. Each track is prepared asynchronously; the prepared listener
 * sets isPrepared, sizes the view's progress in seconds and starts playback, and the completion
 * listener moves on to the next track. The player is released on back or when the view is
 * destroyed.
 */
package com.syritra.rapbeat.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import co.mobiwise.library.MusicPlayerView;

import com.syritra.rapbeat.R;
import com.syritra.rapbeat.base.BaseMainFragment;
import com.syritra.rapbeat.greendao.DBWishList;
import com.syritra.rapbeat.helper.AppUtils;
import com.syritra.rapbeat.helper.SharedPrefUtils;
import com.syritra.rapbeat.model.SearchModel;
import com.syritra.rapbeat.service.DatabaseManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class MusicPlayerSearchFragment extends BaseMainFragment {

    public static final String TAG = MusicPlayerSearchFragment.class.getSimpleName();

    @Bind(R.id.mpv)
    MusicPlayerView mpv;

    @Bind(R.id.textViewSong)
    TextView textViewSong;

    @Bind(R.id.adView)
    LinearLayout linearAdView;

    @Bind(R.id.like)
    ImageView imvLike;
    private MediaPlayer mMediaPlayer;
    private AdView adView;
    private List<SearchModel> listMusic;
    private int currentPosition;
    /**
     * Playback position in milliseconds, saved on pause so that a later resume can seek back to
     * it.
     */
    int length;
    /**
     * Cached result of the last like lookup; it is overwritten before each use.
     */
    private boolean checkLike;
    private InterstitialAd mInterstitialAd;
    /**
     * False from each prepareAsync until onPrepared runs.
     */
    private boolean isPrepared;

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_music_player;
    }

    /**
     * The cast means the list passed in must be a Serializable implementation such as ArrayList,
     * or it throws ClassCastException.
     */
    public static MusicPlayerSearchFragment newInstance(List<SearchModel> listMusicModel) {
        MusicPlayerSearchFragment fragment = new MusicPlayerSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("music_search", (Serializable) listMusicModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires arguments set by newInstance; the unchecked cast assumes the bundle holds
        // a List of SearchModel.
        listMusic = (List<SearchModel>) getArguments().getSerializable("music_search");
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityInterface.setVisibleHeaderMenu(false);
        mActivityInterface.setVisibleHeaderSearch(false);
    }

    @Override
    public void onInitView() {
        // The banner is built in code and added to the bound layout, so linearAdView must already
        // be bound when onInitView runs.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adView.setAdSize(AdSize.SMART_BANNER);
        linearAdView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The starting index comes from the shared preference, not from the arguments; it must be
        // within listMusic or get throws IndexOutOfBoundsException.
        currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionSearch");
        // Picks the like icon from the database state of the opening track; nextSong, previousSong
        // and doAddFavorite repeat this for each track they show.
        checkLike = DatabaseManager.getInstance(mContext).checkLike(listMusic.get(currentPosition).id);
        if (checkLike) {
            imvLike.setImageResource(R.drawable.icon_like_play);
        } else {
            imvLike.setImageResource(R.drawable.icon_unlike_play);
        }
        mpv.setCoverURL(listMusic.get(currentPosition).image);
        if (listMusic.get(currentPosition).title != null) {
            textViewSong.setText(listMusic.get(currentPosition).title);
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                // Converts milliseconds to whole seconds for the view's max; for example, 215400
                // ms gives 215. An unknown length reports -1 ms, which gives 0, so the max is left
                // as it was.
                int duration = mMediaPlayer.getDuration() / 1000;
                Log.d("durationAA", String.valueOf(duration));
                if (duration > 0) {
                    mpv.setMax(duration);
                }
                mMediaPlayer.start();
                mpv.start();
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration());
                // Moves on only when the reported position has reached the duration. For example,
                // 215000 of 215000 advances, but 100000 of 215000 does not. nextSong starts
                // preparing the next track, and mpv.stop halts the rotation until something
                // restarts it.
                if (mMediaPlayer.getDuration() >= 0) {
                    if (mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
                        Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration());
                        nextSong();
                        mpv.stop();
                    }
                }
            }
        });

        mpv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch only runs once onBackPressed or onDestroyView has nulled the player.
                // playAudio would then dereference null, and the catch swallows the exception, so
                // the click does nothing.
                if (mMediaPlayer == null) {
                    try {
                        playAudio(listMusic.get(currentPosition).streamUrl + "?client_id=" +
                                SharedPrefUtils.getFromPrefs("token", " "));
                        int duration = mMediaPlayer.getDuration() / 1000;
                        if (duration > 0) {
                            mpv.setMax(duration);
                        }
                        mpv.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mpv.isRotating()) {
                    // While rotating, a tap pauses and first stores the position in length so that
                    // resume can seek back to it.
                    mpv.stop();
                    length = mMediaPlayer.getCurrentPosition();
                    mMediaPlayer.pause();
                } else if (!mpv.isRotating()) {
                    mpv.start();
                    // A track that is still preparing is started by onPrepared instead.
                    if (isPrepared) {
                        mMediaPlayer.seekTo(length);
                        mMediaPlayer.start();
                    }
                }
            }
        });

        // A freshly created player is not playing, so this branch runs on every onInitView.
        if (!mMediaPlayer.isPlaying()) {
            try {
                // The stream URL gets a client_id query parameter taken from the "token"
                // preference, with " " passed as the default.
                playAudio(listMusic.get(currentPosition).streamUrl + "?client_id=" +
                        SharedPrefUtils.getFromPrefs("token", " "));
                mpv.start();
                mpv.toggle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares asynchronously; onPrepared starts playback later. isPrepared is cleared before
     * prepareAsync so that a tap in the meantime does not start an unprepared player.
     */
    private void playAudio(String url) throws Exception {
        killMediaPlayer();
        mMediaPlayer.setDataSource(url);
        isPrepared = false;
        mMediaPlayer.prepareAsync();
    }

    /**
     * Leaves a player that is not playing, such as a paused one, untouched; stop then reset
     * returns a playing one to the idle state.
     */
    private void killMediaPlayer() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }

    @OnClick(R.id.next)
    public void nextSong() {

        // Re-reads the index from the preference because that is where every step stores it.
        currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionSearch");
        // This holds for any stored index up to size - 1. On the last track, for example index 4
        // of 5, positionNext is 5, the inner check fails and nothing changes, so playback ends
        // there.
        if (currentPosition <= listMusic.size() - 1) {
            int positionNext = currentPosition + 1;
            // Progress is zeroed before the new track prepares; onPrepared sets the new max.
            mpv.setProgress(0);
            if (positionNext < listMusic.size()) {
                checkLike = DatabaseManager.getInstance(mContext).checkLike(listMusic.get(positionNext).id);
                if (checkLike) {
                    imvLike.setImageResource(R.drawable.icon_like_play);
                } else {
                    imvLike.setImageResource(R.drawable.icon_unlike_play);
                }
                mpv.setCoverURL(listMusic.get(positionNext).image);
                // A null title keeps the previous track's title on screen.
                if (listMusic.get(positionNext).title != null) {
                    textViewSong.setText(listMusic.get(positionNext).title);
                }
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
                if (listMusic.get(positionNext).streamUrl != null) {
                    try {
                        // reset runs even when the player is not playing, bringing a paused or
                        // completed player back to idle so that setDataSource is allowed.
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(listMusic.get(positionNext).streamUrl + "?client_id=" +
                                SharedPrefUtils.getFromPrefs("token", " "));
                        isPrepared = false;
                        mMediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("positionNext", String.valueOf(positionNext));
                }
                // The index follows the track on show, one with no stream URL too, so the next
                // step goes on from there.
                AppUtils.writeIntToSharedPref(mContext, "positionSearch", positionNext);
            }
        }
    }

    /**
     * Stops and releases the player before popping the back stack. Nulling it sends a later tap on
     * the view to the first branch of the click handler, and onDestroyView then skips its release.
     */
    @Override
    public boolean onBackPressed() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        return mHostActivityInterface.popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving by any other way than back ends the player too.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Steps back one track the same way nextSong steps forward; at index 0 it does nothing. For
     * example, a stored index of 3 opens item 2.
     */
    @OnClick(R.id.previous)
    public void previousSong() {
        currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionSearch");
        if (currentPosition != 0) {
            int positionPrevious = currentPosition - 1;
            mpv.setProgress(0);
            checkLike = DatabaseManager.getInstance(mContext).checkLike(listMusic.get(positionPrevious).id);
            if (checkLike) {
                imvLike.setImageResource(R.drawable.icon_like_play);
            } else {
                imvLike.setImageResource(R.drawable.icon_unlike_play);
            }
            mpv.setCoverURL(listMusic.get(positionPrevious).image);
            if (listMusic.get(positionPrevious).title != null) {
                textViewSong.setText(listMusic.get(positionPrevious).title);
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            if (listMusic.get(positionPrevious).streamUrl != null) {
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(listMusic.get(positionPrevious).streamUrl + "?client_id=" +
                            SharedPrefUtils.getFromPrefs("token", " "));
                    isPrepared = false;
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("positionPrevious", String.valueOf(positionPrevious));
            }
            AppUtils.writeIntToSharedPref(mContext, "positionSearch", positionPrevious);
        }
    }

    @OnClick(R.id.like)
    void doAddFavorite() {
        currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionSearch");
        checkLike = DatabaseManager.getInstance(mContext).checkLike(listMusic.get(currentPosition).id);
        SearchModel musicModel = listMusic.get(currentPosition);
        DBWishList dbWishList = new DBWishList();
        if (checkLike) {
            Toast.makeText(getActivity(), "Remove from favorites", Toast.LENGTH_SHORT).show();
            // Looks up the stored row by music id and deletes it.
            dbWishList = DatabaseManager.getInstance(mContext).checkWishList(musicModel.id);
            DatabaseManager.getInstance(mContext).deleteMusicAtWishList(dbWishList);
            imvLike.setImageResource(R.drawable.icon_unlike_play);
        } else {
            // Adding copies id, title, stream URL, image and play count into a new DBWishList row.
            dbWishList.setIdMusic(musicModel.id);
            dbWishList.setTitle(musicModel.title);
            dbWishList.setStreamUrl(musicModel.streamUrl);
            // A null or empty image is stored as an empty string.
            if (TextUtils.isEmpty(musicModel.image)) {
                dbWishList.setImage("");
            } else {
                dbWishList.setImage(musicModel.image);
            }
            dbWishList.setPlayBackCount(musicModel.playBackCount);
            DatabaseManager.getInstance(mContext).insertMusicToWishList(dbWishList);
            Toast.makeText(getActivity(), "Add success", Toast.LENGTH_SHORT).show();
            imvLike.setImageResource(R.drawable.icon_like_play);
        }
    }
}
