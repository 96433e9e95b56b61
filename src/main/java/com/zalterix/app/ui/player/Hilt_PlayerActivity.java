/*
 * Registers injection in the constructor as a context-available listener, which ComponentActivity
 * runs within super.onCreate; PlayerActivity uses playerManager and prefsRepo right after that
 * call. The flag limits injection to one run per instance. The app component, looked up from the
 * activity, also backs the view-model factory and generatedComponent.
 */
package com.zalterix.app.ui.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import com.zalterix.app.DaggerZalteRixApp_HiltComponents_SingletonC;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of PlayerActivity, in place of Hilt's generated one: fills its injected fields as soon as it
 * has a context (before onCreate) and gives it the app's view-model factory; Hilt's entry points
 * (hiltViewModel()) reach the app component through it.
 */
public abstract class Hilt_PlayerActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private boolean injected = false;

  Hilt_PlayerActivity() {
    super();
    // Registered in the constructor because the dispatch happens during onCreate, too late to
    // register afterwards.
    addOnContextAvailableListener(context -> inject());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      DaggerZalteRixApp_HiltComponents_SingletonC.get(this).injectPlayerActivity(UnsafeCasts.<PlayerActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DaggerZalteRixApp_HiltComponents_SingletonC.get(this).viewModelFactory(super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Object generatedComponent() {
    return DaggerZalteRixApp_HiltComponents_SingletonC.get(this);
  }
}
