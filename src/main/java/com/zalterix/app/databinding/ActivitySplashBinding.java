/*
 * Gives typed access to the splash screen views: a logo image, a progress bar and a loading text
 * label under a FrameLayout root. Callers either inflate the layout or pass an existing view to
 * bind. Both paths end in bind, which checks that all three children exist before building the
 * immutable binding.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView loadingText;

  public final ImageView logo;

  public final ProgressBar progress;

  private ActivitySplashBinding(FrameLayout rootView, TextView loadingText,
      ImageView logo, ProgressBar progress) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.logo = logo;
    this.progress = progress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // names exactly that view; for example, a layout lacking the progress bar reports
    // R.id.progress.
    missingId: {
      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySplashBinding((FrameLayout) rootView, loadingText, logo, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
