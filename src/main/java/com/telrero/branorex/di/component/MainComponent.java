/*
 * Dagger component built from MainModule; it declares no provision or injection methods.
 */
package com.telrero.branorex.di.component;

import com.telrero.branorex.di.module.MainModule;

import dagger.Component;

@Component(modules = MainModule.class)
public interface MainComponent {
}
