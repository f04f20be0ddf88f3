/*
 * Lists the stories of one season, given by the "season" extra, with a page count and a favourite
 * star on each row. refresher loads three parallel arrays before the adapter is created. Tapping a
 * star writes the flipped flag to the database and to Star, and tapping a row opens
 * matn_asli_dastan_alaghemandiha. The launching intent must carry extras, because getExtras()
 * returns null otherwise.
 */
package ir.Alrevo;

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
import ir.aldero.msm.dastgheib.database;

public class stars extends ListActivity {
    private database db;
    private String[] Name;
    private String season;
    private String[] Teedad;
    /**
     * Only "1" counts as a favourite, and any other value shows as not starred.
     */
    private String[] Star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stars);
        db = new database(this);
        season = this.getIntent().getExtras().getString("season");
        refresher();
        setListAdapter(new AA());

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        Intent intent = new Intent(this, matn_asli_dastan_alaghemandiha.class);
        intent.putExtra("season", season);
        intent.putExtra("name", Name[position]);
        // Teedad holds the page count, which is sent as "page".
        intent.putExtra("page", Teedad[position]);
        startActivity(intent);
    }


    /**
     * For each story i of the season it reads column 1 as the name and column 5 as the favourite
     * flag, and gets the page count by season and name.
     */
    private void refresher() {
        db.open();
        int tedad = db.shomaresh_dastan("datastorys", season);
        Name = new String[tedad];
        Teedad = new String[tedad];
        Star = new String[tedad];
        for (int i = 0; i < tedad; i++) {
            Name[i] = db.namayesh_dastan("datastorys", i, season, 1);
            Teedad[i] = "" + db.shomaresh_safhe_dastan("datastorys", season, Name[i].toString());
            Star[i] = db.namayesh_dastan("datastorys", i, season, 5);
        }
        db.close();
    }

    class AA extends ArrayAdapter<String> {
        public AA() {

            super(stars.this, R.layout.row_stars, Name);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View view;
            view = inflater.inflate(R.layout.row_stars, parent, false);

            TextView txtname = view.findViewById(R.id.txt_name_story);
            TextView txtteedad = view.findViewById(R.id.txt_number_story);

            final ImageView star = view.findViewById(R.id.star);

            if (Star[position].equals("1"))
                star.setImageResource(R.drawable.star_on);
            else
                star.setImageResource(R.drawable.star_of);

            // Opens the database, writes the opposite flag for this season and name, then swaps
            // the icon and updates Star[position]. Because Star is updated, a row rebuilt later
            // (for example after scrolling) shows the new state without a reload.
            star.setOnClickListener(new View. OnClickListener() {
                public void onClick(View v) {
                    db.open();
                    if (Star[position].equals("1")) {
                        db.beroozresani_doostdashtaniha("datastorys", season, Name[position], "0");
                        star.setImageResource(R.drawable.star_of);
                        Star[position] = "0";
                    } else {
                        db.beroozresani_doostdashtaniha("datastorys", season, Name[position], "1");
                        star.setImageResource(R.drawable.star_on);
                        Star[position] = "1";
                    }
                    db.close();
                }
            });

            txtname.setText(Name[position]);
            txtteedad.setText(Teedad[position]);


            return view;

        }
    }
}
