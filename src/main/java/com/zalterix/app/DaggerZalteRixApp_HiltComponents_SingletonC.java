package com.zalterix.app;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModelProvider;

/**
 * The app's object graph, written by hand in place of Hilt's generated singleton component.
 */
public final class DaggerZalteRixApp_HiltComponents_SingletonC {
  private final Application application;

  DaggerZalteRixApp_HiltComponents_SingletonC(Application application) {
    this.application = application;
  }

  public static DaggerZalteRixApp_HiltComponents_SingletonC get(Context context) {
    return ((Hilt_ZalteRixApp) context.getApplicationContext()).generatedComponent();
  }

  public void injectZalteRixApp(ZalteRixApp app) {
  }

  public void injectMainActivity(MainActivity activity) {
  }

  public void injectSplashActivity(SplashActivity activity) {
  }

  public ViewModelProvider.Factory viewModelFactory(ViewModelProvider.Factory delegate) {
    return delegate;
  }
}
