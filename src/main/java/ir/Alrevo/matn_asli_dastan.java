/*
 * Shows one story page at a time from the datastorys table, picked by the season and name extras
 * and opened at the page in the cpage extra. The next and back buttons and horizontal swipes move
 * cpage by one between 1 and LastPage, and each move calls loader. loader reopens the database,
 * rereads LastPage and fills the title, text and page label. Text styling comes from static values
 * on BookShoActivity, with fallbacks, and is applied in onCreate and again in onRestart. The share
 * button sends the whole page, while the custom selection menu sends only the selected text.
 */
package ir.Alrevo;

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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.SpaceConsumer;
import com.billy.android.swipe.listener.SwipeListener;

import ir.Alrevo.OnlineBook.setting;
import ir.aldero.msm.dastgheib.R;
import ir.aldero.msm.dastgheib.database;

public class matn_asli_dastan extends Activity {
    private Button btn_next, btn_back, btn_backto_menu, btn_share, btn_setting;
    private TextView txt_show_pages, txt_text, txt_title;
    private database db;
    private String name, season;
    /**
     * cpage is the page on screen; it changes only by one step at a time and is then passed to
     * loader. LastPage is the upper paging bound; it is read from the database on create, on
     * restart and in every load.
     */
    private int page1, cpage, LastPage;
    private TextView tv = null;
    /**
     * Read only in onBackPressed; while it is true, Back clears it instead of closing the screen.
     */
    boolean menuIsOpen = false;

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs when the activity returns to view, for example after the settings screen started by
        // btn_setting closes. It refreshes the upper bound and restyles the views, but it does not
        // reload the page text.
        db.open();
        LastPage = db.LastPage("datastorys");
        db.close();

        // The extras are read again from the same launching intent, so season and name do not
        // change here; a missing or non-numeric page extra makes parseInt throw.
        Bundle bundle = getIntent().getExtras();
        season = bundle.getString("season");
        name = bundle.getString("name");
        page1 = Integer.parseInt(bundle.getString("page"));

        // The shared style values are applied first and patched just below, because a null font, a
        // size of 0 or a spacing of 0 counts as unset.
        txt_text.setTypeface(BookShoActivity.font);
        txt_text.setTextSize(BookShoActivity.size);
        txt_text.setLineSpacing(BookShoActivity.space,1);
        txt_show_pages.setTypeface(BookShoActivity.font);

        if (BookShoActivity.font == null) {
            Typeface custome_font = Typeface
                    .createFromAsset(getAssets(), "fonts/BNazanin.ttf");
            txt_text.setTypeface(custome_font);
        }
        // When the shared size is 0 the text falls back to 20; when the spacing is 0 it falls back
        // to 15 extra pixels with multiplier 1.
        if (BookShoActivity.size == 0) {
            txt_text.setTextSize(20);
        }
        if (BookShoActivity.space == 0) {
            txt_text.setLineSpacing(15, 1);
        }

