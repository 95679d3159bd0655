package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

/**
 * Binding for splash_activity: the logo and the progress bar the splash shows while the app loads.
 * It declares no bindable variables.
 */
public abstract class SplashActivityBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ProgressBar splashProgressBar;

    protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar splashProgressBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashProgressBar = splashProgressBar;
    }

    public static SplashActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SplashActivityBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (SplashActivityBinding)bind(component, view, R.layout.splash_activity);
    }
}
