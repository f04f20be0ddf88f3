/*
 * Shows the images of one gallery in a four-column grid. onCreate reads the "gallery_id" extra,
 * loads that gallery's images through DataSource and hands them to GalleryImageAdapter2 with a
 * column width derived from the screen width. InitilizeGridLayout has to run before the adapter is
 * built, since it is what sets columnWidth.
 */
package ir.lanbetec;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;

import java.util.List;

public class GalleryImageActivity extends AppCompatActivity {
	GridView galleryGrid;

	DataSource datasource;
	private int columnWidth;
	String gallery_id;
	Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery2);
		context = this;
		datasource = new DataSource(this);
		forceRTLIfSupported();

		galleryGrid = findViewById(R.id.galleryGrid);

		InitilizeGridLayout();
		// getExtras() is used without a check, so the activity has to be started with extras, as
		// GalleryAdapter does.
		gallery_id = getIntent().getExtras().getString("gallery_id");
		GalleryImageAdapter2 adapter;
		List<GalleryImageList> galleryImage = datasource.getGalleryImage(gallery_id);
		adapter = new GalleryImageAdapter2(this, this,galleryImage ,columnWidth,gallery_id);
		galleryGrid.setAdapter(adapter);
	}


	private void InitilizeGridLayout() {

		Resources r = getResources();

		float padding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0,
				r.getDisplayMetrics());

		// With a padding of 0 dp the gap terms drop out and each column is a quarter of the
		// screen, e.g. a 1080 px wide display gives 270 px columns.
		columnWidth = (int) ((getScreenWidth() - ((5 * padding) )) / 4);

		galleryGrid.setNumColumns(4);
		galleryGrid.setColumnWidth(columnWidth);

		galleryGrid.setStretchMode(GridView.NO_STRETCH);
		galleryGrid.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		galleryGrid.setHorizontalSpacing((int) padding);
		galleryGrid.setVerticalSpacing((int) padding);
	}


	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void forceRTLIfSupported()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// Sets a left-to-right layout direction on API 17 and above; older versions keep their
			// default.
			getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
	}




	public int getScreenWidth() {
		int columnWidth;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();

			// Width of the default display in pixels, used as the whole span the four columns
			// divide.
			columnWidth = display.getWidth(); // ((deprecated))
		return columnWidth;
	}

}
