/*
 * Searches the stories by title or by text and lists each match as "season: name", and tapping a
 * row opens matn_asli_dastan_alaghemandiha for that story. onCreate runs a first search with
 * whatever the box holds, and after that the button reruns refresh in the mode picked by the radio
 * buttons. refresh rebuilds four parallel arrays indexed by list position and installs a new
 * adapter. Both AA and onListItemClick read those arrays, so all four must stay the same length as
 * Name.
 */
package ir.Alrevo;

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
import ir.aldero.msm.dastgheib.database;

public class search extends ListActivity {
    private TextView status;
    private RadioButton rdo_search_name;
    private RadioButton rdo_search_text;
    private EditText edt_searchbox;
    private database db;
    /**
     * Entry i of Name, season, cpage and page all describe the same match, and refresh replaces
     * all four together.
     */
    private String[] Name;
    private String[] season;
    private String[] cpage;
    private String[] page;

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
        refresh(edt_searchbox.getText().toString(), "name");
        Button button = findViewById(R.id.btn_search);
        button.setClickable(true);
        button.setOnClickListener(new View. OnClickListener() {
            public void onClick(View v) {
                // When neither radio button is checked, the click does nothing and the previous
                // results stay on screen.
                if(rdo_search_name.isChecked())
                    refresh(edt_searchbox.getText().toString(), "name");
                else if(rdo_search_text.isChecked())
                    refresh(edt_searchbox.getText().toString(), "text");

            }
        });
    }
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // position indexes the arrays from the latest refresh, and the adapter is built over Name,
        // so every visible row has a matching entry.
        Intent intent = new Intent(this, matn_asli_dastan_alaghemandiha.class);
        intent.putExtra("season", season[position]);
        intent.putExtra("name", Name[position]);
        intent.putExtra("page", cpage[position]);
        startActivity(intent);
    }

    /**
     * Opens the database and gets the match count, then for each match i reads column 1 as the
     * name and column 4 as the season. It then looks up that story's page count, and closes the
     * database only after the new adapter is set.
     */
    private void refresh(String key, String by) {
        db.open();
        int tedad = db.shmaresh_jostojoo(key, by);
        // An empty box forces the count to zero, so no rows are fetched and the list is cleared,
        // although the count query has already run.
        if (edt_searchbox.getText().toString().equals("")) {
            status.setText(" لطفا کلمه مورد نطرتان را وارد کنید");
            tedad = 0;
        }
        else {
            status.setText(" تعداد " + tedad + " یافت شد ");
        }
        Name = new String[tedad];
        season = new String[tedad];
        cpage = new String[tedad];
        page = new String[tedad];
        for (int i = 0; i < tedad; i++) {
            Name[i] = db.jostojoo(i, 1, key, by);
            season[i] = db.jostojoo(i, 4, key, by);
            // The page count is turned into a String by concatenating it with an empty string, and
            // this value is sent as the "page" extra.
            cpage[i] = "" + db.shomaresh_safhe_dastan("datastorys", season[i], Name[i]);
            if(by.equals("name"))
                page[i] = "";
            else
                page[i] = "";

        }
        setListAdapter(new AA());
        db.close();
    }
    /**
     * Adapter over Name that inflates a fresh raw_seasone row on every call, ignoring convertView,
     * and fills it from the parallel arrays.
     */
    class AA extends ArrayAdapter<String> {
        public AA() {

            super(search.this, R.layout.raw_seasone, Name);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View view;
            view = inflater.inflate(R.layout.raw_seasone, parent, false);

            TextView txtname = view.findViewById(R.id.name_season);
            TextView txtteedad = view.findViewById(R.id.teedad_dastan);

            txtname.setText(season[position] + ": " + Name[position] + page[position]);
            // This row layout also has a count field, which stays blank in search results.
            txtteedad.setText("");


            return view;
        }
    }
    // Sets the window layout direction to left-to-right on API 17 and above
    private void forceRTLIfSupported()
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
         {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

}
