/*
 * Supplies GetTranslateCommand through the Provider interface. The command has no constructor
 * arguments, so create() returns one shared factory, and get() constructs a new command on every
 * call.
 */
package com.norneno.domain.command;

import javax.inject.Provider;

public final class GetTranslateCommand_Factory implements Provider {
  @Override
  public GetTranslateCommand get() {
    return newInstance();
  }

  public static GetTranslateCommand_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetTranslateCommand newInstance() {
    return new GetTranslateCommand();
  }

  /**
   * The nested holder defers creating INSTANCE until create() first touches it, and it relies on
   * class-initialization locking for thread safety.
   */
  private static final class InstanceHolder {
    private static final GetTranslateCommand_Factory INSTANCE = new GetTranslateCommand_Factory();
  }
}
