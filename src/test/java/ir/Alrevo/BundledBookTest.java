/*
 * Robolectric tests that drive the bundled book through its real screens: seasons lead to stories,
 * a story opens the page reader, and stars, favourites, search and settings all read or change the
 * database that createDatabase copies in. Static helpers read a TextView, build a fresh adapter
 * row, open the second season, read a star straight from the database, fake a swipe and run one
 * search, and LibraryTest reuses text. Each test starts from fresh app data, so stars and settings
 * set in one test never carry into another.
 */
package ir.Alrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.billy.android.swipe.SmartSwipeWrapper;

import ir.aldero.msm.dastgheib.R;
import ir.aldero.msm.dastgheib.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The bundled book (dataofstorys): seasons, stories, pages, favourites, search and settings. */
@RunWith(RobolectricTestRunner.class)
public class BundledBookTest {

    /**
     * Reads a TextView's current text by id; it fails with a cast or null error if the id names
     * another kind of view or is absent.
     */
    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a new row with nothing to recycle, so the view is detached, yet clicks
     * on its children still run the listeners the adapter set.
     */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** seasones as the main menu opens it, then the second season's stories. */
    static storys secondSeason() {
        // Clicks position 1, the second of the three seasons, and builds the story list from
        // exactly the intent seasones started.
        seasones seasons = Robolectric.buildActivity(seasones.class).setup().get();
        shadowOf(seasons.getListView()).performItemClick(1);
        return Robolectric.buildActivity(storys.class, shadowOf(seasons).getNextStartedActivity()).setup().get();
    }

    static String star(String name) {
        // Opens and closes its own connection on each call, so it sees what the activities have
        // just written. A story with no pages in the second season gives an empty string;
        // otherwise namayesh_dastan is called with the arguments as written. Tests expect "1"
        // after a star is set and "0" after it is cleared.
        database db = new database(RuntimeEnvironment.getApplication()).open();
        int count = db.shomaresh_safhe_dastan("datastorys", "فصل دوم", name);
        String s = count == 0 ? "" : db.namayesh_dastan("datastorys", name.equals("داستان توبه") ? 0 : 1, "فصل دوم", 5);
        db.close();
        return s;
    }

    /**
     * Season rows show their story counts in Persian digits, 2 for the first season and 1 for the
     * third. The second story of the second season carries cpage "4", its position across the
     * whole five-page book, and the reader opens on that page.
     */
    @Test
    public void seasonsListTheirStoryCountsAndAStoryOpensOnItsPage() {
        seasones seasons = Robolectric.buildActivity(seasones.class).setup().get();
        ListView list = seasons.getListView();
        assertEquals(3, list.getCount());
        View first = row(list, 0);
        assertEquals("فصل اول", ((TextView) first.findViewById(R.id.name_season)).getText().toString());
        assertEquals("۲", ((TextView) first.findViewById(R.id.teedad_dastan)).getText().toString());
        assertEquals("۱", ((TextView) row(list, 2).findViewById(R.id.teedad_dastan)).getText().toString());

        storys stories = secondSeason();
        assertEquals("فصل دوم", text(stories, R.id.seasentitle));
        assertEquals(2, stories.getListView().getCount());
        shadowOf(stories.getListView()).performItemClick(1);
        Intent page = shadowOf(stories).getNextStartedActivity();
        assertEquals("داستان شکر", page.getStringExtra("name"));
        assertEquals("4", page.getStringExtra("cpage"));
        matn_asli_dastan reader = Robolectric.buildActivity(matn_asli_dastan.class, page).setup().get();
        assertEquals("داستان شکر", text(reader, R.id.txt_title));
        assertEquals("شکر نعمت، نعمتت افزون کند.", text(reader, R.id.txt_text));
    }

