/*
 * Wraps the include_player_overlay layout in one object with a typed field per view. The layout's
 * FrameLayout root contains two LinearLayouts, five TextViews and two MaterialButtons. inflate
 * builds the view tree and passes it to bind, which looks up the nine children by ID in a fixed
 * order and throws, naming the first absent one, if any lookup fails. Unlike the children, the
 * playerOverlay field is not searched for: it is the root itself, so playerOverlay and getRoot()
 * refer to the same FrameLayout.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;
import com.google.android.material.button.MaterialButton;

public final class IncludePlayerOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView overlayBitrate;

  @NonNull
  public final MaterialButton overlayBtnEpg;

  @NonNull
  public final MaterialButton overlayBtnFavorite;

  @NonNull
  public final TextView overlayChannelGroup;

  @NonNull
  public final TextView overlayChannelName;

  @NonNull
  public final TextView overlayDecoder;

  @NonNull
  public final LinearLayout overlayLeft;

  @NonNull
  public final TextView overlayResolution;

  @NonNull
  public final LinearLayout overlayRight;

  /**
   * Same object as rootView; bind fills it from the cast root rather than from an ID lookup.
   */
  @NonNull
  public final FrameLayout playerOverlay;

  /**
   * Receives the root twice, as rootView and as playerOverlay, and both come from the same view in
   * bind.
   */
  private IncludePlayerOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView overlayBitrate, @NonNull MaterialButton overlayBtnEpg,
      @NonNull MaterialButton overlayBtnFavorite, @NonNull TextView overlayChannelGroup,
      @NonNull TextView overlayChannelName, @NonNull TextView overlayDecoder,
      @NonNull LinearLayout overlayLeft, @NonNull TextView overlayResolution,
      @NonNull LinearLayout overlayRight, @NonNull FrameLayout playerOverlay) {
    this.rootView = rootView;
    this.overlayBitrate = overlayBitrate;
    this.overlayBtnEpg = overlayBtnEpg;
    this.overlayBtnFavorite = overlayBtnFavorite;
    this.overlayChannelGroup = overlayChannelGroup;
    this.overlayChannelName = overlayChannelName;
    this.overlayDecoder = overlayDecoder;
    this.overlayLeft = overlayLeft;
    this.overlayResolution = overlayResolution;
    this.overlayRight = overlayRight;
    this.playerOverlay = playerOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePlayerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned FrameLayout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params; when attachToParent is
    // true, the addView call below needs parent to be non-null.
    View root = inflater.inflate(R.layout.include_player_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePlayerOverlayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.overlayBitrate;
      TextView overlayBitrate = ViewBindings.findChildViewById(rootView, id);
      if (overlayBitrate == null) {
        break missingId;
      }

      id = R.id.overlayBtnEpg;
      MaterialButton overlayBtnEpg = ViewBindings.findChildViewById(rootView, id);
      if (overlayBtnEpg == null) {
        break missingId;
      }

      id = R.id.overlayBtnFavorite;
      MaterialButton overlayBtnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (overlayBtnFavorite == null) {
        break missingId;
      }

      id = R.id.overlayChannelGroup;
      TextView overlayChannelGroup = ViewBindings.findChildViewById(rootView, id);
      if (overlayChannelGroup == null) {
        break missingId;
      }

      id = R.id.overlayChannelName;
      TextView overlayChannelName = ViewBindings.findChildViewById(rootView, id);
      if (overlayChannelName == null) {
        break missingId;
      }

      id = R.id.overlayDecoder;
      TextView overlayDecoder = ViewBindings.findChildViewById(rootView, id);
      if (overlayDecoder == null) {
        break missingId;
      }

      id = R.id.overlayLeft;
      LinearLayout overlayLeft = ViewBindings.findChildViewById(rootView, id);
      if (overlayLeft == null) {
        break missingId;
      }

      id = R.id.overlayResolution;
      TextView overlayResolution = ViewBindings.findChildViewById(rootView, id);
      if (overlayResolution == null) {
        break missingId;
      }

      id = R.id.overlayRight;
      LinearLayout overlayRight = ViewBindings.findChildViewById(rootView, id);
      if (overlayRight == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for; the cast throws
      // ClassCastException if bind was given anything other than a FrameLayout, even after all
      // nine children were found.
      FrameLayout playerOverlay = (FrameLayout) rootView;

      // rootView and playerOverlay both receive this same FrameLayout, so changing one's
      // visibility or layout changes the other.
      return new IncludePlayerOverlayBinding((FrameLayout) rootView, overlayBitrate, overlayBtnEpg,
          overlayBtnFavorite, overlayChannelGroup, overlayChannelName, overlayDecoder, overlayLeft,
          overlayResolution, overlayRight, playerOverlay);
    }
    // Only the first failed lookup is reported; if overlayBtnEpg is absent, the message ends in
    // com.zalterix.app:id/overlayBtnEpg, whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
