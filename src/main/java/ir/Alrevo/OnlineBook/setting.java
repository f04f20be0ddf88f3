/*
 * Lets the user pick a font, text size, line spacing and day or night colors, and applies each
 * change at once to the test preview. set must run before laod, because laod writes the stored
 * values into the views that set looks up. The radio listeners keep sfont and mood in step with
 * the choice. Size and spacing are read from the seek bars only when save is pressed.
 */
package ir.Alrevo.OnlineBook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.Alrevo.BookShoActivity;
import ir.aldero.msm.dastgheib.R;

/**
 * Edits font, text size, line spacing and day/night mode on the "test" preview. Values persist
 * only on save: they go to the "setting" preferences and are mirrored into the ManasekBook static
 * fields and into the BookShoActivity ones, which every reader reads.
 */
public class setting extends Activity {

    private RadioButton rbsystem, rbnazanin, rbhoma, rbkoodak, rbday, rbnight;
    private SharedPreferences sp;
    /**
     * Holds the last typeface loaded from assets for the preview.
     */
    private Typeface font;
    private TextView test;
    private SeekBar sbsize, sbspace;
    /**
     * sfont is the font key used as the stored value and in the asset path "font/<key>.ttf", where
     * "system" means the default typeface; mood is "day" or "night".
     */
    private String sfont, mood;
    private Button save, cancel;
    /**
     * While true, the back key clears this flag instead of closing the screen.
     */
    boolean menuIsOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        set();
        laod();

        // Each font radio button is drawn in its own font so it previews itself; the day and night
        // buttons use homa.
        rbnazanin.setTypeface(Typeface.createFromAsset(getAssets(),
                "font/nazanin.ttf"));
        rbhoma.setTypeface(Typeface.createFromAsset(getAssets(), "font/homa.ttf"));
        rbkoodak.setTypeface(Typeface.createFromAsset(getAssets(),
                "font/koodak.ttf"));
        rbday.setTypeface(Typeface.createFromAsset(getAssets(),
                "font/homa.ttf"));
        rbnight.setTypeface(Typeface.createFromAsset(getAssets(),
                "font/homa.ttf"));
        sbsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // setTextSize with a plain float uses scaled pixels, so progress 18 shows 18sp
                // text.
                test.setTextSize(progress);

            }
        });
        sbspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is added as extra line spacing in pixels with a multiplier of 1, so
                // progress 2 adds 2 pixels between lines.
                test.setLineSpacing(progress, 1);

            }
        });
        rbsystem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A null typeface makes the TextView fall back to its default.
                test.setTypeface(null);
                sfont = "system";
            }
        });
        rbnazanin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                font = Typeface.createFromAsset(getAssets(), "font/nazanin.ttf");
                test.setTypeface(font);
                sfont = "nazanin";
            }
        });
        rbhoma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                font = Typeface.createFromAsset(getAssets(), "font/homa.ttf");
                test.setTypeface(font);
                sfont = "homa";
            }
        });
        rbkoodak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                font = Typeface.createFromAsset(getAssets(), "font/koodak.ttf");
                test.setTypeface(font);
                sfont = "koodak";
            }
        });
        rbday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                test.setBackgroundColor(Color.WHITE);
                test.setTextColor(Color.BLACK);
                mood = "day";
            }
        });
        rbnight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                test.setBackgroundColor(Color.BLACK);
                test.setTextColor(Color.WHITE);
                mood = "night";
            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The same "setting" file that laod reads is written here.
                sp = getApplicationContext().getSharedPreferences("setting",
                        MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("font", sfont);
                // The typeface is rebuilt from sfont, the key that was just stored, so the statics
                // match the saved value.
                if (sfont.equals("system")) {
                    ManasekBook.font = null;
                } else {
                    ManasekBook.font = Typeface.createFromAsset(getAssets(), "font/" + sfont + ".ttf");
                }
                // Both reader classes get the same Typeface object, or null for the system font.
                BookShoActivity.font = ManasekBook.font;
                // Size and spacing are taken from the seek bars at save time, since their
                // listeners only change the preview.
                edit.putInt("size", sbsize.getProgress());
                ManasekBook.size = sbsize.getProgress();
                BookShoActivity.size = ManasekBook.size;

                edit.putInt("space", sbspace.getProgress());
                ManasekBook.space = sbspace.getProgress();
                BookShoActivity.space = ManasekBook.space;

                edit.putString("mood", mood);
                ManasekBook.mood = mood;
                BookShoActivity.mood = mood;
                // commit writes synchronously, so the values are stored before finish closes the
                // screen.
                edit.commit();
                Toast.makeText(getApplicationContext(), "تنظیمات با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Leaves the preferences and the ManasekBook and BookShoActivity statics unchanged.
                finish();

            }
        });
    }

    private void laod() {
        // When nothing is stored yet, the defaults are the homa font, size 18, spacing 2 and day
        // mode.
        sp = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        sfont = sp.getString("font", "homa");

        if (sfont.equals("system")) {
            test.setTypeface(null);
            rbsystem.setChecked(true);
        } else {
            // A stored key other than the three known ones still loads its asset but leaves every
            // font radio button unchecked.
            font = Typeface.createFromAsset(getAssets(), "font/" + sfont + ".ttf");
            test.setTypeface(font);

            if (sfont.equals("nazanin")) {
                rbnazanin.setChecked(true);
            }
            if (sfont.equals("homa")) {
                rbhoma.setChecked(true);
            }
            if (sfont.equals("koodak")) {
                rbkoodak.setChecked(true);
            }
        }

        int ssize = sp.getInt("size", 18);
        test.setTextSize(ssize);
        // Setting progress fires the size listener, which applies the same size to the preview
        // again.
        sbsize.setProgress(ssize);

        int sspace = sp.getInt("space", 2);
        test.setLineSpacing(sspace, 1);
        sbspace.setProgress(sspace);

        mood = sp.getString("mood", "day");
        // Any stored value other than "day" is shown as night and normalized to "night", so a
        // later save writes one of the two known values.
        if (mood.equals("day")) {
            test.setTextColor(Color.BLACK);
            test.setBackgroundColor(Color.WHITE);
            mood = "day";
            rbday.setChecked(true);
        } else {
            test.setTextColor(Color.WHITE);
            test.setBackgroundColor(Color.BLACK);
            mood = "night";
            rbnight.setChecked(true);
        }
    }

    public void set() {
        rbsystem = findViewById(R.id.rbsystem);
        rbnazanin = findViewById(R.id.rbnazanin);
        rbhoma = findViewById(R.id.rbhoma);
        rbkoodak = findViewById(R.id.rbkoodak);
        rbday = findViewById(R.id.rbday);
        rbnight = findViewById(R.id.rbnight);
        test = findViewById(R.id.test);
        sbsize = findViewById(R.id.sbsize);
        sbspace = findViewById(R.id.sbspace);
        save = findViewById(R.id.save);
        cancel = findViewById(R.id.cancel);

    }

    @Override
    public void onBackPressed() {
        // With the flag set, one back press only clears it and the screen stays open.
        if (menuIsOpen == true) {
            menuIsOpen = false;
        } else {
            finish();
            super.onBackPressed();
        }
    }

}
