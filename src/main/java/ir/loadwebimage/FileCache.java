/*
 * On construction, makes sure the folder named by G.CacheName exists inside the app's cache
 * directory, and keeps it as a File.
 */
package ir.loadwebimage;

import android.content.Context;

import ir.G;

import java.io.File;

/**
 * The folder where downloaded images are kept, under the app's cache directory.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), G.CacheName);
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }
}
