/*
 * Checks the web and text screens. text1 loads the page from its "url" extra, and text2 and text3
 * load fixed pages. Live shows a dialog whose views open a channel or text3. Live2 fetches a site
 * page through TestNet, shows it without its header, and reloads it every minute until it is
 * destroyed. The help-style screens show their string resources. The web helper returns the
 * ShadowWebView of a view so tests can read loaded URLs and data.
 */
package ir.Alrevo;

import static ir.Alrevo.BundledBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import ir.CyroZo.FormatHelper;
import ir.TestNet;
import ir.aldero.msm.dastgheib.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Rule
    public TestNet net = new TestNet();

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a WebView.
     */
    static ShadowWebView web(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id));
    }

    @Test
    public void text1LoadsItsUrlGoesHomeAndStepsBack() {
        text1 page = Robolectric.buildActivity(text1.class, new Intent().putExtra("url", "https://portal.example/support")).setup().get();
        WebView view = page.findViewById(R.id.webview1);
        assertEquals("https://portal.example/support", shadowOf(view).getLastLoadedUrl());
        // btn_img_home starts MainActivity.
        page.findViewById(R.id.btn_img_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Two history entries are pushed so the view can go back; btn_img_back then calls goBack
        // exactly once.
        shadowOf(view).pushEntryToHistory("https://portal.example/support");
        shadowOf(view).pushEntryToHistory("https://portal.example/support/2");
        page.findViewById(R.id.btn_img_back).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        // After that back step the test expects onBackPressed to finish the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void text2AndText3LoadTheirFixedPages() {
        text2 two = Robolectric.buildActivity(text2.class).setup().get();
        assertEquals("https://mosque-site.example/index.php/2017-10-10-04-46-43.html", web(two, R.id.webview1).getLastLoadedUrl());
        text3 three = Robolectric.buildActivity(text3.class).setup().get();
        assertEquals("https://mosque-site.example/live", web(three, R.id.webview1).getLastLoadedUrl());
    }

    @Test
    public void liveOffersInstagramOpensTheChannelAndTheSitePage() {
        Live live = Robolectric.buildActivity(Live.class).setup().get();
        // Live shows an AlertDialog as soon as it is set up. The test only checks that it is
        // showing, then clicks views of the activity behind it.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // livetv starts an ACTION_VIEW Intent for the channel address; lives then starts text3.
        live.findViewById(R.id.livetv).performClick();
        Intent channel = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertEquals("http://instagram.com/_u/ExampleChannel", channel.getDataString());
        live.findViewById(R.id.lives).performClick();
        assertEquals(text3.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void live2ShowsTheSitePageWithoutItsHeaderAndAgainEveryMinuteUntilItCloses() {
        // The page has a theme-header div and a content div; Live2 must show the content without
        // the header.
        String page = "<html><body><div id=\"theme-header\">سربرگ</div><div id=\"content\">پخش زنده امشب</div></body></html>";
        // The same page is answered for lower- and upper-case percent-encoding of the path,
        // because TestNet matches the raw path exactly and the request may use either case.
        net.answer("/%d9%81%d8%b1%d9%88%d8%b4%da%af%d8%a7%d9%87/", page).answer("/%D9%81%D8%B1%D9%88%D8%B4%DA%AF%D8%A7%D9%87/", page);
        ActivityController<Live2> live = Robolectric.buildActivity(Live2.class).setup();
        ShadowWebView web = web(live.get(), R.id.webview1);
        // The page is fetched off the main thread, so the test waits until loadDataWithBaseURL has
        // been called.
        TestNet.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL shown = web.getLastLoadDataWithBaseURL();
        assertTrue(shown.data.contains("پخش زنده امشب"));
        assertFalse(shown.data.contains("theme-header"));
        // Advancing the main looper 60 seconds runs the scheduled reload. The newer load is a
        // different object with the same data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNotSame(shown, web.getLastLoadDataWithBaseURL());
        assertEquals(shown.data, web.getLastLoadDataWithBaseURL().data);
        // Destroying the activity must cancel the repeating reload. After one more second nothing
        // is scheduled, so the next task time is zero.
        live.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void live2ToastsWhenThePageCannotBeHadAndShowsAPageWithoutAHeader() {
        // No answer is registered, so the stub returns 404. Live2 then toasts that there is no
        // connection and loads nothing.
        Live2 failed = Robolectric.buildActivity(Live2.class).setup().get();
        TestNet.waitFor(() -> "اتصال اینترنت برقرار نیست.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(web(failed, R.id.webview1).getLastLoadDataWithBaseURL());

        // The second page has no theme-header div; it is still shown, so header removal copes with
        // a page that lacks one.
        String page = "<html><body><div id=\"content\">پخش زنده امشب</div></body></html>";
        net.answer("/%d9%81%d8%b1%d9%88%d8%b4%da%af%d8%a7%d9%87/", page).answer("/%D9%81%D8%B1%D9%88%D8%B4%DA%AF%D8%A7%D9%87/", page);
        ShadowWebView web = web(Robolectric.buildActivity(Live2.class).setup().get(), R.id.webview1);
        TestNet.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("پخش زنده امشب"));
    }

    @Test
    public void helpAboutContactAndBiographyShowTheirTexts() {
        // screens and texts are parallel arrays: screen i must show string i after it passes
        // through FormatHelper.toPersianNumber.
        Class<?>[] screens = {help.class, about_us.class, ContactUs.class, Zendeginameasli.class};
        int[] texts = {R.string.help_text, R.string.about_text, R.string.contact_text, R.string.biography_text};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(FormatHelper.toPersianNumber(screen.getString(texts[i])), text(screen, R.id.txt_text));
        }
    }
}