    /**
     * Fakes a horizontal drag at y 100: a down at fromX, a move halfway, a move at toX and an up
     * there, 10 ms apart. Events are dispatched synchronously, so the page has turned, or not, by
     * the time it returns.
     */
    public static void swipe(View wrapper, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void nextBackAndSwipeTurnPagesWithinTheBookAndShareSendsThePage() {
        // createDatabase runs first so the book is in place when the reader, started straight from
        // an intent, queries it.
        new database(RuntimeEnvironment.getApplication()).createDatabase();
        Intent page = new Intent().putExtra("season", "فصل سوم").putExtra("name", "داستان صبر").putExtra("page", "1").putExtra("cpage", "5");
        matn_asli_dastan reader = Robolectric.buildActivity(matn_asli_dastan.class, page).setup().get();
        // The reader starts on page 5 of 5, so Next leaves the title unchanged and the book does
        // not wrap around.
        reader.findViewById(R.id.btn_next).performClick();
        assertEquals("داستان صبر", text(reader, R.id.txt_title));
        reader.findViewById(R.id.btn_back).performClick();
        assertEquals("داستان شکر", text(reader, R.id.txt_title));
        assertEquals("صفحه4 از 5", text(reader, R.id.txt_show_pages));

        View wrapper = (View) reader.findViewById(R.id.relativelayotme).getParent();
        assertTrue(wrapper instanceof SmartSwipeWrapper);
        int width = wrapper.getWidth();
        // A left-to-right drag over 80% of the width goes back from page 4 to page 3, and the
        // reverse drag goes forward again. A drag of a tenth of the width, from 0.5 to 0.4, leaves
        // the page unchanged.
        swipe(wrapper, width * 0.1f, width * 0.9f);
        assertEquals("داستان توبه", text(reader, R.id.txt_title));
        swipe(wrapper, width * 0.9f, width * 0.1f);
        assertEquals("داستان شکر", text(reader, R.id.txt_title));
        swipe(wrapper, width * 0.5f, width * 0.4f);
        assertEquals("داستان شکر", text(reader, R.id.txt_title));
        // Five Back presses from page 4 pass pages 3, 2 and 1 and then stay there, so Back stops
        // at the first page.
        for (int i = 0; i < 5; i++)
            reader.findViewById(R.id.btn_back).performClick();
        assertEquals("داستان نماز", text(reader, R.id.txt_title));

        reader.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // The shared text sits in the chooser's wrapped intent: the title, a blank line, then the
        // page text.
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("داستان نماز\n\nنماز ستون دین است"));
        reader.findViewById(R.id.btn_backto_menu).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void starsToggleAndListStarsListsUnstarsAndClosesWhenEmpty() {
        storys stories = secondSeason();
        ImageView star = row(stories.getListView(), 0).findViewById(R.id.star);
        star.performClick();
        assertEquals("1", star("داستان توبه"));
        stars starList = Robolectric.buildActivity(stars.class, new Intent().putExtra("season", "فصل دوم")).setup().get();
        ImageView second = row(starList.getListView(), 1).findViewById(R.id.star);
        second.performClick();
        assertEquals("1", star("داستان شکر"));
        second.performClick();
        assertEquals("0", star("داستان شکر"));
        second.performClick();

        list_stars favourites = Robolectric.buildActivity(list_stars.class).setup().get();
        ListView list = favourites.getListView();
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(matn_asli_dastan_alaghemandiha.class.getName(), open.getComponent().getClassName());
        matn_asli_dastan_alaghemandiha text = Robolectric.buildActivity(matn_asli_dastan_alaghemandiha.class, open).setup().get();
        assertEquals(open.getStringExtra("name"), text(text, R.id.txt_title));

        // Removing a favourite shrinks the shown list in place; removing the last one finishes the
        // screen.
        row(list, 0).findViewById(R.id.star_del).performClick();
        assertEquals(1, favourites.getListView().getCount());
        assertFalse(favourites.isFinishing());
        row(favourites.getListView(), 0).findViewById(R.id.star_del).performClick();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void aFavouriteOfThreePagesTurnsItsText() {
        database db = new database(RuntimeEnvironment.getApplication()).createDatabase().open();
        for (int page = 1; page <= 3; page++) {
            ContentValues row = new ContentValues();
            row.put("name", "داستان سه");
            row.put("text", "متن " + page);
            row.put("season", "فصل سوم");
            row.put("star", "1");
            row.put("R", 5 + page);
            db.mydb.insert("datastorys", null, row);
        }
        db.close();
        list_stars favourites = Robolectric.buildActivity(list_stars.class).setup().get();
        shadowOf(favourites.getListView()).performItemClick(0);
        matn_asli_dastan_alaghemandiha reader = Robolectric.buildActivity(matn_asli_dastan_alaghemandiha.class,
                shadowOf(favourites).getNextStartedActivity()).setup().get();
        assertEquals("متن 1", text(reader, R.id.txt_text));
        reader.findViewById(R.id.btn_next).performClick();
        assertEquals("متن 2", text(reader, R.id.txt_text));
        reader.findViewById(R.id.btn_next).performClick();
        assertEquals("متن 3", text(reader, R.id.txt_text));
        assertEquals("صفحه3 از 3", text(reader, R.id.txt_show_pages));
        reader.findViewById(R.id.btn_back).performClick();
        assertEquals("متن 2", text(reader, R.id.txt_text));
    }

    @Test
    public void aCopyOfTheBookThatFailsLeavesNoFileAndTheNextStartCopiesIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The wrapper gives the database an empty AssetManager, so the copy has no source and
        // createDatabase throws an Error. The later call on the real context must then copy the
        // whole book, with LastPage giving 5.
        Context noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();
            }
        };
        assertThrows(Error.class, () -> new database(noAssets).createDatabase());
        database db = new database(app).createDatabase().open();
        assertEquals(5, (int) db.LastPage("datastorys"));
        db.close();
    }

    /**
     * Types the word, checks the mode's radio button, presses search and returns the number of
     * result rows.
     */
    static int search(search screen, String word, int radio) {
        ((EditText) screen.findViewById(R.id.edt_searchbox)).setText(word);
        ((RadioButton) screen.findViewById(radio)).setChecked(true);
        screen.findViewById(R.id.btn_search).performClick();
        return screen.getListView().getCount();
    }

    @Test
    public void searchFindsByNameAndByTextAndAnEmptyBoxOnlyPrompts() {
        new database(RuntimeEnvironment.getApplication()).createDatabase();
        search screen = Robolectric.buildActivity(search.class).setup().get();
        assertEquals(0, screen.getListView().getCount());
        assertEquals(5, search(screen, "داستان", R.id.rdo_search_name));
        assertEquals(1, search(screen, "کلید", R.id.rdo_search_text));
        shadowOf(screen.getListView()).performItemClick(0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("داستان صبر", open.getStringExtra("name"));
        assertEquals("فصل سوم", open.getStringExtra("season"));
        assertEquals(0, search(screen, "کلید", R.id.rdo_search_name));
        assertEquals(0, search(screen, "", R.id.rdo_search_text));
        assertTrue(text(screen, R.id.txt_status).contains("لطفا کلمه"));
    }

    @Test
    public void savedSettingsShowInTheOpenReaderAndCancelKeepsThem() {
        ActivityController<BookShoActivity> started = Robolectric.buildActivity(BookShoActivity.class).setup();
        // started.get() is read again after the configuration change, because a recreation
        // replaces the activity instance.
        started.configurationChange(new Configuration(started.get().getResources().getConfiguration()));
        shadowOf(started.get()).clickMenuItem(android.R.id.home);
        BookShoActivity start = started.get();
        start.findViewById(R.id.img_seasons).performClick();
        assertEquals(seasones.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.img_stars).performClick();
        assertEquals(list_stars.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btn_search).performClick();
        assertEquals(search.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        Intent page = new Intent().putExtra("season", "فصل اول").putExtra("name", "داستان نماز").putExtra("page", "1").putExtra("cpage", "1");
        ActivityController<matn_asli_dastan> reader = Robolectric.buildActivity(matn_asli_dastan.class, page).setup();
        reader.get().findViewById(R.id.btn_setting).performClick();
        Intent settingIntent = shadowOf(reader.get()).getNextStartedActivity();
        ir.Alrevo.OnlineBook.setting setting = Robolectric.buildActivity(ir.Alrevo.OnlineBook.setting.class, settingIntent).setup().get();
        ((SeekBar) setting.findViewById(R.id.sbsize)).setProgress(31);
        ((SeekBar) setting.findViewById(R.id.sbspace)).setProgress(7);
        setting.findViewById(R.id.rbkoodak).performClick();
        setting.findViewById(R.id.save).performClick();
        // The reader applies saved settings when it comes back to the front, so it is walked
        // through stop and restart as when the settings screen closes.
        reader.pause().stop().restart().start().resume();
        TextView body = reader.get().findViewById(R.id.txt_text);
        assertEquals(31f, body.getTextSize(), 0.01f);
        assertEquals(7f, body.getLineSpacingExtra(), 0.01f);
        // The chosen font is the very Typeface object kept in BookShoActivity.font.
        assertSame(BookShoActivity.font, body.getTypeface());

        // A settings screen opened with no intent starts from the saved 31. Cancel discards the
        // change to 12, so both the reader and the "setting" preferences keep 31.
        ir.Alrevo.OnlineBook.setting again = Robolectric.buildActivity(ir.Alrevo.OnlineBook.setting.class).setup().get();
        assertEquals(31, ((SeekBar) again.findViewById(R.id.sbsize)).getProgress());
        ((SeekBar) again.findViewById(R.id.sbsize)).setProgress(12);
        again.findViewById(R.id.cancel).performClick();
        reader.pause().stop().restart().start().resume();
        assertEquals(31f, body.getTextSize(), 0.01f);
        assertEquals(31, start.getSharedPreferences("setting", 0).getInt("size", 0));
    }
}
