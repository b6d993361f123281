/*
 * Plays a list of favorite tracks one at a time, using a rotating MusicPlayerView as both the
 * display and the play/pause control. The current index is kept in shared preferences under
 * "positionFavorite". Next, previous and remove re-read it and act on whatever was last written.
 * onInitView adds a banner ad, shows the stored track and sets the prepare and completion
 * listeners, then starts asynchronous preparation. onPrepared starts playback, and completion
 * moves on to the next track. Back and onDestroyView release the player.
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
import com.syritra.rapbeat.service.DatabaseManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class MusicPlayerFavoriteFragment extends BaseMainFragment {
    /**
     * Playback position in milliseconds, saved when the disc is tapped to pause and passed to
     * seekTo when it is tapped again.
     */
    int length;
    private AdView adView;
    /**
     * Working copy of the stored index; each action reloads it from preferences before use.
     */
    private int currentPosition;
    private List<DBWishList> listMusic;
    @Bind(R.id.mpv)
    MusicPlayerView mpv;
    @Bind(R.id.textViewSong)
    TextView textViewSong;
    @Bind(R.id.like)
    ImageView imvLike;
    @Bind(R.id.adView)
    LinearLayout linearAdView;

    public static final String TAG = MusicPlayerFavoriteFragment.class.getSimpleName();

    private MediaPlayer mMediaPlayer;

    private InterstitialAd mInterstitialAd;

    /**
     * Set once the shown track is removed; next and previous clear it.
     */
    private boolean isClickLike;

    /**
     * False from the moment a data source is set until onPrepared runs; a tap to resume seeks and
     * starts only when it is true.
     */
    private boolean isPrepared;


    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static MusicPlayerFavoriteFragment newInstance(List<DBWishList> listMusic) {
        MusicPlayerFavoriteFragment fragment = new MusicPlayerFavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music_favorite",(Serializable) listMusic);
        fragment.setArguments(bundle);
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
        // Arguments only exist if the fragment was built through newInstance; otherwise
        // getArguments returns null.
        this.listMusic = (List<DBWishList>) getArguments().getSerializable("music_favorite");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the header menu and search on every resume, not just on first display.
        mActivityInterface.setVisibleHeaderMenu(false);
        mActivityInterface.setVisibleHeaderSearch(false);
    }

    @Override
    public void onInitView() {
        /**
         ** Load quảng cáo banner
         **/
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adView.setAdSize(AdSize.SMART_BANNER);
        // The ad view is placed inside the bound container linearAdView.
        linearAdView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        /**
         ** loading lại thông tin video
         **/
        this.currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionFavorite");
        imvLike.setImageResource(R.drawable.icon_like_play);
        // An empty image gives a null cover here, while next and previous pass an empty string.
        if (TextUtils.isEmpty(listMusic.get(this.currentPosition).getImage())) {
            mpv.setCoverURL(null);
        } else {
            mpv.setCoverURL(listMusic.get(this.currentPosition).getImage());
        }
        if (listMusic.get(this.currentPosition).getTitle() != null) {
            textViewSong.setText(listMusic.get(this.currentPosition).getTitle());
        }
        // A fresh player is built each time onInitView runs.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                // Milliseconds become whole seconds for the view's maximum: 215000 gives 215, and
                // 999 gives 0. Durations of zero or less leave the maximum unchanged.
                int duration = mMediaPlayer.getDuration() / 1000;
                Log.d("durationAA", String.valueOf(duration));
                if (duration > 0)
                    mpv.setMax(duration);
                // Playback starts here, and the disc progress restarts from zero.
                mMediaPlayer.start();
                mpv.setProgress(0);
                mpv.start();
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration());
                // The player advances only when a positive duration has been reached. With a
                // duration of 215000 and a position of 215000, nextSong runs; if the position
                // stops short, nothing happens.
                if (mMediaPlayer.getDuration() > 0 && mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
                    Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration());
                    nextSong();
                    // nextSong queues the next track, and onPrepared restarts the rotation. On the
                    // last track nextSong does nothing, so the disc simply stops.
                    mpv.stop();
                }
            }
        });

        // Start when click the button
        mpv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In practice this is true only after onBackPressed or onDestroyView has released
                // the player and set it to null. The call below then dereferences the null player
                // inside the try block.
                if (mMediaPlayer == null) {
                    try {
                        playAudio(listMusic.get(currentPosition).getStreamUrl() + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
                        int duration = mMediaPlayer.getDuration() / 1000;
                        if (duration > 0)
                            mpv.setMax(duration);
                        mpv.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Rotation stands in for play state: a rotating disc means the track is
                    // playing.
                    if (mpv.isRotating()) {
                        mpv.stop();
                        // The position is saved before pausing so the next tap can seek back to
                        // it.
                        length = mMediaPlayer.getCurrentPosition();
                        mMediaPlayer.pause();
                    } else {
                        if (mpv.isRotating() == false) {
                            mpv.start();
                            // A track that is still preparing is started by onPrepared instead.
                            if (isPrepared) {
                                mMediaPlayer.seekTo(length);
                                mMediaPlayer.start();
                            }
                        }
                    }
                }
            }
        });
        // A newly created player is not playing, so the stored track is always queued here.
        if (mMediaPlayer.isPlaying() == false) {
            // nếu chưa playing thì play lên
            try {
                // The stream URL gets a client_id taken from preferences, which defaults to a
                // single space.
                playAudio(listMusic.get(currentPosition).getStreamUrl() + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
                int duration = mMediaPlayer.getDuration() / 1000;
                mpv.start();
                mpv.toggle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void togglePlayPause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    /**
     * Any exception is passed to the caller. isPrepared is cleared before prepareAsync so that
     * onPrepared can set it again.
     */
    private void playAudio(String url) throws Exception {
        killMediaPlayer();
        mMediaPlayer.setDataSource(url);
        isPrepared = false;
        mMediaPlayer.prepareAsync();
    }

    /**
     * Stops and resets only a playing player; a paused or prepared one is left as it is.
     */
    private void killMediaPlayer() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }

    /**
     ** Next Song
     **/

    @OnClick(R.id.next)
    public void nextSong() {
        imvLike.setImageResource(R.drawable.icon_like_play);
        isClickLike = false;
        // The index is re-read from preferences rather than taken from the field.
        this.currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionFavorite");
        // On the last track nothing changes: with three tracks, index 2 fails this test.
        if (currentPosition < listMusic.size() - 1) {
            int positionNext = currentPosition + 1;
            mpv.setProgress(0);
            if (TextUtils.isEmpty(listMusic.get(positionNext).getImage())) {
                mpv.setCoverURL("");
            } else {
                mpv.setCoverURL(listMusic.get(positionNext).getImage());
            }

            if (listMusic.get(positionNext).getTitle() != null) {
                textViewSong.setText(listMusic.get(positionNext).getTitle());
            }

            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }

            if (listMusic.get(positionNext).getStreamUrl() != null) {
                try {
                    // This reset also covers a paused or prepared player that the isPlaying check
                    // above skipped.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(listMusic.get(positionNext).getStreamUrl() + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
                    isPrepared = false;
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("positionNext", String.valueOf(positionNext));
            }
            // The index follows the track on show, one with no stream URL too, so a removal and
            // the next step act on it.
            AppUtils.writeIntToSharedPref(mContext, "positionFavorite", positionNext);
        }
    }


    /**
     ** Previous Song
     **/

    @OnClick(R.id.previous)
    public void previousSong() {
        imvLike.setImageResource(R.drawable.icon_like_play);
        isClickLike = false;
        this.currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionFavorite");
        // At index 0 nothing changes, including the icon reset above, which has already run.
        if (currentPosition != 0) {
            int positionPrevious = currentPosition - 1;
            mpv.setProgress(0);
            if (TextUtils.isEmpty(listMusic.get(positionPrevious).getImage())) {
                mpv.setCoverURL("");
            } else {
                mpv.setCoverURL(listMusic.get(positionPrevious).getImage());
            }

            if (listMusic.get(positionPrevious).getTitle() != null) {
                textViewSong.setText(listMusic.get(positionPrevious).getTitle());
            }

            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }

            if (listMusic.get(positionPrevious).getStreamUrl() != null) {
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(listMusic.get(positionPrevious).getStreamUrl() + "?client_id=" + SharedPrefUtils.getFromPrefs("token", " "));
                    isPrepared = false;
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("positionPrevious", String.valueOf(positionPrevious));
            }
            // Written even when the track has no stream URL.
            AppUtils.writeIntToSharedPref(mContext, "positionFavorite", positionPrevious);
        }
    }

    /**
     ** Remove from Favorite
     **/
    @OnClick(R.id.like)
    void doAddFavorite() {
        // Runs once per track shown: after a removal, later taps do nothing until next or
        // previous shows a track as liked again. The in-memory list keeps the deleted entry.
        if (!isClickLike) {
            Toast.makeText(getActivity(), "Remove from favorites", Toast.LENGTH_SHORT).show();
            // Removes the entry at the stored index through DatabaseManager, not the one held in
            // the field.
            this.currentPosition = AppUtils.getIntFromSharedPref(getActivity(), "positionFavorite");
            DatabaseManager.getInstance(mContext).deleteMusicAtWishList(listMusic.get(currentPosition));
            // The unlike icon marks the shown track as removed until the next navigation.
            imvLike.setImageResource(R.drawable.icon_unlike_play);
            isClickLike = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Ngung mediaPlayer khi back ve
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // Released even when paused. The null left behind sends a later disc tap into the null
            // branch of its handler.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Whatever popBackStack reports is returned as the result of the back press.
        return mHostActivityInterface.popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving by any other way than back ends the player too.
        if (mMediaPlayer != null) {
            // Released without a stop call; a player already released and nulled by back is
            // skipped here.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

}
