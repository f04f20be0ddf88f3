/*
 * Lists the foods of one category in a grid. onCreate reads the "catid" extra, loads that
 * category's foods through DataSource and passes them to ImageListAdapter with cell sizes scaled
 * from the display metrics. isNetworkConnected and alertdialog record connectivity in
 * internet_con, and the dialog's button repeats the check.
 */
package ir.lanbetec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;
import ir.list.FoodList;

import java.util.List;

public class ImageListActivity extends AppCompatActivity implements View.OnClickListener {
	GridView lv;
	boolean menuIsOpen = false;
	String catid;
	Context context;
	ImageView imgMenu;
	DataSource datasource;
	LinearLayout actionLinear;
	SharedPreferences pref;
	int internet_con;
	int columnHeight;
	int columnWidth;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_list);
		context = this;
		datasource = new DataSource(this);
		pref = context.getSharedPreferences(G.PREF, MODE_PRIVATE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Cell sizes are fixed fractions of the screen, truncated to int: a 1080 by 1920 px
		// display gives a 308 px width and a 457 px height.
		columnHeight = (int) (0.23809523809523808 * dm.heightPixels);
		columnWidth = (int) (0.2857142857142857 * dm.widthPixels);

		// getExtras() is used without a check, so the activity must be started with a "catid"
		// extra.
		catid = getIntent().getExtras().getString("catid");
		List<FoodList> foodList = datasource.getFoods(catid);
		lv = findViewById(R.id.GridView_image);

		ImageListAdapter adapter = new ImageListAdapter(this,
				foodList, columnWidth,columnHeight);
		lv.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}


	private void refreshLogin() {
		// Reads the stored "userid", falling back to an empty string when none is saved.
		String s = pref.getString("userid", "");
		if (s.length() > 0) {

		} else {
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; internet_con is kept at 1 or 0 to match the
		// returned value.
		if (cm.getActiveNetworkInfo() == null) {
			internet_con = 0;
			return false;
		} else {
			internet_con = 1;
			return true;
		}
	}

	private void alertdialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setTitle("خطا در برقراری ارتباط");
		dialog.setMessage("" + " تنظیمات اینترنت خود را چک کنید و دوباره تلاش کنید");
		// The dialog cannot be dismissed with back or an outside tap; only its positive button
		// closes it.
		dialog.setCancelable(false);
		dialog.setPositiveButton("خب",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						isNetworkConnected();
					}
				});

		dialog.create().show();
	}
}
