package wkb.core;

import android.content.Context;
import android.content.res.Resources;

import wkb.core.export.Config;

/**
 * Holds what the board's views share: the application context, its resources and the board
 * settings. CanvasHelper.setup gives it the context.
 */
public enum CoreHolder {
    INSTANCE;

    private Context context;

    public void init(Context context) {
        // Keeps the application context so no activity is held alive.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        // Usable only after init, since context is null before it.
        return context.getResources();
    }

    public Config getConfig() {
        return Config.INSTANCE;
    }
}
