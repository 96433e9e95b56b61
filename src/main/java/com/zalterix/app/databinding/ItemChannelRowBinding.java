/*
 * Binds the item_channel_row layout to typed fields: two ImageButtons, an ImageView and a TextView
 * under a LinearLayout root. Both inflate overloads inflate the layout and pass it to bind, which
 * looks the four children up in the order btnEpg, btnFav, ivLogo, tvName. bind returns a binding
 * only if all four exist, and otherwise throws, naming the first one in that order that is absent.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class ItemChannelRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEpg;

  @NonNull
  public final ImageButton btnFav;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only caller and has checked all four children for null.
   */
  private ItemChannelRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnEpg,
      @NonNull ImageButton btnFav, @NonNull ImageView ivLogo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnEpg = btnEpg;
    this.btnFav = btnFav;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params come from the container the caller later adds the root
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent is used only for layout params; attaching is done by
    // addView below, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_channel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookup order matters for error reporting: if btnEpg and tvName are both missing, only
      // btnEpg is named.
      id = R.id.btnEpg;
      ImageButton btnEpg = ViewBindings.findChildViewById(rootView, id);
      if (btnEpg == null) {
        break missingId;
      }

      id = R.id.btnFav;
      ImageButton btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a LinearLayout.
      return new ItemChannelRowBinding((LinearLayout) rootView, btnEpg, btnFav, ivLogo, tvName);
    }
    // id holds the ID of the child whose lookup triggered the break, for example
    // com.zalterix.app:id/btnFav if only btnFav is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
