/*
 * Shows a list of CategoryList entries in adapter_estef cells, each with a title and the entry's
 * getImage value as a second text, both in a font loaded from assets. getView recycles cells
 * through a ViewHolder kept in the tag and logs each bound title through G.log. Both the inner
 * lin_main layout and the whole cell open ServerActivity with the entry's id under the key "id".
 */
package ir.Rallazo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.Alrevo.ServerActivity;
import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.list.CategoryList;

import java.util.List;

public class EsftAdapter extends BaseAdapter {

	Activity context;
	List<CategoryList> foodList;
	int columnWidth, columnHeight;

	public EsftAdapter(Activity context, List<CategoryList> foodList,
                       int columnWidth, int columnHeight) {

		this.context = context;
		this.foodList = foodList;
		this.columnWidth = columnWidth;
		this.columnHeight = columnHeight;


	}

	@Override
	public int getCount() {
		return foodList.size();
	}

	@Override
	public Object getItem(int postion) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = context.getLayoutInflater();
		if (convertview == null) {


			// With a null root, the layout parameters on the XML root are not resolved against the
			// parent.
			convertview = inflater.inflate(R.layout.adapter_estef, null);

			holder = new ViewHolder();
			holder.title = convertview.findViewById(R.id.txtTitle);
			holder.txtAnswer = convertview
					.findViewById(R.id.txtAnswer);
			holder.lin_main = convertview
					.findViewById(R.id.lin_main);

			// The typeface is created from assets only when a cell is inflated; recycled cells
			// keep the font already set on their views.
			Typeface font = Typeface.createFromAsset(context.getAssets(),
					"fonts/BNazanin.ttf");
			holder.title.setTypeface(font);
			holder.txtAnswer.setTypeface(font);

			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}


		CategoryList empty = new CategoryList();
		empty = foodList.get(position);
		holder.title.setText(empty.getTitle());
		G.log(empty.getTitle());
		// The second text view shows the entry's getImage value, not an image.
		holder.txtAnswer.setText(empty.getImage());
		// Setting a listener makes lin_main clickable, so taps inside it are consumed there and do
		// not reach the cell's own listener; both listeners start the same screen.
		holder.lin_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CategoryList qu = new CategoryList();
				qu = foodList.get(position);
				Intent intent = new Intent(context, ServerActivity.class);
				intent.putExtra("id", qu.getId());
				context.startActivity(intent);

			}

		});

		convertview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CategoryList qu = new CategoryList();
				qu = foodList.get(position);
				Intent intent = new Intent(context, ServerActivity.class);
				intent.putExtra("id", qu.getId());
				context.startActivity(intent);

			}

		});

		return convertview;
	}

	private class ViewHolder {
		TextView title, txtAnswer;
		LinearLayout lin_main;
	}

	/**
	 * Returns number modulo 3 for non-negative input by subtracting 3 until the value is at most
	 * 2, e.g. 5 becomes 2.
	 */
	private int findColumn(int number) {
		// ستونها 0 - 1 - 2 هستند.
		if (number < 3)
			return number;

		int result = number;
		while (result > 2)
			result = result - 3;

		return result;
	}

}
