/*
 * Lists the seasons of the "book" table with a story count for each, under the title from the
 * "booktitle" extra, and opens storys for a tapped season. Two header icons open list_stars and
 * search. refresher fills the Name and Teedad arrays before the adapter is built, because the
 * adapter keeps the array it is given.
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

public class seasones extends ListActivity {
    private database db;
    private String Name[];
    private String Teedad[];
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seasone);

        db = new database(this);
        // useable runs before refresher opens the database.
        db.useable();
        refresher();
        setListAdapter(new SeasonesAdapter());

        ImageView btn_fav = findViewById(R.id.btn_fav);
        btn_fav.setClickable(true);
        btn_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(seasones.this, list_stars.class));
            }
        });

        ImageView btn_search = findViewById(R.id.btn_search);
        btn_search.setClickable(true);
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(seasones.this, search.class));
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, storys.class);
        // storys uses this season name to query its stories.
        i.putExtra("season", Name[position]);
        startActivity(i);
    }

    private void refresher() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; a missing "booktitle" key gives a null title.
        title = extras.getString("booktitle");
        TextView booktitle = findViewById(R.id.titletitle);
        booktitle.setText(title);
        db.open();
        // This count sizes both arrays, so index i in Name matches index i in Teedad.
        int tedad = db.shomaresh_field("book", "season");
        Name = new String[tedad];
        Teedad = new String[tedad];
        for (int i = 0; i < tedad; i++) {
            Name[i] = db.namayesh_fasl("book", i);
            // The count is stored as a String, for example 7 becomes "7", because setText with an
            // int would be taken as a resource id.
            Teedad[i] = db.shomaresh_dastan("book", Name[i].toString()) + "";
        }
        db.close();
    }

    class SeasonesAdapter extends ArrayAdapter<String> {
        public SeasonesAdapter() {
            super(seasones.this, R.layout.raw_seasone, Name);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.raw_seasone, parent, false);

            TextView name, teedad;

            name = row.findViewById(R.id.name_season);
            teedad = row.findViewById(R.id.teedad_dastan);

            // Each row shows the season name and its story count.
            name.setText(Name[position]);
            teedad.setText(Teedad[position]);
            return row;
        }
    }
}
