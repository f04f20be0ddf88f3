/*
 * Reads the category id from the starting intent and fills one list with DataSource's foods for
 * that id through LatestFoodsAdapter, sized from the screen metrics.
 */
package ir.Alrevo;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import ir.Rallazo.LatestFoodsAdapter;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;

/**
 * The questions of one category, given by the "id" extra, each with its answer.
 */
public class ServerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manaseke_haj);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        String id = getIntent().getExtras().getString("id");
        ListView listview = findViewById(R.id.listView);
        // The adapter gets the full screen width and, as row height, a fixed fraction of the full
        // screen height, cut to an int by the cast.
        listview.setAdapter(new LatestFoodsAdapter(this, new DataSource(this).getFoods(id),
                metrics.widthPixels, (int) (metrics.heightPixels * 0.23809523809523808)));
    }
}
