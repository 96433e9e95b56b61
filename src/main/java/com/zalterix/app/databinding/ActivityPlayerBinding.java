/*
 * Binds the player screen layout to typed fields: a FrameLayout holding a Media3 PlayerView and
 * two TextViews for seek and volume feedback. inflate builds the view tree and hands it to bind.
 * bind looks up each required child by ID and fails fast with the resource name of the first one
 * that is absent.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class ActivityPlayerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PlayerView fullPlayerView;

  public final TextView hudSeek;

  public final TextView hudVolume;

  private ActivityPlayerBinding(FrameLayout rootView,
      PlayerView fullPlayerView, TextView hudSeek, TextView hudVolume) {
    this.rootView = rootView;
    this.fullPlayerView = fullPlayerView;
    this.hudSeek = hudSeek;
    this.hudVolume = hudVolume;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, which bind
    // later casts. A supplied parent still provides the layout params, and it must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPlayerBinding bind(View rootView) {
    int id;
    // The labelled block lets any missing view skip straight to the error path below it.
    missingId: {
      id = R.id.fullPlayerView;
      PlayerView fullPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayerView == null) {
        break missingId;
      }

      id = R.id.hudSeek;
      TextView hudSeek = ViewBindings.findChildViewById(rootView, id);
      if (hudSeek == null) {
        break missingId;
      }

      id = R.id.hudVolume;
      TextView hudVolume = ViewBindings.findChildViewById(rootView, id);
      if (hudVolume == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((FrameLayout) rootView, fullPlayerView, hudSeek, hudVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
