package com.norneno.domain.command;

import oc.a_2;

public final class BonusesCommand_Factory implements a_2 {
  private final a_2 limitProvider;

  private final a_2 lastIdProvider;

  public BonusesCommand_Factory(a_2 limitProvider,
      a_2 lastIdProvider) {
    this.limitProvider = limitProvider;
    this.lastIdProvider = lastIdProvider;
  }

  /**
   * Each call reads both providers again, so a new command may get a different limit and last id.
   */
  @Override
  public BonusesCommand get() {
    // Unboxing the Integer throws NullPointerException if the limit provider yields null.
    return newInstance((Integer) limitProvider.get(), (String) lastIdProvider.get());
  }

  public static BonusesCommand_Factory create(a_2 limitProvider,
      a_2 lastIdProvider) {
    return new BonusesCommand_Factory(limitProvider, lastIdProvider);
  }

  public static BonusesCommand newInstance(int limit, String lastId) {
    return new BonusesCommand(limit, lastId);
  }
}
