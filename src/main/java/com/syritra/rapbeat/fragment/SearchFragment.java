/*
 * Runs a track search screen with three parts: saved keywords shown as chips and filtered as the
 * user types, a result list loaded through RPC.requestGetSearch, and a mini player bar that
 * streams a chosen result with MediaPlayer. prepareTags loads keywords from DatabaseManager into
 * tagList, and setTags turns the entries that match the typed prefix into TagView chips. showTags,
 * startAnimLoading and showMessage switch between the tags panel, the result list and the message
 * text. Choosing a result stores its index under the preference key positionSearch; nextSong,
 * previousSong and the completion listener read that index and move it over listSearch.
 */
package com.syritra.rapbeat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syritra.rapbeat.R;
import com.syritra.rapbeat.adapter.ListSearchAdapter;
import com.syritra.rapbeat.api.APIResponseListener;
import com.syritra.rapbeat.api.RPC;
import com.syritra.rapbeat.base.BaseMainFragment;
import com.syritra.rapbeat.greendao.DBKeywordSearch;
import com.syritra.rapbeat.greendao.DBWishList;
import com.syritra.rapbeat.helper.AppUtils;
import com.syritra.rapbeat.helper.DialogUtil;
import com.syritra.rapbeat.helper.SharedPrefUtils;
import com.syritra.rapbeat.listener.AnimateFirstDisplayListener;
import com.syritra.rapbeat.listener.ProductActionListener;
import com.syritra.rapbeat.model.SearchModel;
import com.syritra.rapbeat.service.DatabaseManager;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wang.avi.AVLoadingIndicatorView;

import cuneyt.example.com.tagview.Models.TagClass;
import cuneyt.example.com.tagview.Tag.OnTagClickListener;
import cuneyt.example.com.tagview.Tag.OnTagDeleteListener;
import cuneyt.example.com.tagview.Tag.Tag;
import cuneyt.example.com.tagview.Tag.TagView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's listener in onInitView, so row taps arrive in onItemClickListener
 * and favorite taps in onAddClickListener.
 */
public class SearchFragment extends BaseMainFragment implements ProductActionListener {
    public static final String TAG = SearchFragment.class.getSimpleName();

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    @Bind(R.id.edtKeyWord)
    EditText edtKeyWord;
    @Bind(R.id.tag_group)
    TagView tagGroup;
    @Bind(R.id.tvnMessage)
    TextView tvnMessage;
    @Bind(R.id.tags_layout)
    ScrollView tagsLayout;
    @Bind(R.id.linearSearch)
    LinearLayout linearSearch;


    private ListSearchAdapter mAdapter = null;
    /**
     * Rebuilt from the database by prepareTags and filtered by setTags. prepareTags must run
     * before the first setTags, because setTags reads tagList.size().
     */
    ArrayList<TagClass> tagList;

