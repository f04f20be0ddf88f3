/*
 * Lists the stories of the season given in the "season" extra, each with a star icon that toggles
 * its favorite flag in the database. Tapping a row opens matn_asli_dastan_alaghemandiha. refresher
 * loads three parallel arrays by row index before the adapter is built. A star tap writes the new
 * value with beroozresani_doostdashtaniha and also updates Star in memory, so rows rebuilt while
 * scrolling show the current state without a reload.
 */
package ir.Alrevo.OnlineBook;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.aldero.msm.dastgheib.R;

public class stars extends ListActivity {
    private database db;
    private String Name[];
    private String Teedad[];
    /**
     * Holds "1" for a story whose star is on; any other value shows as off.
     */
    private String Star[];
    private String season;

    /**
     * While true, the back key clears this flag instead of closing the screen.
     */
    boolean menuIsOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stars);

        db = new database(this);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, and every query in refresher filters on this
        // season.
        season = extras.getString("season");
        refresher();
        setListAdapter(new StarsAdapter());


    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i1 = new Intent(stars.this, matn_asli_dastan_alaghemandiha.class);
        i1.putExtra("season", season);
        i1.putExtra("name", Name[position]);
        // The "page" extra is the shomaresh_safhe_dastan result kept in Teedad.
        i1.putExtra("page", Teedad[position]);
        startActivity(i1);

    }

    private void refresher() {
        db.open();
        int tedad = db.shomaresh_dastan("book", season);
        Name = new String[tedad];
        Teedad = new String[tedad];
        Star = new String[tedad];
        for (int i = 0; i < tedad; i++) {
            // Column index 1 fills Name and index 5 fills Star for the same row i.
            Name[i] = db.namayesh_dastan("book", i, season, 1);
            Teedad[i] = db.shomaresh_safhe_dastan("book", season, Name[i].toString()) + "";
            Star[i] = db.namayesh_dastan("book", i, season, 5);
        }
        db.close();
    }

    @Override
    public void onBackPressed() {
        if (menuIsOpen == true) {
            menuIsOpen = false;

        } else {

            finish();
            super.onBackPressed();
        }
    }

    class StarsAdapter extends ArrayAdapter<String> {
        public StarsAdapter() {
            super(stars.this, R.layout.row_stars, Name);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.row_stars, parent, false);

            TextView name, teedad;
            final ImageView star;

            name = row.findViewById(R.id.txt_name_story);
            teedad = row.findViewById(R.id.txt_number_story);
            star = row.findViewById(R.id.star);
            if (Star[position].equals("1")) {
                star.setImageResource(R.drawable.star_on);
            } else {
                star.setImageResource(R.drawable.star_of);
            }

            star.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The connection is opened and closed around each toggle, because refresher
                    // closed it after loading.
                    db.open();
                    if (Star[position].equals("1")) {
                        db.beroozresani_doostdashtaniha("book", season, Name[position], "0");
                        star.setImageResource(R.drawable.star_of);
                        // Updating the array keeps a row rebuilt later in step with the database.
                        Star[position] = "0";
                    } else {
                        db.beroozresani_doostdashtaniha("book", season, Name[position], "1");
                        star.setImageResource(R.drawable.star_on);
                        Star[position] = "1";
                    }
                    db.close();
                }
            });

            name.setText(Name[position]);
            teedad.setText(Teedad[position]);
            // Uses the font saved by the settings screen; a null value leaves the default
            // typeface.
            name.setTypeface(ManasekBook.font);
            return row;
        }
    }
}
