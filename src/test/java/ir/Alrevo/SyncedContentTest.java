/*
 * Checks the screens that fill from the get_amozesh sync by running them against TestNet. The
 * before step answers that path with one category and food add, update, slight-update and delete
 * lists. NewsActivity, JalasateHaftegiActivity and MainActivity post for the data and store it. A
 * separate DataSource on the same activity context then reads what was stored. Because the sync
 * runs on real threads, each test waits on a DataSource query before it inspects grids, lists or
 * detail screens.
 */
package ir.Alrevo;

import static ir.Alrevo.BundledBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import ir.TestNet;
import ir.aldero.msm.dastgheib.R;
import ir.list.FoodList;
import ir.zenvatro.DataSource;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncedContentTest {
    /**
     * AMOZESH is both the key of the stub answer and the prefix used to count POST requests in
     * net.requests.
     */
    static final String AMOZESH = "/app/admin/index.php/webservice/get_amozesh";
    /**
     * JSON fragment added to every food object so that all entries carry the same keys, with the
     * unused image, text and video slots left empty.
     */
    static final String ENTRY = "\"image2\":\"\",\"image3\":\"\",\"image4\":\"\",\"image5\":\"\",\"text3\":\"\",\"text4\":\"\",\"text5\":\"\",\"video\":\"\",\"code\":\"1\",\"like\":\"1\"";
    @Rule
    public TestNet net = new TestNet();

    @Before
    public void start() {
        // Food 11 appears in both foodAdd and foodUpdate, and food 12 in both foodAdd and
        // foodDelete. After the sync, category 1 holds only 11 under its updated title, which
        // shows that add, update and delete are applied in that order. Food 31 belongs to category
        // 3.
        net.answer(AMOZESH, "{\"catAdd\":[{\"id\":\"1\",\"image\":\"\",\"parent\":\"0\",\"title\":\"اخبار\"}],\"catUpdate\":[],\"catDelete\":[],"
                + "\"foodAdd\":[{\"id\":\"11\",\"title\":\"دیدار\",\"image\":\"p.png\",\"text1\":\"متن دیدار\",\"text2\":\"\",\"catid\":\"1\"," + ENTRY + "},"
                + "{\"id\":\"12\",\"title\":\"دعا\",\"image\":\"\",\"text1\":\"متن دعا\",\"text2\":\"\",\"catid\":\"1\"," + ENTRY + "},"
                + "{\"id\":\"31\",\"title\":\"تفسیر\",\"image\":\"\",\"text1\":\"متن تفسیر\",\"text2\":\"ادامه\",\"catid\":\"3\"," + ENTRY + "}],"
                + "\"foodUpdate\":[{\"id\":\"11\",\"title\":\"دیدار هفتگی\",\"image\":\"p.png\",\"text1\":\"متن دیدار\",\"text2\":\"\",\"catid\":\"1\"," + ENTRY + "}],"
                + "\"foodSlightUpdate\":[],\"foodDelete\":[{\"id\":\"12\"}]}");
    }

    @Test
    public void newsAndJalasateApplyAddThenUpdateThenDeleteAndShowTheirCategory() {
        // Building NewsActivity starts the sync; the DataSource built from it reads the same
        // stored data.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        DataSource data = new DataSource(news);
        // waitFor idles the main looper between checks, so whatever the sync posts back to the UI
        // thread is run.
        TestNet.waitFor(() -> data.getAmozeshi("1").size() == 1);
        GridView grid = news.findViewById(R.id.gridview);
        assertEquals(1, grid.getCount());
        List<FoodList> entries = data.getAmozeshi("1");
        assertEquals("دیدار هفتگی", entries.get(0).getTitle());

        JalasateHaftegiActivity jalasat = Robolectric.buildActivity(JalasateHaftegiActivity.class).setup().get();
        GridView jgrid = jalasat.findViewById(R.id.gridview);
        // The Jalasat screen syncs again. Waiting for the second POST and for the latest dialog to
        // close makes sure its grid is read after that sync ends.
        TestNet.waitFor(() -> net.requests.stream().filter(r -> r.startsWith("POST " + AMOZESH)).count() == 2
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, jgrid.getCount());
        // Only food 31 belongs to category 3, so the Jalasat grid shows a single cell, titled
        // "تفسیر".
        assertEquals("تفسیر", ((TextView) jgrid.getAdapter().getView(0, null, jgrid).findViewById(R.id.txtTitle)).getText().toString());

        // offline clears the active network. A new NewsActivity then toasts that there is no
        // connection and still shows the one stored entry.
        TestNet.offline();
        NewsActivity offline = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals(1, ((GridView) offline.findViewById(R.id.gridview)).getCount());
        assertEquals("اتصال اینترنت برقرار نیست.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSyncOfOnlySlightUpdatesRewritesTheLikesAndKeepsTheRest() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        DataSource data = new DataSource(news);
        TestNet.waitFor(() -> data.getAmozeshi("1").size() == 1);
        // This answer carries only foodSlightUpdate, so the next sync can change the like field of
        // food 11 and nothing else.
        net.answer(AMOZESH, "{\"foodSlightUpdate\":[{\"id\":\"11\",\"like\":\"7\",\"rate\":\"4\"}]}");
        // Building another NewsActivity triggers a sync with the new answer; the earlier
        // DataSource sees the result because both read the same stored data.
        Robolectric.buildActivity(NewsActivity.class).setup();
        // The like value becomes "7", while the title set by the first sync stays.
        TestNet.waitFor(() -> "7".equals(data.getAmozeshi("1").get(0).getLike()));
        assertEquals("دیدار هفتگی", data.getAmozeshi("1").get(0).getTitle());

        // A slight update for food 31 is sent through the Jalasat screen; it lands in category 3
        // and leaves that grid at one cell.
        net.answer(AMOZESH, "{\"foodSlightUpdate\":[{\"id\":\"31\",\"like\":\"9\",\"rate\":\"4\"}]}");
        JalasateHaftegiActivity jalasat = Robolectric.buildActivity(JalasateHaftegiActivity.class).setup().get();
        TestNet.waitFor(() -> "9".equals(data.getAmozeshi("3").get(0).getLike()));
        assertEquals(1, ((GridView) jalasat.findViewById(R.id.gridview)).getCount());
    }

    @Test
    public void anEntryOpensItsDetailsWithEmptySlotsHiddenAndShares() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        DataSource data = new DataSource(news);
        TestNet.waitFor(() -> data.getAmozeshi("1").size() == 1);
        GridView grid = news.findViewById(R.id.gridview);
        // getView with a null convertView builds a new cell whose click starts
        // AmozeshDetailsActivity with the food id as "amozeshid".
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals("11", open.getStringExtra("amozeshid"));
        AmozeshDetailsActivity details = Robolectric.buildActivity(AmozeshDetailsActivity.class, open).setup().get();
        assertEquals("دیدار هفتگی", text(details, R.id.txt_amozeshi_title));
        assertEquals("متن دیدار", text(details, R.id.txt_amozeshi_first));
        // text1 and image are set while text2 and image2 are empty, so only the first text and
        // first image views are visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.txt_amozeshi_first).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.txt_amozeshi_second).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.img_amozeshi_first).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.img_amozeshi_second).getVisibility());

        // The share button of the same cell starts a chooser whose EXTRA_INTENT text holds the
        // title and text1, each followed by a newline, and the app_download_link string.
        cell.findViewById(R.id.lin_share).performClick();
        Intent chooser = shadowOf(news).getNextStartedActivity();
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("دیدار هفتگی\nمتن دیدار\n"));
        assertTrue(shared.contains(news.getString(R.string.app_download_link)));
    }

    @Test
    public void manasekeHajListsTheSyncedCategoriesAndACategoryItsQuestions() throws Exception {
        // Answers MainActivityTest.CATEGORY with category 140 under parent 138 and category 9 with
        // parent "null". Only 140 is expected in ManasekeHajActivity's list. The one food uses
        // question and answer keys.
        net.answer(MainActivityTest.CATEGORY, "{\"catAdd\":[{\"id\":\"140\",\"image\":\"احکام احرام\",\"parent\":\"138\",\"title\":\"احرام\"},"
                + "{\"id\":\"9\",\"image\":\"\",\"parent\":\"null\",\"title\":\"دیگر\"}],"
                + "\"foodAdd\":[{\"id\":\"1\",\"question\":\"احرام از کجا؟\",\"answer\":\"از میقات.\",\"catid\":\"140\",\"code\":\"1\"}]}");
        MainActivity main = MainActivityTest.launch();
        // MainActivityTest.launch runs the start-up sync; waiting for one question in 140 means
        // categories and foods are both stored.
        TestNet.waitFor(() -> new DataSource(main).getFoods("140").size() == 1);
        ManasekeHajActivity haj = Robolectric.buildActivity(ManasekeHajActivity.class).setup().get();
        ListView categories = haj.findViewById(R.id.listView);
        assertEquals(1, categories.getCount());
        // Clicking the row starts ServerActivity with the category id as "id", and that screen
        // lists the category's questions with their answers.
        categories.getAdapter().getView(0, null, categories).performClick();
        Intent open = shadowOf(haj).getNextStartedActivity();
        assertEquals("140", open.getStringExtra("id"));
        ServerActivity questions = Robolectric.buildActivity(ServerActivity.class, open).setup().get();
        ListView list = questions.findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("احرام از کجا؟", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("از میقات.", ((TextView) row.findViewById(R.id.txtAnswer)).getText().toString());
    }
}
