/*
 * Shows one fixed web page in a WebView with JavaScript on and the page fitted to width; when a
 * load fails, a toast appears and the WebView is hidden. Back is not overridden, so the back key
 * closes the screen even after links have been followed.
 */
package ir.Alrevo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;

public class text2 extends AppCompatActivity {

    WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text2);


        Toast.makeText(this, "لطفا منتظر بمانید", Toast.LENGTH_LONG).show();

        myWebView = findViewById(R.id.webview1);
        myWebView.setWebViewClient(new WebViewClient());

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // Any WebViewClient keeps link loads inside this WebView; this one also adds the error
        // handling.
        myWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(text2.this, "اتصال اینترنت برقرار نیست", Toast.LENGTH_LONG).show();
                myWebView.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Loaded last, after the error client is set, so a failure of this load is reported.
        myWebView.loadUrl("https://mosque-site.example/index.php/2017-10-10-04-46-43.html");


    }


}
