package com.example.asp_win_7.makemeold;

import android.app.Application;
import android.content.Context;

public class ApptlyApplication extends Application {

    private static final String TAG = "ApptlyApplication";
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /**
     * The application context, for classes that have no context of their own (effects).
     */
    public static Context context() {
        return sContext;
    }
}
