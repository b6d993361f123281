/*
 * Binds the fragment's views by id: each required view is found in the source, cast into the
 * target's field, and the like, next and previous views get debounced click listeners that call
 * the fragment's handlers. bind must run before those fields are read; unbind clears the four
 * fields but leaves the listeners on the views.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syritra.rapbeat.R;

public class MusicPlayerSearchFragment$$ViewBinder<T extends com.syritra.rapbeat.fragment.MusicPlayerSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field or method in that message.
    view = finder.findRequiredView(source, R.id.mpv, "field 'mpv'");
    target.mpv = finder.castView(view, R.id.mpv, "field 'mpv'");
    view = finder.findRequiredView(source, R.id.textViewSong, "field 'textViewSong'");
    target.textViewSong = finder.castView(view, R.id.textViewSong, "field 'textViewSong'");
    view = finder.findRequiredView(source, R.id.like, "field 'imvLike' and method 'doAddFavorite'");
    target.imvLike = finder.castView(view, R.id.like, "field 'imvLike'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls doAddFavorite
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAddFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.adView, "field 'linearAdView'");
    target.linearAdView = finder.castView(view, R.id.adView, "field 'linearAdView'");
    // next and previous have no field; only their click listeners are set.
    view = finder.findRequiredView(source, R.id.next, "method 'nextSong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextSong();
      }
    });
    view = finder.findRequiredView(source, R.id.previous, "method 'previousSong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousSong();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mpv = null;
    target.textViewSong = null;
    target.imvLike = null;
    target.linearAdView = null;
  }
}
