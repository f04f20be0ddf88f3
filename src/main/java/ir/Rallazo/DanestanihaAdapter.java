/*
 * Shows a list of FoodList entries, each cell with a title and a remote image stretched to a fixed
 * column width and height. The constructor sets up the process-wide Universal Image Loader
 * singleton with disk caching. getView reuses recycled cells through a ViewHolder kept in the view
 * tag, and binds text, image and click handlers again on every call. A tap on the share area sends
 * the entry's title and text plus an app download link through a chooser. A tap anywhere else on
 * the cell queries DataSource with the entry's id and opens AmozeshDetailsActivity with that id.
 */
package ir.Rallazo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import ir.Alrevo.AmozeshDetailsActivity;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;
import ir.list.FoodList;

import java.util.List;

public class DanestanihaAdapter extends BaseAdapter {

	Activity context;
	List<FoodList> catList;
	int columnWidth, columnHeight;
	DataSource datasource;
	DisplayImageOptions options;
	ImageLoader imageloader;


	public DanestanihaAdapter(Activity context, List<FoodList> catList,
							  int columnWidth, int columnHeight) {

		this.context = context;
		this.catList = catList;
		this.columnWidth = columnWidth;
		this.columnHeight = columnHeight;
		this.imageloader = ImageLoader.getInstance();
		this.datasource = new DataSource(context);


		// Images are cached on disk only. RGB_565 stores 2 bytes per pixel instead of the 4 of
		// ARGB_8888, so a 200x200 cover takes 80,000 bytes rather than 160,000.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The configuration uses library defaults and is applied to the global ImageLoader
		// instance, so every other caller of getInstance() shares it.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).build();
		ImageLoader.getInstance().init(config);

		StorageUtils.getCacheDirectory(context);
		new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).delayBeforeLoading(0)
				.cacheInMemory(false).cacheOnDisk(true).build();
		imageloader.init(config);

	}

	@Override
	public int getCount() {
		// The size is read on each call, so catList must be non-null and must match what getView
		// can index.
		return catList.size();
	}

	@Override
	public Object getItem(int postion) {
		// Item lookup through the adapter yields null and id lookup yields 0 for every position;
		// the click handlers below read catList by position instead.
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
		// Child views are looked up only when a new cell is inflated; recycled cells get their
		// holder back from the tag.
		if (convertview == null) {


			try {
				// Passing the parent with attachToRoot false lets the layout's root parameters
				// apply without adding the view to the parent, which the AdapterView does itself.
				convertview = inflater.inflate(R.layout.adapter_show_akhbar_jh,
						parent, false);
			} catch (NullPointerException go) {

			}

			holder = new ViewHolder();
			holder.title = convertview.findViewById(R.id.txtTitle);

			holder.image = convertview.findViewById(R.id.imgImage);

			holder.img_like = convertview
					.findViewById(R.id.img_like);
			holder.lin_img_like = convertview
					.findViewById(R.id.lin_img_like);
			holder.lin_share = convertview
					.findViewById(R.id.lin_share);
			holder.underView = convertview.findViewById(R.id.underView);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		FoodList empty = new FoodList();
		empty = catList.get(position);
		// Everything below runs on every bind, because a recycled cell may still show data from an
		// earlier position.
		holder.title.setText(empty.getTitle());
		// The image URL is the food_image_link string resource with the entry's image value
		// appended. Loading runs asynchronously and the listener does nothing when it completes.
		ImageLoader.getInstance().displayImage(
				context.getResources().getString(R.string.food_image_link)
						+ empty.getImage(), holder.image, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {
					}
				});

		// FIT_XY stretches the bitmap to fill the view exactly. The size is written into the
		// existing layout params and takes effect in the coming layout pass.
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.image.getLayoutParams().width = columnWidth;
		holder.image.getLayoutParams().height = columnHeight;
		FoodList list = new FoodList();
		list = catList.get(position);

		// The listener captures the final position, so a recycled cell shares the entry it
		// currently shows.
		holder.lin_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FoodList list = new FoodList();
				list = catList.get(position);
				// The message is a fixed heading and the title, then text1, then a blank line and
				// the download link from resources, each on its own line.
				String share_string = "عنوان:\n"+list.getTitle()+"\n";
				share_string= share_string+list.gettext1()+"\n";
				share_string=share_string+"\n"+context.getResources().getString(R.string.app_download_link)+"\n";
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, share_string);
				sendIntent.setType("text/plain");
				// The whole share text is also used as the chooser's title.
				context.startActivity(Intent.createChooser(sendIntent,
						share_string));

			}
		});

		convertview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FoodList list = new FoodList();
				list = catList.get(position);
				// The id is turned into a string by concatenation with an empty string before the
				// DataSource query.
				datasource.getCategoryList("" + list.getId());

				Intent intent = new Intent(context, AmozeshDetailsActivity.class);
				intent.putExtra("amozeshid", list.getId());
				context.startActivity(intent);
			}

		});
		return convertview;
	}

	private class ViewHolder {
		ImageView image, img_like;
		TextView title;
		LinearLayout lin_img_like;
		View underView;
		LinearLayout lin_share;
	}

	/**
	 * Gives number modulo 3 by repeated subtraction for non-negative input: 7 becomes 4, then 1.
	 * Any number below 3, negatives included, comes back unchanged.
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
