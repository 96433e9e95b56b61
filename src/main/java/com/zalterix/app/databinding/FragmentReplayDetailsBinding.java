/*
 * Binds the fragment_replay_details layout, exposing a button and three text views as final
 * fields. inflate produces the tree and delegates to bind, which resolves btnPlay, description,
 * time and title in that order. At the first null, bind leaves the labeled block and throws with
 * that id's resource name. Otherwise it casts the root to ConstraintLayout and calls the private
 * constructor.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class FragmentReplayDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * description, time and title are all TextViews, so only the argument order in bind decides
   * which field gets which view.
   */
  private FragmentReplayDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPlay, @NonNull TextView description, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.description = description;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout attributes get no parent-made layout params;
   * attaching it is left to the caller.
   */
  @NonNull
  public static FragmentReplayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_replay_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplayDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentReplayDetailsBinding((ConstraintLayout) rootView, btnPlay, description,
          time, title);
    }
    // Reached only by a break, so id is always the lookup that returned null. For example, it is
    // R.id.time when btnPlay and description exist but time does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