    private LinearLayoutManager linearLayoutManager;
    private int columns = 2;
    /**
     * Holds the last successful search result. nextSong, previousSong and onRelativePlay index
     * into it, and a later failed search leaves it unchanged.
     */
    private List<SearchModel> listSearch;
    private List<DBWishList> listWishList;
    @Bind(R.id.relativePlay)
    RelativeLayout relativePlay;
    @Bind(R.id.selected_track_image)
    ImageView mSelectedTrackImage;
    @Bind(R.id.selected_track_title)
    TextView mSelectedTrackTitle;
    @Bind(R.id.player_control)
    ImageView mPlayerControl;
    private MediaPlayer mMediaPlayer;
    /**
     * The row most recently passed to onItemClickListener or onAddClickListener.
     */
    private SearchModel musicModel;
    /**
     * Refreshed from the positionSearch preference at the start of nextSong and previousSong.
     */
    private int positionMusic;
    /**
     * One listener is shared by every artwork load in this fragment.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is delegated to the host, and its popBackStack result is returned as the
        // consumed flag.
        return mHostActivityInterface.popBackStack();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates a FavoriteFragment only to call its endPlay, before this fragment builds any
        // views.
        FavoriteFragment favoriteFragment = new FavoriteFragment();
        favoriteFragment.endPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityInterface.updateHeaderTitle("Search");
        mActivityInterface.setVisibleHeaderMenu(false);
        mActivityInterface.setVisibleHeaderSearch(false);
        // A fresh player is created on every resume, and onInitView creates one too. The previous
        // instance is released before it is replaced, and the last one in onDestroyView.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Playback starts only after prepareAsync has finished, and the pause icon is shown to
        // mark that state.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.start();
                mPlayerControl.setImageResource(R.drawable.ic_pause);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayerControl.setImageResource(R.drawable.ic_wait);
                // MediaPlayer also reports completion after an error when no error listener is
                // set, and getDuration returns -1 when it is unknown. So the player moves to the
                // next track only when playback really reached the end. For example, position
                // 180000 ms with duration 180000 ms calls nextSong; duration -1 does not.
                if (mMediaPlayer.getDuration() >= 0 && mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
                    Log.d(TAG, "setOnCompletionListener getCurrentPosition" + mMediaPlayer.getCurrentPosition() + " getDuration " + mMediaPlayer.getDuration() );
                    mPlayerControl.setImageResource(R.drawable.ic_wait);
                    nextSong();

                }
            }
        });
        relativePlay.setVisibility(View.GONE);

    }

    @Override
    public void onInitView() {

        // The mini player bar stays hidden until a result row is chosen.
        relativePlay.setVisibility(View.GONE);
        edtKeyWord.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Enter on a hardware keyboard or the Done action both run a search. Returning false
        // leaves the event unconsumed, so default handling still runs.
        edtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    relativePlay.setVisibility(View.GONE);
                    callSearchData();
                    // The keyword is saved only after the request has started, and only if it is
                    // not empty.
                    String keyword = edtKeyWord.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        DBKeywordSearch dbKeywordSearch = DatabaseManager.getInstance(mContext).insertKeyword(keyword);

                        if (dbKeywordSearch != null) {
                            // prepareTags rebuilds tagList only. The visible chips change on the
                            // next setTags call, which happens when the text changes.
                            prepareTags();
                        }
                    }
                }
                return false;

            }

        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ultimateRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        ultimateRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.divider_grid_category).color(Color.TRANSPARENT).build());

        mAdapter = new ListSearchAdapter();
        mAdapter.setAdapterActionListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setClipToPadding(false);
        // Pull to refresh repeats the search with the current text.
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callSearchData();
            }
        });
        ultimateRecyclerView.setAdapter(mAdapter);

        // prepareTags must fill tagList before setTags reads it. An empty filter then shows every
        // saved keyword.
        prepareTags();

        showTags();

        setTags("");

        edtKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke returns to the tags panel, hiding any results, and filters the
                // chips by the new prefix.
                showTags();
                setTags(s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                //not used
            }
        });

        tagGroup.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // The chip text becomes the query, with the caret at the end, and the search runs
                // at once.
                edtKeyWord.setText(tag.text);
                edtKeyWord.setSelection(tag.text.length());
                mAdapter.clear();
                relativePlay.setVisibility(View.GONE);
                callSearchData();

            }
        });
        tagGroup.setOnTagDeleteListener(new OnTagDeleteListener() {

            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                // The chip, then the database row with that text, are removed. tagList is rebuilt
                // so later filtering cannot bring the chip back.
                view.remove(position);
                DatabaseManager.getInstance(mContext).deleteKeywordByName(tag.text);
                prepareTags();
            }
        });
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
            public void onCompletion(MediaPlayer mp) {
                mPlayerControl.setImageResource(R.drawable.ic_wait);
                if (mMediaPlayer.getDuration() >= 0 && mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
                    mPlayerControl.setImageResource(R.drawable.ic_wait);
                    nextSong();
                }
            }
        });
    }

    /**
     * Hides the keyboard, then requests results for the current text. With empty text nothing else
     * happens: the list is not cleared and the spinner does not start.
     */
    private void callSearchData() {
        //hide the soft keyboard before searching
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String keyword = edtKeyWord.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            mAdapter.clear();
            startAnimLoading();
            // The token is read from shared preferences with a single space as the fallback.
            RPC.requestGetSearch(edtKeyWord.getText().toString(), SharedPrefUtils.getFromPrefs("token", " "), new APIResponseListener() {
                @Override
                public void onError(String message) {
                    // On failure a dialog shows the message, and both the spinner and the
                    // pull-to-refresh indicator are stopped.
                    DialogUtil.showMessageBox(mContext, message);
                    stopAnimLoading();
                    if (ultimateRecyclerView != null) {
                        ultimateRecyclerView.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(Object results) {
                    stopAnimLoading();
                    // The fields are null once onDestroyView has unbound them. A response that
                    // arrives after that neither touches the views nor replaces listSearch.
                    if (ultimateRecyclerView != null) {
                        ultimateRecyclerView.setRefreshing(false);
                        listSearch = (List<SearchModel>) results;
                        // A null or empty result switches to the message panel instead of the
                        // list.
                        if (listSearch == null || listSearch.isEmpty()) {
                            showMessage("No results were found for this search");
                        } else
                            mAdapter.add(listSearch);
                    }
                }
            });

        }
    }

    /**
     * Each TagClass gets the row id as a string plus the keyword text. A null keyword list leaves
     * tagList empty rather than null.
     */
    private void prepareTags() {
        List<DBKeywordSearch> keywords = DatabaseManager.getInstance(mContext).listKeyword();
        tagList = new ArrayList<>();
        if (keywords != null) {
            for (DBKeywordSearch key : keywords) {
                tagList.add(new TagClass(String.valueOf(key.getId()), key.getKeyword()));
            }
        }


    }


    /**
     * Keeps the saved keywords whose text starts with the typed text, ignoring case. For example,
     * "dr" keeps "Drake" but not "old drums". Each kept keyword becomes a deletable chip with
     * radius 10.
     */
    private void setTags(CharSequence cs) {
        String text = cs.toString();

        ArrayList<Tag> tags = new ArrayList<>();

        for (int i = 0; i < tagList.size(); i++) {

            // Empty text matches every keyword.
            if (TextUtils.isEmpty(text) || (tagList.get(i).getName()).toLowerCase().startsWith(text.toLowerCase())) {
                Tag tag = new Tag(tagList.get(i).getName());
                tag.radius = 10f;
                tag.layoutColor = Color.parseColor(tagList.get(i).getColor());
                tag.isDeletable = true;
                tags.add(tag);
            }
        }

        // The filtered tags replace whatever tagGroup shows.
        tagGroup.removeAllTags();
        tagGroup.addTags(tags);
    }

    /**
     * Switches to the results layout and shows the spinner. Only the spinner is null-checked, so
     * this needs the views to be bound.
     */
    void startAnimLoading() {
        if (avloadingIndicatorView != null) avloadingIndicatorView.setVisibility(View.VISIBLE);

        tagsLayout.setVisibility(View.GONE);
        linearSearch.setVisibility(View.VISIBLE);
        ultimateRecyclerView.setVisibility(View.VISIBLE);
        tvnMessage.setVisibility(View.GONE);
    }

    void stopAnimLoading() {
        if (avloadingIndicatorView != null) avloadingIndicatorView.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner, the tags panel and the result list so that only the message text is
     * visible.
     */
    void showMessage(String msg) {

        avloadingIndicatorView.setVisibility(View.GONE);

        tagsLayout.setVisibility(View.GONE);
        linearSearch.setVisibility(View.GONE);
        ultimateRecyclerView.setVisibility(View.GONE);

        tvnMessage.setVisibility(View.VISIBLE);
        tvnMessage.setText(msg);
    }

    /**
     * Shows only the tags panel and hides the spinner, the list and the message text.
     */
    void showTags() {
        avloadingIndicatorView.setVisibility(View.GONE);

        tagsLayout.setVisibility(View.VISIBLE);
        linearSearch.setVisibility(View.GONE);
        ultimateRecyclerView.setVisibility(View.GONE);

        tvnMessage.setVisibility(View.GONE);
    }

    @OnClick(R.id.player_control)
    public void onPlay() {
        togglePlayPause();
    }

    /**
     * Which action runs depends on isPlaying, and the icon is set to match the new state.
     */
    private void togglePlayPause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayerControl.setImageResource(R.drawable.ic_play);
        } else {
            mMediaPlayer.start();
            mPlayerControl.setImageResource(R.drawable.ic_pause);
        }
    }

