/*
 * Opening list of all seasons, each shown with its story count. createDatabase runs before
 * refresher opens the database, and refresher fills the Name and Teedad arrays before the adapter
 * is built over Name. Tapping a row opens storys with that season's name, and the two icons open
 * list_stars and search.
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

public class seasones extends ListActivity {
    private database db;
    private String[] Name;
    private String[] Teedad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.seasone);
        db = new database(this);
        db.createDatabase();
        refresher();
        // This must come after refresher, because AA receives the Name array in its constructor.
        setListAdapter(new AA());
        ImageView fav = findViewById(R.id.btn_fav);
        fav.setClickable(true);
        fav.setOnClickListener(new View. OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(seasones.this, list_stars.class);

                startActivity(intent);

            }
        });
        ImageView search = findViewById(R.id.btn_search);
        search.setClickable(true);
        search.setOnClickListener(new View. OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(seasones.this, search.class);

                startActivity(intent);

            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        Intent intent = new Intent(this, storys.class);
        // storys reads this "season" extra and filters its stories by it.
        intent.putExtra("season", Name[position]);
        startActivity(intent);

    }

    /**
     * The row count comes from shomaresh_field on the season column. For each index i it reads
     * season name i, and Teedad[i] holds that season's story count as a string, e.g. 12 becomes
     * "12".
     */
    private void refresher() {
        db.open();
        int tedad = db.shomaresh_field("datastorys", "season");
        Name = new String[tedad];
        Teedad = new String[tedad];
        for (int i = 0; i < tedad; i++) {
            Name[i] = db.namayesh_fasl("datastorys", i);
            Teedad[i] = "" + db.shomaresh_dastan("datastorys", Name[i].toString());
        }
        db.close();
    }

    /**
     * Each row is inflated fresh from raw_seasone and shows the season name with its story count
     * at the same position.
     */
    class AA extends ArrayAdapter<String> {
        public AA() {

            super(seasones.this, R.layout.raw_seasone, Name);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View view;
            view = inflater.inflate(R.layout.raw_seasone, parent, false);

            TextView txtname = view.findViewById(R.id.name_season);
            TextView txtteedad = view.findViewById(R.id.teedad_dastan);
            txtname.setText(Name[position]);
            txtteedad.setText(Teedad[position]);



            return view;
        }
    }
}
