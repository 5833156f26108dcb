package com.quavimex.base.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /**
     * The folder name under the app's external cache dir (internal when there is none), made if
     * missing; null when it cannot be made.
     */
    public static File getCacheDir(Context context, String name) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        return createDir(dir) ? dir : null;
    }

    public static boolean createDir(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
