/*
 * Searches the book database for the text in the box and lists the matches; tapping one opens
 * matn_asli_dastan_alaghemandiha. refresh runs a count query, fetches each hit into four parallel
 * arrays of that length, and builds a new adapter over them. The adapter and the click handler
 * read those arrays by list position, so the arrays must be replaced before the adapter is set.
 * The checked radio button picks the mode string, "name" or "text", that is passed to the database
 * queries.
 */
package ir.Alrevo.OnlineBook;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.aldero.msm.dastgheib.R;

public class search extends ListActivity {

    private database db;
    /**
     * Parallel arrays whose length is the last count, where index i in each describes the same
     * hit.
     */
    private String Name[];
    private String season[];
    private String cpage[];
    private String page[];
    private TextView status;
    private EditText edt_searchbox;
    private RadioButton rdo_search_name, rdo_search_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        forceRTLIfSupported();
        db = new database(this);
        edt_searchbox = findViewById(R.id.edt_searchbox);
        rdo_search_name = findViewById(R.id.rdo_search_name);
        rdo_search_text = findViewById(R.id.rdo_search_text);
        status = findViewById(R.id.txt_status);
        // The box is empty at creation, so this first call shows the prompt and an empty list.
        refresh(edt_searchbox.getText().toString(), "name");

        Button btn_search = findViewById(R.id.btn_search);
        btn_search.setClickable(true);
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // If neither radio button is checked, the click does nothing.
                if (rdo_search_name.isChecked()) {
                    refresh(edt_searchbox.getText().toString(), "name");
                } else if (rdo_search_text.isChecked()) {
                    refresh(edt_searchbox.getText().toString(), "text");
                }
            }
        });
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {

        Intent i1 = new Intent(search.this,
                matn_asli_dastan_alaghemandiha.class);
        // The "page" extra carries the shomaresh_safhe_dastan value kept in cpage, not the page
        // array.
        i1.putExtra("season", season[position]);
        i1.putExtra("name", Name[position]);
        i1.putExtra("page", cpage[position]);
        startActivity(i1);

    }

    private void refresh(String jost, String gozineha) {
        db.open();
        int tedad = db.shmaresh_jostojoo(jost, gozineha);

        // An empty box forces the count to zero, so no rows are fetched whatever shmaresh_jostojoo
        // returned.
        if (edt_searchbox.getText().toString().equals("")) {
            tedad = 0;
            status.setText(" لطفا کلمه مورد نطرتان را وارد کنید");

        } else {
            status.setText(" تعداد " + tedad + " یافت شد ");
        }
        Name = new String[tedad];
        season = new String[tedad];
        cpage = new String[tedad];
        page = new String[tedad];
        for (int i = 0; i < tedad; i++) {
            // Column index 1 fills Name and index 4 fills season for the same hit i.
            Name[i] = db.jostojoo(i, 1, jost, gozineha);
            season[i] = db.jostojoo(i, 4, jost, gozineha);
            // Appending "" turns the result into a String for the intent extra.
            cpage[i] = db.shomaresh_safhe_dastan("book", season[i], Name[i])
                    + "";
            if (gozineha.equals("name")) {
                page[i] = "";
            } else {
                page[i] = "";
            }
        }
        // A new adapter is needed because ArrayAdapter keeps the array it was built with; the
        // database closes only after every fetch.
        setListAdapter(new SearchAdapter());
        db.close();
    }

    class SearchAdapter extends ArrayAdapter<String> {
        public SearchAdapter() {
            super(search.this, R.layout.raw_seasone, Name);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.raw_seasone, parent, false);

            TextView name, teedad;

            name = row.findViewById(R.id.name_season);
            teedad = row.findViewById(R.id.teedad_dastan);

            // For example, season "A" and name "B" show as "A: B".
            name.setText(season[position] + ": " + Name[position]
                    + page[position]);
            teedad.setText("");
            return row;
        }
    }


    private void forceRTLIfSupported()
    {
        // Layout direction exists from API 17; older devices skip the call and keep the default
        // direction.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
