/*
 * Connects MusicPlayerFragment to its layout. bind finds each view in source by id and stores four
 * of them in the fragment's fields. It also sends clicks on the like, next and previous views to
 * doAddFavorite, nextSong and previousSong. unbind clears the four fields again, so the fragment
 * can use them only between bind and unbind.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.syritra.rapbeat.R;

public class MusicPlayerFragment$$ViewBinder<T extends com.syritra.rapbeat.fragment.MusicPlayerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every view listed here.
    view = finder.findRequiredView(source, R.id.mpv, "field 'mpv'");
    target.mpv = finder.castView(view, R.id.mpv, "field 'mpv'");
    view = finder.findRequiredView(source, R.id.textViewSong, "field 'textViewSong'");
    target.textViewSong = finder.castView(view, R.id.textViewSong, "field 'textViewSong'");
    view = finder.findRequiredView(source, R.id.like, "field 'imvLike' and method 'doAddFavorite'");
    target.imvLike = finder.castView(view, R.id.like, "field 'imvLike'");
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // rapid double tap reaches doAddFavorite once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.doAddFavorite();
        }
      });
    view = finder.findRequiredView(source, R.id.adView, "field 'linearAdView'");
    target.linearAdView = finder.castView(view, R.id.adView, "field 'linearAdView'");
    // The next and previous views only get click listeners; the fragment holds no field for them.
    view = finder.findRequiredView(source, R.id.next, "method 'nextSong'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nextSong();
        }
      });
    view = finder.findRequiredView(source, R.id.previous, "method 'previousSong'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.previousSong();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mpv = null;
    target.textViewSong = null;
    target.imvLike = null;
    target.linearAdView = null;
  }
}
