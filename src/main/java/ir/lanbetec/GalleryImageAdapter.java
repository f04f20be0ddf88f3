/*
 * Supplies the pages of a ViewPager, one per string in array, each showing an image loaded from a
 * string resource prefix plus that string. Pages are inflated on demand through the shared
 * G.inflater and added to the container, and the page view itself is the key the pager hands back
 * to isViewFromObject and destroyItem. The constructor initializes the shared ImageLoader
 * singleton and builds the display options used for every page.
 */
package ir.lanbetec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.loadwebimage.FileCache;

import java.util.ArrayList;

public class GalleryImageAdapter extends PagerAdapter {
	Context context;
	ArrayList<String> array;
	ArrayList<Integer> intarray;
    ImageLoader imageloader;
	Activity activity;
	int columnWidth;
	FileCache fileCache;
	DisplayImageOptions options;

	public GalleryImageAdapter(Activity activity, Context context,
                               ArrayList<String> array, ArrayList<Integer> intarray, int columnWidth) {
		this.context = context;
		this.array = array;
		this.intarray = intarray;
		this.activity = activity;
        imageloader = ImageLoader.getInstance();
		columnWidth = columnWidth;
		fileCache = new FileCache(context);

		// Disk caching only, with RGB_565 decoding at two bytes per pixel to keep memory use down.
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
		return array.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key, so a view matches
		// its key by equality.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container,
			final int position) {

		View view;
		ImageView gimage;
        TextView textofsample;
		// Inflating with no parent means the layout params on the root of R.layout.sample are not
		// resolved against the container.
		view = G.inflater.inflate(R.layout.sample, null);
        gimage = view.findViewById(R.id.imageofsample);
        textofsample = view.findViewById(R.id.textofsample);
        imageloader.displayImage(G.context.getString(
                R.string.gallery_image_link2)
                + array.get(position), gimage, options,
                new SimpleImageLoadingListener() {
                });
        // The pager does not attach pages itself, so the view has to be added to the container
        // here before it is returned.
        container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// Undoes instantiateItem by removing the same view that was returned as the page's key.
		container.removeView((View) object);
	}
}
