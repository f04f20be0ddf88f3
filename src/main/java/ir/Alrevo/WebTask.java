/*
 * Holds the request life cycle shared by the library, gallery and feed screens. onPreExecute shows
 * the dialog, and doInBackground fills either Content or Error. onPostExecute then dismisses the
 * dialog and acts on whichever of the two was set. Subclasses supply only the request body,
 * through the constructor, and the handling, through onContent, which runs on the UI thread and
 * may throw JSONException.
 */
package ir.Alrevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;

/**
 * Fetches one address off the UI thread behind a progress dialog, as the app's screens do, then on
 * the UI thread hands the answer to onContent, or shows the failure in a toast.
 */
abstract class WebTask extends AsyncTask<String, Void, Void> {
    /**
     * Context for the progress dialog and for the toasts shown after the task ends.
     */
    private final Activity activity;
    private final String data;
    private final ProgressDialog Dialog;
    /**
     * Non-null exactly when doInBackground caught an exception, and it decides whether onContent
     * runs.
     */
    private String Error = null;
    private String Content;

    WebTask(Activity activity, String data) {
        this.activity = activity;
        this.data = data;
        Dialog = new ProgressDialog(activity);
    }

    abstract void onContent(String content) throws JSONException;

    @Override
    protected void onPreExecute() {
        Dialog.setMessage("لطفا کمی صبر کنید ");
        Dialog.show();
    }

    /**
     * Reads the answer as UTF-8 text, its lines joined with line breaks; data goes as the body of
     * a form POST, and null makes a plain GET.
     */
    @Override
    protected Void doInBackground(String... urls) {
        try {
            URLConnection conn = new URL(urls[0]).openConnection();
            if (data != null) {
                conn.setDoOutput(true);
                // Setting output makes the connection send the body before getInputStream reads
                // the answer.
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
            Content = sb.toString();
        } catch (Exception e) {
            Error = "" + e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        Dialog.dismiss();
        if (Error != null) {
            Toast.makeText(activity, Error, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Only a JSONException from onContent is caught and shown; other exceptions are not
            // handled here.
            onContent(Content);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