    @OnClick(R.id.btnNext)
    public void nextSong() {
        // The stored preference, not the positionMusic field, is the current index, so an index
        // written by onItemClickListener or an earlier step is what counts.
        positionMusic = AppUtils.getIntFromSharedPref(getActivity(), "positionSearch");
        // With 5 results and a stored index of 3, this plays index 4 and stores 4. At index 4
        // nothing happens, so automatic advance stops at the last track.
        if (positionMusic < listSearch.size() - 1) {
            int positionNext = positionMusic + 1;
            ImageLoader.getInstance().displayImage(
                    listSearch.get(positionNext).image, mSelectedTrackImage, animateFirstListener);
            mSelectedTrackTitle.setText(listSearch.get(positionNext).title);
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
            }
            try {
                // reset puts the player back to the idle state from any state. setDataSource is
                // valid only in that state.
                mMediaPlayer.reset();
                // The stream URL gets the stored token appended as the client_id query parameter.
                mMediaPlayer.setDataSource(listSearch.get(positionNext).streamUrl + "?client_id="
                        + SharedPrefUtils.getFromPrefs("token", " "));
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The new index is stored even when setDataSource threw, so the next step moves on
            // from it.
            AppUtils.writeIntToSharedPref(mContext, "positionSearch", positionNext);
        }
    }

