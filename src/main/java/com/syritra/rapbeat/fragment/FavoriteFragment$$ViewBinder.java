/*
 * Connects FavoriteFragment's annotated fields and click methods to views found by id in the
 * fragment's layout. Each required view is looked up, cast to the field's type and stored on the
 * fragment, and the play control, the bar, next and previous get debounced click listeners that
 * call back into the fragment. unbind clears the five view fields so the fragment holds no views
 * once its view is gone; the click listeners stay on the views.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syritra.rapbeat.R;

/**
 * Binds the list and the mini player bar, and wires its clicks; findRequiredView throws if an id is
 * missing from the layout.
 */
public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the exception thrown when the id is missing.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.player_control, "field 'mPlayerControl' and method 'onPlay'");
    target.mPlayerControl = finder.castView(view, R.id.player_control, "field 'mPlayerControl'");
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.selected_track_image, "field 'mSelectedTrackImage'");
    target.mSelectedTrackImage = finder.castView(view, R.id.selected_track_image, "field 'mSelectedTrackImage'");
    view = finder.findRequiredView(source, R.id.selected_track_title, "field 'mSelectedTrackTitle'");
    target.mSelectedTrackTitle = finder.castView(view, R.id.selected_track_title, "field 'mSelectedTrackTitle'");
    // The whole bar is clickable and opens the full player through onRelativePlay.
    view = finder.findRequiredView(source, R.id.relativePlay, "field 'relativePlay' and method 'onRelativePlay'");
    target.relativePlay = finder.castView(view, R.id.relativePlay, "field 'relativePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativePlay();
      }
    });
    // btnNext has no field, only a method, so the view is used for its listener and not stored.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'nextSong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextSong();
      }
    });
    view = finder.findRequiredView(source, R.id.btnPrevious, "method 'previousSong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousSong();
      }
    });
  }

  /**
   * Only the five stored views are cleared; next and previous never had fields.
   */
  @Override
  public void unbind(T target) {
    target.ultimateRecyclerView = null;
    target.mPlayerControl = null;
    target.mSelectedTrackImage = null;
    target.mSelectedTrackTitle = null;
    target.relativePlay = null;
  }
}
