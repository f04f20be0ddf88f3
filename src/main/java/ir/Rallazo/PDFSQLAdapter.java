/*
 * Shows a list of LibraryList books in adapter_pdf cells, each with a title, a cover loaded from
 * the library_image_link base plus the entry's image value, and one of four shelf drawables picked
 * by position modulo 4. The constructor configures the shared Universal Image Loader singleton.
 * getView recycles cells through a ViewHolder in the tag. A tap stores the book's file in the
 * static G.path and opens seasones with the title under "booktitle".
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

import ir.Alrevo.OnlineBook.seasones;
import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;
import ir.list.LibraryList;

import java.util.List;

public class PDFSQLAdapter extends BaseAdapter {

	Activity context;
	List<LibraryList> booklist;
	int columnWidth, columnHeight;
	DataSource datasource;
	DisplayImageOptions options;
	ImageLoader imageloader;

	public PDFSQLAdapter(Activity context, List<LibraryList> booklist,
						 int columnWidth, int columnHeight) {

		this.context = context;
		this.booklist = booklist;
		this.columnWidth = columnWidth;
		this.columnHeight = columnHeight;
		this.imageloader = ImageLoader.getInstance();
		this.datasource = new DataSource(context);

		// Covers use disk caching only and RGB_565 decoding, which takes half the memory of
		// ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Library defaults are applied to the process-wide ImageLoader instance.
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


			// The parent is given for layout parameter resolution, and attachToRoot is false
			// because the AdapterView adds the view itself.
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
		// Position 5 gives findColumn 1 and so tabaghe2. The shelf is reset on every bind, since
		// recycled cells keep their old drawable.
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
		holder.title.setText(empty.getTitle());




		// The cover URL is the library_image_link resource plus getImage(). It loads
		// asynchronously, and the listener does nothing on completion.
		ImageLoader.getInstance().displayImage(
				context.getResources().getString(R.string.library_image_link)
						+ empty.getImage(), holder.image, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {

					}
				});
		// The cover is stretched with FIT_XY to the column size passed to the constructor.
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.image.getLayoutParams().width = columnWidth;
		holder.image.getLayoutParams().height = columnHeight;

		convertview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LibraryList list = new LibraryList();
				list = booklist.get(position);
				// G.path is a single static field, so each tap overwrites it and it keeps the file
				// of the book tapped last. It is assigned before the new activity is started.
				G.path= list.getFile();
				Intent intent = new Intent(context, seasones.class);
				intent.putExtra("booktitle", list.getTitle());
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
	 * Returns number modulo 4 for non-negative input, e.g. 11 becomes 7, then 3. Values below 4
	 * pass through unchanged.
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
