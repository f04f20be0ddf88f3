/*
 * Serves as the home screen: each button or drawer item opens another screen, often passing a feed
 * or web address as the "url" extra and sometimes a title as "onvan". Creation also re-registers a
 * repeating alarm that broadcasts to NetworkStateReceiver. When a network is active, it runs
 * LongOperation to fetch category and question data from a web service. LongOperation parses the
 * JSON reply into CategoryList and FoodList objects and replaces the stored rows through
 * DataSource. The drawer toggle built in onCreate is later used by onPostCreate,
 * onConfigurationChanged and onOptionsItemSelected, so it must exist before those callbacks run.
 */
package ir.Alrevo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import co.ronash.pushe.Pushe;

import com.google.android.material.navigation.NavigationView;

import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;
import ir.list.CategoryList;
import ir.list.FoodList;
import ir.Alrevo.OnlineBook.setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javaclass.NetworkStateReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    Button btn_exit;
    Context context;
    View view;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    DataSource datasource;
    private DrawerLayout mDrawer;
    private NavigationView nvDrawer;
    /**
     * Scratch fields shared by the click handlers; each handler overwrites them just before
     * putting them into its Intent, so a value only matters inside the handler that set it.
     */
    String url, onvan;
    /**
     * Built once in onCreate and shared by start and cancell; AlarmManager matches alarms by an
     * equal PendingIntent, so both methods act on the same alarm.
     */
    PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Pushe.initialize(this, true);
        context = this;
        // Applied before any views are wired, so the whole window lays out right-to-left on API 17
        // and above.
        forceRTLIfSupported();
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "MediaArchive");
        if (!dir.exists()) {
            dir.mkdir();
            // G.path2 is assigned only inside this branch, that is, only on the launch that had to
            // create the MediaArchive folder; when the folder already exists the field keeps
            // whatever value it had.
            G.path2 = dir;
        }
        datasource = new DataSource(this);
        Intent myIntent = new Intent(MainActivity.this, NetworkStateReceiver.class);
        // The explicit intent and request code 0 yield an equal PendingIntent on every launch,
        // which is what lets cancell find an alarm registered by an earlier launch.
        pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, myIntent, 0);
        // Runs before start, so the alarm tied to pendingIntent is cleared and then scheduled
        // again from the current time.
        cancell();
        start();

        Button btn_resane = findViewById(R.id.btn_resane);

        btn_resane.setClickable(true);
        btn_resane.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, Resaneh.class));
            }
        });
        Button btn_Kadr = findViewById(R.id.imgEstefhat);
        btn_Kadr.setClickable(true);
        btn_Kadr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                url = "https://portal.example/support";
                Intent intent = new Intent(context, text1.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }

        });


        Button btn_tavasol = findViewById(R.id.imgTozihAlmasael);
        btn_tavasol.setClickable(true);
        btn_tavasol.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, seasones.class));
            }
        });
        Button btn_JH = findViewById(R.id.btnJH);
        btn_JH.setClickable(true);
        btn_JH.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(context, ArshiveSokhanrani.class);
                url = "https://portal.example/index.php?option=com_obrss&task=feed&id=2:younos&format=feed";
                intent.putExtra("url", url);
                // Passed as the title extra to ArshiveSokhanrani along with the feed address.
                onvan = "سخنرانی";
                intent.putExtra("onvan", onvan);
                context.startActivity(intent);
            }
        });
        Button btn_shaeb = findViewById(R.id.shaeb);
        btn_shaeb.setClickable(true);
        btn_shaeb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(context, Sokhanrani.class);
                // Same category-12 feed as the nav_shahid drawer item, and likewise sent without
                // an "onvan" title.
                url = "https://portal.example/?call_custom_simple_rss=1&csrp_posts_per_page=100&csrp_orderby=name&csrp_order=DESC&csrp_cat=12";
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });

        Button btn_bookshop = findViewById(R.id.bookstoree);
        btn_bookshop.setClickable(true);
        btn_bookshop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                url = "https://portal.example/%d9%81%d8%b1%d9%88%d8%b4%da%af%d8%a7%d9%87/";
                Intent intent = new Intent(context, text1.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }

        });
        Button btn_ZN = findViewById(R.id.btn_ZN);
        btn_ZN.setClickable(true);
        btn_ZN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, Zendeginameasli.class));
            }
        });
        Button btn_book = findViewById(R.id.imgbook);
        btn_book.setClickable(true);
        btn_book.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, DLPDFActivity.class));
            }
        });

        ImageView btn_update = findViewById(R.id.btn_img_update);
        btn_update.setClickable(true);
        btn_update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                ConnectivityManager connection_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo network_info = connection_manager.getActiveNetworkInfo();

                // Starts the download only when a network is active or connecting; otherwise it
                // shows a toast. A new LongOperation is created on each tap because an AsyncTask
                // instance can be executed only once.
                if (network_info != null && network_info.isConnectedOrConnecting()) {
                    LongOperation block = new LongOperation();
                    block.execute("https://portal.example/app/admin/index.php/webservice/get_category");
                } else {
                    Toast.makeText(context, "NO INTERNET", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Set a toolbar to replace the action bar.
        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        // Find our drawer view
        mDrawer = findViewById(R.id.drawer_layout);
        // Find our drawer view
        nvDrawer = findViewById(R.id.nvView);
        // Setup drawer view
        setupDrawerContent(nvDrawer);


        // drawerToggle below is built from the toolbar and mDrawer fields, so both must be
        // assigned before setupDrawerToggle is called.
        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        // Find our drawer view
        mDrawer = findViewById(R.id.drawer_layout);

        drawerToggle = setupDrawerToggle();

        // Tie DrawerLayout events to the ActionBarToggle
        mDrawer.addDrawerListener(drawerToggle);
        btn_exit = findViewById(R.id.nav_exit);
        ConnectivityManager connection_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network_info = connection_manager.getActiveNetworkInfo();

        // Same check as the update button, so the category download also runs on each onCreate
        // whenever a network is available.
        if (network_info != null && network_info.isConnectedOrConnecting()) {
            LongOperation block = new LongOperation();
            block.execute("https://portal.example/app/admin/index.php/webservice/get_category");
        } else {
            Toast.makeText(context, "اتصال اینترنت برقرار نیست.", Toast.LENGTH_SHORT).show();
        }


    }


    private ActionBarDrawerToggle setupDrawerToggle() {
        // The two string resources are what the toggle reports for accessibility when the drawer
        // opens and closes.
        return new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        // Returning true tells NavigationView the selection was handled, so the
                        // item is shown as selected.
                        return true;
                    }
                });
    }

    /**
     * After the switch, every item is marked checked, set as the action-bar title and the drawer
     * is closed. This includes nav_exit, which runs these steps while its dialog is still open,
     * and the default case.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        Intent intent;

        switch (menuItem.getItemId()) {
            case R.id.nav_News:

                intent = new Intent(context, Sokhanrani.class);
                url = "https://portal.example/?call_custom_simple_rss=1&csrp_posts_per_page=100&csrp_orderby=name&csrp_order=DESC&csrp_cat=9";
                // nav_News sends a title with its feed address; nav_shahid below sends none, so
                // Sokhanrani receives no "onvan" extra in that case.
                onvan = "اخبار";
                intent.putExtra("onvan", onvan);
                intent.putExtra("url", url);
                context.startActivity(intent);
                break;
            case R.id.nav_shahid:
                intent = new Intent(context, Sokhanrani.class);
                url = "https://portal.example/?call_custom_simple_rss=1&csrp_posts_per_page=100&csrp_orderby=name&csrp_order=DESC&csrp_cat=12";
                intent.putExtra("url", "https://portal.example/?call_custom_simple_rss=1&csrp_posts_per_page=100&csrp_orderby=name&csrp_order=DESC&csrp_cat=12");
                context.startActivity(intent);
                break;

            case R.id.live:
                startActivity(new Intent(MainActivity.this, Live.class));

                break;
            case R.id.nav_help:

                startActivity(new Intent(this, help.class));

                break;

            case R.id.nav_setting:


                startActivity(new Intent(this, setting.class));

                break;

            case R.id.nav_about:

                startActivity(new Intent(this, about_us.class));

                break;

            case R.id.nav_contact:

                startActivity(new Intent(this, ContactUs.class));

                break;

            case R.id.nav_exit:

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // setCancelable(true) lets the user dismiss by tapping outside or pressing back;
                // finish is reached only through the positive button.
                builder.setMessage("ایا می خواهید از برنامه خارح شوید؟")
                        .setCancelable(true)
                        .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                break;

            default:
                break;
        }

        // Highlight the selected item
        menuItem.setChecked(true);
        // Set action bar title
        setTitle(menuItem.getTitle());
        // Close the navigation drawer
        mDrawer.closeDrawers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Lets the toggle handle the toolbar's home button, which opens and closes the drawer;
        // other items fall through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can reload its configuration-dependent resources.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Set by the first back press and cleared 2000 ms later by the posted Runnable.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the hint. A second press at 1.5 s
        // reaches super and leaves the activity. A press at 2.5 s instead starts over, because the
        // Runnable cleared the flag at 2 s.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "برای خروج دوبار دکمه بازگشت را بزنید", Toast.LENGTH_SHORT).show();
        // The Handler is created on the UI thread, so the reset runs on the main looper and never
        // races with onBackPressed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Error and Content are written in doInBackground and read in onPostExecute; AsyncTask runs
     * the latter on the UI thread only after the former returns.
     */
    private class LongOperation extends AsyncTask<String, Void, Void> {

        private String Error = null;
        private String Content;
        /**
         * Constructed together with the task, so a LongOperation must be created on the UI thread
         * while the activity is alive.
         */
        ProgressDialog Dialog = new ProgressDialog(context);

        /**
         * The request body; it stays empty, so the request carries no parameters.
         */
        String data = "";

        protected void onPreExecute() {
            Dialog.setMessage("لطفا کمی صبر کنید ");
            Dialog.show();

        }


        @Override

        protected Void doInBackground(String... params) {
            BufferedReader reader = null;
            try {
                URL url = new URL(params[0]);
                URLConnection conn = url.openConnection();
                // Enabling output and then opening the output stream makes an HTTP connection send
                // a POST with the empty body in data.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(
                        conn.getOutputStream());

                wr.write(data);
                wr.flush();

                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }

                this.Content = sb.toString();
                Log.i("content", this.Content);
            } catch (Exception ex) {
                // Prefixing with an empty string keeps Error non-null even when getMessage returns
                // null, so onPostExecute still takes the error branch.
                Error = "" + ex.getMessage();
            } finally {
                try {

                    // If the connection failed before reader was assigned, this call throws and
                    // the empty catch absorbs it.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        protected void onPostExecute(Void unused) {
            Dialog.dismiss();
            if (Error != null) {

                Toast.makeText(context, Error, Toast.LENGTH_LONG).show();

            } else {

                try {
                    // Content is set whenever Error is null, since both are assigned on the same
                    // try path.
                    JSONObject jobj = new JSONObject(this.Content);
                    JSONArray jcatAdd = jobj.optJSONArray("catAdd");
                    List<CategoryList> categories = new ArrayList<>();

                    // optJSONArray returns null for a missing or non-array key, and the null check
                    // in the loop condition turns that into an empty list. For example, a catAdd
                    // array of three objects yields three CategoryList entries.
                    for (int i = 0; jcatAdd != null && i < jcatAdd.length(); i++) {

                        JSONObject jcatAdd2 = jcatAdd.getJSONObject(i);
                        CategoryList category = new CategoryList();
                        category.setId(jcatAdd2.optString("id"));
                        category.setImage(jcatAdd2.optString("image"));
                        category.setParent(jcatAdd2.optString("parent"));
                        category.setTitle(jcatAdd2.optString("title"));
                        categories.add(category);

                    }
                    //////////foods

                    JSONArray jfoodAdd = jobj.optJSONArray("foodAdd");
                    List<FoodList> foods = new ArrayList<>();

                    for (int i = 0; jfoodAdd != null && i < jfoodAdd.length(); i++) {

                        JSONObject jfoodAdd2 = jfoodAdd.getJSONObject(i);
                        FoodList food = new FoodList();
                        food.setId(jfoodAdd2.optString("id"));
                        // The reply's "answer" is stored through setImage and "question" through
                        // setTitle, so readers of FoodList find them under those names.
                        food.setImage(jfoodAdd2.optString("answer"));
                        food.setTitle(jfoodAdd2.optString("question"));
                        food.setCatId(jfoodAdd2.optString("catid"));
                        food.setCode(jfoodAdd2.optString("code"));
                        G.log(jfoodAdd2.optString("catid"));
                        foods.add(food);

                    }


                    //category
                    if (categories.size() > 0) {
                        datasource.emptyCategory();
                        datasource.bulkInsertCategory(categories);
                    }

                    ////question

                    if (foods.size() > 0) {
                        datasource.emptyFoods();
                        datasource.bulkInsertFood(foods);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shows the parse message for a malformed reply instead of stopping the
                    // activity.
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }

        }
    }

public void start() {
    // Get the AlarmManager service
    AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    long startTime = System.currentTimeMillis();
    // Fires first at the current time and then about every 100000 ms (100 s). RTC_WAKEUP wakes the
    // device, and because the alarm is inexact the system may shift each delivery to batch it with
    // others.
    am.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTime, 100000, pendingIntent);
}

public void cancell() {
    // Get the AlarmManager service
    AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    // Removes any alarm whose PendingIntent equals pendingIntent; when none is registered, nothing
    // happens.
    am.cancel(pendingIntent);
}
}
