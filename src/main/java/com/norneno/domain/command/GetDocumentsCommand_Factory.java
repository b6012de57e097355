/*
 * Hands out GetDocumentsCommand objects through the Provider interface. The command needs no
 * inputs, so create() returns one shared factory, and each get() builds a new command.
 */
package com.norneno.domain.command;

import javax.inject.Provider;

public final class GetDocumentsCommand_Factory implements Provider {
  @Override
  public GetDocumentsCommand get() {
    return newInstance();
  }

  public static GetDocumentsCommand_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetDocumentsCommand newInstance() {
    return new GetDocumentsCommand();
  }

  /**
   * Holder idiom: INSTANCE is built on the first create() call, and JVM class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final GetDocumentsCommand_Factory INSTANCE = new GetDocumentsCommand_Factory();
  }
}
