/*
 * Gives the ViewModelProvider one factory per application context. BrowserViewModel is built with
 * that context, and a request for any other class throws IllegalArgumentException.
 */
package io.nn.lpop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the activity-scoped view models with the application context.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    public static final Companion Companion = new Companion();
    private static ViewModelFactory instance;

    /**
     * Always an application context, because getInstance converts whatever context it receives
     * before building.
     */
    private final Context appContext;

    private ViewModelFactory(Context appContext) {
        this.appContext = appContext;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The test passes when the requested class is BrowserViewModel or one of its supertypes,
        // so a request for ViewModel.class also returns a BrowserViewModel.
        if (modelClass.isAssignableFrom(BrowserViewModel.class)) {
            return (T) new BrowserViewModel(appContext);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final synchronized ViewModelFactory getInstance(@NonNull Context context) {
            // The comparison is by identity. The factory is rebuilt whenever a different
            // application context shows up, and otherwise the cached one is returned.
            if (instance == null || instance.appContext != context.getApplicationContext()) {
                instance = new ViewModelFactory(context.getApplicationContext());
            }
            return instance;
        }
    }
}
