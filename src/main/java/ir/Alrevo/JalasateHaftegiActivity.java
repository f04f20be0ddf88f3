/*
 * Shows a one-column grid of the rows that the local DataSource returns for "3", then syncs that
 * local store with a web service. onCreate sizes the columns from the screen and fills the grid at
 * once from local data. If a network connection is up, it starts LongOperation; otherwise it shows
 * a toast. LongOperation sends an empty request body in the background, then on the UI thread
 * parses the JSON reply into add, update, slight update and delete lists for a category table and
 * a child table. It applies these to the DataSource and rebuilds the adapter. The task shares the
 * activity's context, datasource, gridview and column sizes.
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
import android.view.Display;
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

public class JalasateHaftegiActivity extends AppCompatActivity {
    GridView gridview;
    /**
     * columnWidth is set by InitilizeGridLayout and columnHeight in onCreate; both go into every
     * DanestanihaAdapter built here.
     */
    int columnWidth, columnHeight;
    /**
     * Holds this activity; used by LongOperation for its toasts and its ProgressDialog.
     */
    Context context;
    DataSource datasource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalasate_haftegi);

        // Keeps the screen in portrait, while the column sizes below are computed once from the
        // current display.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This must be assigned before LongOperation is constructed, because the task's Dialog
        // field is built from context at construction time.
        context=this;
        datasource=new DataSource(context);

        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each grid cell is 31.25% of the screen height, e.g. 1920 px tall gives (int)(1920 *
        // 0.3125) = 600 px.
        columnHeight= (int) (metrics.heightPixels*0.3125);
        gridview = findViewById(R.id.gridview);
        // Needs gridview to be found first, and must run before the adapter below is built, since
        // it sets columnWidth.
        InitilizeGridLayout();

        ConnectivityManager cm=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork=cm.getActiveNetworkInfo();
        // A connection that is still coming up also counts as available here.
        if (activeNetwork!=null && activeNetwork.isConnectedOrConnecting()) {
            new LongOperation().execute("https://community-site.example/app/admin/index.php/webservice/get_amozesh");
        }else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

       // The grid is filled from stored data on both branches, so something shows offline;
       // LongOperation later swaps in a new adapter once the sync is done.
       DanestanihaAdapter al_adapter=new DanestanihaAdapter(JalasateHaftegiActivity.this,datasource.getAmozeshi("3"),columnWidth,columnHeight);
       gridview.setAdapter(al_adapter);
    }
/**
 * Converts a 0 dp padding to pixels, which stays 0 after dividing by 9. Padding and spacing are
 * therefore 0, and the single column is the full screen width, e.g. 1080 px wide gives columnWidth
 * 1080.
 */
