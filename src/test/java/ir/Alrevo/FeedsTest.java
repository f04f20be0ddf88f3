/*
 * Robolectric tests for the lecture feeds. Archive buttons start Sokhanrani with a feed address,
 * Sokhanrani downloads it through the TestNet rule and lists post titles, and a tapped post opens
 * NamayeshAkhbar, which shows the post's HTML in a WebView. An RSS answer and a JSON posts answer
 * are both listed, and a failed download gives a toast and no rows.
 */
package ir.Alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;

import ir.TestNet;
import ir.aldero.msm.dastgheib.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    /**
     * Three RSS items whose titles become list rows; each description is HTML inside CDATA, so the
     * markup reaches the post screen as text.
     */
    static final String RSS = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><title>t</title>"
            + "<item><title>سخنرانی اول</title><description><![CDATA[<p>متن اول</p>]]></description></item>"
            + "<item><title>سخنرانی دوم</title><description><![CDATA[<p>متن دوم</p>]]></description></item>"
            + "<item><title>سخنرانی سوم</title><description><![CDATA[<p>متن سوم</p>]]></description></item></channel></rss>";
    @Rule
    public TestNet net = new TestNet();

    /**
     * The download finishes later than setup, so open waits until either the adapter is set or a
     * toast has appeared, which covers both success and failure.
     */
    static Sokhanrani open(Intent intent) {
        Sokhanrani feed = Robolectric.buildActivity(Sokhanrani.class, intent).setup().get();
        TestNet.waitFor(() -> feed.getListAdapter() != null || ShadowToast.getLatestToast() != null);
        return feed;
    }

    @Test
    public void rssPostsAreListedByTitleAndATapShowsThePost() {
        net.answer("/index.php?option=com_obrss&task=feed&id=6:anaam&format=feed", RSS);
        ArshiveSokhanrani archive = Robolectric.buildActivity(ArshiveSokhanrani.class).setup().get();
        ((Button) archive.findViewById(R.id.anam)).performClick();
        Intent intent = shadowOf(archive).getNextStartedActivity();
        // onvan is added to the started intent so the header title can be checked.
        intent.putExtra("onvan", "سخنرانی");
        Sokhanrani feed = open(intent);
        ListAdapter list = feed.getListAdapter();
        assertEquals(3, list.getCount());
        assertEquals("سخنرانی دوم", list.getItem(1));
        assertEquals("سخنرانی", ((android.widget.TextView) feed.findViewById(R.id.txt_title)).getText().toString());

        shadowOf(feed.getListView()).performItemClick(1);
        Intent post = shadowOf(feed).getNextStartedActivity();
        assertEquals(NamayeshAkhbar.class.getName(), post.getComponent().getClassName());
        // The extra named title carries the post's description HTML, which NamayeshAkhbar wraps in
        // a body element before loading it.
        assertEquals("<p>متن دوم</p>", post.getStringExtra("title"));
        NamayeshAkhbar shown = Robolectric.buildActivity(NamayeshAkhbar.class, post).setup().get();
        WebView web = shown.findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body><p>متن دوم</p></body>"));
    }

    @Test
    public void theHoodButtonsJsonAnswerIsListedToo() {
        net.answer("/api/get_category_posts/", "{\"status\":\"ok\",\"posts\":[{\"title\":\"جلسه اول\",\"content\":\"<p>یک</p>\"},"
                + "{\"title\":\"جلسه دوم\",\"content\":\"<p>دو</p>\"}]}");
        ArshiveSokhanrani archive = Robolectric.buildActivity(ArshiveSokhanrani.class).setup().get();
        Set<String> addresses = new HashSet<>();
        Intent hood = null;
        // Each of the eight buttons must start the feed screen with its own address; any duplicate
        // makes the set smaller than 8, and the last intent is kept for opening.
        for (int id : new int[]{R.id.towbe, R.id.anam, R.id.anfal, R.id.araf, R.id.moharam, R.id.ramazan, R.id.yoonos, R.id.hood}) {
            ((Button) archive.findViewById(id)).performClick();
            hood = shadowOf(archive).getNextStartedActivity();
            addresses.add(hood.getStringExtra("url"));
        }
        assertEquals(8, addresses.size());
        assertEquals(Sokhanrani.class.getName(), hood.getComponent().getClassName());
        ListAdapter list = open(hood).getListAdapter();
        assertEquals(2, list.getCount());
        assertEquals("جلسه اول", list.getItem(0));
    }

    @Test
    public void aFailedDownloadToastsAndListsNothing() {
        // No answer is registered for this address, and the test expects a toast and no rows.
        Sokhanrani feed = open(new Intent().putExtra("url", "https://lectures.example/missing?format=feed"));
        assertTrue(ShadowToast.getLatestToast() != null);
        assertEquals(0, feed.getListView().getCount());
    }
}
