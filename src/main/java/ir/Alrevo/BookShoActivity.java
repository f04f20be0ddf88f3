/*
 * Serves as a book's home screen in portrait, right-to-left layout. It sets its toolbar as the
 * action bar, calls createDatabase on the app's database helper, loads the reading settings and
 * wires four buttons to the setting, search, seasones and list_stars screens. load copies the
 * stored settings into public static fields, so they can be read without an instance and hold
 * whatever the last created instance loaded. A back press either clears the menuIsOpen flag or
 * closes the screen.
 */
package ir.Alrevo;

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
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.Alrevo.OnlineBook.setting;
import ir.aldero.msm.dastgheib.R;
import ir.aldero.msm.dastgheib.database;

public class BookShoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * When true, the next back press only clears this flag instead of leaving the screen.
     */
    boolean menuIsOpen=false;
    private Button img_seasons;
    private Button img_stars;
    private Button byn_search;
    private ImageButton btn_setting;

    private int start = 0;
    private int end = 0;

    /**
     * These fields are static, so each onCreate that runs load overwrites the values for every
     * reader.
     */
    public static Typeface font;
    public static  int size;
    public static int space;
    public static  String mood;
    Context context;
    private SharedPreferences sp ;
    private database db;

    // This screen sets up no drawer, so the toggle stays null.
    private ActionBarDrawerToggle drawerToggle;

    private  Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookshow);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        // Applied to the decor view right after setContentView, so the toolbar and all content lay
        // out right-to-left.
        forceRTLIfSupported();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        db = new database(this);
        db.createDatabase();
        load();
        img_seasons = findViewById(R.id.img_seasons);
        img_stars = findViewById(R.id.img_stars);
        byn_search = findViewById(R.id.btn_search);
        btn_setting = findViewById(R.id.btn_img_update);
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookShoActivity.this, setting.class);
                startActivity(intent);
            }
        });

        byn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookShoActivity.this, search.class);
                startActivity(intent);
            }
        });

        img_seasons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookShoActivity.this, seasones.class);
                startActivity(intent);
            }
        });
        img_stars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookShoActivity.this, list_stars.class);
                startActivity(intent);
            }
        });

    }

    public void load() {
        // Settings live in the private "setting" file. Missing keys fall back to font IR.Mitra, size 20, space 1
        // and mood "day".
        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        String fontname = sp.getString("fonts", "IR.Mitra");
        // The stored font name must match an asset at fonts/<name>.ttf, which is
        // fonts/IR.Mitra.ttf with the default; a name with no such file makes createFromAsset
        // throw.
        font = Typeface.createFromAsset(getAssets(), "fonts/" + fontname + ".ttf");
        size = sp.getInt("size", 20);
        space = sp.getInt("space", 1);
        mood = sp.getString("mood", "day");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the item first for its home icon; with no toggle, the default
        // implementation handles it.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle's indicator in step with a configuration change when a toggle exists.
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    private void forceRTLIfSupported() {
        // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1); below that the layout keeps
        // its default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void onBackPressed() {
        // With menuIsOpen set, back stays on this screen; otherwise finish closes it and the
        // default back handling then runs as well.
        if (menuIsOpen)
            menuIsOpen = false;
        else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Required by View.OnClickListener; the buttons here use their own anonymous listeners, so
     * this body is empty.
     */
    @Override
    public void onClick(View v) {
    }
}
