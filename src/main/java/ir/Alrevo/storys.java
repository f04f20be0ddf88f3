/*
 * Lists the stories of the season given by the "season" extra, with the season name as the title.
 * refresher loads names, page counts, the flag from column 5 and a column-6 value (CPage) into
 * parallel arrays before the adapter is made. Tapping a row opens matn_asli_dastan with the page
 * count and CPage. Tapping the icon toggles the same flag that stars toggles, using different
 * images.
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

public class storys extends ListActivity {
    private database db;
    private String[] Name;
    private String season;
    private String[] Teedad;
    private String[] Star;
    /**
     * CPage[i] is the string from tedad_safahat for column 6 of story i, and it is sent as
     * "cpage".
     */
    private String[] CPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storys);
        db = new database(this);
        season = this.getIntent().getExtras().getString("season");
        refresher();
        setListAdapter(new AA());
    }
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        Intent intent = new Intent(this, matn_asli_dastan.class);
        intent.putExtra("season", season);
        intent.putExtra("name", Name[position]);
        intent.putExtra("page", Teedad[position]);
        intent.putExtra("cpage",CPage[position]);
        startActivity(intent);
    }

    private void refresher() {

        // The title view exists only after setContentView, which is why onCreate calls refresher
        // after setting the layout.
        TextView title = findViewById(R.id.seasentitle);
        title.setText(season);
        db.open();
        int tedad = db.shomaresh_dastan("datastorys", season);
        Name = new String[tedad];
        Teedad = new String[tedad];
        Star = new String[tedad];
        CPage = new String[tedad];

        // Every lookup after the name uses season and Name[i], so each entry depends on the name
        // read in the same loop step.
        for (int i = 0; i < tedad; i++) {
            Name[i] = db.namayesh_dastan("datastorys", i, season, 1);
            Teedad[i] = "" + db.shomaresh_safhe_dastan("datastorys", season, Name[i].toString());
            Star[i] = db.namayesh_dastan("datastorys", i, season, 5);
            CPage[i] =db.tedad_safahat("datastorys",season,Name[i].toString(),6);
        }
        db.close();
    }

    class AA extends ArrayAdapter<String> {
        public AA() {

            super(storys.this, R.layout.row_storys, Name);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View view;
            view = inflater.inflate(R.layout.row_storys, parent, false);


            TextView txtname = view.findViewById(R.id.txt_name_story);
            TextView txtteedad = view.findViewById(R.id.txt_number_story);

            final ImageView star = view.findViewById(R.id.star);

            // girer marks a flag of "1", and gire marks any other value.
            if (Star[position].equals("1"))
                star.setImageResource(R.drawable.girer);
            else
                star.setImageResource(R.drawable.gire);

            // Flips the flag in the database and in Star[position] together, so the icon and the
            // stored value stay in step.
            star.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    db.open();
                    if (Star[position].equals("1")) {
                        db.beroozresani_doostdashtaniha("datastorys", season, Name[position], "0");
                        star.setImageResource(R.drawable.gire);
                        Star[position] = "0";
                    } else {
                        db.beroozresani_doostdashtaniha("datastorys", season, Name[position], "1");
                        star.setImageResource(R.drawable.girer);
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
