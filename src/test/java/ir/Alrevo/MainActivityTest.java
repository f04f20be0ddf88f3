/*
 * Robolectric tests for the main screen, started through the manifest's launcher entry. On start,
 * MainActivity syncs categories and questions from the web service into DataSource, and the update
 * icon syncs again. Its buttons and drawer items start other screens, leaving takes two back
 * presses, and start schedules an alarm whose PendingIntent reaches NetworkStateReceiver.
 */
package ir.Alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import ir.TestNet;
import ir.aldero.msm.dastgheib.R;
import ir.list.FoodList;
import ir.zenvatro.DataSource;
import javaclass.NetworkStateReceiver;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String CATEGORY = "/app/admin/index.php/webservice/get_category";
    @Rule
    public TestNet net = new TestNet();

    /** The activity the manifest's launcher entry names, started as a device starts it. */
    public static MainActivity launch() throws Exception {
        // Resolves the launcher intent within this package and requires exactly one match.
        // asSubclass then fails unless that class is MainActivity or a subclass of it.
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        Class<?> main = Class.forName(found.get(0).activityInfo.name);
        return (MainActivity) Robolectric.buildActivity(main.asSubclass(MainActivity.class), launcher).setup().get();
    }

    @Test
    public void startSyncsCategoriesAndQuestionsAndTheUpdateIconSyncsAgain() throws Exception {
        // Two categories under parent 138 and three questions, two in category 10 and one in 11;
        // starting the activity alone fetches this.
        net.answer(CATEGORY, "{\"catAdd\":[{\"id\":\"10\",\"image\":\"a\",\"parent\":\"138\",\"title\":\"احرام\"},"
                + "{\"id\":\"11\",\"image\":\"b\",\"parent\":\"138\",\"title\":\"طواف\"}],"
                + "\"foodAdd\":[{\"id\":\"1\",\"question\":\"q1\",\"answer\":\"a1\",\"catid\":\"10\",\"code\":\"1\"},"
                + "{\"id\":\"2\",\"question\":\"q2\",\"answer\":\"a2\",\"catid\":\"10\",\"code\":\"1\"},"
                + "{\"id\":\"3\",\"question\":\"q3\",\"answer\":\"a3\",\"catid\":\"11\",\"code\":\"1\"}]}");
        MainActivity main = launch();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        DataSource data = new DataSource(main);
        TestNet.waitFor(() -> data.getFoods("10").size() == 2);
        assertEquals(2, data.getCategoryList("138").size());
        FoodList q3 = data.getFoods("11").get(0);
        // FoodList keeps a question's text as its title and its answer as its image.
        assertEquals("q3", q3.getTitle());
        assertEquals("a3", q3.getImage());

        // A second sync replaces rather than merges: parent 138 then holds only the new category,
        // and category 10 has no questions left.
        net.answer(CATEGORY, "{\"catAdd\":[{\"id\":\"12\",\"image\":\"\",\"parent\":\"138\",\"title\":\"سعی\"}],"
                + "\"foodAdd\":[{\"id\":\"4\",\"question\":\"q4\",\"answer\":\"a4\",\"catid\":\"12\",\"code\":\"1\"}]}");
        main.findViewById(R.id.btn_img_update).performClick();
        TestNet.waitFor(() -> data.getFoods("12").size() == 1);
        assertEquals(1, data.getCategoryList("138").size());
        assertEquals(0, data.getFoods("10").size());

        // An answer without foodAdd still replaces the categories but leaves the stored questions,
        // so category 12 keeps its one question.
        net.answer(CATEGORY, "{\"catAdd\":[{\"id\":\"13\",\"image\":\"\",\"parent\":\"138\",\"title\":\"رمی\"}]}");
        main.findViewById(R.id.btn_img_update).performClick();
        TestNet.waitFor(() -> data.getCategoryList("138").get(0).getTitle().equals("رمی"));
        assertEquals(1, data.getFoods("12").size());

        // A failing request shows exactly one toast and changes nothing stored.
        TestNet.failing();
        ShadowToast.reset();
        main.findViewById(R.id.btn_img_update).performClick();
        TestNet.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("رمی", data.getCategoryList("138").get(0).getTitle());
    }

    @Test
    public void offlineStartAndUpdateOnlyToast() throws Exception {
        // With no network, start and the update icon each only show a toast, and no request is
        // recorded.
        TestNet.offline();
        MainActivity main = launch();
        assertEquals("اتصال اینترنت برقرار نیست.", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_img_update).performClick();
        assertEquals("NO INTERNET", ShadowToast.getTextOfLatestToast());
        assertTrue(net.requests.isEmpty());
    }

    @Test
    public void buttonsAndDrawerOpenTheirScreens() throws Exception {
        MainActivity main = launch();
        // Buttons and expected screens are paired by index; text1 is reached by two different
        // buttons.
        int[] buttons = {R.id.btn_resane, R.id.imgEstefhat, R.id.imgTozihAlmasael, R.id.btnJH, R.id.shaeb, R.id.bookstoree, R.id.btn_ZN, R.id.imgbook};
        Class<?>[] screens = {Resaneh.class, text1.class, seasones.class, ArshiveSokhanrani.class, Sokhanrani.class, text1.class, Zendeginameasli.class, DLPDFActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            ((Button) main.findViewById(buttons[i])).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        ((Button) main.findViewById(R.id.btnJH)).performClick();
        assertEquals("سخنرانی", shadowOf(main).getNextStartedActivity().getStringExtra("onvan"));

        Menu menu = ((NavigationView) main.findViewById(R.id.nvView)).getMenu();
        int[] items = {R.id.nav_News, R.id.nav_shahid, R.id.live, R.id.nav_help, R.id.nav_setting, R.id.nav_about, R.id.nav_contact};
        Class<?>[] drawer = {Sokhanrani.class, Sokhanrani.class, Live.class, help.class, ir.Alrevo.OnlineBook.setting.class, about_us.class, ContactUs.class};
        for (int i = 0; i < items.length; i++) {
            main.selectDrawerItem(menu.findItem(items[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(drawer[i].getName(), next.getComponent().getClassName());
        }
        // News starts the same feed screen as another drawer item and is told apart by its title
        // and category address.
        main.selectDrawerItem(menu.findItem(R.id.nav_News));
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals("اخبار", news.getStringExtra("onvan"));
        assertTrue(news.getStringExtra("url").endsWith("csrp_cat=9"));

        // Exit asks first: the activity finishes only after the positive button, and idling the
        // looper runs any work that click posted before the check.
        main.selectDrawerItem(menu.findItem(R.id.nav_exit));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(main.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity main = launch();
        // The first press only shows a toast. After 2001 ms the two-second window has passed, so
        // the second press does not finish, but the third, right after it, does.
        main.onBackPressed();
        assertEquals("برای خروج دوبار دکمه بازگشت را بزنید", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAlarmReachesTheReceiverWhichLogsTheNetwork() throws Exception {
        MainActivity main = launch();
        AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The alarm start scheduled must target NetworkStateReceiver. Sending it and idling the
        // looper runs the receiver, which logs a connected line under tag TAG Sample on the test
        // network.
        PendingIntent operation = shadowOf(am).getNextScheduledAlarm().operation;
        assertEquals(NetworkStateReceiver.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());
        ShadowLog.clear();
        operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("TAG Sample").stream().anyMatch(l -> l.msg.startsWith("network connected")));
    }
}
