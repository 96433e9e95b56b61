/*
 * Binds the fragment_search layout, giving typed access to a query EditText and a results
 * RecyclerView. inflate creates the view tree and calls bind, which looks both views up by id.
 * bind throws a NullPointerException naming the first one not found, and otherwise wraps the
 * ConstraintLayout root.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inputQuery;

  @NonNull
  public final RecyclerView rvResults;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputQuery,
      @NonNull RecyclerView rvResults) {
    this.rootView = rootView;
    this.inputQuery = inputQuery;
    this.rvResults = rvResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it after inflation.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inputQuery;
      // The EditText type comes from an unchecked cast, so a view of another class with this id
      // throws ClassCastException here.
      EditText inputQuery = ViewBindings.findChildViewById(rootView, id);
      if (inputQuery == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      return new FragmentSearchBinding((ConstraintLayout) rootView, inputQuery, rvResults);
    }
    // Example: with inputQuery present and rvResults absent, id is R.id.rvResults, so the message
    // ends in id/rvResults.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
