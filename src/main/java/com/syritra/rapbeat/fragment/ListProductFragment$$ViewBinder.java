/*
 * Connects ListProductFragment to the views of its layout. bind looks up each view by id and
 * stores it in the matching field of the target. For four of those views it also routes a click to
 * a method of the target. unbind sets the same nine fields back to null, so the fragment's code
 * sees null views once unbinding has run. Both methods must stay in step with the @Bind and
 * @OnClick annotations in the fragment.
 */
package com.syritra.rapbeat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syritra.rapbeat.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class ListProductFragment$$ViewBinder<T extends ListProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each result is cast into its field and, where a
    // click method exists, gets its listener before the next lookup overwrites it.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so a missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    target.avloadingIndicatorView = finder.castView(view, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'");
    view = finder.findRequiredView(source, R.id.player_control, "field 'mPlayerControl' and method 'onPlay'");
    target.mPlayerControl = finder.castView(view, R.id.player_control, "field 'mPlayerControl'");
    // DebouncingOnClickListener filters rapid repeated taps, so one tap on the control calls
    // onPlay once.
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
    view = finder.findRequiredView(source, R.id.relativePlay, "field 'relativePlay' and method 'onRelativePlay'");
    target.relativePlay = finder.castView(view, R.id.relativePlay, "field 'relativePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativePlay();
      }
    });
    view = finder.findRequiredView(source, R.id.btnPrevious, "field 'imvPrevious' and method 'previousSong'");
    target.imvPrevious = finder.castView(view, R.id.btnPrevious, "field 'imvPrevious'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousSong();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext, "field 'imvNext' and method 'nextSong'");
    target.imvNext = finder.castView(view, R.id.btnNext, "field 'imvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextSong();
      }
    });
    // The adView id maps to the LinearLayout that the fragment later fills with a banner ad.
    view = finder.findRequiredView(source, R.id.adView, "field 'linearAdView'");
    target.linearAdView = finder.castView(view, R.id.adView, "field 'linearAdView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields lets callbacks that test for null, such as the fragment's request
    // handlers, detect a torn-down view.
    target.ultimateRecyclerView = null;
    target.avloadingIndicatorView = null;
    target.mPlayerControl = null;
    target.mSelectedTrackImage = null;
    target.mSelectedTrackTitle = null;
    target.relativePlay = null;
    target.imvPrevious = null;
    target.imvNext = null;
    target.linearAdView = null;
  }
}
