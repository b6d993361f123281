/*
 * Binds SplashFragment's version label. bind looks up R.id.tvnVersion in the given source, fails
 * with the field name if the view is absent, then casts it and stores it in tvnVersion. unbind
 * clears the field.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syritra.rapbeat.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvnVersion, "field 'tvnVersion'");
    target.tvnVersion = finder.castView(view, R.id.tvnVersion, "field 'tvnVersion'");
  }

  @Override public void unbind(T target) {
    target.tvnVersion = null;
  }
}
