package com.norneno.domain.di.module;

import app.geolocation.AppExecutors;

import oc.a_2;

import pb.b_2;

/**
 * Hands out whatever the module's provideExecutors returns; this factory does not cache it.
 */
public final class AppModule_ProvideExecutorsFactory implements a_2 {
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
    // The module result goes through b_2.c before the cast, on every call.
    return (AppExecutors) b_2.c(module.provideExecutors());
  }
}
