/*
 * Shows a list of FoodList entries in adapter_server cells, each with the title and the entry's
 * getImage value as a second text, both in a font loaded from assets. Cells are recycled through a
 * ViewHolder kept in the view tag. Each cell gets a click listener whose body is empty.
 */
package ir.Rallazo;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.aldero.msm.dastgheib.R;
import ir.list.FoodList;

import java.util.List;

public class LatestFoodsAdapter extends BaseAdapter {

	Activity context;
	List<FoodList> foodList;
	int columnWidth, columnHeight;

	public LatestFoodsAdapter(Activity context, List<FoodList> foodList,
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
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = context.getLayoutInflater();
		if (convertview == null) {


			// A null root means the layout's root parameters are not resolved against the parent.
			convertview = inflater.inflate(R.layout.adapter_server, null);

			holder = new ViewHolder();
			holder.title = convertview.findViewById(R.id.txtTitle);
			holder.txtAnswer = convertview
					.findViewById(R.id.txtAnswer);

			// The font is loaded from assets once per inflated cell, not on each bind.
			Typeface font = Typeface.createFromAsset(context.getAssets(),
					"fonts/BNazanin.ttf");
			holder.title.setTypeface(font);
			holder.txtAnswer.setTypeface(font);

			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}


		FoodList empty = new FoodList();
		empty = foodList.get(position);
		holder.title.setText(empty.getTitle());
		// The second text view shows the entry's getImage value as text.
		holder.txtAnswer.setText(empty.getImage());

		// A tap on the cell runs this empty handler, so nothing happens beyond the cell being
		// clickable.
		convertview.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {



			}

		});
		return convertview;
	}

	private class ViewHolder {
		TextView title, txtAnswer;

	}

	/**
	 * Returns number modulo 3 for non-negative input, e.g. 4 becomes 1, and returns anything below
	 * 3 unchanged.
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
