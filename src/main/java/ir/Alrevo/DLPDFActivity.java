/*
 * Drives the library screen. onCreate sizes both grids, starts a catalog sync when a network is
 * active and shows the stored catalog at once, while onResume refreshes the downloaded grid. The
 * sync task hands the service's JSON to onContent, which rewrites the book table through
 * DataSource and then rebuilds the catalog grid. books turns one keyed array of the answer into
 * LibraryList rows and serves the add, update and delete keys alike. Both adapters get the same
 * cell size, worked out once in onCreate.
 */
package ir.Alrevo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.G;
import ir.Rallazo.PDFAdapter;
import ir.Rallazo.PDFSQLAdapter;
import ir.aldero.msm.dastgheib.R;
import ir.list.LibraryList;
import ir.zenvatro.DataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library: the book catalog (a tap opens DownloadActivity) and, below it, the books already
 * downloaded (a tap opens them in the OnlineBook reader). When a network is active, the catalog is
 * first synced from the web service.
 */
public class DLPDFActivity extends AppCompatActivity {

    GridView gridview, grid_downloaded;
    DataSource datasource;
    int columnWidth, columnHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlpdf);
        G.DLPDFActivity = this;
        datasource = new DataSource(this);
        gridview = findViewById(R.id.gridview);
        grid_downloaded = findViewById(R.id.grid_downloaded);
        // Three covers a row, each half again as high as it is wide.
        columnWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
        // On a 1080-pixel-wide screen, columnWidth is 360 and columnHeight is 360*3/2 = 540.
        // Integer division drops any remainder, so a 1081-pixel screen also gives 360.
        columnHeight = columnWidth * 3 / 2;
        gridview.setNumColumns(3);
        grid_downloaded.setNumColumns(3);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            new LongOperation().execute(G.URL + "index.php/webservice/get_library");
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // This runs right after the sync is started, so the grid shows the stored catalog until
        // onContent replaces the adapter.
        gridview.setAdapter(new PDFAdapter(this, datasource.getBook(), columnWidth, columnHeight));
    }

    /**
     * The downloaded books are read again each time the screen shows, so a book downloaded in
     * DownloadActivity is there on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        grid_downloaded.setAdapter(new PDFSQLAdapter(this, datasource.getBookSQL(), columnWidth, columnHeight));
    }

    /**
     * Reads the array under key into LibraryList rows. A missing key or a non-array value gives an
     * empty list, and a field missing from a row becomes an empty string through optString. A row
     * that is not an object throws JSONException, which WebTask shows in a toast.
     */
    static List<LibraryList> books(JSONObject js, String key) throws JSONException {
        List<LibraryList> list = new ArrayList<>();
        JSONArray rows = js.optJSONArray(key);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            LibraryList book = new LibraryList();
            book.setId(row.optString("id"));
            book.setTitle(row.optString("title"));
            book.setImage(row.optString("image"));
            book.setFile(row.optString("file"));
            list.add(book);
        }
        return list;
    }

    private class LongOperation extends WebTask {
        LongOperation() {
            // An empty string, unlike null, still makes WebTask send a POST, with an empty body.
            super(DLPDFActivity.this, "");
        }

        @Override
        void onContent(String content) throws JSONException {
            JSONObject js = new JSONObject(content);
            // A non-empty add list replaces the whole catalog; updates and deletes follow.
            List<LibraryList> bookAdd = books(js, "bookAdd");
            if (bookAdd.size() > 0) {
                datasource.emptyBook();
                datasource.bulkInsertBook(bookAdd);
            }
            // Updates and deletes run even when the add list is empty, so an answer without
            // additions still changes the stored catalog.
            datasource.bulkUpdateBook(books(js, "bookUpdate"));
            datasource.bulkDeleteBook(books(js, "bookDelete"));
            // The grid is rebuilt from the database rather than from the answer, so it shows the
            // table after all three steps.
            gridview.setAdapter(new PDFAdapter(DLPDFActivity.this, datasource.getBook(), columnWidth, columnHeight));
        }
    }
}
