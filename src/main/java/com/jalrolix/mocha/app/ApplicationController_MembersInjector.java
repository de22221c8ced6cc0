/*
 * Fills the injected fields of ApplicationController from three providers. Dagger calls
 * injectMembers on an existing instance. That call reads each provider once and assigns the base
 * Android injector first, then listenerUtils, then logApi. The static inject methods can also set
 * a single field directly.
 */
package com.jalrolix.mocha.app;

import com.jalrolix.mocha.common.api.log.LogApi;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ApplicationController_MembersInjector implements MembersInjector<ApplicationController> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ListenerUtils> listenerUtilsProvider;

  private final Provider<LogApi> logApiProvider;

  public ApplicationController_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ListenerUtils> listenerUtilsProvider, Provider<LogApi> logApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.listenerUtilsProvider = listenerUtilsProvider;
    this.logApiProvider = logApiProvider;
  }

  /**
   * Factory that only wraps the three providers; no provider is read until injectMembers runs.
   */
  public static MembersInjector<ApplicationController> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ListenerUtils> listenerUtilsProvider, Provider<LogApi> logApiProvider) {
    return new ApplicationController_MembersInjector(androidInjectorProvider, listenerUtilsProvider, logApiProvider);
  }

  @Override
  public void injectMembers(ApplicationController instance) {
    // Each get() is called at injection time, so the application receives whatever instance the
    // provider hands out at that moment.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectListenerUtils(instance, listenerUtilsProvider.get());
    injectLogApi(instance, logApiProvider.get());
  }

  /**
   * Writes the field directly, which relies on the field being reachable from this package.
   */
  public static void injectListenerUtils(ApplicationController instance,
      ListenerUtils listenerUtils) {
    instance.listenerUtils = listenerUtils;
  }

  /**
   * Same direct assignment as injectListenerUtils, here for the log API field.
   */
  public static void injectLogApi(ApplicationController instance, LogApi logApi) {
    instance.logApi = logApi;
  }
}
