/*
 * Builds one ViewPager whose adapter depends on whether an id extra is present. With an id, the
 * gallery's image names and codes come from DataSource and the pager opens at the given position.
 * Without one, a single url goes into names, codes stays empty, and an anonymous
 * GalleryImageAdapter overrides instantiateItem to load that name from a fixed folder address.
 */
package ir.lanbetec;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;

import java.util.ArrayList;

/**
 * Shows images full screen, one a page. With an "id" extra (GalleryImageAdapter2) the pages are
 * that gallery's images, opened at "position"; without one (ImageListAdapter) the one food image "url".
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
        Bundle extras = getIntent().getExtras();
        String id = extras.getString("id");
        ViewPager pager = findViewById(R.id.pager);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> codes = new ArrayList<>();
        if (id != null) {
            DataSource datasource = new DataSource(this);
            names = datasource.getGalleryImage3(id);
            codes = datasource.getGalleryImage4(id);
        } else {
            names.add(extras.getString("url"));
        }
        // Both branches build the same GalleryImageAdapter; only the branch without an id changes
        // how a page is made.
        pager.setAdapter(id != null ? new GalleryImageAdapter(this, this, names, codes, pager.getWidth())
                : new GalleryImageAdapter(this, this, names, codes, pager.getWidth()) {
            // ImageListAdapter's image: the name is in the foods folder, not the gallery's.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Uses the adapter's imageloader, array and options fields; here array holds the
                // single url name.
                View view = G.inflater.inflate(R.layout.sample, null);
                imageloader.displayImage("https://app-host.example/app/admin/images/foods/" + array.get(position),
                        (ImageView) view.findViewById(R.id.imageofsample), options);
                // The page is added to the container and returned as its key, as ViewPager
                // requires of instantiateItem.
                container.addView(view);
                return view;
            }
        });
        // position is a string extra parsed to an int; a missing or non-numeric value throws
        // NumberFormatException.
        if (id != null)
            pager.setCurrentItem(Integer.parseInt(extras.getString("position")));
    }
}
