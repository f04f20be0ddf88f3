/*
 * Screen with two buttons. On open, it checks whether the package com.instagram.android is
 * installed; if not, it shows a dialog that can open that app's Play Store page. The livetv button
 * opens a profile link aimed at that package and falls back to the plain web link when no activity
 * in it can handle the intent. The lives button opens the text3 screen.
 */
package ir.Alrevo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;

public class Live extends AppCompatActivity {
    Context context;


    String url="";
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        Button livetv = findViewById(R.id.livetv);
        // The check runs on each onCreate. The dialog does not stop the buttons below from being
        // wired up.
        if(!appInstalledOrNot("com.instagram.android")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("جهت مشاهده پخش زنده تصویری نیاز به نصب نرم افزار اینستاگرام می باشد...");
            // Back or an outside touch cannot dismiss the dialog; only its two buttons close it.
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "دانلود اینستاگرام",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));

                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton("مایل به نصب نیستم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.create().show();
        }

        livetv.setClickable(true);
        livetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Uri uri = Uri.parse("http://instagram.com/_u/ExampleChannel");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that package cannot handle it.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {

                    // The fallback intent has no package set, so any app that handles the web link
                    // can open it.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/examplechannel")));


                }
            }
        });


        Button lives = findViewById(R.id.lives);
        lives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Live.this, text3.class));
            }
        });


    }

    /**
     * Returns true only when the package manager knows the given package name.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // The flag only shapes the returned info, which is discarded; only whether the lookup
            // throws matters.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return false;
    }
}
