/*
 * Provider for GetVacanciesCommand. The command has no dependencies, so create() always returns
 * one shared factory, and each get() call yields a separate new command.
 */
package com.norneno.domain.command;

import javax.inject.Provider;

public final class GetVacanciesCommand_Factory implements Provider {
  @Override
  public GetVacanciesCommand get() {
    return newInstance();
  }

  public static GetVacanciesCommand_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetVacanciesCommand newInstance() {
    return new GetVacanciesCommand();
  }

  /**
   * Lazy holder: the JVM initializes INSTANCE only when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final GetVacanciesCommand_Factory INSTANCE = new GetVacanciesCommand_Factory();
  }
}
