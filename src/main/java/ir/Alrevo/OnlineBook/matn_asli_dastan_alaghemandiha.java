/*
 * Shows text for a season and name in the same layout as matn_asli_dastan, with the title set to
 * the name itself and the body read through db.namayesh_matns. The displayed page is page2, which
 * starts at 1 and has page1, parsed from the "page" extra, as its upper bound. onCreate hides the
 * next and back buttons that would move page2, though their handlers stay attached. Typography
 * follows BookShoActivity with fallbacks and is set in onCreate and again in onRestart. Sharing
 * works as in matn_asli_dastan: the whole page by button, or a selection by menu.
 */
package ir.Alrevo.OnlineBook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ir.Alrevo.BookShoActivity;
import ir.Alrevo.MainActivity;
import ir.aldero.msm.dastgheib.R;

public class matn_asli_dastan_alaghemandiha extends Activity {

    private Button btn_next, btn_back, btn_share, btn_backto_menu, btn_setting;
    private database db;
    private TextView txt_show_pages, txt_text, txt_title;
    /**
     * Page being shown; only the navigation handlers change it, and they keep it within 1..page1.
     */
    private int page2 = 1;
    private String season, name;
    private int page1;
    private TextView tv = null;
    boolean menuIsOpen = false;



    /**
     * Reapplies the style after the screen returns, for example from the settings screen. Unlike
     * matn_asli_dastan, nothing is read from the database here, and the page text stays as it is.
     */
    @Override
    protected void onRestart() {
        super.onRestart();


        Bundle s = getIntent().getExtras();
        season = s.getString("season");
        name = s.getString("name");
        page1 = Integer.parseInt(s.getString("page"));

        txt_text.setTypeface(BookShoActivity.font);
        txt_text.setTextSize(BookShoActivity.size);
        txt_text.setLineSpacing(BookShoActivity.space, 1);



        if (BookShoActivity.font == null) {
            Typeface font = Typeface.createFromAsset(getAssets(),
                    "fonts/BNazanin.ttf");
            txt_text.setTypeface(font);

        }



        // The default size here is 18, against 20 in matn_asli_dastan.
        if (BookShoActivity.size == 0)
            txt_text.setTextSize(18);

        if (BookShoActivity.space == 0)
            txt_text.setLineSpacing(15, 1);

        // The page line takes BookShoActivity.font directly, without the BNazanin fallback that
        // the body gets.
        txt_show_pages.setTypeface(BookShoActivity.font);

        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/BNazanin.ttf");
        txt_title.setTypeface(font);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matn_asli_dastan);
        db = new database(this);

        btn_next = findViewById(R.id.btn_next);
        btn_back = findViewById(R.id.btn_back);
        // Both navigation buttons are hidden, and their listeners are the only code that changes
        // page2, so the first render stays at page 1.
        btn_next.setVisibility(View.GONE);
        btn_back.setVisibility(View.GONE);
        btn_backto_menu = findViewById(R.id.btn_backto_menu);
        btn_share = findViewById(R.id.btn_share);
        btn_setting = findViewById(R.id.btn_setting);
        txt_show_pages = findViewById(R.id.txt_show_pages);
        txt_text = findViewById(R.id.txt_text);
        txt_title = findViewById(R.id.txt_title);

        Bundle s = getIntent().getExtras();
        season = s.getString("season");
        name = s.getString("name");
        // Integer.parseInt throws NumberFormatException if the "page" extra is missing or not
        // numeric.
        page1 = Integer.parseInt(s.getString("page"));

        txt_text.setTypeface(BookShoActivity.font);
        txt_text.setTextSize(BookShoActivity.size);
        txt_text.setLineSpacing(BookShoActivity.space, 1);



        if (BookShoActivity.font == null) {
            Typeface font = Typeface.createFromAsset(getAssets(),
                    "fonts/BNazanin.ttf");
            txt_text.setTypeface(font);

        }



        if (BookShoActivity.size == 0)
            txt_text.setTextSize(18);

        if (BookShoActivity.space == 0)
            txt_text.setLineSpacing(15, 1);

        txt_show_pages.setTypeface(BookShoActivity.font);

        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/BNazanin.ttf");
        txt_title.setTypeface(font);
        // Initial render at page 1; it needs season, name and the views set above.
        loader(season, name, page2);

        btn_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(matn_asli_dastan_alaghemandiha.this, setting.class);
                startActivity(intent);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // page1 is the last allowed page. With page1 = 3, clicks move 1, 2, 3 and then do
                // nothing.
                if (page1 == page2) {

                } else {
                    page2++;
                    loader(season, name, page2);
                }

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Page 1 is the lower bound; a click there changes nothing.
                if (page2 == 1) {

                } else {
                    page2--;
                    loader(season, name, page2);
                }

            }
        });

        btn_backto_menu.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent backtomenu = new Intent(getApplicationContext(), MainActivity.class);
                backtomenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backtomenu);
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Same whole-page sharing as matn_asli_dastan, with a different heading line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "اپلیکیشن حضرت آیت الله العظمی احمد نمونه\n\n"
                        + txt_title.getText() + "\n\n" + txt_text.getText() + "\nلینک دانلود");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "اشتراک مطلب توسط..."));
            }
        });

        tv = findViewById(R.id.txt_text);
        // Adds share_menu to the selection toolbar; only the share item is handled, and it sends
        // the selection through shareIntent.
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
     * Selection ends of -1 are clamped to 0 and ordered before the substring is taken; an
     * unfocused view gives "", which makes shareIntent show a toast.
     */
    private String getSelectedText() {
        // This will get the selected text on the TextView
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
     * Non-empty text goes to a share chooser; "" shows the empty_text toast.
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
     * The page argument selects the text, but the page line reads the page2 field; both match
     * because every call passes page2. The title is name itself, not a database lookup.
     */
    private void loader(String season, String name, int page) {
        db.open();

        txt_title.setText(name);
        txt_text.setText(db.namayesh_matns("book", season, name, page));
        txt_show_pages.setText("صفحه" + page2 + " از " + page1);
        db.close();
    }
    /**
     * finish() then super.onBackPressed() closes the screen; the menuIsOpen branch consumes one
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
