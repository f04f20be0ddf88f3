/*
 * Keeps the gallery screen and the local gallery tables in step. onCreate fixes a three-column
 * grid of equal-width cells, starts the sync task when connected and shows the stored galleries at
 * once. The task's constructor builds the request body from DataSource, and onContent receives the
 * service's JSON answer. galleries and images turn the answer's six keyed arrays into row objects
 * for DataSource's bulk insert, update and delete calls. showGalleries is the only place the
 * grid's adapter is set, so the grid is always built from the tables.
 */
package ir.Alrevo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;
import ir.lanbetec.GalleryAdapter;
import ir.lanbetec.GalleryImageList;
import ir.list.GalleryList;
import ir.zenvatro.DataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media gallery: the stored galleries in a three-column grid. When a network is active, the
 * gallery tables are first brought in step with the web service, which is sent the ids and codes
 * held here and answers only what differs.
 */
public class Resaneh extends AppCompatActivity {

    GridView galleryGrid;
    DataSource datasource;
    int columnWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery2);
        datasource = new DataSource(this);
        galleryGrid = findViewById(R.id.galleryGrid);
        columnWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
        galleryGrid.setNumColumns(3);
        // NO_STRETCH keeps each cell at exactly a third of the display width, the same value
        // passed to GalleryAdapter; a 1080-pixel screen gives 360-pixel cells.
        galleryGrid.setColumnWidth(columnWidth);
        galleryGrid.setStretchMode(GridView.NO_STRETCH);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // The task sends a POST to a fixed service address, with the body built in its
            // constructor.
            new LongOperation().execute("https://portal.example/app/admin/index.php/webservice/get_gallery");
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // The stored galleries show at once; onPostExecute rebuilds the grid after the sync.
        showGalleries();
    }

    private void showGalleries() {
        galleryGrid.setAdapter(new GalleryAdapter(this, this, datasource.getGallery(), columnWidth));
    }

    /**
     * Reads the rows under key; a missing key gives an empty list. id and title default to an
     * empty string, and a missing or non-numeric code becomes 0 through optInt.
     */
    static List<GalleryList> galleries(JSONObject js, String key) throws JSONException {
        List<GalleryList> list = new ArrayList<>();
        JSONArray rows = js.optJSONArray(key);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            GalleryList gallery = new GalleryList();
            gallery.setId(row.optString("id"));
            gallery.setTitle(row.optString("title"));
            gallery.setCode(row.optInt("code"));
            list.add(gallery);
        }
        return list;
    }

    /**
     * Read the same way as galleries, but each row also carries the galleryid of the gallery it
     * belongs to.
     */
    static List<GalleryImageList> images(JSONObject js, String key) throws JSONException {
        List<GalleryImageList> list = new ArrayList<>();
        JSONArray rows = js.optJSONArray(key);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            GalleryImageList image = new GalleryImageList();
            image.setId(row.optString("id"));
            image.setImage(row.optString("image"));
            image.setCode(row.optInt("code"));
            image.setGalleryId(row.optString("galleryid"));
            list.add(image);
        }
        return list;
    }

    /**
     * Sends the state held here (read on the UI thread) and applies the answer's additions,
     * updates and deletions, then rebuilds the grid.
     */
    private class LongOperation extends WebTask {
        LongOperation() {
            // The two strings are joined with nothing between them, so any separator has to be
            // part of what setDataGallery and setDataGalleryImage return.
            super(Resaneh.this, datasource.setDataGallery() + datasource.setDataGalleryImage());
        }

        @Override
        void onContent(String content) throws JSONException {
            JSONObject js = new JSONObject(content);
            // Galleries are written before images, and each table gets its inserts, then updates,
            // then deletes. A key absent from the answer passes an empty list to its step.
            datasource.bulkInsertGallery(galleries(js, "galAdd"));
            datasource.bulkUpdateGallery(galleries(js, "galUpdate"));
            datasource.bulkDeleteGallery(galleries(js, "galDelete"));
            datasource.bulkInsertGalleryImage(images(js, "imgAdd"));
            datasource.bulkUpdateGalleryImage(images(js, "imgUpdate"));
            datasource.bulkDeleteGalleryImage(images(js, "imgDelete"));
            showGalleries();
        }
    }
}
