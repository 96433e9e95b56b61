/*
 * Binds the fragment_vod_list layout to typed fields: a CheckBox, a Guideline, an EditText, two
 * RecyclerViews and two Spinners under a ConstraintLayout root. The inflate overloads inflate the
 * layout and hand the result to bind, and bind also accepts a view that was inflated elsewhere.
 * bind resolves each child by ID in a fixed order, then either constructs the binding or throws,
 * naming the first ID it could not find. Every public field is therefore non-null once an instance
 * exists.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class FragmentVodListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbFavOnly;

  /**
   * The Guideline is required like every other child, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guidelineVodCategories;

  @NonNull
  public final EditText inputVodQuery;

  @NonNull
  public final RecyclerView rvVod;

  @NonNull
  public final RecyclerView rvVodCategories;

  @NonNull
  public final Spinner spnCategory;

  @NonNull
  public final Spinner spnSort;

  private FragmentVodListBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbFavOnly,
      @NonNull Guideline guidelineVodCategories, @NonNull EditText inputVodQuery,
      @NonNull RecyclerView rvVod, @NonNull RecyclerView rvVodCategories,
      @NonNull Spinner spnCategory, @NonNull Spinner spnSort) {
    this.rootView = rootView;
    this.cbFavOnly = cbFavOnly;
    this.guidelineVodCategories = guidelineVodCategories;
    this.inputVodQuery = inputVodQuery;
    this.rvVod = rvVod;
    this.rvVodCategories = rvVodCategories;
    this.spnCategory = spnCategory;
    this.spnSort = spnSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves placing the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens separately in addView, so
    // calling with attachToParent true and a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_vod_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.cbFavOnly;
      CheckBox cbFavOnly = ViewBindings.findChildViewById(rootView, id);
      if (cbFavOnly == null) {
        break missingId;
      }

      // The resource ID is written with underscores while the field is camelCase; only the ID has
      // to match the layout.
      id = R.id.guideline_vod_categories;
      Guideline guidelineVodCategories = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVodCategories == null) {
        break missingId;
      }

      id = R.id.inputVodQuery;
      EditText inputVodQuery = ViewBindings.findChildViewById(rootView, id);
      if (inputVodQuery == null) {
        break missingId;
      }

      id = R.id.rvVod;
      RecyclerView rvVod = ViewBindings.findChildViewById(rootView, id);
      if (rvVod == null) {
        break missingId;
      }

      id = R.id.rvVodCategories;
      RecyclerView rvVodCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvVodCategories == null) {
        break missingId;
      }

      id = R.id.spnCategory;
      Spinner spnCategory = ViewBindings.findChildViewById(rootView, id);
      if (spnCategory == null) {
        break missingId;
      }

      id = R.id.spnSort;
      Spinner spnSort = ViewBindings.findChildViewById(rootView, id);
      if (spnSort == null) {
        break missingId;
      }

      // The root cast means bind accepts only a ConstraintLayout root; any other view type fails
      // here with ClassCastException.
      return new FragmentVodListBinding((ConstraintLayout) rootView, cbFavOnly,
          guidelineVodCategories, inputVodQuery, rvVod, rvVodCategories, spnCategory, spnSort);
    }
    // id still holds the value from the last assignment before the break, which is the first child
    // found missing, for example the ID of spnCategory when only that Spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
