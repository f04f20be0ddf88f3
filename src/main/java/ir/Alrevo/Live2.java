/*
 * Downloads a web page with jsoup off the UI thread, removes its header element and shows the
 * parsed HTML in a WebView. GET's onPreExecute configures the WebView, doInBackground fills the
 * shared document field, and onPostExecute loads it and starts a refresh loop on handler. Every 60
 * seconds the loop re-renders the same document fetched once, without downloading the page again.
 * onDestroy cancels the loop.
 */
package ir.Alrevo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class Live2 extends AppCompatActivity {
    WebView myWebView;
    /**
     * The page to download; onPostExecute passes the same address as the base URL, so relative
     * links and resources in the page resolve against it.
     */
    String url = "https://community-site.example/%d9%81%d8%b1%d9%88%d8%b4%da%af%d8%a7%d9%87/";
    /**
     * Stays null until doInBackground parses a page; onPostExecute treats null as a failed
     * download.
     */
    Document document = null;
    // The refresh below re-posts itself on this handler until the screen is destroyed.
    final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        Toast.makeText(this,"لطفا منتظر بمانید",Toast.LENGTH_LONG).show();

        GET doc = new GET();
        doc.execute();

    }
    @Override
    protected void onDestroy() {
        // Dropping every pending callback ends the self-reposting refresh, so it does not touch
        // the WebView after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public class GET extends AsyncTask<Void, Void, Void> {



        @Override
        protected Void doInBackground(Void... params) {

            try {

                // On an IOException document stays null and the error is only printed.
                document = Jsoup.connect(url).get();
                    // The element with id "theme-header", where the page has one, is removed from
                    // the parsed document, so it never appears in the WebView.
                    Element headerElement = document.getElementById("theme-header");
                    if (headerElement != null)
                        headerElement.remove();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {


            // onPreExecute runs on the UI thread before the download starts, so the WebView is
            // found and configured before anything is loaded into it.
            myWebView = findViewById(R.id.webview1);

            WebSettings webSettings = myWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Together with the wide viewport, the page is laid out at its own width and then
            // zoomed out to fit the screen.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            myWebView.setClickable(true);
            myWebView.goBack();

            myWebView.getSettings().setSupportZoom(true);
            myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            myWebView.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            myWebView.getSettings().setDisplayZoomControls(false);

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Without a downloaded page there is nothing to show or refresh.
            if (document == null) {
                Toast.makeText(Live2.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                return;
            }
            // Renders the serialized jsoup document, header already removed, as UTF-8 HTML; the
            // empty last argument is the history URL.
            myWebView.loadDataWithBaseURL("https://community-site.example/%d9%81%d8%b1%d9%88%d8%b4%da%af%d8%a7%d9%87/", document.toString(), "text/html", "utf-8", "");
            // The first refresh comes 60,000 ms (60 s) after this load, and each later one 60 s
            // after the last.
            int delay = 60000; //wait in millisecond before 1 st refresh
            int period = 60000; //gap in millisecond between refreshes

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    myWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    myWebView.loadDataWithBaseURL("https://community-site.example/%d9%81%d8%b1%d9%88%d8%b4%da%af%d8%a7%d9%87/", document.toString(), "text/html", "utf-8", "");
                                }
                            });

                    // Reposting this Runnable keeps the loop going until onDestroy removes it.
                    handler.postDelayed(this, period);


                }
            }, delay);

            super.onPostExecute(aVoid);

        }

    }
}
