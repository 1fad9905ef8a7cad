/*
 * Dagger module whose single provider builds a fresh UserModel on every request.
 */
package com.telrero.branorex.di.module;

import com.telrero.branorex.http.model.UserModel;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
    @Provides
    UserModel providesPresenter(){
        return new UserModel();
    }
}
