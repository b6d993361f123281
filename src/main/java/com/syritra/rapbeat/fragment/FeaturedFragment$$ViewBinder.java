/*
 * Finds the loading indicator and the grid in the given source by resource id and stores them in
 * the two matching FeaturedFragment fields. It fails, naming the field in its message, if either
 * id is not present.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.syritra.rapbeat.R;

public class FeaturedFragment$$ViewBinder<T extends com.syritra.rapbeat.fragment.FeaturedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    target.avloadingIndicatorView = finder.castView(view, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
  }

  /**
   * Clears both view fields so the fragment holds no views once its view is torn down.
   */
  @Override public void unbind(T target) {
    target.avloadingIndicatorView = null;
    target.ultimateRecyclerView = null;
  }
}
