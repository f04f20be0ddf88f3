/*
 * Checks the gallery sync and the image screens. FIRST answers get_gallery with two galleries and
 * three images, and gallery() builds Resaneh and waits until its grid shows the expected count.
 * Tests then read the POST body, follow grid clicks to GalleryImageActivity and
 * FullScreenViewActivity, or insert foods through DataSource for ImageListActivity. Every request
 * goes to the TestNet rule's server.
 */
package ir.lanbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import ir.Alrevo.Resaneh;
import ir.TestNet;
import ir.aldero.msm.dastgheib.R;
import ir.list.FoodList;
import ir.zenvatro.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static final String GALLERY = "/app/admin/index.php/webservice/get_gallery";
    /**
     * Gallery 1 holds images 1 and 2 and gallery 2 holds image 3, all with code 1.
     */
    static final String FIRST = "{\"galAdd\":[{\"id\":\"1\",\"title\":\"مراسم\",\"code\":1},{\"id\":\"2\",\"title\":\"دیدار\",\"code\":1}],"
            + "\"galUpdate\":[],\"galDelete\":[],\"imgAdd\":[{\"id\":\"1\",\"image\":\"a.png\",\"code\":1,\"galleryid\":\"1\"},"
            + "{\"id\":\"2\",\"image\":\"b.png\",\"code\":1,\"galleryid\":\"1\"},{\"id\":\"3\",\"image\":\"c.png\",\"code\":1,\"galleryid\":\"2\"}],"
            + "\"imgUpdate\":[],\"imgDelete\":[]}";
    @Rule
    public TestNet net = new TestNet();

    @Before
    public void start() {
        net.answer(GALLERY, FIRST);
    }

    static Resaneh gallery(int galleries) {
        // Building Resaneh starts the sync; the helper waits until the grid count equals galleries
        // and returns the activity.
        Resaneh resaneh = Robolectric.buildActivity(Resaneh.class).setup().get();
        GridView grid = resaneh.findViewById(R.id.galleryGrid);
        TestNet.waitFor(() -> grid.getCount() == galleries);
        return resaneh;
    }

    @Test
    public void theSyncPostsTheStoredStateAndAppliesOnlyTheChange() {
        gallery(2);
        // With nothing stored yet, the first sync posts an empty body.
        assertTrue(net.requests.contains("POST " + GALLERY + " "));
        // The second answer renames gallery 1, raises its code to 2 and deletes image 2.
        net.answer(GALLERY, "{\"galAdd\":[],\"galUpdate\":[{\"id\":\"1\",\"title\":\"مراسم عید\",\"code\":2}],\"galDelete\":[],"
                + "\"imgAdd\":[],\"imgUpdate\":[],\"imgDelete\":[{\"id\":\"2\"}]}");
        Resaneh again = gallery(2);
        DataSource data = new DataSource(again);
        TestNet.waitFor(() -> data.getGalleryImage("1").size() == 1);
        // reduce keeps the last POST, which is the second sync's request.
        String posted = net.requests.stream().filter(r -> r.startsWith("POST")).reduce((a, b) -> b).get();
        // The request carries the stored state from the first sync as form-encoded id and code
        // array pairs, for example gallery 1 with code 1 and image 3 with code 1.
        assertTrue(posted.contains("gal_id%5B%5D=1&gal_code%5B%5D=1") && posted.contains("img_id%5B%5D=3&img_code%5B%5D=1"));
        // Index 1 of getGallery() is gallery 1; the grid in the next test uses the same position
        // for it.
        assertEquals("مراسم عید", data.getGallery().get(1).getTitle());
        assertEquals(2, data.getGallery().get(1).getCode());
    }

    @Test
    public void aGalleryOpensItsImagesAndAnImageOpensPagedAtItsPosition() {
        Resaneh resaneh = gallery(2);
        GridView galleries = resaneh.findViewById(R.id.galleryGrid);
        // Grid position 1 is gallery 1, so its click sends gallery_id "1", and the next screen
        // shows two images.
        galleries.getAdapter().getView(1, null, galleries).findViewById(R.id.imgImage).performClick();
        Intent open = shadowOf(resaneh).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("gallery_id"));
        GalleryImageActivity images = Robolectric.buildActivity(GalleryImageActivity.class, open).setup().get();
        GridView grid = images.findViewById(R.id.galleryGrid);
        assertEquals(2, grid.getCount());
        // Image position 1 is a.png. The pager gets both images and opens at item 1.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent full = shadowOf(images).getNextStartedActivity();
        assertEquals("a.png", full.getStringExtra("url"));
        FullScreenViewActivity pager = Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get();
        ViewPager view = pager.findViewById(R.id.pager);
        assertEquals(2, view.getAdapter().getCount());
        assertEquals(1, view.getCurrentItem());
    }

    @Test
    public void anImageOfTheImageListOpensAloneFullScreenFromTheFoodsFolder() throws Exception {
        // Real PNG bytes are served for both food image paths so that the full-screen view can
        // decode a bitmap.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/star_on.png"));
        net.answer("/app/admin/images/foods/f.png", png).answer("/app/admin/images/foods/g.png", png);
        // This first instance is never set up; it only supplies a Context so DataSource can store
        // two foods under catid 5 before the screen that lists them is built.
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class).get();
        List<FoodList> foods = new ArrayList<>();
        for (String name : new String[]{"f", "g"}) {
            FoodList food = new FoodList();
            food.setId(name.equals("f") ? "1" : "2");
            food.setImage(name + ".png");
            food.setTitle(name);
            food.setCatId("5");
            foods.add(food);
        }
        new DataSource(list).bulkInsertFood(foods);
        list = Robolectric.buildActivity(ImageListActivity.class, new Intent().putExtra("catid", "5")).setup().get();
        GridView grid = list.findViewById(R.id.GridView_image);
        // Grid position 1 is food f, whose image is passed as "url"; the pager then holds just
        // that one image.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgImage).performClick();
        Intent full = shadowOf(list).getNextStartedActivity();
        assertEquals("f.png", full.getStringExtra("url"));
        FullScreenViewActivity pager = Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get();
        ViewPager view = pager.findViewById(R.id.pager);
        assertEquals(1, view.getAdapter().getCount());
        // The pager adds its page and the image loads in the background, so each step waits before
        // the bitmap width is checked.
        TestNet.waitFor(() -> view.getChildCount() == 1);
        ImageView image = view.getChildAt(0).findViewById(R.id.imageofsample);
        TestNet.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
        // The image is fetched from the foods folder and never from the gallery folder.
        assertTrue(net.requests.contains("GET /app/admin/images/foods/f.png "));
        assertFalse(net.requests.stream().anyMatch(r -> r.contains("/images/gallery/")));
    }
}
