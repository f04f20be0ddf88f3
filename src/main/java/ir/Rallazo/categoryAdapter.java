/*
 * Shows a list of CategoryList entries in adapter_server cells, each with a title and the entry's
 * getImage value as a second text, both in a font loaded from assets. getView recycles cells
 * through a ViewHolder kept in the view tag. Taps on the inner lin_main layout and on the rest of
 * the cell both open ServerActivity, passing the entry's id under "id".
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
import ir.aldero.msm.dastgheib.R;
import ir.list.CategoryList;

import java.util.List;

public class categoryAdapter extends BaseAdapter {

	Activity context;
	List<CategoryList> foodList;
	int columnWidth, columnHeight;

	public categoryAdapter(Activity context, List<CategoryList> foodList,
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


			// With a null root, the root layout parameters in the XML are not resolved against the
			// list.
			convertview = inflater.inflate(R.layout.adapter_server, null);

			holder = new ViewHolder();
			holder.title = convertview.findViewById(R.id.txtTitle);
			holder.txtAnswer = convertview
					.findViewById(R.id.txtAnswer);
			holder.lin_main = convertview
					.findViewById(R.id.lin_main);

			// The typeface is loaded only for newly inflated cells; recycled ones keep it.
			Typeface font = Typeface.createFromAsset(context.getAssets(),
					"fonts/IR.Mitra.ttf");
			holder.title.setTypeface(font);
			holder.txtAnswer.setTypeface(font);

			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}


		CategoryList empty = new CategoryList();
		empty = foodList.get(position);
		holder.title.setText(empty.getTitle());
		// The second text view shows getImage() as plain text.
		holder.txtAnswer.setText(empty.getImage());
		// Because lin_main now has its own listener, taps inside it stop there instead of reaching
		// the cell listener below, which launches the same screen.
		holder.lin_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CategoryList qu = new CategoryList();
				qu=foodList.get(position);
				Intent intent = new Intent(context, ServerActivity.class);
				intent.putExtra("id", qu.getId());
				context.startActivity(intent);

			}

		});

		convertview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CategoryList qu= new CategoryList();
				qu=foodList.get(position);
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
	 * Returns number modulo 3 for non-negative input by repeated subtraction, e.g. 8 becomes 5,
	 * then 2.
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
