/*
 * Supplies UserModel instances by calling providesPresenter on the MainModule given at
 * construction.
 */
package com.telrero.branorex.di.module;

import com.telrero.branorex.http.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesPresenterFactory implements Factory<UserModel> {
  private final MainModule module;

  public MainModule_ProvidesPresenterFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public UserModel get() {
    // Each call runs the provider anew, so every get returns a new UserModel; a null result throws
    // with the message below.
    return Preconditions.checkNotNull(
        module.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainModule_ProvidesPresenterFactory create(MainModule module) {
    return new MainModule_ProvidesPresenterFactory(module);
  }

  /**
   * Same null check as get, but run on a caller-given module with no factory object.
   */
  public static UserModel proxyProvidesPresenter(MainModule instance) {
    return Preconditions.checkNotNull(
        instance.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
