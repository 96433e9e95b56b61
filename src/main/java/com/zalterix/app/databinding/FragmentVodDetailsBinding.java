/*
 * Holds typed references to the eleven child views of the fragment_vod_details layout and to its
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass the result to bind,
 * and a caller can also hand an already inflated view straight to bind. bind resolves every child
 * by ID and either builds an instance through the private constructor or throws. As a result, an
 * object of this class only exists when all twelve references are non-null, and none of them is
 * reassigned after construction.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class FragmentVodDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it is the view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnTrailer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView episodesLabel;

  @NonNull
  public final TextView meta;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeLabel;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private FragmentVodDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnFavorite, @NonNull Button btnPlay, @NonNull Button btnTrailer,
      @NonNull TextView description, @NonNull TextView episodesLabel, @NonNull TextView meta,
      @NonNull ImageView poster, @NonNull RecyclerView rvEpisodes, @NonNull TextView title,
      @NonNull TextView typeLabel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.btnPlay = btnPlay;
    this.btnTrailer = btnTrailer;
    this.description = description;
    this.episodesLabel = episodesLabel;
    this.meta = meta;
    this.poster = poster;
    this.rvEpisodes = rvEpisodes;
    this.title = title;
    this.typeLabel = typeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's own layout_width and layout_height attributes are not applied until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vod_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      Button btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnTrailer;
      Button btnTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btnTrailer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.episodesLabel;
      TextView episodesLabel = ViewBindings.findChildViewById(rootView, id);
      if (episodesLabel == null) {
        break missingId;
      }

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.rvEpisodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout, even when
      // every child was found.
      return new FragmentVodDetailsBinding((ConstraintLayout) rootView, btnBack, btnFavorite,
          btnPlay, btnTrailer, description, episodesLabel, meta, poster, rvEpisodes, title,
          typeLabel);
    }
    // Reached only through a break, with id holding the first ID in lookup order that had no
    // match; if both btnPlay and title are absent, only btnPlay is reported. getResourceName
    // returns the package:type/entry form, so the message reads Missing required view with ID:
    // com.zalterix.app:id/btnPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
