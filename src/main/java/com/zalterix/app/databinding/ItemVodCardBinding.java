/*
 * Binds the item_vod_card layout to typed fields. inflate builds the view tree, and bind then
 * finds the poster and title children and stores them with the LinearLayout root, so adapters can
 * fill a card without searching the hierarchy again.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

@SuppressWarnings("all")
public final class ItemVodCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView title;

  private ItemVodCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView poster,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.poster = poster;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the card's own root while the parent still
    // supplies layout params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vod_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodCardBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it holds the view that was absent. For
    // example, a layout with a poster but no title leaves R.id.title, and its resource name goes
    // into the message.
    missingId: {
      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other view type fails this cast.
      return new ItemVodCardBinding((LinearLayout) rootView, poster, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
