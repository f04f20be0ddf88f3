/*
 * Lists the stories of the season given in the "season" extra, shows that season as the title, and
 * opens matn_asli_dastan for a tapped story. refresher fills four parallel arrays by row index
 * before the adapter is built. The adapter reads Name, Teedad and Star, and the click handler also
 * reads CPage. Tapping a row's icon flips the story's flag between "0" and "1" in the database and
 * in Star, swapping girer and gire.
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

public class storys extends ListActivity {
    private database db;
    private String Name[];
    private String Teedad[];
    private String Star[];
    /**
     * CPage holds the tedad_safahat result for column index 6 of each story and is passed on as
     * "cpage".
     */
    private String CPage[];
    private String season;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.storys);

        db = new database(this);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; every query in refresher filters on this season.
        season = extras.getString("season");
        refresher();
        setListAdapter(new StorysAdapter());

    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i1 = new Intent(storys.this, matn_asli_dastan.class);
        i1.putExtra("season", season);
        i1.putExtra("name", Name[position]);
        i1.putExtra("page", Teedad[position]);
        // The reader gets both the Teedad value as "page" and the CPage value as "cpage".
        i1.putExtra("cpage", CPage[position]);
        startActivity(i1);

    }

    private void refresher() {
        TextView title = findViewById(R.id.seasentitle);
        title.setText(season);
        db.open();
        // This count sizes all four arrays, so index i in each describes the same story.
        int tedad = db.shomaresh_dastan("book", season);
        Name = new String[tedad];
        Teedad = new String[tedad];
        Star = new String[tedad];
        CPage = new String[tedad];
        for (int i = 0; i < tedad; i++) {
            // Column index 1 fills Name and index 5 fills Star for row i.
            Name[i] = db.namayesh_dastan("book", i, season, 1);
            Teedad[i] = db.shomaresh_safhe_dastan("book", season, Name[i].toString()) + "";
            Star[i] = db.namayesh_dastan("book", i, season, 5);
            CPage[i] = db.tedad_safahat("book", season, Name[i].toString(), 6);
        }
        db.close();
    }

    class StorysAdapter extends ArrayAdapter<String> {
        public StorysAdapter() {
            super(storys.this, R.layout.row_storys, Name);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.row_storys, parent, false);

            TextView name, teedad;
            final ImageView star;

            name = row.findViewById(R.id.txt_name_story);
            teedad = row.findViewById(R.id.txt_number_story);
            star = row.findViewById(R.id.star);
            // Only "1" shows girer; every other value shows gire.
            if (Star[position].equals("1")) {
                star.setImageResource(R.drawable.girer);
            } else {
                star.setImageResource(R.drawable.gire);
            }

            star.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The connection is opened and closed around each toggle, because refresher
                    // closed it after loading.
                    db.open();
                    if (Star[position].equals("1")) {
                        db.beroozresani_doostdashtaniha("book", season, Name[position], "0");
                        star.setImageResource(R.drawable.gire);
                        Star[position] = "0";
                    } else {
                        db.beroozresani_doostdashtaniha("book", season, Name[position], "1");
                        star.setImageResource(R.drawable.girer);
                        // Updating the array keeps a row rebuilt while scrolling in step with the
                        // database.
                        Star[position] = "1";
                    }
                    db.close();
                }
            });

            name.setText(Name[position]);
            teedad.setText(Teedad[position]);
            return row;
        }
    }
}
