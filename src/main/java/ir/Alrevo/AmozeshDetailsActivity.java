/*
 * Displays one stored entry looked up by the "amozeshid" string passed in the launching intent's
 * extras: a title plus up to five text blocks and five images, shown in fixed views from
 * activity_amozeshdetail. onCreate does all the work in order. It sets up the image loader, binds
 * and styles the views, and reads the entry from DataSource. It then hides the blocks with no
 * content, sizes the images from the screen metrics and requests each image from a base URL
 * resource. showImageAndVideo trims video and opens a progress dialog, and onClick has an empty
 * body.
 */
package ir.Alrevo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.zenvatro.DataSource;
import ir.list.FoodList;

public class AmozeshDetailsActivity extends AppCompatActivity  implements View.OnClickListener {
    TextView txt_amozeshi_title, txt_amozeshi_first, txt_amozeshi_second, txt_amozeshi_third, txt_amozeshi_forth, txt_amozeshi_fifth;
    ProgressDialog pDialog;
    Context context;
    ImageLoader imageloader;
    /**
     * video is read by showImageAndVideo; amozeshid holds the id taken from the intent extras in
     * onCreate.
     */
    String amozeshid,  video;
    ImageView img_amozeshi_first, img_amozeshi_second, img_amozeshi_third, img_amozeshi_forth, img_amozeshi_fifth;
    int columnWidth;
    int columnHeight;
    /**
     * Created in onCreate and queried once for the entry this screen shows.
     */
    DataSource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen in the shared G.currentActivity field, so anything reading that
        // field sees this activity as current from here on.
        G.currentActivity = this;
        setContentView(R.layout.activity_amozeshdetail);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        datasource = new DataSource(this);
        imageloader  = ImageLoader.getInstance();
        // Universal Image Loader must be initialised before any displayImage call; this uses the
        // default configuration built from this context.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
        StorageUtils.getCacheDirectory(getBaseContext());
        new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
                .delayBeforeLoading(0).cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // These are the options passed to every displayImage call below: cached in memory and on
        // disk, and decoded as RGB_565, which takes 2 bytes per pixel instead of 4 and has no
        // alpha channel.
        DisplayImageOptions optionsfood = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageloader.init(config);
        txt_amozeshi_title = findViewById(R.id.txt_amozeshi_title);
        txt_amozeshi_first = findViewById(R.id.txt_amozeshi_first);
        txt_amozeshi_second = findViewById(R.id.txt_amozeshi_second);
        txt_amozeshi_third = findViewById(R.id.txt_amozeshi_third);
        txt_amozeshi_forth= findViewById(R.id.txt_amozeshi_forth);
        txt_amozeshi_fifth= findViewById(R.id.txt_amozeshi_fifth);
        img_amozeshi_first = findViewById(R.id.img_amozeshi_first);
        img_amozeshi_second = findViewById(R.id.img_amozeshi_second);
        img_amozeshi_third = findViewById(R.id.img_amozeshi_third);
        img_amozeshi_forth = findViewById(R.id.img_amozeshi_forth);
        img_amozeshi_fifth= findViewById(R.id.img_amozeshi_fifth);
        // The font must exist at assets/fonts/nazanin.ttf; createFromAsset throws if it cannot be
        // found, so onCreate would fail at this point.
        final Typeface fontface = Typeface.createFromAsset(context.getAssets(), "fonts/nazanin.ttf");
        txt_amozeshi_title.setTypeface(fontface);
        txt_amozeshi_first.setTypeface(fontface);
        txt_amozeshi_second.setTypeface(fontface);
        txt_amozeshi_third.setTypeface(fontface);
        txt_amozeshi_forth.setTypeface(fontface);
        txt_amozeshi_fifth.setTypeface(fontface);
        // setTextSize with one argument is in sp units, so the title is 28sp and each body block
        // 22sp.
        txt_amozeshi_title.setTextSize(28);
        txt_amozeshi_first.setTextSize(22);
        txt_amozeshi_second.setTextSize(22);
        txt_amozeshi_third.setTextSize(22);
        txt_amozeshi_forth.setTextSize(22);
        txt_amozeshi_fifth.setTextSize(22);
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw, so callers must always put "amozeshid".
        Bundle bundle = getIntent().getExtras();
        amozeshid = bundle.getString("amozeshid");
        // The text setters run before the visibility checks, so a block whose text is null or
        // "null" is filled in first and then hidden below.
        FoodList list = datasource.getkhabar(amozeshid);
        txt_amozeshi_title.setText(list.getTitle());
        txt_amozeshi_first.setText(list.gettext1());
        txt_amozeshi_second.setText(list.gettext2());
        txt_amozeshi_third.setText(list.gettext3());
        txt_amozeshi_forth.setText(list.gettext4());
        txt_amozeshi_fifth.setText(list.gettext5());
        // hide every image and text block that has no content
        if (list.getImage()==null ||list.getImage().isEmpty() || list.getImage().contains("null") ){
            img_amozeshi_first.setVisibility(View.GONE);
        }
        // Each test short-circuits, so isEmpty and contains run only on non-null values; contains
        // is a substring match, so a value like "img_null.jpg" counts as missing just as null or
        // an empty string does.
        if (list.getImage2()==null ||list.getImage2().isEmpty() || list.getImage2().contains("null") ){
            img_amozeshi_second.setVisibility(View.GONE);
        }
        if (list.getImage3()==null||list.getImage3().isEmpty() || list.getImage3().contains("null")){
            img_amozeshi_third.setVisibility(View.GONE);
        }
        if (list.getImage4()==null ||list.getImage4().isEmpty() || list.getImage4().contains("null") ){
            img_amozeshi_forth.setVisibility(View.GONE);
        }
        if (list.getImage5()==null || list.getImage5().isEmpty() || list.getImage5().contains("null") ){
            img_amozeshi_fifth.setVisibility(View.GONE);
        }
        // The same test applies to the five text values; a hidden text view keeps the text already
        // set above but takes up no space.
        if (list.gettext1()==null||list.gettext1().isEmpty()  || list.gettext1().contains("null") ){
            txt_amozeshi_first.setVisibility(View.GONE);
        }
        if (list.gettext2()==null ||list.gettext2().isEmpty()|| list.gettext2().contains("null")){
            txt_amozeshi_second.setVisibility(View.GONE);
        }
        if (list.gettext3()==null||list.gettext3().isEmpty()  || list.gettext3().contains("null")){
            txt_amozeshi_third.setVisibility(View.GONE);
        }
        if (list.gettext4()==null || list.gettext4().isEmpty()   || list.gettext4().contains("null")){
            txt_amozeshi_forth.setVisibility(View.GONE);
        }
        if (list.gettext5()==null ||list.gettext5().isEmpty()  || list.gettext5().contains("null") ){
            txt_amozeshi_fifth.setVisibility(View.GONE);
        }
        // getMetrics fills in the current display size in pixels, which the sizing below reads.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // FIT_XY stretches each bitmap to fill its whole box without keeping the aspect ratio.
        img_amozeshi_first.setScaleType(ImageView.ScaleType.FIT_XY);
        img_amozeshi_second.setScaleType(ImageView.ScaleType.FIT_XY);
        img_amozeshi_third.setScaleType(ImageView.ScaleType.FIT_XY);
        img_amozeshi_forth.setScaleType(ImageView.ScaleType.FIT_XY);
        img_amozeshi_fifth.setScaleType(ImageView.ScaleType.FIT_XY);
        // each image takes 80% of the screen width and 40% of its height
        ViewGroup.LayoutParams params = img_amozeshi_first.getLayoutParams();
        // Example: on a 1080x2340 screen the width becomes (int)(0.8*1080) = 864 and the height
        // (int)(0.4*2340) = 936, with the cast dropping any fraction. getLayoutParams returns the
        // view's own params object, so changing its fields here, before the first layout, takes
        // effect without a setLayoutParams call.
        params.width=(int)(0.8d *  displayMetrics.widthPixels);
        params = img_amozeshi_first.getLayoutParams();
        params.height=(int)(0.4d *  displayMetrics.heightPixels);
        params = img_amozeshi_second.getLayoutParams();
        params.width=(int)(0.8d *  displayMetrics.widthPixels);
        params = img_amozeshi_second.getLayoutParams();
        params.height=(int)(0.4d *  displayMetrics.heightPixels);
        params = img_amozeshi_third.getLayoutParams();
        params.width=(int)(0.8d *  displayMetrics.widthPixels);
        params = img_amozeshi_third.getLayoutParams();
        params.height=(int)(0.4d *  displayMetrics.heightPixels);
        params = img_amozeshi_forth.getLayoutParams();
        params.width=(int)(0.8d *  displayMetrics.widthPixels);
        params = img_amozeshi_forth.getLayoutParams();
        params.height=(int)(0.4d *  displayMetrics.heightPixels);
        params = img_amozeshi_fifth.getLayoutParams();
        params.width=(int)(0.8d *  displayMetrics.widthPixels);
        params = img_amozeshi_fifth.getLayoutParams();
        params.height=(int)(0.4d *  displayMetrics.heightPixels);
        // The request URL is the food_image_link string resource followed by the stored image
        // name; views hidden above still get a request, and a null name is appended as the text
        // "null".
        ImageLoader.getInstance().displayImage(getResources().getString(R.string.food_image_link) + list.
                getImage(), img_amozeshi_first ,optionsfood, new SimpleImageLoadingListener() {
            // Empty override: the loader itself puts the bitmap into the view, and nothing more
            // happens when loading ends.
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        });
        ImageLoader.getInstance().displayImage(getResources().getString(R.string.food_image_link) + list.
                getImage2() ,img_amozeshi_second , optionsfood,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        });
        ImageLoader.getInstance().displayImage(getResources().getString(R.string.food_image_link) + list.
                getImage3() ,img_amozeshi_third ,optionsfood,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        });
        ImageLoader.getInstance().displayImage(getResources().getString(R.string.food_image_link) + list.
                getImage4() ,img_amozeshi_forth ,optionsfood,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        });
        ImageLoader.getInstance().displayImage(getResources().getString(R.string.food_image_link) + list.
                getImage5() ,img_amozeshi_fifth,optionsfood , new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }
        });
    }

    /**
     * video must be set before this is called, because trim is invoked on it; pDialog keeps a
     * reference to the dialog so it can be dismissed later.
     */
    public void showImageAndVideo(){
        video.trim();
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("در حال آماده سازی ");
        pDialog.setMessage("لطفا کمی صبر کنید");
        pDialog.setIndeterminate(false);
        pDialog.show();
    }

    /**
     * Required by View.OnClickListener; clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
