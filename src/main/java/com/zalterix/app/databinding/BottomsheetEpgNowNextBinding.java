/*
 * Holds the views of the EPG now and next bottom sheet: a LinearLayout with a header and two text
 * lines for the current and the following programme. bind resolves the three TextViews by ID in
 * the order tvEpgHeader, tvNext, tvNow, and the resulting object exposes them as final fields.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class BottomsheetEpgNowNextBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvEpgHeader;

  public final TextView tvNext;

  public final TextView tvNow;

  private BottomsheetEpgNowNextBinding(LinearLayout rootView,
      TextView tvEpgHeader, TextView tvNext, TextView tvNow) {
    this.rootView = rootView;
    this.tvEpgHeader = tvEpgHeader;
    this.tvNext = tvNext;
    this.tvNow = tvNow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomsheetEpgNowNextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomsheetEpgNowNextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params at this point. Attaching is done
    // separately so that the inflater returns the sheet root rather than the parent.
    View root = inflater.inflate(R.layout.bottomsheet_epg_now_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomsheetEpgNowNextBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvEpgHeader;
      TextView tvEpgHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgHeader == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNow;
      TextView tvNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNow == null) {
        break missingId;
      }

      return new BottomsheetEpgNowNextBinding((LinearLayout) rootView, tvEpgHeader, tvNext, tvNow);
    }
    // Reached only after a failed lookup; getResourceName turns the numeric id into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
