/*
 * Holds app-wide static state: on startup it stores the application context and layout inflaters,
 * and it offers static helpers for long toasts and info-level logs. Other code reads the shared
 * paths, URLs and activity fields, and toast relies on onCreate having set the context first.
 */
package ir;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.singhajit.sherlock.core.Sherlock;

import java.io.File;

public class G extends Application {
    public static final String PREF = "appnamepref";
    public static final String CacheName = "appname_image_cache";
    public static final String URL = "https://library-portal.example/app/admin/";
    public static final String URL2 = "http://games.example/";
    /**
     * Resolved once, when the class loads, and reused by DIR_APP.
     */
    public static final String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String DIR_APP = DIR_SDCARD + File.separator + "samplebook";
    public static String path = Environment.getExternalStorageDirectory()+ File.separator+"Sample";
    public static File path2;

    public static android.content.Context context;
    public static LayoutInflater inflater;
    public static LayoutInflater layoutInflater;
    public static Activity currentActivity;
    public static Activity currentActivity_main;
    public static Activity DLPDFActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives any activity, so it can be held statically.
        G.context = getApplicationContext();

        G.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        G.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Sherlock.init(this);
    }

    public static void toast(String s) {
        // Concatenating with an empty string turns a null argument into the text "null".
        Toast.makeText(context,"" + s, Toast.LENGTH_LONG).show();
    }

    public static void log(String s) {
        Log.i("TAG Sample","" + s);
    }
}
