/*
 * Loads all starred stories from the bundled database into three parallel arrays and lists them
 * through AA. refresher is the single loader: it opens the database, counts the stories, fills
 * Name, Season and Teedad by the same index, closes the database and sets a new adapter. The
 * delete icon calls refresher again after unstarring. A tap passes that index's values to the
 * story text screen.
 */
package ir.Alrevo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ir.aldero.msm.dastgheib.R;
import ir.aldero.msm.dastgheib.database;

/**
 * The starred stories of the bundled book. A tap opens the story's text; the delete icon unstars
 * the story, and the screen closes when no starred story is left.
 */
public class list_stars extends ListActivity {
    private database db;
    /**
     * Season, Name and Teedad are parallel: index i of each describes the same list row.
     */
    private String[] Season;
    private String[] Name;
    private String[] Teedad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storys);
        db = new database(this);
        refresher();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, matn_asli_dastan_alaghemandiha.class);
        intent.putExtra("season", Season[position]);
        intent.putExtra("name", Name[position]);
        // The page extra carries the story's page count.
        intent.putExtra("page", Teedad[position]);
        startActivity(intent);
    }

    private void refresher() {
        db.open();
        // One entry per starred story, in the order of the starred-names query.
        int tedad = db.shomaresh_doosrdashtaniha("datastorys");
        // With no starred story the screen is asked to close, but the arrays are still built empty
        // and the adapter is set.
        if (tedad == 0) {
            finish();
            Toast.makeText(getApplicationContext(), "لیست علاقه مندی ها خالی است", Toast.LENGTH_SHORT).show();
        }
        Name = new String[tedad];
        Season = new String[tedad];
        Teedad = new String[tedad];
        for (int i = 0; i < tedad; i++) {
            // Column 1 is the name and column 4 the season.
            Name[i] = db.namayesh_doosrdashtaniha("datastorys", i, 1);
            Season[i] = db.namayesh_doosrdashtaniha("datastorys", i, 4);
            // Stored as a string so that both the row text and the page extra can use it as given.
            Teedad[i] = "" + db.shomaresh_safhe_dastan("datastorys", Season[i], Name[i]);
        }
        db.close();
        // A new adapter, because the old one still holds the previous Name array.
        setListAdapter(new AA());
    }

    class AA extends ArrayAdapter<String> {
        public AA() {
            // Name backs the adapter, so its length is the row count.
            super(list_stars.this, R.layout.row_stars, Name);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh rather than reusing convertView, so each delete listener
            // captures its own row's position.
            View view = getLayoutInflater().inflate(R.layout.row_stars, parent, false);
            TextView txtname = view.findViewById(R.id.txt_name_story);
            TextView txtteedad = view.findViewById(R.id.txt_number_story);
            ImageView del = view.findViewById(R.id.star_del);
            del.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    db.open();
                    // Writes "0" for the story matched by season and name. refresher then reloads
                    // and rebinds, which closes the screen when this was the last starred story.
                    db.beroozresani_doostdashtaniha("datastorys", Season[position], Name[position], "0");
                    db.close();
                    refresher();
                }
            });
            txtname.setText(Name[position]);
            txtteedad.setText(Teedad[position] + " صفحه ");
            return view;
        }
    }
}
