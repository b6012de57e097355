/*
 * Supplies the AppExecutors returned by AppModule.provideExecutors. The factory holds only the
 * module and calls that method again on each get().
 */
package com.norneno.domain.di.module;

import app.geolocation.AppExecutors;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideExecutorsFactory implements Provider {
  private final AppModule module;

  public AppModule_ProvideExecutorsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideExecutors(module);
  }

  public static AppModule_ProvideExecutorsFactory create(AppModule module) {
    return new AppModule_ProvideExecutorsFactory(module);
  }

  public static AppExecutors provideExecutors(AppModule module) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // consumers never receive a null AppExecutors.
    return Preconditions.checkNotNullFromProvides(module.provideExecutors());
  }
}
