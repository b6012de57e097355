/*
 * Builds BonusesCommand objects from a limit and a last id. Each get() call reads both values from
 * their own providers.
 */
package com.norneno.domain.command;

import javax.inject.Provider;

public final class BonusesCommand_Factory implements Provider {
  private final Provider limitProvider;

  private final Provider lastIdProvider;

  public BonusesCommand_Factory(Provider limitProvider,
      Provider lastIdProvider) {
    this.limitProvider = limitProvider;
    this.lastIdProvider = lastIdProvider;
  }

  @Override
  public BonusesCommand get() {
    // The Integer from limitProvider is unboxed to the int parameter of newInstance, so a null
    // limit throws NullPointerException here.
    return newInstance((Integer) limitProvider.get(), (String) lastIdProvider.get());
  }

  public static BonusesCommand_Factory create(Provider limitProvider,
      Provider lastIdProvider) {
    return new BonusesCommand_Factory(limitProvider, lastIdProvider);
  }

  public static BonusesCommand newInstance(int limit, String lastId) {
    return new BonusesCommand(limit, lastId);
  }
}
