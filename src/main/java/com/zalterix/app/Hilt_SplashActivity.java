package com.zalterix.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of SplashActivity, in place of Hilt's generated one: fills its injected fields as soon as it
 * has a context (before onCreate) and gives it the app's view-model factory.
 */
public abstract class Hilt_SplashActivity extends AppCompatActivity {
  private boolean injected = false;

  Hilt_SplashActivity() {
    super();
    addOnContextAvailableListener(context -> inject());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      DaggerZalteRixApp_HiltComponents_SingletonC.get(this).injectSplashActivity(UnsafeCasts.<SplashActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DaggerZalteRixApp_HiltComponents_SingletonC.get(this).viewModelFactory(super.getDefaultViewModelProviderFactory());
  }
}
