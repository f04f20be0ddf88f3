/*
 * Opens the book's home screen. It fixes portrait and right-to-left layout, makes sure the bundled
 * database file is on disk, reads the reader settings into static fields and wires three buttons
 * to the search, seasons and favourites screens. The database is made usable before any button can
 * start another screen, so list_stars, which opens the file without copying it, finds it in place.
 * load must run before any code reads font, size, space or mood.
 */
package ir.Alrevo.OnlineBook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.aldero.msm.dastgheib.R;

public class ManasekBook extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only onBackPressed reads this; while it is true, a back press clears it instead of closing
     * the screen.
     */
    boolean menuIsOpen = false;
    /**
     * Public static, so any class can read the text size and spacing without a reference to this
     * activity; they keep the values from the last load call.
     */
    public static int size, space;
    private Button byn_search, img_stars, img_seasons;
    private int start = 0;
    private int end = 0;
    private Toolbar toolbar;
    // This screen sets up no drawer, so the toggle stays null.
    private ActionBarDrawerToggle drawerToggle;
    private database db;
    private SharedPreferences sp;

    public static String mood;
    public static Typeface font;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookshow);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        forceRTLIfSupported();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        db = new database(this);
        // On first run this copies the bundled database file into place; later runs find the file
        // and do nothing.
        db.useable();

        load();

        img_seasons = findViewById(R.id.img_seasons);
        img_stars = findViewById(R.id.img_stars);
        byn_search = findViewById(R.id.btn_search);

        byn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(ManasekBook.this, search.class);
                startActivity(i);
            }
        });

        img_seasons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(ManasekBook.this, seasones.class);
                // The seasons screen receives the book title as its "booktitle" extra.
                i.putExtra("booktitle", getString(R.string.manasek_book));
                startActivity(i);
            }
        });

        img_stars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(ManasekBook.this, list_stars.class);
                startActivity(i);
            }
        });

    }

    /**
     * Reads the "setting" preferences, and each missing key falls back to a default, so a fresh
     * install gets the font file fonts/IR.Mitra.ttf, size 18, space 1 and mood "day".
     * createFromAsset throws if the named font file is not among the assets.
     */
    public void load() {

        sp = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        String fontname = sp.getString("fonts", "IR.Mitra");
        font = Typeface.createFromAsset(getAssets(), "fonts/" + fontname + ".ttf");


        size = sp.getInt("size", 18);
        space = sp.getInt("space", 1);

        mood = sp.getString("mood", "day");


    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A null toggle sends every menu item, home included, straight to the default handling.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    private void forceRTLIfSupported() {
        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void onBackPressed() {
        if (menuIsOpen) {

            menuIsOpen = false;

        } else {

            finish();

            super.onBackPressed();

        }


    }


}