public void InitilizeGridLayout() {
    Resources r = getResources();
    float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            0, r.getDisplayMetrics());

    padding = padding / 9;

    // The division by 1 matches the single column set just below.
    columnWidth = (int) ((getScreenWidth() - (2 * padding)) / 1);

    gridview.setNumColumns(1);
    gridview.setColumnWidth(columnWidth);
    // With NO_STRETCH the column keeps exactly columnWidth instead of growing to fill spare space.
    gridview.setStretchMode(GridView.NO_STRETCH);
    gridview.setPadding((int) padding, (int) padding,
            (int) padding, (int) padding);
    gridview.setHorizontalSpacing((int) padding);
    gridview.setVerticalSpacing((int) padding);
}

    /**
     * Returns the default display's width in pixels; InitilizeGridLayout uses it as the base for
     * the column width.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        return display.getWidth();
    }

    /**
     * Content and Error are written in doInBackground and read in onPostExecute; Error staying
     * null is what marks a successful download.
     */
    private class LongOperation extends AsyncTask<String, Void, Void> {
        private String Content;
        private String Error = null;
        ProgressDialog Dialog = new ProgressDialog(context);
        /**
         * Written as the request body; it is never changed, so the request carries no parameters.
         */
        String data = "";

        protected void onPreExecute() {
            // NOTE: You can call UI Element here.
            //Start Progress Dialog (Message)
            Dialog.setMessage("لطفا کمی صبر کنید ");
            // The dialog is dismissed at the start of onPostExecute on both the success and error
            // paths.
            Dialog.show();
        }

        // Call after onPreExecute method
        protected Void doInBackground(String... urls) {

            /************ Make Post Call To Web Server ***********/
            BufferedReader reader = null;

            // Send data
            try {

                // Defined URL  where to send data
                URL url = new URL(urls[0]);

                // Send POST data request

                URLConnection conn = url.openConnection();
                // Enabling output makes the connection send the body written below, which an HTTP
                // connection sends as a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Lines are joined with no separator, so the reply loses its line breaks; for
                // valid JSON this does not change the parsed result.
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append("" + line);
                }

                // Append Server Response To Content String
                Content = sb.toString();
                // Logs the whole raw reply under the tag "content".
                Log.i("content", Content);
            } catch (Exception ex) {
                // Any failure is kept as text; "" + turns a null message into "null", so Error is
                // still non-null and onPostExecute takes the error branch.
                Error = "" + ex.getMessage();
            } finally {
                try {

                    reader.close();
                } catch (Exception ex) {
                }
            }

            /****************** End Post Call To Web Server ***********/

            // Call onPostExecute method
            return null;
        }

        protected void onPostExecute(Void unused) {
            // NOTE: You can call UI Element here.

            // Close progress dialog
            Dialog.dismiss();
            // On a download failure only a toast appears; the local store and the grid from
            // onCreate stay as they were.
            if (Error != null) {
                Toast.makeText(context, Error, Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Every JSON call that can throw, this one and each getJSONObject below, runs
                    // before the first DataSource write. So a malformed reply leaves the local
                    // store unchanged.
                    JSONObject myPost = new JSONObject(Content);
                    // optJSONArray gives null when the key is missing or not an array, and the
                    // null check in the loop then yields an empty list. optString fills any
                    // missing field with "".
                    JSONArray catAdd=myPost.optJSONArray("catAdd");
                    List<CategoryList> catAddList=new ArrayList<>();
                        for (int i = 0; catAdd != null && i < catAdd.length(); i++) {
                            JSONObject row = catAdd.getJSONObject(i);
                            CategoryList item=new CategoryList();
                            item.setId(row.optString("id"));
                            item.setImage(row.optString("image"));
                            item.setParent(row.optString("parent"));
                            item.setTitle(row.optString("title"));
                            catAddList.add(item);
                        }
                    JSONArray catUpdate=myPost.optJSONArray("catUpdate");
                    List<CategoryList> catEditList=new ArrayList<>();
                    for (int i = 0; catUpdate != null && i < catUpdate.length(); i++) {
                        JSONObject row = catUpdate.getJSONObject(i);
                        CategoryList item=new CategoryList();
                        item.setId(row.optString("id"));
                        item.setImage(row.optString("image"));
                        item.setParent(row.optString("parent"));
                        item.setTitle(row.optString("title"));
                        catEditList.add(item);
                    }
                    JSONArray catDelete=myPost.optJSONArray("catDelete");
                    List<CategoryList> catDeleteList=new ArrayList<>();
                    // Delete rows only need their id.
                    for (int i = 0; catDelete != null && i < catDelete.length(); i++) {
                        JSONObject row = catDelete.getJSONObject(i);
                        CategoryList item=new CategoryList();
                        item.setId(row.optString("id"));
                        catDeleteList.add(item);
                    }
                    JSONArray foodAdd=myPost.optJSONArray("foodAdd");
                    List<FoodList> foodAddList=new ArrayList<>();
                    for (int i = 0; foodAdd != null && i < foodAdd.length(); i++) {
                        JSONObject row = foodAdd.getJSONObject(i);
                        FoodList item=new FoodList();
                        item.setId(row.optString("id"));

                        item.setTitle(row.optString("title"));
                        item.setImage(row.optString("image"));
                        item.setImage2(row.optString("image2"));
                        item.setImage3(row.optString("image3"));
                        item.setImage4(row.optString("image4"));
                        item.setImage5(row.optString("image5"));

                        item.settext1(row.optString("text1"));
                        item.settext2(row.optString("text2"));
                        item.settext3(row.optString("text3"));
                        item.settext4(row.optString("text4"));
                        item.settext5(row.optString("text5"));

                        item.setvideo(row.optString("video"));

                        item.setCode(row.optString("code"));
                        item.setLike(row.optString("like"));
                        item.setCatId(row.optString("catid"));

                        foodAddList.add(item);
                    }
                    // The reply key here is "foodUpdate", although the list is named foodEditList.
                    JSONArray foodEdit=myPost.optJSONArray("foodUpdate");
                    List<FoodList> foodEditList=new ArrayList<>();
                    for (int i = 0; foodEdit != null && i < foodEdit.length(); i++) {
                        JSONObject row = foodEdit.getJSONObject(i);
                        FoodList item=new FoodList();
                        item.setId(row.optString("id"));

                        item.setTitle(row.optString("title"));
                        item.setImage(row.optString("image"));
                        item.setImage2(row.optString("image2"));
                        item.setImage3(row.optString("image3"));
                        item.setImage4(row.optString("image4"));
                        item.setImage5(row.optString("image5"));

                        item.settext1(row.optString("text1"));
                        item.settext2(row.optString("text2"));
                        item.settext3(row.optString("text3"));
                        item.settext4(row.optString("text4"));
                        item.settext5(row.optString("text5"));

                        item.setvideo(row.optString("video"));

                        item.setCode(row.optString("code"));
                        item.setLike(row.optString("like"));
                        item.setCatId(row.optString("catid"));

                        foodEditList.add(item);
                    }
                    // These rows carry only id, like and rate, and only those two fields are
                    // rewritten.
                    JSONArray foodSlightUpdate=myPost.optJSONArray("foodSlightUpdate");
                    List<FoodList> foodSlightEditList=new ArrayList<>();
                    for (int i = 0; foodSlightUpdate != null && i < foodSlightUpdate.length(); i++) {
                        JSONObject row = foodSlightUpdate.getJSONObject(i);
                        FoodList item=new FoodList();
                        item.setId(row.optString("id"));
                        item.setLike(row.optString("like"));
                        item.setRate(row.optString("rate"));
                        foodSlightEditList.add(item);
                    }
                    JSONArray foodDelete=myPost.optJSONArray("foodDelete");
                    List<FoodList> foodDeleteList=new ArrayList<>();
                    for (int i = 0; foodDelete != null && i < foodDelete.length(); i++) {
                        JSONObject row = foodDelete.getJSONObject(i);
                        FoodList item=new FoodList();
                        item.setId(row.optString("id"));

                        foodDeleteList.add(item);
                    }
                    // A non-empty add list empties the whole table before inserting, so it
                    // replaces the table rather than adding to it. Updates and deletes then run
                    // against that new content. For example, 5 added rows plus 1 delete whose id
                    // matches leave 4 rows. An empty add list leaves existing rows alone.
                    if (catAddList.size()>0){
                        datasource.emptyAmozesh();
                        datasource.bulkInsertAmozesh(catAddList);
                    }
                    if (catEditList.size()>0){
                        datasource.bulkUpdateAmozesh(catEditList);
                    }
                    if (catDeleteList.size()>0){
                        datasource.bulkDeleteAmozesh(catDeleteList);
                    }
                    // The same full-replace rule applies to the child table, again followed by
                    // updates, slight updates and then deletes.
                    if (foodAddList.size()>0){
                        datasource.emptyAmozesh_child();
                        datasource.bulkInsertAmozesh_child(foodAddList);
                    }
                    if (foodEditList.size()>0){
                        datasource.bulkUpdateAmozesh_child(foodEditList);
                    }
                    if (foodSlightEditList.size()>0){
                        datasource.bulkSlightUpdateAmozesh_child(foodSlightEditList);
                    }
                    if (foodDeleteList.size()>0){
                        datasource.bulkDeleteAmozesh_child(foodDeleteList);
                    }
                    // Rebuilds the adapter from the store after all writes, so the grid shows the
                    // synced rows.
                    DanestanihaAdapter al_adapter=new DanestanihaAdapter(JalasateHaftegiActivity.this,datasource.getAmozeshi("3"),columnWidth,columnHeight);
                    gridview.setAdapter(al_adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
