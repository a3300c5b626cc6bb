package wkb.core;

import android.content.Context;
import android.content.res.Resources;

import wkb.core.export.Config;

/**
 * The short name some of the board's files use for CoreHolder: a() the settings, b() the
 * context, c() the resources.
 */
public enum b {
    INSTANCE;

    public Config a() {
        return CoreHolder.INSTANCE.getConfig();
    }

    public Context b() {
        return CoreHolder.INSTANCE.getContext();
    }

    public Resources c() {
        return CoreHolder.INSTANCE.getResources();
    }
}
