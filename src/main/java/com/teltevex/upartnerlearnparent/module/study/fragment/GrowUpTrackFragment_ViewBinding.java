/*
 * Attaches four views of GrowUpTrackFragment, a swipe layout, a content list, an audio view and a
 * bottom audio container, to the fragment's fields when built from the root view; unbind() later
 * sets those same fields back to null.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;

public class GrowUpTrackFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind(); it is null after that, which is how a second unbind()
   * is caught.
   */
  private GrowUpTrackFragment target;

  @UiThread
  public GrowUpTrackFragment_ViewBinding(GrowUpTrackFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must hold all four views.
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.audioPlayAv = Utils.findRequiredViewAsType(source, R.id.audio_play_av, "field 'audioPlayAv'", AudioView.class);
    target.bottomAudioLl = Utils.findRequiredViewAsType(source, R.id.bottom_audio_ll, "field 'bottomAudioLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before it is cleared, and the fragment's view fields are then
    // reset through that local.
    GrowUpTrackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshView = null;
    target.contentRv = null;
    target.audioPlayAv = null;
    target.bottomAudioLl = null;
  }
}
