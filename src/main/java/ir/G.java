package ir;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.singhajit.sherlock.core.Sherlock;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class G extends Application {
    public static final String PREF = "appnamepref";
    public static final String CacheName = "appname_image_cache";
    public static final String URL = "https://library-portal.example/app/admin/";
    public static final String URL2 = "http://games.example/";
    /**
     * These paths are computed once, when the class loads, before onCreate runs.
     */
    public static final String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String DIR_APP = DIR_SDCARD + File.separator + "samplebook";
    public static String path = Environment.getExternalStorageDirectory()+ File.separator+"Sample";;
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
        // The application context is stored so this static reference does not hold on to any
        // single activity.
        G.context = getApplicationContext();

        G.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        G.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Sherlock.init(this);
    }

    public static void toast(String s) {
        // Concatenating with "" turns a null argument into the text "null". The context must
        // already be set by onCreate.
        Toast.makeText(context,"" + s, Toast.LENGTH_LONG).show();
    }

    public static void log(String s) {
        Log.i("TAG Sample","" + s);
    }

    /**
     * Reads the answer of address as UTF-8 text, its lines joined with line breaks. A non-null
     * data is sent as the request body (a form POST); null makes a plain GET. It blocks, so it
     * runs off the UI thread.
     */
    public static String download(String address, String data) throws IOException {
        URLConnection conn = new URL(address).openConnection();
        if (data != null) {
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null)
            sb.append(line).append('\n');
        reader.close();
        return sb.toString();
    }
}
