/*
 * Binds each food of a category to a grid cell showing the food's image and its like count. The
 * image comes from a fixed base URL plus the food's image name and is stretched to the view with
 * FIT_XY. Tapping it opens FullScreenViewActivity with only the "url" extra, whereas the gallery
 * grid also sends a position and an id. The constructor initializes the shared ImageLoader
 * singleton and builds the display options every cell reuses.
 */
package ir.lanbetec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;
import ir.list.FoodList;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
	Activity context;
	ImageLoader imageloader;
	DisplayImageOptions options;
    List<FoodList> foodList;
	DataSource datasource;
	int columnWidth;
	int columnHeight;

	public ImageListAdapter(Activity context,
			List<FoodList> foodList, int columnWidth, int columnHeight) {
		this.context = context;
		this.foodList = foodList;
		this.imageloader = ImageLoader.getInstance();
		this.columnWidth = columnWidth;
		this.columnHeight = columnHeight;

		datasource = new DataSource(context);


		// Disk caching only, with RGB_565 decoding at two bytes per pixel to save memory.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).build();
		ImageLoader.getInstance().init(config);
		StorageUtils.getCacheDirectory(context);
		new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).delayBeforeLoading(0)
				.cacheInMemory(true).cacheOnDisk(true).build();
		imageloader.init(config);

	}

	@Override
	public int getCount() {
        return foodList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = context.getLayoutInflater();
		// Inflated with no parent, so the root's layout params are not resolved against the grid;
		// the ViewHolder kept in the tag is reused on recycled cells.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_image_list,null);
			holder = new ViewHolder();
			holder.imgImage = convertView
					.findViewById(R.id.imgImage);
			holder.imgLike = convertView.findViewById(R.id.imgLike);
			holder.txt_like = convertView.findViewById(R.id.txt_like);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


        FoodList foodItem = new FoodList();
        foodItem = foodList.get(position);


		holder.txt_like.setText(foodItem.getLike());
		// FIT_XY scales the two axes separately so the image fills the view exactly, which changes
		// its aspect ratio when the view's proportions differ.
		holder.imgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		imageloader.displayImage("https://app-host.example/app/admin/images/foods/"
                + foodItem.getImage(), holder.imgImage, options,
				new SimpleImageLoadingListener() {});
		holder.imgImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent(context,
						FullScreenViewActivity.class);

                FoodList fi = new FoodList();
				// The food is looked up again at click time by the captured position, so it is the
				// entry this cell was last bound to.
				fi = foodList.get(position);

				GalleryImageList galleryImage = new GalleryImageList();
				// Only the image name is sent; the base URL used for the thumbnail is not part of
				// the extra.
				next.putExtra("url", fi.getImage());
				context.startActivity(next);
			}
		});

		return convertView;
	}

	/**
	 * Caches a cell's image, like icon and like count views so recycled cells skip the lookups.
	 */
	private class ViewHolder {
		ImageView imgImage;
		ImageView imgLike;
		TextView txt_like;
	}
}
