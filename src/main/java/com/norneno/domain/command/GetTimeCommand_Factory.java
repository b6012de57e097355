/*
 * Provider for GetTimeCommand. The command takes no dependencies, so all callers of create() share
 * one factory, and each get() returns a new command.
 */
package com.norneno.domain.command;

import javax.inject.Provider;

public final class GetTimeCommand_Factory implements Provider {
  @Override
  public GetTimeCommand get() {
    return newInstance();
  }

  public static GetTimeCommand_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetTimeCommand newInstance() {
    return new GetTimeCommand();
  }

  /**
   * INSTANCE is created lazily when this holder class is first initialized, which happens only on
   * the first create() call.
   */
  private static final class InstanceHolder {
    private static final GetTimeCommand_Factory INSTANCE = new GetTimeCommand_Factory();
  }
}
