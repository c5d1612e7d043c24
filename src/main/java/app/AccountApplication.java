package app;

import android.app.Application;

import app.core.ServiceLocator;

/** The app's start: creates its parts. */
public class AccountApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new ServiceLocator(this);
    }
}
