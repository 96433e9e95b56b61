/*
 * Gives typed access to the views of the fragment_live layout, so callers use fields instead of
 * repeated view lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up twenty-one child views by id in a fixed order and fails fast at the first one missing.
 * Only after every lookup succeeds is the private constructor called, so every public field of a
 * built instance is non-null.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is final and set once.
 */
public final class FragmentLiveBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns; bind stores the very object it was given,
   * cast to MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final LinearLayout bottomOverlay;

  @NonNull
  public final MaterialButton btnEpg;

  @NonNull
  public final MaterialButton btnFav;

  @NonNull
  public final LinearLayout chipRow;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSearchChannels;

  /**
   * Guidelines are looked up like any other view, so removing one from the layout makes bind throw
   * even though it only positions other views.
   */
  @NonNull
  public final Guideline gRight;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline65;

  @NonNull
  public final LinearLayout infoColumn;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View infoSpacer;

  @NonNull
  public final LinearLayout panelCategories;

  @NonNull
  public final LinearLayout panelChannels;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * Same object as rootView, because bind passes the one given view for both parameters; the root
   * is reachable as a field and through getRoot.
   */
  @NonNull
  public final MotionLayout root;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final TextView tvChannelTitle;

  @NonNull
  public final TextView tvEpgNext;

  @NonNull
  public final TextView tvEpgNow;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores views that bind has already checked. The parameter order must match the argument order
   * in bind, because many parameters share a type (three Guidelines, four TextViews, two
   * EditTexts, two RecyclerViews), and a swap would still compile.
   */
  private FragmentLiveBinding(@NonNull MotionLayout rootView, @NonNull LinearLayout bottomOverlay,
      @NonNull MaterialButton btnEpg, @NonNull MaterialButton btnFav,
      @NonNull LinearLayout chipRow, @NonNull EditText etSearch,
      @NonNull EditText etSearchChannels, @NonNull Guideline gRight, @NonNull Guideline guideline25,
      @NonNull Guideline guideline65, @NonNull LinearLayout infoColumn, @NonNull View infoSpacer,
      @NonNull LinearLayout panelCategories, @NonNull LinearLayout panelChannels,
      @NonNull PlayerView playerView, @NonNull FrameLayout previewContainer,
      @NonNull MotionLayout root, @NonNull RecyclerView rvCategories,
      @NonNull RecyclerView rvChannels, @NonNull TextView tvChannelTitle,
      @NonNull TextView tvEpgNext, @NonNull TextView tvEpgNow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomOverlay = bottomOverlay;
    this.btnEpg = btnEpg;
    this.btnFav = btnFav;
    this.chipRow = chipRow;
    this.etSearch = etSearch;
    this.etSearchChannels = etSearchChannels;
    this.gRight = gRight;
    this.guideline25 = guideline25;
    this.guideline65 = guideline65;
    this.infoColumn = infoColumn;
    this.infoSpacer = infoSpacer;
    this.panelCategories = panelCategories;
    this.panelChannels = panelChannels;
    this.playerView = playerView;
    this.previewContainer = previewContainer;
    this.root = root;
    this.rvCategories = rvCategories;
    this.rvChannels = rvChannels;
    this.tvChannelTitle = tvChannelTitle;
    this.tvEpgNext = tvEpgNext;
    this.tvEpgNow = tvEpgNow;
    this.tvTitle = tvTitle;
  }

  /**
   * Covariant override of ViewBinding.getRoot returning MotionLayout, so callers can use
   * MotionLayout methods without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent; the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params during inflation, but inflation itself never
   * attaches.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    // Attaching happens here instead; when attachToParent is true, parent must be non-null,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a MotionLayout holding all
   * twenty-one ids; otherwise it throws.
   */
  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed check jump past the return to the single throw below, so
    // there is one error path for all lookups.
    missingId: {
      id = R.id.bottomOverlay;
      // findChildViewById is generic, so the declared type here is an unchecked cast. A view with
      // this id but another class throws ClassCastException at this assignment rather than
      // reaching the missing-id path.
      LinearLayout bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.btnEpg;
      MaterialButton btnEpg = ViewBindings.findChildViewById(rootView, id);
      if (btnEpg == null) {
        break missingId;
      }

      id = R.id.btnFav;
      MaterialButton btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.chipRow;
      LinearLayout chipRow = ViewBindings.findChildViewById(rootView, id);
      if (chipRow == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSearchChannels;
      EditText etSearchChannels = ViewBindings.findChildViewById(rootView, id);
      if (etSearchChannels == null) {
        break missingId;
      }

      id = R.id.gRight;
      Guideline gRight = ViewBindings.findChildViewById(rootView, id);
      if (gRight == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline65;
      Guideline guideline65 = ViewBindings.findChildViewById(rootView, id);
      if (guideline65 == null) {
        break missingId;
      }

      id = R.id.infoColumn;
      LinearLayout infoColumn = ViewBindings.findChildViewById(rootView, id);
      if (infoColumn == null) {
        break missingId;
      }

      id = R.id.infoSpacer;
      View infoSpacer = ViewBindings.findChildViewById(rootView, id);
      if (infoSpacer == null) {
        break missingId;
      }

      id = R.id.panelCategories;
      LinearLayout panelCategories = ViewBindings.findChildViewById(rootView, id);
      if (panelCategories == null) {
        break missingId;
      }

      id = R.id.panelChannels;
      LinearLayout panelChannels = ViewBindings.findChildViewById(rootView, id);
      if (panelChannels == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // The cast runs here, after the first fifteen lookups have succeeded, so a root of another
      // type throws ClassCastException only once those views were found.
      MotionLayout root = (MotionLayout) rootView;

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.tvChannelTitle;
      TextView tvChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelTitle == null) {
        break missingId;
      }

      id = R.id.tvEpgNext;
      TextView tvEpgNext = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgNext == null) {
        break missingId;
      }

      id = R.id.tvEpgNow;
      TextView tvEpgNow = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again and also passed as root, so both fields refer to the one view.
      return new FragmentLiveBinding((MotionLayout) rootView, bottomOverlay, btnEpg, btnFav,
          chipRow, etSearch, etSearchChannels, gRight, guideline25, guideline65, infoColumn,
          infoSpacer, panelCategories, panelChannels, playerView, previewContainer, root,
          rvCategories, rvChannels, tvChannelTitle, tvEpgNext, tvEpgNow, tvTitle);
    }
    // id still holds the failed lookup's value, so the message names that view, e.g.
    // "com.zalterix.app:id/btnFav". Views listed after it were never checked and may also be
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
