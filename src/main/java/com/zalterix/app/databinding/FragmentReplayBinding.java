/*
 * Binds the fragment_replay layout. inflate builds the tree from the layout resource and passes it
 * to bind, which fetches four children by id in order. bind either returns an instance whose
 * fields are all non-null or throws naming the first absent id. The root must be a
 * ConstraintLayout, since bind casts it after all lookups pass.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class FragmentReplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inputReplayQuery;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final RecyclerView rvReplayChannels;

  @NonNull
  public final Spinner spnDay;

  private FragmentReplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText inputReplayQuery, @NonNull RecyclerView rvEvents,
      @NonNull RecyclerView rvReplayChannels, @NonNull Spinner spnDay) {
    this.rootView = rootView;
    this.inputReplayQuery = inputReplayQuery;
    this.rvEvents = rvEvents;
    this.rvReplayChannels = rvReplayChannels;
    this.spnDay = spnDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it through
   * addView after inflation.
   */
  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if inputReplayQuery and rvEvents are found but rvReplayChannels is not, id holds
   * R.id.rvReplayChannels when the block is left, and spnDay is never looked up.
   */
  @NonNull
  public static FragmentReplayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inputReplayQuery;
      EditText inputReplayQuery = ViewBindings.findChildViewById(rootView, id);
      if (inputReplayQuery == null) {
        break missingId;
      }

      id = R.id.rvEvents;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.rvReplayChannels;
      RecyclerView rvReplayChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvReplayChannels == null) {
        break missingId;
      }

      id = R.id.spnDay;
      Spinner spnDay = ViewBindings.findChildViewById(rootView, id);
      if (spnDay == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four views were found; a root of another
      // type then throws ClassCastException instead of the missing-view error.
      return new FragmentReplayBinding((ConstraintLayout) rootView, inputReplayQuery, rvEvents,
          rvReplayChannels, spnDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
