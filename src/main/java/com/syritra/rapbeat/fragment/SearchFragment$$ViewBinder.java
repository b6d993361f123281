/*
 * Binds SearchFragment's view fields and click handlers to the views of its inflated layout, and
 * clears those fields again. bind looks up each view by resource id through the ButterKnife
 * Finder, casts it into the matching field, and for four views attaches a
 * DebouncingOnClickListener that forwards the click to a method on the fragment. A required view
 * that is missing makes the lookup fail, and the description string names the field or method in
 * that error. unbind sets to null the eleven fields that bind filled.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syritra.rapbeat.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import cuneyt.example.com.tagview.Tag.TagView;

/**
 * T is bounded by SearchFragment so the binder can write the fragment's package-private fields and
 * call its handler methods directly.
 */
public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the Finder searches. Each description is used only to build a readable
   * error when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    target.avloadingIndicatorView = finder.castView(view, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    view = finder.findRequiredView(source, R.id.edtKeyWord, "field 'edtKeyWord'");
    target.edtKeyWord = finder.castView(view, R.id.edtKeyWord, "field 'edtKeyWord'");
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.tvnMessage, "field 'tvnMessage'");
    target.tvnMessage = finder.castView(view, R.id.tvnMessage, "field 'tvnMessage'");
    view = finder.findRequiredView(source, R.id.tags_layout, "field 'tagsLayout'");
    target.tagsLayout = finder.castView(view, R.id.tags_layout, "field 'tagsLayout'");
    view = finder.findRequiredView(source, R.id.linearSearch, "field 'linearSearch'");
    target.linearSearch = finder.castView(view, R.id.linearSearch, "field 'linearSearch'");
    view = finder.findRequiredView(source, R.id.selected_track_image, "field 'mSelectedTrackImage'");
    target.mSelectedTrackImage = finder.castView(view, R.id.selected_track_image, "field 'mSelectedTrackImage'");
    view = finder.findRequiredView(source, R.id.selected_track_title, "field 'mSelectedTrackTitle'");
    target.mSelectedTrackTitle = finder.castView(view, R.id.selected_track_title, "field 'mSelectedTrackTitle'");
    // player_control both fills a field and gets a listener, so its description names both. The
    // listener captures target, which is why target is final.
    view = finder.findRequiredView(source, R.id.player_control, "field 'mPlayerControl' and method 'onPlay'");
    target.mPlayerControl = finder.castView(view, R.id.player_control, "field 'mPlayerControl'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.relativePlay, "field 'relativePlay' and method 'onRelativePlay'");
    target.relativePlay = finder.castView(view, R.id.relativePlay, "field 'relativePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRelativePlay();
      }
    });
    // btnNext and btnPrevious have no field. They are looked up only to attach listeners, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'nextSong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextSong();
      }
    });
    view = finder.findRequiredView(source, R.id.btnPrevious, "method 'previousSong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previousSong();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the views and still hold target
   * until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.ultimateRecyclerView = null;
    target.avloadingIndicatorView = null;
    target.edtKeyWord = null;
    target.tagGroup = null;
    target.tvnMessage = null;
    target.tagsLayout = null;
    target.linearSearch = null;
    target.mSelectedTrackImage = null;
    target.mSelectedTrackTitle = null;
    target.mPlayerControl = null;
    target.relativePlay = null;
  }
}
