/*
 * Reads the version code and version name of the calling app's own package through its
 * PackageManager.
 */
package com.belrefen.cpa.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version code and name, read from the PackageManager (0 / "" when unknown). */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for the basic package info; only NameNotFoundException is caught, so
            // any other exception reaches the caller.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
