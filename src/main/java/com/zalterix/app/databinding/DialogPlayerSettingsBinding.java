/*
 * Maps the player settings dialog layout onto typed fields: four Spinners for audio language, text
 * language, seek step and volume step, plus a Switch for default subtitles, all inside a
 * ScrollView. inflate creates the tree without attaching it, optionally adds it to a parent, then
 * delegates to bind. bind checks each child in a fixed order and throws on the first one that is
 * absent, so a partly built binding is never returned.
 */
package com.zalterix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalterix.app.R;

public final class DialogPlayerSettingsBinding implements ViewBinding {
  private final ScrollView rootView;

  public final Spinner spAudioLang;

  public final Spinner spSeekStep;

  public final Spinner spTextLang;

  public final Spinner spVolumeStep;

  /**
   * Typed as the platform android.widget.Switch; a view of an unrelated class under this ID would
   * make the assignment in bind fail with a ClassCastException.
   */
  public final Switch swSubtitlesDefault;

  private DialogPlayerSettingsBinding(ScrollView rootView, Spinner spAudioLang,
      Spinner spSeekStep, Spinner spTextLang, Spinner spVolumeStep,
      Switch swSubtitlesDefault) {
    this.rootView = rootView;
    this.spAudioLang = spAudioLang;
    this.spSeekStep = spSeekStep;
    this.spTextLang = spTextLang;
    this.spVolumeStep = spVolumeStep;
    this.swSubtitlesDefault = swSubtitlesDefault;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static DialogPlayerSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPlayerSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_player_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPlayerSettingsBinding bind(View rootView) {
    int id;
    // The lookup order spAudioLang, spSeekStep, spTextLang, spVolumeStep, swSubtitlesDefault
    // decides which ID is reported when several are missing; for example, with both spSeekStep and
    // spTextLang absent, spSeekStep is named.
    missingId: {
      id = R.id.spAudioLang;
      Spinner spAudioLang = ViewBindings.findChildViewById(rootView, id);
      if (spAudioLang == null) {
        break missingId;
      }

      id = R.id.spSeekStep;
      Spinner spSeekStep = ViewBindings.findChildViewById(rootView, id);
      if (spSeekStep == null) {
        break missingId;
      }

      id = R.id.spTextLang;
      Spinner spTextLang = ViewBindings.findChildViewById(rootView, id);
      if (spTextLang == null) {
        break missingId;
      }

      id = R.id.spVolumeStep;
      Spinner spVolumeStep = ViewBindings.findChildViewById(rootView, id);
      if (spVolumeStep == null) {
        break missingId;
      }

      id = R.id.swSubtitlesDefault;
      Switch swSubtitlesDefault = ViewBindings.findChildViewById(rootView, id);
      if (swSubtitlesDefault == null) {
        break missingId;
      }

      return new DialogPlayerSettingsBinding((ScrollView) rootView, spAudioLang, spSeekStep,
          spTextLang, spVolumeStep, swSubtitlesDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
