/*
 * Fills a grid with gallery cards: each entry of the list becomes a cell showing its title and a
 * square sample image fetched from a URL, over a colored bar picked by the cell's column. The
 * constructor initializes the process-wide ImageLoader singleton and builds the display options
 * that getView reuses for every cell. Tapping a card's image starts GalleryImageActivity with that
 * gallery's id, which that activity reads to list the gallery's own images.
 */
package ir.lanbetec;

import android.app.Activity;
import android.content.Context;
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
import ir.list.GalleryList;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	Context context;
	Activity activity;
    ImageLoader imageloader;
	/**
	 * Side length in pixels applied to both the width and the height of every image, so each
	 * sample image is square.
	 */
	int columnWidth;
	DisplayImageOptions options;
	List<GalleryList> galleryList;

    public GalleryAdapter(Activity activity, Context context, List<GalleryList> galleryList, int columnWidth) {
		this.context = context;
		this.galleryList = galleryList;
		this.activity = activity;
        imageloader = ImageLoader.getInstance();
		this.columnWidth=columnWidth;

		// Images are cached on disk but not in memory, and are decoded as RGB_565, which uses two
		// bytes per pixel instead of four at the cost of color depth and transparency.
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
        return galleryList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and 0 for every position, so nothing can be read through these; clicks are
		// handled by a listener on each image instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		// A view is inflated only when the grid has none to recycle; the ViewHolder kept in the
		// tag spares repeated findViewById calls on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_latest_food,
					parent, false);
			holder = new ViewHolder();
			holder.title = convertView.findViewById(R.id.txtTitle);
			holder.image = convertView.findViewById(R.id.imgImage);
			holder.underView = convertView.findViewById(R.id.underView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GalleryList galleryItem = new GalleryList();
        galleryItem = galleryList.get(position);

		holder.title.setText(galleryItem.getTitle());
		// The existing layout params object is changed in place, giving the image a columnWidth by
		// columnWidth size on the next layout pass.
		holder.image.getLayoutParams().width = columnWidth;
		holder.image.getLayoutParams().height =columnWidth;
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The URL is a string resource prefix joined with the entry's sample image name; the empty
		// listener adds no callbacks.
		imageloader.displayImage(context.getResources().getString(
                R.string.gallery_image_link2)
				+ galleryItem.getSampleImage(), holder.image, options,
				new SimpleImageLoadingListener() {
				});
		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The column index picks one of three underline colors: positions 0, 3 and 6 use
		// under_line_0, and position 4 uses under_line_1.
		if (findColumn(position) == 0){

			holder.underView.setBackgroundColor(context.getResources().getColor(R.color.under_line_0));
		}else if (findColumn(position) == 1){

			holder.underView.setBackgroundColor(context.getResources().getColor(R.color.under_line_1));

		}else if (findColumn(position) == 2){

			holder.underView.setBackgroundColor(context.getResources().getColor(R.color.under_line_2));

		}

		// Each bind replaces the listener, so a recycled cell always opens the entry at the
		// position it was last bound to.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent next = new Intent(activity,GalleryImageActivity.class);
				GalleryList galleryItem = new GalleryList();
				galleryItem = galleryList.get(position);
                next.putExtra("gallery_id",galleryItem.getId());
                activity.startActivity(next);
			}
		});
		return convertView;
	}

	/**
	 * Reduces a position to its column in a three-column layout by subtracting 3 until the value
	 * is at most 2, e.g. 7 becomes 4 and then 1; positions below 3 come back unchanged.
	 */
	private int findColumn(int position) {
		int out = position;
		if (out <3 ) return out;
		while (out > 2) {
			out =out-3;
		}

		return out;
	}

	private class ViewHolder {
		TextView title;
		ImageView image;
		View underView;
	}
}
