package com.android.customization.picker;

import android.app.Application;

import com.android.wallpaper.module.InjectorProvider;

import injection.DefaultInjector;

/**
 * The Application class for the Customization Picker which injects Default Injector.
 */
public class CustomizationPickerApplication extends Application {
    @Override
    public final void onCreate() {
        // The injector is set once for the whole process before any activity starts, so everything
        // that reads InjectorProvider.injector sees DefaultInjector.
        super.onCreate();
        InjectorProvider.injector = new DefaultInjector();
    }
}
