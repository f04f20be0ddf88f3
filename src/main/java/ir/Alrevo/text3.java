/*
 * Shows a second fixed web page with the same WebView setup as text2: JavaScript on, the page
 * fitted to width, and on a load error a toast with the WebView hidden. Back is not overridden, so
 * it closes the screen instead of stepping back through pages.
 */
package ir.Alrevo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;

public class text3 extends AppCompatActivity {

    WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_text2 layout, so this screen depends on the same webview1 id.
        setContentView(R.layout.activity_text2);


        Toast.makeText(this, "لطفا منتظر بمانید", Toast.LENGTH_LONG).show();

        myWebView = findViewById(R.id.webview1);
        myWebView.setWebViewClient(new WebViewClient());

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        myWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(text3.this, "اتصال اینترنت برقرار نیست", Toast.LENGTH_LONG).show();
                myWebView.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Loaded after the error client is set, so a failure here hides the WebView.
        myWebView.loadUrl("https://mosque-site.example/live");


    }


}
