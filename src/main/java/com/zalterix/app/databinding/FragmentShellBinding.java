/*
 * Binds the fragment_shell layout, exposing ten views that include a nested MotionLayout and a
 * FrameLayout content host. Each inflate overload builds the tree and delegates to bind, which
 * resolves the ids in a fixed order. bind leaves the labeled block at the first lookup that yields
 * null and throws naming that id. After all ten succeed, it casts the root to ConstraintLayout and
 * calls the private constructor.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class FragmentShellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentHost;

  @NonNull
  public final ImageView ivHeaderLogo;

  @NonNull
  public final LinearLayout railContainer;

  @NonNull
  public final MotionLayout railMotion;

  /**
   * railScrim, railShadow and topGlass are typed as plain View, so a view of any class with those
   * ids passes the lookup.
   */
  @NonNull
  public final View railScrim;

  @NonNull
  public final View railShadow;

  @NonNull
  public final RecyclerView rvRail;

  /**
   * Looked up as R.id.top_glass, so an error for this view names top_glass, not topGlass.
   */
  @NonNull
  public final View topGlass;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvSectionTitle;

  /**
   * Three parameters are plain Views and two are TextViews, so the call in bind must keep this
   * order; a swap would still compile.
   */
  private FragmentShellBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentHost, @NonNull ImageView ivHeaderLogo,
      @NonNull LinearLayout railContainer, @NonNull MotionLayout railMotion,
      @NonNull View railScrim, @NonNull View railShadow, @NonNull RecyclerView rvRail,
      @NonNull View topGlass, @NonNull TextView tvClock, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.contentHost = contentHost;
    this.ivHeaderLogo = ivHeaderLogo;
    this.railContainer = railContainer;
    this.railMotion = railMotion;
    this.railScrim = railScrim;
    this.railShadow = railShadow;
    this.rvRail = rvRail;
    this.topGlass = topGlass;
    this.tvClock = tvClock;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate for layout params, but attaching happens only through addView
   * below, when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contentHost;
      FrameLayout contentHost = ViewBindings.findChildViewById(rootView, id);
      if (contentHost == null) {
        break missingId;
      }

      id = R.id.ivHeaderLogo;
      ImageView ivHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderLogo == null) {
        break missingId;
      }

      id = R.id.railContainer;
      LinearLayout railContainer = ViewBindings.findChildViewById(rootView, id);
      if (railContainer == null) {
        break missingId;
      }

      id = R.id.railMotion;
      // A nested MotionLayout found by id, separate from the ConstraintLayout root; a view of
      // another class with this id fails the cast at this assignment with ClassCastException.
      MotionLayout railMotion = ViewBindings.findChildViewById(rootView, id);
      if (railMotion == null) {
        break missingId;
      }

      id = R.id.railScrim;
      View railScrim = ViewBindings.findChildViewById(rootView, id);
      if (railScrim == null) {
        break missingId;
      }

      id = R.id.railShadow;
      View railShadow = ViewBindings.findChildViewById(rootView, id);
      if (railShadow == null) {
        break missingId;
      }

      id = R.id.rvRail;
      RecyclerView rvRail = ViewBindings.findChildViewById(rootView, id);
      if (rvRail == null) {
        break missingId;
      }

      id = R.id.top_glass;
      View topGlass = ViewBindings.findChildViewById(rootView, id);
      if (topGlass == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      return new FragmentShellBinding((ConstraintLayout) rootView, contentHost, ivHeaderLogo,
          railContainer, railMotion, railScrim, railShadow, rvRail, topGlass, tvClock,
          tvSectionTitle);
    }
    // Example: if every view before tvClock exists but tvClock does not, id is R.id.tvClock, and
    // tvSectionTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
