/*
 * Supplies an AuthorizationManager by passing the Context from its provider to
 * AppModule.providerAuthorize. Each get() reads the Context and calls the module method again.
 */
package com.norneno.domain.di.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.session.AuthorizationManager;

public final class AppModule_ProviderAuthorizeFactory implements Provider {
  private final AppModule module;

  private final Provider contextProvider;

  public AppModule_ProviderAuthorizeFactory(AppModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationManager get() {
    return providerAuthorize(module, (Context) contextProvider.get());
  }

  public static AppModule_ProviderAuthorizeFactory create(AppModule module,
      Provider contextProvider) {
    return new AppModule_ProviderAuthorizeFactory(module, contextProvider);
  }

  public static AuthorizationManager providerAuthorize(AppModule module, Context context) {
    // Null check on the module's result. A null AuthorizationManager throws NullPointerException
    // here rather than reaching an injected field.
    return Preconditions.checkNotNullFromProvides(module.providerAuthorize(context));
  }
}
