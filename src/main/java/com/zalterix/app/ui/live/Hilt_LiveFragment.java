/*
 * Injection runs in onAttach after super.onAttach, before onViewCreated, so LiveFragment's @Inject
 * fields are set by the time it builds its view. The injected flag allows one injection per
 * instance, even across a second attach. The app component wraps the default view-model factory,
 * which LiveFragment's view model lookup uses.
 */
package com.zalterix.app.ui.live;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.zalterix.app.DaggerZalteRixApp_HiltComponents_SingletonC;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of LiveFragment, in place of Hilt's generated one: fills its injected fields when it first
 * attaches and gives it the app's view-model factory.
 */
public abstract class Hilt_LiveFragment extends Fragment {
  private boolean injected = false;

  Hilt_LiveFragment() {
    super();
  }

  /**
   * LiveFragment passes R.layout.fragment_live here so that Fragment inflates the layout itself.
   */
  Hilt_LiveFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      DaggerZalteRixApp_HiltComponents_SingletonC.get(getContext()).injectLiveFragment(UnsafeCasts.<LiveFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DaggerZalteRixApp_HiltComponents_SingletonC.get(getContext()).viewModelFactory(super.getDefaultViewModelProviderFactory());
  }
}
