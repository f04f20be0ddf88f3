/*
 * Displays the text from the "title" intent extra as the body of an HTML page in a WebView, set
 * right-to-left and justified in a font loaded from the app's assets.
 */
package ir.Alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;

public class NamayeshAkhbar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namayesh_akhbar);

        WebView myWebView = findViewById(R.id.web);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Without the extra the WebView gets no content and none of the settings below are
        // applied.
        if (intent.hasExtra("title")) {
            // The extra's text is placed into the markup as is, so any HTML tags it holds are
            // rendered.
            myWebView.loadDataWithBaseURL("",
                    "<html<head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Sansr.ttf\")}body {font-family: MyFont;font-size: large ;text-align: justify;direction:rtl;}</style></head> <body>" + b.getString("title") + "</body></html>"
                    , "text/html", "UTF-8", null);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.getSettings().setDefaultFontSize(18);
            myWebView.getSettings().setStandardFontFamily("fonts/Sansr.ttf");
            myWebView.getSettings().setSansSerifFontFamily("fonts/Sansr.ttf");
            myWebView.getSettings().setFixedFontFamily("fonts/Sansr.ttf");
            myWebView.clearCache(false);
            myWebView.setWillNotCacheDrawing(false);

        }
    }
}
