package ir.lanbetec;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;

import java.util.ArrayList;

/**
 * Shows images full screen, one a page. With an "id" extra (GalleryImageAdapter2) the pages are
 * that gallery's images, opened at "position"; without one (ImageListAdapter) the one image "url".
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
        Bundle extras = getIntent().getExtras();
        String id = extras.getString("id");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> codes = new ArrayList<>();
        if (id != null) {
            DataSource datasource = new DataSource(this);
            names = datasource.getGalleryImage3(id);
            codes = datasource.getGalleryImage4(id);
        } else {
            names.add(extras.getString("url"));
        }
        pager.setAdapter(new GalleryImageAdapter(this, this, names, codes, pager.getWidth()));
        if (id != null)
            pager.setCurrentItem(Integer.parseInt(extras.getString("position")));
    }
}
