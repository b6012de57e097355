package com.norneno.domain.di.module;

import android.content.Context;

import oc.a_2;

import pb.b_2;

import app.session.AuthorizationManager;

/**
 * Builds an AuthorizationManager from the module, using a Context taken from its provider.
 */
public final class AppModule_ProviderAuthorizeFactory implements a_2 {
  private final AppModule module;

  private final a_2 contextProvider;

  public AppModule_ProviderAuthorizeFactory(AppModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationManager get() {
    // A Context is read from the provider on every get, and the module is called again each time.
    return providerAuthorize(module, (Context) contextProvider.get());
  }

  public static AppModule_ProviderAuthorizeFactory create(AppModule module,
      a_2 contextProvider) {
    return new AppModule_ProviderAuthorizeFactory(module, contextProvider);
  }

  public static AuthorizationManager providerAuthorize(AppModule module, Context context) {
    // The module result goes through b_2.c before the cast to AuthorizationManager.
    return (AuthorizationManager) b_2.c(module.providerAuthorize(context));
  }
}
