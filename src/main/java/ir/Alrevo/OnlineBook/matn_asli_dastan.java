/*
 * Shows one page of a book section: the title and body for the season, name and page come from the
 * database class, and a page line shows the current page against the last page. The current page
 * cpage starts from the intent's "cpage" extra. It moves by one through the next and back buttons
 * or a horizontal swipe, and each move calls loader, which reopens the database, refreshes
 * LastPage and redraws all three text views. Typography comes from static fields of
 * BookShoActivity, with fallbacks when they are unset, and is applied in onCreate and again in
 * onRestart. Text can be shared whole with the share button, or in part through a custom selection
 * menu.
 */
package ir.Alrevo.OnlineBook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.SpaceConsumer;
import com.billy.android.swipe.listener.SwipeListener;

import ir.Alrevo.BookShoActivity;
import ir.Alrevo.MainActivity;
import ir.aldero.msm.dastgheib.R;

public class matn_asli_dastan extends Activity {

    private Button btn_next, btn_back, btn_share, btn_backto_menu,  btn_setting;
    private database db;
    private TextView txt_show_pages, txt_text, txt_title;
    /**
     * cpage is the page on screen, and the navigation handlers keep it within 1..LastPage.
     * LastPage is refreshed on every loader call and in onRestart.
     */
    private int cpage,LastPage;
    private String season, name;
    private int page1;
    private TextView tv = null;
    /**
     * When true, the next back press only clears this flag instead of closing the screen.
     */
    boolean menuIsOpen = false;


