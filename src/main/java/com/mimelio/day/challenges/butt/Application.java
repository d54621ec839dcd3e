package com.mimelio.day.challenges.butt;

/**
 * The app's Application, named in the manifest. DataManager reads its prefs through getInstance().
 */
public class Application extends android.app.Application {

    private static Application mInstance = null;

    public static Application getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
