/*
 * Connects the favorite player fragment to its layout. bind finds each required view by id, casts
 * it into the matching field on the target, and gives the like, next and previous views debounced
 * click listeners that call the target's methods. unbind clears only the four stored view fields.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.mobiwise.library.MusicPlayerView;

import com.syritra.rapbeat.R;

public class MusicPlayerFavoriteFragment$$ViewBinder<T extends com.syritra.rapbeat.fragment.MusicPlayerFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The view lookups must run after the layout exists, because each field is read straight from
   * the source view tree.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mpv, "field 'mpv'");
    target.mpv = finder.castView(view, R.id.mpv, "field 'mpv'");
    view = finder.findRequiredView(source, R.id.textViewSong, "field 'textViewSong'");
    target.textViewSong = finder.castView(view, R.id.textViewSong, "field 'textViewSong'");
    // One view serves two roles: it is stored as imvLike and its clicks call doAddFavorite.
    view = finder.findRequiredView(source, R.id.like, "field 'imvLike' and method 'doAddFavorite'");
    target.imvLike = finder.castView(view, R.id.like, "field 'imvLike'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAddFavorite();
        }
      });
    // The banner container is only stored; the fragment adds its ad view into it later.
    view = finder.findRequiredView(source, R.id.adView, "field 'linearAdView'");
    target.linearAdView = finder.castView(view, R.id.adView, "field 'linearAdView'");
    // Next and previous are never stored as fields, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.next, "method 'nextSong'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.nextSong();
        }
      });
    view = finder.findRequiredView(source, R.id.previous, "method 'previousSong'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.previousSong();
        }
      });
  }

  /**
   * Only fields are nulled here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mpv = null;
    target.textViewSong = null;
    target.imvLike = null;
    target.linearAdView = null;
  }
}
