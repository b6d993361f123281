/*
 * Hooks the three menu options of MainMenuFragment's layout to its click methods: featured, genres
 * and favorite, in that order by id. No fields are bound, which is why unbind has nothing to
 * clear.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syritra.rapbeat.R;

public class MainMenuFragment$$ViewBinder<T extends MainMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each option must exist in the layout, since findRequiredView throws otherwise; taps are
    // debounced.
    view = finder.findRequiredView(source, R.id.relativeOption1, "method 'doClickFeatured'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickFeatured();
      }
    });
    view = finder.findRequiredView(source, R.id.relativeOption2, "method 'doClickGenres'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickGenres();
      }
    });
    view = finder.findRequiredView(source, R.id.relativeOption3, "method 'doClickFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickFavorite();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
