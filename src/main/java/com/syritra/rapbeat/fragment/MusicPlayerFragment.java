/*
 * Plays a list of songs, passed in as fragment arguments, one at a time through a single
 * MediaPlayer, with a rotating MusicPlayerView as cover, progress and play/pause control. The
 * index of the song on show lives in shared preferences under "positionMove": onInitView,
 * nextSong, previousSong and doAddFavorite each read it first, and the step methods write the new
 * index back. Each song is streamed from its streamUrl with the stored token appended as
 * client_id, prepared asynchronously, and started by the prepared listener. The like icon mirrors
 * whether the song's id is in the wish list database, and doAddFavorite toggles that entry. A
 * banner and an interstitial ad load when the view is set up, and leaving the screen releases the
 * player.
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
import com.syritra.rapbeat.model.MusicModel;
import com.syritra.rapbeat.service.DatabaseManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class MusicPlayerFragment extends BaseMainFragment {

    public final static String TAG = MusicPlayerFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the list and onCreate reads it back.
     */
    private static final String MUSIC = "music";


    @Bind(R.id.mpv)
    MusicPlayerView mpv;
    @Bind(R.id.textViewSong)
    TextView textViewSong;
    @Bind(R.id.like)
    ImageView imvLike;
    @Bind(R.id.adView)
    LinearLayout linearAdView;

    /**
     * Set once in onCreate; every index read from "positionMove" must fall inside it, or the get
     * calls throw.
     */
    private List<MusicModel> listMusic;
    /**
     * Copy of the stored index, re-read from shared preferences at the start of each method that
     * uses it.
     */
    private int currentPosition;
    private MediaPlayer mMediaPlayer;

    private boolean checkLike;
    /**
     * Stays false from each prepareAsync until onPrepared runs; the cover click checks it so it
     * does not start an unprepared player.
     */
    private boolean isPrepared;

    private InterstitialAd mInterstitialAd;
    private AdView adView;
    /**
     * Playback position in milliseconds. It is saved when the cover click pauses and restored with
     * seekTo when it resumes.
     */
    int length;

    public static MusicPlayerFragment newInstance(List<MusicModel> list) {
        MusicPlayerFragment fragment = new MusicPlayerFragment();
        Bundle args = new Bundle();
        // The cast needs a Serializable list implementation such as ArrayList; any other list
        // throws ClassCastException here.
        args.putSerializable(MUSIC, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_music_player;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listMusic = (List<MusicModel>) getArguments().getSerializable(MUSIC);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityInterface.setVisibleHeaderMenu(false);
        mActivityInterface.setVisibleHeaderSearch(false);
    }

    @Override
    public void onInitView() {

        // The layout only holds a container; the banner AdView is built here and added to it.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adView.setAdSize(AdSize.SMART_BANNER);
        linearAdView.addView(adView);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The same request object loads the interstitial here and the banner below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

// Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the loaded interstitial only when the random int is even, so about one
                // load in two; n % 2 is 0 for even negative values and -1 for odd ones, so the
                // sign does not change the odds.
                if (mInterstitialAd.isLoaded()) {
                    Random rd = new Random();
                    int n = rd.nextInt();

                    if (n % 2 == 0) {
                        mInterstitialAd.show();
                    }
                }
            }
        });
        adView.loadAd(adRequest);
        // The starting song comes from the stored index, not from the arguments; an out-of-range
        // index throws on the get below.
        currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionMove");


        // Sets the like icon from the wish list before any tap, so it matches the song on show.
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
        // Playback only starts here, once the stream is prepared.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                // Converts the duration from milliseconds to whole seconds for the view's max,
                // e.g. 185400 ms gives 185. An unknown stream duration of -1 gives 0, and the max
                // is left unchanged.
                int duration = mMediaPlayer.getDuration() / 1000;
                Log.d("durationAA", String.valueOf(duration));
                if (duration > 0) {
                    mpv.setMax(duration);
                }
                mMediaPlayer.start();
                mpv.setProgress(0);
                mpv.start();
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration());
                // Moves on only when the position has reached the duration, e.g. 185400 of 185400.
                // A duration of -1 fails the first test, and so does an end reported short of the
                // duration.
                if (mMediaPlayer.getDuration() >= 0 && mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
                    Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration());
                    nextSong();
                    // When the next song is ready, onPrepared starts the view again. At the last
                    // song, nextSong does nothing, so the view simply stops.
                    mpv.stop();
                }
            }
        });


        mpv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMediaPlayer is only null after onBackPressed or onDestroyView has released it,
                // and playAudio would then fail on the null field, so this branch only ends in the
                // catch.
                if (mMediaPlayer == null) {
                    try {
                        playAudio(listMusic.get(currentPosition).streamUrl + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
                        int duration = mMediaPlayer.getDuration() / 1000;
                        if (duration > 0) {
                            mpv.setMax(duration);
                        }
                        mpv.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mpv.isRotating()) {
                    mpv.stop();
                    length = mMediaPlayer.getCurrentPosition();
                    mMediaPlayer.pause();
                } else if (!mpv.isRotating()) {
                    mpv.start();
                    // A song that is still preparing is started by onPrepared instead.
                    if (isPrepared) {
                        mMediaPlayer.seekTo(length);
                        mMediaPlayer.start();
                    }
                }
            }
        });


        // The player made just above is never playing yet, so this block runs every time the view
        // is set up.
        if (!mMediaPlayer.isPlaying()) {
            try {

                // If no token is stored, a single space is sent as client_id.
                playAudio(listMusic.get(currentPosition).streamUrl + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
                mpv.start();
                mpv.toggle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void togglePlayPause() {
        if (mMediaPlayer.isPlaying())
            mMediaPlayer.pause();
        else
            mMediaPlayer.start();
    }

    private void playAudio(String url) throws Exception {
        // Stops and resets the player only if it is playing, before the new source is set.
        killMediaPlayer();

        mMediaPlayer.setDataSource(url);
        // Cleared before prepareAsync, so the cover click waits until onPrepared sets it again.
        isPrepared = false;
        mMediaPlayer.prepareAsync();
    }

    private void killMediaPlayer() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }


    @OnClick(R.id.next)
    public void nextSong() {

        currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionMove");
        // Nothing changes at the last index: with 5 songs, a stored 4 stays 4, while 2 moves to 3.
        if (currentPosition < listMusic.size() - 1) {
            int positionNext = currentPosition + 1;
            mpv.setProgress(0);

            checkLike = DatabaseManager.getInstance(mContext).checkLike(listMusic.get(positionNext).id);
            if (checkLike) {
                imvLike.setImageResource(R.drawable.icon_like_play);
            } else {
                imvLike.setImageResource(R.drawable.icon_unlike_play);
            }
            mpv.setCoverURL(listMusic.get(positionNext).image);
            if (listMusic.get(positionNext).title != null) {
                textViewSong.setText(listMusic.get(positionNext).title);
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            // A song with no stream URL still gets its title, cover and like icon shown, but
            // nothing is prepared, so playback stays stopped.
            if (listMusic.get(positionNext).streamUrl != null) {
                try {
                    // This reset runs for every song with a URL, so a paused or still-preparing
                    // player also returns to idle before setDataSource.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(listMusic.get(positionNext).streamUrl + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
                    isPrepared = false;
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("positionNext", String.valueOf(positionNext));
            }
            // The index follows the song on show, one with no stream URL too, so like and the
            // next step act on it.
            AppUtils.writeIntToSharedPref(mContext, "positionMove", positionNext);
        }
    }

    @OnClick(R.id.previous)
    public void previousSong() {
        currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionMove");
        // Nothing changes at index 0; from 3 the index moves to 2.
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
            // As in nextSong, a missing URL leaves the player idle while the display shows the
            // song.
            if (listMusic.get(positionPrevious).streamUrl != null) {
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(listMusic.get(positionPrevious).streamUrl + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
                    isPrepared = false;
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("positionPrevious", String.valueOf(positionPrevious));
            }
            AppUtils.writeIntToSharedPref(mContext, "positionMove", positionPrevious);
        }
    }


    @OnClick(R.id.like)
    void doAddFavorite() {
        currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionMove");
        // The field and the local below both get the same database answer; the local decides which
        // branch runs.
        checkLike = DatabaseManager.getInstance(mContext).checkLike(listMusic.get(currentPosition).id);
        MusicModel musicModel = listMusic.get(currentPosition);
        DBWishList dbWishList = new DBWishList();
        boolean checkLike = DatabaseManager.getInstance(mContext).checkLike(musicModel.id);
        if (checkLike) {
            Toast.makeText(getActivity(), "Remove from favorites", Toast.LENGTH_SHORT).show();
            // The stored entry is looked up by song id so that exact record is deleted.
            dbWishList = DatabaseManager.getInstance(mContext).checkWishList(musicModel.id);
            DatabaseManager.getInstance(mContext).deleteMusicAtWishList(dbWishList);
            imvLike.setImageResource(R.drawable.icon_unlike_play);
        } else {

            dbWishList.setIdMusic(musicModel.id);
            dbWishList.setTitle(musicModel.title);
            dbWishList.setStreamUrl(musicModel.streamUrl);

            // A null or empty cover is saved as an empty string.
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

    @Override
    public boolean onBackPressed() {
        // Stops any playing song, releases the player and clears the field, so onDestroyView later
        // finds null and does not release it again.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Always pops the back stack and returns the host's result.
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
}