    /**
     * Runs when the screen returns after being stopped, for example from the settings screen that
     * btn_setting starts. It rereads the extras and LastPage and reapplies the BookShoActivity
     * style, so style values changed meanwhile take effect. It does not call loader, so cpage and
     * the text shown stay as they were.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        db.open();
        LastPage = db.LastPage("book");
        db.close();


        Bundle s = getIntent().getExtras();
        season = s.getString("season");
        name = s.getString("name");
        // Integer.parseInt throws NumberFormatException if the "page" extra is missing or not
        // numeric, and that exception propagates out of this callback.
        page1 = Integer.parseInt(s.getString("page"));

        // These three settings are applied unconditionally first, then the checks below override
        // each one that is still at its null or zero default.
        txt_text.setTypeface(BookShoActivity.font);
        txt_text.setTextSize(BookShoActivity.size);
        txt_text.setLineSpacing(BookShoActivity.space, 1);

        txt_show_pages.setTypeface(BookShoActivity.font);

        // Fallback when no font is set; in onRestart the asset is BNazanin, while onCreate falls
        // back to Sansr.
        if (BookShoActivity.font == null) {
            Typeface font = Typeface.createFromAsset(getAssets(),
                    "fonts/BNazanin.ttf");
            txt_text.setTypeface(font);

        }



        if (BookShoActivity.size == 0)
            txt_text.setTextSize(20);

        // setLineSpacing takes extra pixels and a multiplier, so an unset spacing becomes 15 extra
        // pixels at multiplier 1.
        if (BookShoActivity.space == 0)
            txt_text.setLineSpacing(15, 1);


      // The title always uses this bundled font, whatever BookShoActivity.font holds.
      Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/BNazanin.ttf");


        txt_title.setTypeface(font);




    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matn_asli_dastan);
        db = new database(this);

        btn_next          = findViewById(R.id.btn_next);
        btn_back          = findViewById(R.id.btn_back);
        btn_backto_menu   = findViewById(R.id.btn_backto_menu);
        btn_share         = findViewById(R.id.btn_share);
        btn_setting       = findViewById(R.id.btn_setting);
        txt_show_pages    = findViewById(R.id.txt_show_pages);
        txt_text          = findViewById(R.id.txt_text);
        txt_title         = findViewById(R.id.txt_title);

        Bundle s = getIntent().getExtras();
        season = s.getString("season");
        name = s.getString("name");
        page1 = Integer.parseInt(s.getString("page"));


        db.open();
        LastPage = db.LastPage("book");
        db.close();


        // cpage has its own extra, separate from "page", and is not clamped to 1..LastPage, so the
        // page bounds below hold only when this value starts inside that range.
        cpage = Integer.parseInt(s.getString("cpage"));

        txt_text.setTypeface(BookShoActivity.font);
        txt_text.setTextSize(BookShoActivity.size);
        txt_text.setLineSpacing(BookShoActivity.space, 1);

        txt_show_pages.setTypeface(BookShoActivity.font);

        if (BookShoActivity.font == null) {
            Typeface font = Typeface.createFromAsset(getAssets(),
                    "fonts/Sansr.ttf");
            txt_text.setTypeface(font);

        }



        if (BookShoActivity.size == 0)
            txt_text.setTextSize(20);

        if (BookShoActivity.space == 0)
            txt_text.setLineSpacing(15, 1);


        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/Sansr.ttf");


        txt_title.setTypeface(font);

        // First render. It must follow the findViewById calls and the extras reads, because loader
        // writes all three text views and uses season and name.
        loader(season,name,cpage);



        btn_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(matn_asli_dastan.this, ir.Alrevo.OnlineBook.setting.class);
                startActivity(intent);
            }
        });



        // Wraps the layout root so that a SpaceConsumer handles horizontal drags; of the listener
        // callbacks, only onSwipeStateChanged acts.
        SmartSwipeWrapper wrapper = SmartSwipe.wrap(findViewById(R.id.relativelayotme));
        wrapper.addConsumer(new SpaceConsumer())
                .enableHorizontal()
                .addListener(new SwipeListener() {
                    @Override
                    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {

                    }

                    @Override
                    public void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, boolean settling, float progress) {


                    }

                    @Override
                    public void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float xVelocity, float yVelocity, float progress) {

                    }

                    @Override
                    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {


                    }

                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {

                    }

                    @Override
                    public void onConsumerAttachedToWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer) {
                    }

                    @Override
                    public void onConsumerDetachedFromWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer) {
                    }

                    @Override
                    public void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer consumer,
                                                    int oldState, int newState, float progress) {

                        Log.i("swipe", newState + "  " + progress);

                        // A change to state 2 with progress above 0.35 steps back a page, and
                        // state 1 with progress above that threshold steps forward. For example,
                        // state 1 at progress 0.5 on page 3 of 10 loads page 4, while the same
                        // change at 0.2 does nothing.
                        if (newState == 2 && progress > 0.35) {

                            // Page 1 is the lower bound, so no reload happens there.
                            if (cpage == 1) {

                            } else {
                                cpage--;
                                loader(season,name,cpage);
                            }

                        } else if (newState == 1 && progress > 0.35) {

                            // At LastPage the forward move is ignored; the equality test stops
                            // cpage from exceeding LastPage only if it starts at or below it.
                            if (cpage == LastPage) {
                            } else {
                                cpage++;
                                loader(season,name,cpage);
                            }

                        }
                    }
                });




        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same upper bound as the forward swipe: on page LastPage the click does nothing.
                if (cpage == LastPage) {
                } else {
                    cpage++;
                    loader(season,name,cpage);
                }

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cpage == 1) {

                } else {
                    cpage--;
                    loader(season,name,cpage);
                }

            }
        });
        btn_backto_menu.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                Intent backtomenu = new Intent(getApplicationContext(), MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
                // this one included, are removed instead of stacking another copy.
                backtomenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backtomenu);
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the whole current page: a fixed heading line, the title, the body and a
                // closing line, separated by blank lines.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "نرم افزار موبایل حضرت آیت الله العظمی احمد نمونه" +
                                "\n\n" + txt_title.getText() + "\n\n" + txt_text.getText() + "\nلینک دانلود");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "اشتراک مطلب توسط..."));
            }
        });

        tv = findViewById(R.id.txt_text);
        // Adds share_menu to the text selection toolbar. onCreateActionMode returns true so the
        // mode starts, and onPrepareActionMode returns false because the menu is not changed
        // afterwards.
        tv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.share_menu, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Only the share item is handled here; false is returned for every other item, so
                // this callback does not consume them.
                if (item.getItemId() == R.id.menu_item_share) {
                    String selectedText = getSelectedText();
                    shareIntent(selectedText);
                    return true;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    /**
     * Returns the trimmed selected text, or "" when the view lacks focus. Selection ends of -1 are
     * clamped to 0, and min and max order the ends, so a selection dragged from 12 back to 5
     * yields subSequence(5, 12).
     */
    private String getSelectedText() {

        String result = "";

        if (tv.isFocused()) {
            int selStart = tv.getSelectionStart();
            int selEnd = tv.getSelectionEnd();
            int min = Math.max(0, Math.min(selStart, selEnd));
            int max = Math.max(0, Math.max(selStart, selEnd));
            result = tv.getText().subSequence(min, max).toString().trim();
        }

        return result;
    }

    /**
     * An empty string, from an unfocused view or a whitespace-only selection, shows the empty_text
     * toast instead of opening the chooser.
     */
    private void shareIntent(String selectedText) {
        if (!selectedText.equals("")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "subject here");
            share.putExtra(Intent.EXTRA_TEXT, selectedText);
            startActivity(Intent.createChooser(share, "Share Via"));
        } else {
            Toast.makeText(this, R.string.empty_text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the database, reads LastPage and the title and body for the page, writes them to the
     * views, then closes it. The parameters shadow the fields of the same names.
     */
    private void loader(String season ,String name,int cpage){
        db.open();
        LastPage = db.LastPage("book");
        txt_title.setText(db.namayesh_title("book", season, name, cpage));
        txt_text.setText(db.namayesh_matn("book", season, name, cpage));
        // The page line shows the loaded page followed by LastPage.
        txt_show_pages.setText("صفحه"+cpage + " از " + LastPage);
        db.close();
    }
    /**
     * finish() before super.onBackPressed() closes this screen; the menuIsOpen branch consumes one
     * back press without closing.
     */
    @Override
    public void onBackPressed() {

        if (menuIsOpen) {
            menuIsOpen = false;
        } else {
            this.finish();
            super.onBackPressed();
        }
    }
}
