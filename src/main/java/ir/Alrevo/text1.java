/*
 * Shows a web page in a WebView, loading the address passed in the "url" extra; without that extra
 * nothing is loaded. A custom client replaces the plain one and, when a load fails, shows a toast
 * and hides the WebView. The back icon and the back key both step back through the page history,
 * and the key leaves the screen once no history is left; the home icon starts MainActivity.
 */
package ir.Alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;

public class text1 extends AppCompatActivity {

    WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text1);


        Toast.makeText(this, "لطفا منتظر بمانید", Toast.LENGTH_LONG).show();

        myWebView = findViewById(R.id.webview1);
        myWebView.setWebViewClient(new WebViewClient());

        // JavaScript is on, and pages are fitted to the screen width through a wide viewport.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        ImageView home = findViewById(R.id.btn_img_home);

        myWebView.setWebViewClient(new WebViewClient() {
            // The default client calls this older signature for main-frame load failures; hiding
            // the WebView removes the page area from view.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(text1.this, "اتصال اینترنت برقرار نیست", Toast.LENGTH_LONG).show();
                myWebView.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        home.setClickable(true);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity with a plain intent and does not finish this screen.
                Intent i = new Intent(text1.this, MainActivity.class);
                startActivity(i);

            }
        });


        ImageView back = findViewById(R.id.btn_img_back);
        back.setClickable(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no history, tapping the icon does nothing.
                if (myWebView.canGoBack()) {
                    myWebView.goBack();
                }
            }
        });


        Intent ei = getIntent();
        Bundle b = ei.getExtras();
        // hasExtra guards b, which is null when the intent carries no extras.
        if (ei.hasExtra("url")) {

            String text = b.getString("url");
            myWebView.loadUrl(text);

        }


    }

    @Override
    public void onBackPressed() {
        /****************Backpressed to WebView**********/
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }


}
