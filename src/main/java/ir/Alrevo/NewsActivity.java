/*
 * Shows a one-column grid of items kept in the local database and, when a network is available,
 * fetches a JSON change set from the app server to update them. onCreate sizes the grid, starts
 * the download, then at once fills the grid from stored rows, so the screen works while the
 * request runs. The nested AsyncTask POSTs on a background thread, then on the UI thread turns the
 * reply's arrays into CategoryList and FoodList objects, applies them through DataSource's Amozesh
 * and Amozesh_child methods, and rebuilds the adapter from the database.
 */
package ir.Alrevo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.Rallazo.DanestanihaAdapter;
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

public class NewsActivity extends AppCompatActivity  {


    GridView gridview;

    /**
     * Cell height in pixels, set once from the display height in onCreate and reused by both
     * adapter builds.
     */
    int columnHeight;
    int columnWidth;
    DataSource datasource;

    /**
     * Assigned in onCreate before the task is created, because the task builds its progress dialog
     * from it.
     */
    Context context;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_news);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        context = this;
        datasource = new DataSource(context);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each cell is 5/16 of the display height: a 1920 px tall screen gives 1920 * 0.3125 =
        // 600.
        columnHeight = (int) (metrics.heightPixels * 0.3125);


        gridview = findViewById(R.id.gridview);
        // Has to run before either adapter is built, since it is what assigns columnWidth.
        InitilizeGridLayout();


        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // isConnectedOrConnecting also accepts a network that is still connecting; with no active
        // network only a toast appears and the grid shows stored data.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // execute returns at once; the download and the database update finish later, after
            // the adapter below has already been set.
            new LongOperation().execute("https://app-server.example/app/admin/index.php/webservice/get_amozesh");

        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // Shows the stored rows immediately; onPostExecute replaces this adapter with one built
        // from the updated tables after a successful download.
        DanestanihaAdapter danestaniha = new DanestanihaAdapter(NewsActivity.this,  datasource.getAmozeshi("1"), columnWidth, columnHeight);
        gridview.setAdapter(danestaniha);


    }

    public void InitilizeGridLayout() {
        Resources r = getResources();
        // Converting 0 dip gives 0 pixels at any density, so the padding and spacings below are 0
        // and the column spans the full screen width: on a 1080 px wide screen columnWidth is
        // 1080.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, r.getDisplayMetrics());

        padding = padding / 9;
        float availableWidth = getScreenWidth() - 2 * padding;
        // The divisor of 1 matches the single column set below; the divisor and setNumColumns have
        // to change together.
        columnWidth = (int) (availableWidth / 1);

        gridview.setNumColumns(1);
        gridview.setColumnWidth(columnWidth);
        // NO_STRETCH keeps the column at exactly columnWidth instead of letting the grid widen it
        // into leftover space.
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setPadding((int) padding, (int) padding,
                (int) padding, (int) padding);
        gridview.setHorizontalSpacing((int) padding);
        gridview.setVerticalSpacing((int) padding);
    }

    public int getScreenWidth() {
        // Reports the default display's width in pixels through the window service.
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    //---------------------------------------------------------------------------------JSONParse
    private class LongOperation extends AsyncTask<String, Void, Void> {
        private String Error = null;
        private String Content;
        String data = "";
        /**
         * Created with the task object on the UI thread; it is shown before the request starts and
         * dismissed first in onPostExecute whatever the outcome.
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
                // Enabling output makes HttpURLConnection send a POST when the output stream is
                // opened; the data field becomes the request body.
                connec.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(connec.getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(connec.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                try {
                    // Lines are joined without separators because readLine strips terminators;
                    // JSON newlines are only whitespace between tokens, so parsing is unaffected.
                    while ((line = reader.readLine()) != null)
                        sb.append("" + line);
                    Content = sb.toString();
                    Log.i("content", Content);
                } catch (Exception e) {
                    // Concatenation turns a null exception message into the text "null", so Error
                    // is non-null after any caught failure and onPostExecute takes the error
                    // branch.
                    Error = "" + e.getMessage();
                }
            } catch (Exception e) {
                Error = "" + e.getMessage();
            } finally {
                try {
                    // When the failure came before reader was assigned, close throws a
                    // NullPointerException that this empty catch absorbs.
                    reader.close();
                } catch (Exception e) {
                }
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            Dialog.dismiss();

            // Content is read only in the else branch, since after an error it may never have been
            // assigned.
            if (Error != null) {
                Toast.makeText(context, Error, Toast.LENGTH_LONG).show();
            } else {
                try {

                    // Malformed JSON is shown in a toast. Nothing is written to the database and the
                    // grid keeps its current adapter.
                    JSONObject js = new JSONObject(Content);

                    // optJSONArray gives null for a missing or non-array key, and the loop guard
                    // turns that into zero iterations, so every section of the reply is optional.
                    // optString falls back to an empty string for any missing field.
                    JSONArray catAdd = js.optJSONArray("catAdd");
                    List<CategoryList> catAdd_array = new ArrayList<CategoryList>();
                    for (int i = 0; catAdd != null && i < catAdd.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object,
                        // which ends the whole update, because every array is parsed before the
                        // first database write.
                        JSONObject temp = catAdd.getJSONObject(i);
                        CategoryList catAdd1 = new CategoryList();
                        catAdd1.setId(temp.optString("id"));
                        catAdd1.setImage(temp.optString("image"));
                        catAdd1.setParent(temp.optString("parent"));
                        catAdd1.setTitle(temp.optString("title"));
                        catAdd_array.add(catAdd1);
                    }

                    JSONArray catUpdate = js.optJSONArray("catUpdate");
                    List<CategoryList> catUpdate_array = new ArrayList<CategoryList>();
                    for (int i = 0; catUpdate != null && i < catUpdate.length(); i++) {
                        JSONObject temp = catUpdate.getJSONObject(i);
                        CategoryList catUpdate1 = new CategoryList();
                        catUpdate1.setId(temp.optString("id"));
                        catUpdate1.setImage(temp.optString("image"));
                        catUpdate1.setParent(temp.optString("parent"));
                        catUpdate1.setTitle(temp.optString("title"));
                        catUpdate_array.add(catUpdate1);
                    }


                    JSONArray catDelete = js.optJSONArray("catDelete");
                    List<CategoryList> catDelete_array = new ArrayList<CategoryList>();
                    for (int i = 0; catDelete != null && i < catDelete.length(); i++) {
                        JSONObject temp = catDelete.getJSONObject(i);
                        CategoryList catDelete1 = new CategoryList();
                        // Delete entries carry only the id; the other fields stay unset.
                        catDelete1.setId(temp.optString("id"));
                        catDelete_array.add(catDelete1);
                    }

                    // Each add or full-update item maps sixteen keys one to one onto FoodList
                    // setters, catid included; rate is read only for slight updates.
                    JSONArray foodAdd = js.optJSONArray("foodAdd");
                    List<FoodList> foodAdd_array = new ArrayList<FoodList>();
                    for (int i = 0; foodAdd != null && i < foodAdd.length(); i++) {
                        JSONObject temp1 = foodAdd.getJSONObject(i);
                        FoodList foodadd = new FoodList();
                        foodadd.setId(temp1.optString("id"));
                        foodadd.setTitle(temp1.optString("title"));
                        foodadd.setImage(temp1.optString("image"));
                        foodadd.setImage2(temp1.optString("image2"));
                        foodadd.setImage3(temp1.optString("image3"));
                        foodadd.setImage4(temp1.optString("image4"));
                        foodadd.setImage5(temp1.optString("image5"));
                        foodadd.settext1(temp1.optString("text1"));
                        foodadd.settext2(temp1.optString("text2"));
                        foodadd.settext3(temp1.optString("text3"));
                        foodadd.settext4(temp1.optString("text4"));
                        foodadd.settext5(temp1.optString("text5"));
                        foodadd.setvideo(temp1.optString("video"));
                        foodadd.setCode(temp1.optString("code"));
                        foodadd.setLike(temp1.optString("like"));
                        foodadd.setCatId(temp1.optString("catid"));
                        foodAdd_array.add(foodadd);
                    }

                    JSONArray foodUpdate = js.optJSONArray("foodUpdate");
                    List<FoodList> foodUpdate_array = new ArrayList<FoodList>();
                    for (int i = 0; foodUpdate != null && i < foodUpdate.length(); i++) {
                        JSONObject temp1 = foodUpdate.getJSONObject(i);
                        FoodList foodupdate = new FoodList();
                        foodupdate.setId(temp1.optString("id"));
                        foodupdate.setTitle(temp1.optString("title"));
                        foodupdate.setImage(temp1.optString("image"));
                        foodupdate.setImage2(temp1.optString("image2"));
                        foodupdate.setImage3(temp1.optString("image3"));
                        foodupdate.setImage4(temp1.optString("image4"));
                        foodupdate.setImage5(temp1.optString("image5"));
                        foodupdate.settext1(temp1.optString("text1"));
                        foodupdate.settext2(temp1.optString("text2"));
                        foodupdate.settext3(temp1.optString("text3"));
                        foodupdate.settext4(temp1.optString("text4"));
                        foodupdate.settext5(temp1.optString("text5"));
                        foodupdate.setvideo(temp1.optString("video"));
                        foodupdate.setCode(temp1.optString("code"));
                        foodupdate.setLike(temp1.optString("like"));
                        foodupdate.setCatId(temp1.optString("catid"));
                        foodUpdate_array.add(foodupdate);
                    }

                    // Slight updates read only id, like and rate, and rewrite only those two fields.
                    JSONArray foodSlightUpdate = js.optJSONArray("foodSlightUpdate");
                    List<FoodList> foodSlightUpdate_array = new ArrayList<FoodList>();
                    for (int i = 0; foodSlightUpdate != null && i < foodSlightUpdate.length(); i++) {
                        JSONObject temp1 = foodSlightUpdate.getJSONObject(i);
                        FoodList foodsupdate = new FoodList();
                        foodsupdate.setId(temp1.optString("id"));
                        foodsupdate.setLike(temp1.optString("like"));
                        foodsupdate.setRate(temp1.optString("rate"));
                        foodSlightUpdate_array.add(foodsupdate);
                    }

                    JSONArray foodDelte = js.optJSONArray("foodDelete");
                    List<FoodList> foodDelte_array = new ArrayList<FoodList>();
                    for (int i = 0; foodDelte != null && i < foodDelte.length(); i++) {
                        JSONObject temp1 = foodDelte.getJSONObject(i);
                        FoodList fooddelete = new FoodList();
                        fooddelete.setId(temp1.optString("id"));
                        foodDelte_array.add(fooddelete);
                    }


                    // Categories are applied in a fixed order: a non-empty add list empties the
                    // table and inserts its rows, then updates run, then deletes. So an id present
                    // in both catAdd and catDelete ends up removed, and a missing or empty catAdd
                    // keeps the stored rows instead of clearing them.
                    if (catAdd_array.size() > 0) {
                        datasource.emptyAmozesh();
                        datasource.bulkInsertAmozesh(catAdd_array);
                    }
                    if (catUpdate_array.size() > 0) {
                        datasource.bulkUpdateAmozesh(catUpdate_array);
                    }
                    if (catDelete_array.size() > 0) {
                        datasource.bulkDeleteAmozesh(catDelete_array);
                    }
                    // The child table follows the same sequence: replace on add, then update and
                    // slight update, then delete.
                    if (foodAdd_array.size() > 0) {
                        datasource.emptyAmozesh_child();
                        datasource.bulkInsertAmozesh_child(foodAdd_array);
                    }
                    if (foodUpdate_array.size() > 0) {
                        datasource.bulkUpdateAmozesh_child(foodUpdate_array);
                    }
                    if (foodSlightUpdate_array.size() > 0) {
                        datasource.bulkSlightUpdateAmozesh_child(foodSlightUpdate_array);
                    }
                    if (foodDelte_array.size() > 0) {
                        datasource.bulkDeleteAmozesh_child(foodDelte_array);
                    }

                    // Rebuilt from the database, not from the parsed lists, so the grid reflects
                    // the combined effect of every step above, including rows this reply did not
                    // touch.
                    DanestanihaAdapter danestaniha = new DanestanihaAdapter(NewsActivity.this,  datasource.getAmozeshi("1"), columnWidth, columnHeight);
                    gridview.setAdapter(danestaniha);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }


            }
        }
    }


}