        // The title always gets the bundled asset font, whatever the shared font is.
        Typeface custome_font = Typeface.createFromAsset(getAssets(),
                "fonts/BNazanin.ttf");
        txt_title.setTypeface(custome_font);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matn_asli_dastan);
        db = new database(this);

        btn_next = findViewById(R.id.btn_next);
        btn_back = findViewById(R.id.btn_back);
        btn_backto_menu = findViewById(R.id.btn_backto_menu);
        btn_share = findViewById(R.id.btn_share);
        btn_setting = findViewById(R.id.btn_setting);
        txt_show_pages = findViewById(R.id.txt_show_pages);
        txt_text = findViewById(R.id.txt_text);
        txt_title = findViewById(R.id.txt_title);

        Bundle bundle = getIntent().getExtras();
        season = bundle.getString("season");
        name = bundle.getString("name");
        // page1, the story's own page count, is used neither in the page label nor in the paging
        // bounds, which both run over the whole table.
        page1 = Integer.parseInt(bundle.getString("page"));

        // LastPage is read before the first load so the paging checks have a bound from the start;
        // loader reads it again anyway.
        db.open();
        LastPage = db.LastPage("datastorys");
        db.close();

        // cpage is the page to open on and must be passed as a numeric string extra.
        cpage = Integer.parseInt(bundle.getString("cpage"));

        txt_text.setTypeface(BookShoActivity.font);
        txt_text.setTextSize(BookShoActivity.size);
        txt_text.setLineSpacing(BookShoActivity.space,1);
        txt_show_pages.setTypeface(BookShoActivity.font);

        if (BookShoActivity.font == null) {
            Typeface custome_font = Typeface
                    .createFromAsset(getAssets(), "fonts/Sansr.ttf");
            txt_text.setTypeface(custome_font);
        }
        if (BookShoActivity.size == 0) {
            txt_text.setTextSize(20);
        }
        if (BookShoActivity.space == 0) {
            txt_text.setLineSpacing(15, 1);
        }

        Typeface custome_font = Typeface.createFromAsset(getAssets(),
                "fonts/Sansr.ttf");
        txt_title.setTypeface(custome_font);
        // Fills the title, text and label for the starting page; every listener below changes
        // cpage and calls this again.
        loader(season, name, cpage);

        btn_setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the settings screen; when it closes, onRestart applies the shared font,
                // size and spacing again.
                Intent next = new Intent(matn_asli_dastan.this, setting.class);
                startActivity(next);
            }
        });

        LinearLayout layout= findViewById(R.id.relativelayotme);
        // Wraps the content layout so a SpaceConsumer handles horizontal drags; only
        // onSwipeStateChanged acts, and the other callbacks are empty.
        SmartSwipe.wrap(layout)
                .addConsumer(new SpaceConsumer())
                .enableHorizontal()
                .addListener(new SwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {

                    }

                    @Override
                    public void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, boolean settling, float progress) {

                    }

                    @Override
                    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {

                    }

                    @Override
                    public void onConsumerAttachedToWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer) {

                    }

                    @Override
                    public void onConsumerDetachedFromWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer) {

                    }

                    @Override
                    public void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float progress, float xVelocity, float yVelocity) {

                    }

                    @Override
                    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {

                    }

                    @Override
                    public void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int oldState, int direction, float progress) {

                        Log.i("swipe", direction+"  "+progress);
                        // direction 2 goes to the previous page, direction 1 to the next one
                        if (direction==2 && progress>0.35 )
                        {
                            // A progress above 0.35 means the drag covered more than 35% of its
                            // travel, so a drag that reached only 0.2 turns no page. Page 1 is the
                            // lower bound, so a back swipe there is ignored.
                            if (cpage != 1)
                            {
                                cpage--;
                                loader(season, name, cpage);
                            }
                        }else if (direction==1 && progress>0.35)
                        {
                            // At LastPage a forward swipe is ignored; with LastPage 40 and cpage
                            // 40, nothing reloads.
                            if (cpage != LastPage)
                            {
                                cpage++;
                                loader(season, name, cpage);
                            }

                        }

                    }
                });

        btn_next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same bound as the forward swipe: each click raises cpage by one until it equals
                // LastPage.
                if (cpage != LastPage) {
                    cpage++;
                    loader(season, name, cpage);
                }

            }
        });
        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops at page 1, matching the backward swipe.
                if (cpage != 1) {
                    cpage--;
                    loader(season, name, cpage);
                }

            }
        });
        btn_backto_menu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        MainActivity.class);
                // CLEAR_TOP brings back a MainActivity that is already in the task and removes the
                // activities above it, this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        btn_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                // The shared text is a fixed header line, the title, the full page text and a
                // fixed closing line, each separated by newlines.
                sharingIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "نرم افزار موبایل حضرت آیت الله العظمی سیدعلی محمد دستغیب"
                                        + " \n\n"
                                        + txt_title.getText()
                                        + "\n\n"
                                        + txt_text.getText() + "\n" + "لینک دانلود");
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent,
                        "اشتراک مطلب توسط..."));
            }
        });

        tv=findViewById(R.id.txt_text);
        // Replaces the text-selection action bar handling, so a selection can be shared through
        // the menu items of share_menu.
        tv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                return false; // Return false if nothing is done
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = getMenuInflater();
                // The share items are added to the menu the system passes in; returning true lets
                // the action mode start.
                inflater.inflate(R.menu.share_menu, menu);

                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode,
                                               MenuItem item) {

                // Only the share item is handled here; any other item returns false, which reports
                // it as not handled.
                switch (item.getItemId()) {
                    case R.id.menu_item_share: {
                        String text = getSelectedText();

                        shareIntent(text);

                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Returns the trimmed selection of tv, or an empty string when tv has no focus. Offsets are
     * ordered with min and max because a selection dragged backwards has its start after its end,
     * so selStart 12 and selEnd 5 give subSequence(5, 12). Negative offsets, as when nothing is
     * selected, are raised to 0.
     */
    private String getSelectedText() {

                 String selectedText = "";  // initialize an empty text

        if ( tv.isFocused()) {  // if the TextView has focus

                         int selStart = tv.getSelectionStart();  // get the offset of selection start point

                         int selEnd = tv.getSelectionEnd();  // get the offset of selection end point

                         // based on the offset normalize the selection

                         int start = Math.max(0, Math.min(selStart, selEnd));

                         int end = Math.max(0, Math.max(selStart, selEnd));

                         selectedText = tv.getText().subSequence(start, end)

                                       .toString().trim();  // finally get  the selected text

                      }

        return selectedText;  // return the selected text

    }
    /**
     * An empty string, which includes an unfocused view or a selection that was only whitespace
     * before trimming, shows the empty_text toast instead of the chooser.
     */
    private void shareIntent(String selectedText) {
        if(!selectedText.equals("")){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject here");  // a constant for string extra tag

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, selectedText);  // put the selected text in the intent

        startActivity(Intent.createChooser(sharingIntent, "Share Via"));   // application chooser for sharing
    }else {
        Toast.makeText(this,R.string.empty_text,Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Opens the database and rereads LastPage. It fetches the title and text for this season, name
     * and page from datastorys and writes the label as the current page out of LastPage. Finally
     * it closes the database, so every open in this method has a matching close.
     */
    private void loader(String season, String name, int cpage1) {
        db.open();
        LastPage = db.LastPage("datastorys");
        txt_title.setText(db
                .namayesh_title("datastorys", season, name, cpage1));
        txt_text.setText(db.namayesh_matn("datastorys", season, name, cpage1));
        txt_show_pages.setText("صفحه" + cpage1 + " از " + LastPage);
        db.close();
    }

    @Override
    public void onBackPressed() {
        // If the flag is set, Back only clears it and the screen stays open.
        if (menuIsOpen) {
            menuIsOpen = false;
        } else {
            finish();
            super.onBackPressed();
        }
    }
}
