/*
 * Binds the video-on-demand home screen: a ScrollView root with views for a hero section
 * (container, backdrop image, title, year, rating, duration, description and a meta row), plus
 * labelled RecyclerViews for the latest movies and the latest series. Screens obtain the binding
 * either through inflate, which creates the layout and then calls bind, or by calling bind
 * directly on an existing view. bind resolves twelve child views by ID in alphabetical field order
 * and stops at the first one that is absent, reporting its resource name. All fields are final, so
 * the binding keeps pointing at the tree it was built from.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class FragmentHomeVodBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ScrollView, which narrows the ViewBinding return
   * type.
   */
  private final ScrollView rootView;

  public final FrameLayout heroContainer;

  public final ImageView ivHeroBackdrop;

  public final TextView labelMovies;

  public final TextView labelSeries;

  public final LinearLayout metaRow;

  /**
   * Both lists are exposed bare; adapters and layout managers are left to whoever uses the
   * binding.
   */
  public final RecyclerView rvLatestMovies;

  public final RecyclerView rvLatestSeries;

  public final TextView tvHeroDesc;

  public final TextView tvHeroDuration;

  public final TextView tvHeroRating;

  public final TextView tvHeroTitle;

  public final TextView tvHeroYear;

  private FragmentHomeVodBinding(ScrollView rootView, FrameLayout heroContainer,
      ImageView ivHeroBackdrop, TextView labelMovies,
      TextView labelSeries, LinearLayout metaRow,
      RecyclerView rvLatestMovies, RecyclerView rvLatestSeries,
      TextView tvHeroDesc, TextView tvHeroDuration,
      TextView tvHeroRating, TextView tvHeroTitle,
      TextView tvHeroYear) {
    this.rootView = rootView;
    this.heroContainer = heroContainer;
    this.ivHeroBackdrop = ivHeroBackdrop;
    this.labelMovies = labelMovies;
    this.labelSeries = labelSeries;
    this.metaRow = metaRow;
    this.rvLatestMovies = rvLatestMovies;
    this.rvLatestSeries = rvLatestSeries;
    this.tvHeroDesc = tvHeroDesc;
    this.tvHeroDuration = tvHeroDuration;
    this.tvHeroRating = tvHeroRating;
    this.tvHeroTitle = tvHeroTitle;
    this.tvHeroYear = tvHeroYear;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentHomeVodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeVodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the ScrollView root for bind to cast. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_home_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeVodBinding bind(View rootView) {
    int id;
    // There are twelve sequential lookups, each storing its ID in id first, and a null result
    // breaks out. For example, with tvHeroRating missing, the message names tvHeroRating, and the
    // later tvHeroTitle and tvHeroYear are never looked up.
    missingId: {
      id = R.id.heroContainer;
      FrameLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContainer == null) {
        break missingId;
      }

      id = R.id.ivHeroBackdrop;
      ImageView ivHeroBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroBackdrop == null) {
        break missingId;
      }

      id = R.id.labelMovies;
      TextView labelMovies = ViewBindings.findChildViewById(rootView, id);
      if (labelMovies == null) {
        break missingId;
      }

      id = R.id.labelSeries;
      TextView labelSeries = ViewBindings.findChildViewById(rootView, id);
      if (labelSeries == null) {
        break missingId;
      }

      id = R.id.metaRow;
      LinearLayout metaRow = ViewBindings.findChildViewById(rootView, id);
      if (metaRow == null) {
        break missingId;
      }

      id = R.id.rvLatestMovies;
      RecyclerView rvLatestMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvLatestMovies == null) {
        break missingId;
      }

      id = R.id.rvLatestSeries;
      RecyclerView rvLatestSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvLatestSeries == null) {
        break missingId;
      }

      id = R.id.tvHeroDesc;
      TextView tvHeroDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroDesc == null) {
        break missingId;
      }

      id = R.id.tvHeroDuration;
      TextView tvHeroDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroDuration == null) {
        break missingId;
      }

      id = R.id.tvHeroRating;
      TextView tvHeroRating = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroRating == null) {
        break missingId;
      }

      id = R.id.tvHeroTitle;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.tvHeroYear;
      TextView tvHeroYear = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroYear == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded; the cast requires the inflated root
      // to be a ScrollView.
      return new FragmentHomeVodBinding((ScrollView) rootView, heroContainer, ivHeroBackdrop,
          labelMovies, labelSeries, metaRow, rvLatestMovies, rvLatestSeries, tvHeroDesc,
          tvHeroDuration, tvHeroRating, tvHeroTitle, tvHeroYear);
    }
    // The error is thrown as a NullPointerException with the resource name appended, as in the
    // other bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
