/*
 * Robolectric tests for the online library. DLPDFActivity posts to the library service, stores the
 * returned catalog through DataSource and shows it in one grid, with downloaded books in a second
 * grid. A catalog cell starts DownloadActivity, which saves the file under G.DIR_APP and records
 * its path. Tapping a downloaded book sets G.path and opens the OnlineBook season list on that
 * file.
 */
package ir.Alrevo;

import static ir.Alrevo.BundledBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;

import ir.G;
import ir.TestNet;
import ir.aldero.msm.dastgheib.R;
import ir.list.LibraryList;
import ir.zenvatro.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    static final String LIBRARY = "/app/admin/index.php/webservice/get_library";
    /**
     * Two books to add and none to update or delete; the second book's file is the one the
     * download test serves.
     */
    static final String CATALOG = "{\"bookAdd\":[{\"id\":\"1\",\"title\":\"اخلاق\",\"image\":\"c1.png\",\"file\":\"https://library-portal.example/files/akhlagh.db\"},"
            + "{\"id\":\"2\",\"title\":\"دعاها\",\"image\":\"c2.png\",\"file\":\"https://library-portal.example/files/doa.db\"}],\"bookUpdate\":[],\"bookDelete\":[]}";
    @Rule
    public TestNet net = new TestNet();
    /**
     * Kept from construction and restored after each test, because opening a downloaded book
     * assigns the static G.path.
     */
    String path = G.path;

    @After
    public void stop() {
        G.path = path;
    }

    /** A book file with the book table of the OnlineBook reader: two seasons. */
    static byte[] bookFile() throws Exception {
        // Builds a real SQLite file with the book table the OnlineBook reader uses, one row in
        // each of two seasons, and returns its bytes as the download body.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        db.execSQL("CREATE TABLE book (ID INTEGER PRIMARY KEY, name TEXT, text TEXT, page INTEGER, season TEXT, star TEXT, R INTEGER)");
        db.execSQL("INSERT INTO book VALUES (1, 'راستی', 'متن یک', 1, 'بخش یکم', '0', 1), (2, 'ادب', 'متن دو', 1, 'بخش دوم', '0', 2)");
        db.close();
        return Files.readAllBytes(f.toPath());
    }

    static GridView grid(DLPDFActivity library, int id) {
        return library.findViewById(id);
    }

    @Test
    public void theSyncedCatalogShowsAndOfflineTheStoredOneStays() {
        net.answer(LIBRARY, CATALOG);
        DLPDFActivity library = Robolectric.buildActivity(DLPDFActivity.class).setup().get();
        TestNet.waitFor(() -> grid(library, R.id.gridview).getCount() == 2);
        assertTrue(net.requests.stream().anyMatch(r -> r.startsWith("POST " + LIBRARY)));

        // The update renames book 2 and the delete removes book 1 in storage, as getBook shows.
        net.answer(LIBRARY, "{\"bookAdd\":[],\"bookUpdate\":[{\"id\":\"2\",\"title\":\"دعاهای روزانه\",\"image\":\"c2.png\",\"file\":\"f\"}],"
                + "\"bookDelete\":[{\"id\":\"1\"}]}");
        DLPDFActivity again = Robolectric.buildActivity(DLPDFActivity.class).setup().get();
        TestNet.waitFor(() -> grid(again, R.id.gridview).getCount() == 1);
        List<LibraryList> books = new DataSource(again).getBook();
        assertEquals("دعاهای روزانه", books.get(0).getTitle());

        // Offline, the stored catalog still fills the grid and a toast reports the missing
        // connection.
        TestNet.offline();
        DLPDFActivity offline = Robolectric.buildActivity(DLPDFActivity.class).setup().get();
        assertEquals(1, grid(offline, R.id.gridview).getCount());
        assertEquals("اتصال اینترنت برقرار نیست.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadedBookIsRecordedAndOpensInTheReader() throws Exception {
        net.answer(LIBRARY, CATALOG).answer("/files/doa.db", bookFile());
        ActivityController<DLPDFActivity> controller = Robolectric.buildActivity(DLPDFActivity.class).setup();
        DLPDFActivity library = controller.get();
        GridView catalog = grid(library, R.id.gridview);
        TestNet.waitFor(() -> catalog.getCount() == 2);
        // Position 1 is the second book, and the cell's own click listener starts the download
        // screen with its address.
        catalog.getAdapter().getView(1, null, catalog).performClick();
        Intent pick = shadowOf(library).getNextStartedActivity();
        assertEquals("https://library-portal.example/files/doa.db", pick.getStringExtra("url"));

        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, pick).setup().get();
        assertEquals("دعاها", text(download, R.id.txt_title));
        download.findViewById(R.id.btn_download).performClick();
        // The download completes in the background and the screen finishes afterwards, so
        // finishing signals that the file is saved.
        TestNet.waitFor(download::isFinishing);
        LibraryList saved = new DataSource(download).getBookSQL().get(0);
        assertEquals(new File(G.DIR_APP, "doa.db").getAbsolutePath(), saved.getFile());
        assertTrue(new File(saved.getFile()).length() > 0);

        // Pausing and resuming the library is what brings the new book into the downloaded grid
        // here.
        controller.pause().resume();
        GridView downloaded = grid(library, R.id.grid_downloaded);
        assertEquals(1, downloaded.getCount());
        downloaded.getAdapter().getView(0, null, downloaded).performClick();
        // The click sets the static G.path to the saved file before the season list starts, and
        // that list reads its two seasons from it.
        assertEquals(saved.getFile(), G.path);
        Intent open = shadowOf(library).getNextStartedActivity();
        ir.Alrevo.OnlineBook.seasones seasons = Robolectric.buildActivity(ir.Alrevo.OnlineBook.seasones.class, open).setup().get();
        assertEquals("دعاها", text(seasons, R.id.titletitle));
        assertEquals(2, seasons.getListView().getCount());
        assertEquals("بخش یکم", seasons.getListView().getAdapter().getItem(0));
    }
}