    @OnClick(R.id.btnPrevious)
    public void previousSong() {
        positionMusic = AppUtils.getIntFromSharedPref(getActivity(), "positionSearch");
        // A stored index of 0 does nothing. An index of 3 plays index 2 and stores 2.
        if (positionMusic != 0) {
            int positionPrevious = positionMusic - 1;
            ImageLoader.getInstance().displayImage(
                    listSearch.get(positionPrevious).image, mSelectedTrackImage, animateFirstListener);
            mSelectedTrackTitle.setText(listSearch.get(positionPrevious).title);
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(listSearch.get(positionPrevious).streamUrl + "?client_id="
                        + SharedPrefUtils.getFromPrefs("token", " "));
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("positionPrevious", String.valueOf(positionPrevious));
            AppUtils.writeIntToSharedPref(mContext, "positionSearch", positionPrevious);
        }
    }


    @Override
    public void onItemClickListener(int position, Object model) {
        // Shows the player bar with the row's artwork and title, then restarts the player on the
        // row's stream.
        relativePlay.setVisibility(View.VISIBLE);
        musicModel = (SearchModel) model;
        ImageLoader.getInstance().displayImage(musicModel.image, mSelectedTrackImage, animateFirstListener);
        mSelectedTrackTitle.setText(musicModel.title);
        if (mMediaPlayer.isPlaying()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
        }
        // When streamUrl is null the bar shows the new title, but nothing is prepared and
        // positionSearch keeps its old value.
        if (musicModel.streamUrl != null) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(musicModel.streamUrl + "?client_id="
                        + SharedPrefUtils.getFromPrefs("token", " "));
                // The row index is stored before preparing, so nextSong and previousSong move from
                // this row.
                AppUtils.writeIntToSharedPref(mContext, "positionSearch", position);
                mMediaPlayer.prepareAsync();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAddClickListener(int position, Object model) {
        musicModel = (SearchModel) model;
        DBWishList dbWishList = new DBWishList();
        // Works as a toggle: a track already in the wish list is looked up and deleted; otherwise
        // a new row is built from the model.
        boolean checkLike = DatabaseManager.getInstance(mContext).checkLike(musicModel.id);
        if (checkLike == true) {
            Toast.makeText(getActivity(), "Remove from favorites", Toast.LENGTH_SHORT).show();
            dbWishList = DatabaseManager.getInstance(mContext).checkWishList(musicModel.id);
            DatabaseManager.getInstance(mContext).deleteMusicAtWishList(dbWishList);
        } else {
            dbWishList.setIdMusic(musicModel.id);
            dbWishList.setTitle(musicModel.title);
            dbWishList.setStreamUrl(musicModel.streamUrl);
            // A missing image is stored as an empty string rather than null.
            if (TextUtils.isEmpty(musicModel.image)) {
                dbWishList.setImage("");
            } else {
                dbWishList.setImage(musicModel.image);
            }
            dbWishList.setPlayBackCount(musicModel.playBackCount);
            DatabaseManager.getInstance(mContext).insertMusicToWishList(dbWishList);
            Toast.makeText(getActivity(), "Add success", Toast.LENGTH_SHORT).show();
        }
        // The rows are rebound so they can show the changed favorite state.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.relativePlay)
    public void onRelativePlay() {

        // Opens the full player screen with the whole last result list.
        mHostActivityInterface.addFragment(MusicPlayerSearchFragment.newInstance(listSearch),true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the callbacks in callSearchData check for.
        ButterKnife.unbind(this);
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            // The field is set to null after release, so the release check in onResume skips a
            // player that was already freed.
            mMediaPlayer = null;
        }
    }
}
