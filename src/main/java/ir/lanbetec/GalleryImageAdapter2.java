/*
 * Backs the grid of GalleryImageActivity with one square, center-cropped ImageView per gallery
 * image, loaded from a string resource prefix plus the image's name. Tapping an image opens
 * FullScreenViewActivity with the image name, its position and the gallery id, all passed as
 * strings. The constructor initializes the shared ImageLoader singleton and builds the display
 * options that every cell reuses.
 */
package ir.lanbetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import ir.aldero.msm.dastgheib.R;

import java.util.List;

public class GalleryImageAdapter2 extends BaseAdapter {
	Context context;
    ImageLoader imageloader;
	Activity activity;
	int columnWidth;
	DisplayImageOptions options;
	List<GalleryImageList> galleryImageList;
	/**
	 * Gallery id received from the calling activity and passed on unchanged to the full-screen
	 * view.
	 */
	String id;

	public GalleryImageAdapter2(Activity activity, Context context, List<GalleryImageList> galleryImageList, int columnWidth, String id) {
		this.context = context;
		this.galleryImageList = galleryImageList;
		this.activity = activity;
		this.imageloader=ImageLoader.getInstance();
		this.columnWidth=columnWidth;
		this.id=id;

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
		return galleryImageList.size();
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

		ImageView imageView;
		if (convertView == null) {
			// if it's not recycled, create a new view
			imageView = new ImageView(activity);
		} else {
			// The cast holds because this adapter only ever creates plain ImageViews, so every
			// recycled view is one.
			imageView = (ImageView) convertView;
		}
        GalleryImageList galleryImage = new GalleryImageList();
        galleryImage = galleryImageList.get(position);

		imageloader.displayImage(context.getResources().getString(
                R.string.gallery_image_link2)
				+ galleryImage.getImage(), imageView, options,
                new SimpleImageLoadingListener() {
				});

		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A GridView expects AbsListView.LayoutParams on its children; using columnWidth on both
		// sides makes each cell square, e.g. 270 by 270 px on a 1080 px wide screen.
		imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth,
				columnWidth));

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {



				Intent next = new Intent(activity, FullScreenViewActivity.class);
				GalleryImageList galleryImage = new GalleryImageList();
                galleryImage = galleryImageList.get(position);
				next.putExtra("url",galleryImage.getImage());
				// position and id are joined with an empty string so they travel as String extras,
				// e.g. position 5 is sent as "5".
				next.putExtra("position", ""+position);
				next.putExtra("id", ""+id);
				activity.startActivity(next);

			}
		});
		return imageView;
	}

}
