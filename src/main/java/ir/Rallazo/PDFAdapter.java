/*
 * Shows a list of LibraryList book entries in adapter_pdf cells. Each cell has a title, a cover
 * loaded from the library_image_link base plus the entry's image value, and a shelf picture chosen
 * by position modulo 4 from four drawables. The constructor sets up the shared Universal Image
 * Loader singleton. getView recycles cells through a ViewHolder kept in the tag. A tap opens
 * DownloadActivity with the book's file, id, image and title.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import ir.Alrevo.DownloadActivity;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;
import ir.list.LibraryList;

import java.util.List;

public class PDFAdapter extends BaseAdapter {

	Activity context;
	List<LibraryList> booklist;
	int columnWidth, columnHeight;
	DataSource datasource;
	DisplayImageOptions options;
	ImageLoader imageloader;

	public PDFAdapter(Activity context, List<LibraryList> booklist,
					  int columnWidth, int columnHeight) {

		this.context = context;
		this.booklist = booklist;
		this.columnWidth = columnWidth;
		this.columnHeight = columnHeight;
		this.imageloader = ImageLoader.getInstance();
		this.datasource = new DataSource(context);

		// Covers are cached on disk only and decoded as RGB_565, at 2 bytes per pixel, to keep
		// bitmap memory low.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// The global ImageLoader is configured with library defaults, and all users of
		// getInstance() share it.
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
		return booklist.size();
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


			// Inflating against the parent without attaching keeps the layout's root parameters.
			convertview = inflater.inflate(R.layout.adapter_pdf,
					parent, false);

			holder = new ViewHolder();
			holder.title = convertview.findViewById(R.id.txtTitle);

			holder.image = convertview.findViewById(R.id.imgImage);
			holder.imgTabaghe = convertview
					.findViewById(R.id.imgTabaghe);

			holder.underView = convertview.findViewById(R.id.underView);



			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		// findColumn gives 0 to 3 for a non-negative position, so position 6 gives 2 and shows
		// tabaghe3. The drawable is set on every bind because a recycled cell may still show the
		// previous position's shelf.
		if (findColumn(position)==0) {
		holder.imgTabaghe.setImageResource(R.drawable.tabaghe1);
		}
		else if (findColumn(position)==1) {
			holder.imgTabaghe.setImageResource(R.drawable.tabaghe2);
		}
		else if (findColumn(position)==2) {
			holder.imgTabaghe.setImageResource(R.drawable.tabaghe3);
		}
		else if (findColumn(position)==3) {
			holder.imgTabaghe.setImageResource(R.drawable.tabaghe4);
		}

		LibraryList empty = new LibraryList();
		empty = booklist.get(position);
		// The entry is read straight from booklist by position, because getItem yields null.
		holder.title.setText(empty.getTitle());


		// The cover URL is the library_image_link resource followed by the entry's image value. It
		// loads asynchronously, and the completion listener is empty.
		ImageLoader.getInstance().displayImage(
				context.getResources().getString(R.string.library_image_link)
						+ empty.getImage(), holder.image, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {

					}
				});
		// The cover is stretched to exactly columnWidth by columnHeight through its existing
		// layout params.
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.image.getLayoutParams().width = columnWidth;
		holder.image.getLayoutParams().height = columnHeight;

		convertview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LibraryList list = new LibraryList();
				list = booklist.get(position);
				// Extras "url", "id", "url_img" and "title" carry the file, id, bare image value
				// without the base link, and title of the entry at the captured position.
				Intent intent = new Intent(context, DownloadActivity.class);
				intent.putExtra("url", list.getFile());
				intent.putExtra("id", list.getId());
				intent.putExtra("url_img", list.getImage());
				intent.putExtra("title", list.getTitle());
				context.startActivity(intent);
			}

		});

		return convertview;
	}

	private class ViewHolder {
		ImageView image,  imgTabaghe;
		TextView title;

		View underView;

	}

	/**
	 * Returns number modulo 4 for non-negative input by subtracting 4 until the value is at most
	 * 3: 9 becomes 5, then 1. Input below 4 is returned as is.
	 */
	private int findColumn(int number) {
		// ستونها 0 - 1 - 2 - 3 هستند.
		if (number < 4)
			return number;

		int result = number;
		while (result > 3)
			result = result - 4;

		return result;
	}

}
