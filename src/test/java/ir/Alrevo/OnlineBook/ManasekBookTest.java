/*
 * Drives the Manasek book screens through Robolectric by building ManasekBook first and then
 * following the Intents each screen starts. Each next activity is built from the captured Intent,
 * so it receives the extras the click put in. The paths run from the book to the seasons list,
 * then a season's stories, then the page reader. Other paths go from star clicks to the favourites
 * list, or from the book to search. Every count, title and page number asserted here is the
 * content of the book file those screens read.
 */
package ir.Alrevo.OnlineBook;

import static ir.Alrevo.BundledBookTest.row;
import static ir.Alrevo.BundledBookTest.swipe;
import static ir.Alrevo.BundledBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import ir.aldero.msm.dastgheib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Manasek book: ManasekBook copies bookme to G.path and every screen reads that file. */
@RunWith(RobolectricTestRunner.class)
public class ManasekBookTest {
    ManasekBook book;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume before get() returns it, so
        // its views and click listeners exist when a test clicks them.
        book = Robolectric.buildActivity(ManasekBook.class).setup().get();
    }

    /**
     * Takes one Intent from the shadow's record of activities started by from. It must be called
     * after the click that started the screen, and its result goes straight into buildActivity.
     */
    Intent next(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void seasonsStoriesAndPagesOfTheCopiedBook() {
        shadowOf(book).clickMenuItem(android.R.id.home);
        book.findViewById(R.id.img_seasons).performClick();
        seasones seasons = Robolectric.buildActivity(seasones.class, next(book)).setup().get();
        assertEquals("مناسک حج", text(seasons, R.id.titletitle));
        ListView list = seasons.getListView();
        // Three seasons are listed, and row 0 shows the count "۲", which matches the two stories
        // asserted once that season is opened.
        assertEquals(3, list.getCount());
        assertEquals("۲", ((android.widget.TextView) row(list, 0).findViewById(R.id.teedad_dastan)).getText().toString());

        // performItemClick fires the list's item-click listener for position 0, and that listener
        // starts storys for the first season.
        shadowOf(list).performItemClick(0);
        storys stories = Robolectric.buildActivity(storys.class, next(seasons)).setup().get();
        assertEquals("احرام", text(stories, R.id.seasentitle));
        assertEquals(2, stories.getListView().getCount());
        // Position 1 opens the second story, and the reader reports page 2 of 4, so pages are
        // counted across the whole book rather than within the season.
        shadowOf(stories.getListView()).performItemClick(1);
        matn_asli_dastan reader = Robolectric.buildActivity(matn_asli_dastan.class, next(stories)).setup().get();
        assertEquals("لباس احرام", text(reader, R.id.txt_title));
        assertEquals("صفحه2 از 4", text(reader, R.id.txt_show_pages));
        // btn_next moves one page forward, from page 2 to page 3.
        reader.findViewById(R.id.btn_next).performClick();
        assertEquals("طواف کعبه", text(reader, R.id.txt_title));
        assertEquals("صفحه3 از 4", text(reader, R.id.txt_show_pages));
        // The swipe goes to the parent of relativelayotme; a drag from 90% to 10% of its width
        // moves forward from page 3 to page 4.
        View wrapper = (View) reader.findViewById(R.id.relativelayotme).getParent();
        swipe(wrapper, wrapper.getWidth() * 0.9f, wrapper.getWidth() * 0.1f);
        assertEquals("سعی صفا و مروه", text(reader, R.id.txt_title));
        // On the last page (4 of 4) btn_next changes nothing, and the title stays the same.
        reader.findViewById(R.id.btn_next).performClick();
        assertEquals("سعی صفا و مروه", text(reader, R.id.txt_title));
        // Three back clicks are enough to go from page 4 to page 1; the fourth checks that the
        // reader stops at page 1 instead of going below it.
        for (int i = 0; i < 4; i++)
            reader.findViewById(R.id.btn_back).performClick();
        assertEquals("نیت احرام", text(reader, R.id.txt_title));
        assertEquals("احرام با نیت و گفتن لبیک آغاز می شود.", text(reader, R.id.txt_text));
    }

    @Test
    public void starsAndFavouritesOfTheCopiedBook() {
        // stars is built directly with a "season" extra; the star in its row 1 marks the second
        // story of that season as a favourite.
        stars starList = Robolectric.buildActivity(stars.class, new Intent().putExtra("season", "احرام")).setup().get();
        row(starList.getListView(), 1).findViewById(R.id.star).performClick();
        // storys rows also carry a star, so row 0 of the other season adds a second favourite.
        storys stories = Robolectric.buildActivity(storys.class, new Intent().putExtra("season", "طواف")).setup().get();
        row(stories.getListView(), 0).findViewById(R.id.star).performClick();

        book.findViewById(R.id.img_stars).performClick();
        list_stars favourites = Robolectric.buildActivity(list_stars.class, next(book)).setup().get();
        ListView list = favourites.getListView();
        // Both starred stories are listed. Row 0 is the one starred second, so the list is not in
        // click order.
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(0);
        matn_asli_dastan_alaghemandiha text = Robolectric.buildActivity(matn_asli_dastan_alaghemandiha.class, next(favourites)).setup().get();
        assertEquals("طواف کعبه", text(text, R.id.txt_title));
        assertEquals("طواف هفت دور گرد کعبه است.", text(text, R.id.txt_text));

        // star_del removes a favourite and the list updates in place; removing the last one
        // finishes the activity.
        row(list, 0).findViewById(R.id.star_del).performClick();
        assertEquals(1, favourites.getListView().getCount());
        row(favourites.getListView(), 0).findViewById(R.id.star_del).performClick();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void searchByNameAndByTextInTheCopiedBook() {
        book.findViewById(R.id.btn_search).performClick();
        search screen = Robolectric.buildActivity(search.class, next(book)).setup().get();
        ((EditText) screen.findViewById(R.id.edt_searchbox)).setText("احرام");
        // With no radio button changed the search matches names, and "احرام" matches two stories.
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(2, screen.getListView().getCount());
        ((EditText) screen.findViewById(R.id.edt_searchbox)).setText("هفت");
        ((RadioButton) screen.findViewById(R.id.rdo_search_text)).setChecked(true);
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(2, screen.getListView().getCount());
        shadowOf(screen.getListView()).performItemClick(1);
        // The clicked result's story name is passed on as the "name" extra of the started Intent.
        assertEquals("سعی صفا و مروه", next(screen).getStringExtra("name"));
    }
}
