/*
 * Resolves resource ids from names at run time with Resources.getIdentifier against the app's own
 * package; init must run before any lookup.
 */
package com.gallano.comsdk;

import android.content.Context;

/**
 * Looks up the app's resources by name, so code and settings need no generated R class.
 */
public class MResource {
    private static Context context;

    public static void init(Context ctx) {
        // It stores the application context, so no activity is held beyond its life.
        context = ctx.getApplicationContext();
    }

    public static String getStringByName(String name) {
        // getIdentifier gives 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(getIdByName(name, "string"));
    }

    public static int getDrawableByName(String name) {
        return getIdByName(name, "drawable");
    }

    private static int getIdByName(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
