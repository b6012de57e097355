package com.norneno.domain.command;

import oc.a_2;

/**
 * Has no dependencies, so create always returns the same shared factory.
 */
public final class GetVacanciesCommand_Factory implements a_2 {
  @Override
  public GetVacanciesCommand get() {
    return newInstance();
  }

  public static GetVacanciesCommand_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetVacanciesCommand newInstance() {
    // Returns a fresh command on every call; only the factory is shared.
    return new GetVacanciesCommand();
  }

  private static final class InstanceHolder {
    private static final GetVacanciesCommand_Factory INSTANCE = new GetVacanciesCommand_Factory();
  }
}
