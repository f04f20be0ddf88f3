/*
 * Shows a list read from the local database through a DataSource, drawn by categoryAdapter in a
 * ListView with rows sized from the screen height. A nested AsyncTask can POST to a URL, read the
 * JSON reply, and replace the data behind DataSource's category and food methods with any rows the
 * reply carries, then rebuild the adapter from the database. The task's dialog and toasts use the
 * static context that onCreate sets, so the task must be created after onCreate has run. A back
 * press clears the menu flag when it is set and otherwise closes the screen.
 */
package ir.Alrevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import ir.Rallazo.categoryAdapter;
import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;
import ir.list.CategoryList;
import ir.list.FoodList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManasekeHajActivity extends Activity implements View.OnClickListener {

    ListView listview;
    int columnHeight;
    int columnWidth;
    DataSource datasource;

    /**
     * Holds the instance of this activity that most recently ran onCreate; the task's progress
     * dialog and toasts and getScreenWidth all go through it.
     */
    static Context context;


    boolean menuIsOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        G.currentActivity = this;
        G.currentActivity_main = this;
        setContentView(R.layout.activity_manaseke_haj);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = this;
        datasource = new DataSource(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        listview = findViewById(R.id.listView);
        // Each row is about 23.8% of the display height in pixels: on a 1920 px tall screen, 1920
        // * 0.23809523809523808 = 457.14, truncated to 457.
        columnHeight = (int) (metrics.heightPixels * 0.23809523809523808);


        // Nothing in this class assigns columnWidth, so the adapter receives the int default 0.
        categoryAdapter danestaniha = new categoryAdapter(ManasekeHajActivity.this, datasource.getCategoryList("138"), columnWidth, columnHeight);
        listview.setAdapter(danestaniha);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    public int getScreenWidth() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {



        }
    }


    //---------------------------------------------------------------------------------JSONParse
    private class LongOperation extends AsyncTask<String, Void, Void> {
        private String Error = null;
        private String Content;
        String data = "";
        /**
         * Created together with the task object, which therefore needs context to be assigned
         * already.
         */
        ProgressDialog Dialog = new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            Dialog.setMessage("لطفا کمی صبر کنید ");
            Dialog.show();
        }

        protected Void doInBackground(String... urls) {
            BufferedReader reader = null;
            URL url;
            URLConnection connec;
            try {
                url = new URL(urls[0]);
                connec = url.openConnection();
                // With output enabled, HttpURLConnection sends a POST once the output stream is
                // opened, and the data field is written as the request body.
                connec.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(connec.getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(connec.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                try {
                    // readLine strips line terminators, so the lines are joined with no separator;
                    // JSON newlines are only whitespace between tokens, so parsing is unaffected.
                    while ((line = reader.readLine()) != null)
                        sb.append("" + line);
                    Content = sb.toString();
                    Log.i("content", Content);
                } catch (Exception e) {
                    // String concatenation turns a null exception message into the text "null", so
                    // Error is set after every caught failure and onPostExecute can test it.
                    Error = "" + e.getMessage();
                }
            } catch (Exception e) {
                Error = "" + e.getMessage();
            } finally {
                try {
                    // If the failure came before reader was assigned, close throws a
                    // NullPointerException that the empty catch absorbs.
                    reader.close();
                } catch (Exception e) {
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

                    // If Content is not valid JSON, the JSONException is shown in a toast, and the
                    // stored rows and the shown list stay as they were.
                    JSONObject js = new JSONObject(Content);

                    // optJSONArray gives null for a missing or non-array key, and the loop guard
                    // then runs zero times; optString falls back to an empty string for any
                    // missing field.
                    JSONArray catAdd = js.optJSONArray("catAdd");
                    List<CategoryList> catAdd_array = new ArrayList<CategoryList>();
                    for (int i = 0; catAdd != null && i < catAdd.length(); i++) {
                        JSONObject temp = catAdd.getJSONObject(i);
                        CategoryList list = new CategoryList();
                        list.setId(temp.optString("id"));
                        list.setImage(temp.optString("image"));
                        list.setParent(temp.optString("parent"));
                        list.setTitle(temp.optString("title"));
                        catAdd_array.add(list);
                    }


                    JSONArray foodAdd = js.optJSONArray("foodAdd");
                    List<FoodList> foodAdd_array = new ArrayList<FoodList>();
                    for (int i = 0; foodAdd != null && i < foodAdd.length(); i++) {
                        JSONObject temp1 = foodAdd.getJSONObject(i);
                        FoodList list1 = new FoodList();
                        list1.setId(temp1.optString("id"));
                        // Food rows store the reply's answer field as the image and its question
                        // field as the title.
                        list1.setImage(temp1.optString("answer"));
                        list1.setTitle(temp1.optString("question"));
                        list1.setCatId(temp1.optString("catid"));
                        list1.setCode(temp1.optString("code"));
                        G.log(temp1.optString("catid"));
                        foodAdd_array.add(list1);
                    }


                    // A non-empty list empties the table and inserts the new rows, replacing it
                    // wholesale; a missing or empty array leaves the stored rows as they are. Two
                    // catAdd items, for example, leave exactly two category rows.
                    if (catAdd_array.size() > 0) {
                        datasource.emptyCategory();
                        datasource.bulkInsertCategory(catAdd_array);
                    }
                    if (foodAdd_array.size() > 0) {
                        datasource.emptyFoods();
                        datasource.bulkInsertFood(foodAdd_array);
                    }

                    // Built from the database rather than from the parsed lists, so rows kept
                    // because their array was empty still appear.
                    categoryAdapter danestaniha = new categoryAdapter(ManasekeHajActivity.this, datasource.getCategoryList("138"), columnWidth, columnHeight);
                    listview.setAdapter(danestaniha);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }


            }
        }
    }




    @Override
    public void onBackPressed() {

        // While the flag is set, this press only resets it, so the activity stays open until the
        // next press.
        if (menuIsOpen) {

            menuIsOpen = false;

        } else {
            finish();

            super.onBackPressed();
        }
    }


}
