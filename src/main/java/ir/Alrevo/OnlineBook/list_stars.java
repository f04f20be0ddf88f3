/*
 * Lists the stories marked with star=1 and lets the user open one or remove its star. refresher
 * fills four parallel arrays from the database, each indexed by the same group position, and then
 * rebuilds the adapter. Each removal writes through the database and calls refresher again.
 */
package ir.Alrevo.OnlineBook;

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

public class list_stars extends ListActivity {
    private database db;
    private String season;
    /**
     * Parallel arrays: index i in each describes the same starred story, and Teedad holds its page
     * count as text.
     */
    private String[] Season, Name,Star,Teedad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storys);
        db = new database(this);
        refresher();
        setListAdapter(new AA());
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

         Intent intent=new Intent(list_stars.this,matn_asli_dastan_alaghemandiha.class);
              intent.putExtra("season",Season[position]);
              intent.putExtra("name",Name[position]);
              // The target screen receives the page count as a string under "page".
              intent.putExtra("page",Teedad[position]);
              startActivity(intent);




     }

    private void refresher() {
        db.open();
        int nth= db.shomaresh_doosrdashtaniha("book");
        // finish only schedules closing, so the code below still runs and builds empty arrays and
        // an empty list; removing the last star ends the screen the same way.
        if (nth==0){
            finish();
            Toast.makeText(getApplicationContext(), "لیست علاقه مندی ها خالی است", Toast.LENGTH_SHORT).show();
        }
        Name=new String[nth];
        Teedad=new String[nth];
        Star=new String[nth];
        Season=new String[nth];

        for (int x=0;x<nth;x++){

            Name[x]=db.namayesh_doosrdashtaniha("book",x,1);
            Star[x]=db.namayesh_doosrdashtaniha("book",x,5);
            Season[x]=db.namayesh_doosrdashtaniha("book",x,4);
            Teedad[x]=db.shomaresh_safhe_dastan("book",Season[x],Name[x].toString())+"";

         }

        // A new adapter is needed because the old one is bound to the previous Name array object.
        setListAdapter(new AA());
        db.close();

    }

    class AA extends ArrayAdapter<String> {
        public AA() {
            super(list_stars.this, R.layout.row_stars, Name);
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.row_stars, parent, false);
            TextView txt_name = view.findViewById(R.id.txt_name_story);
            TextView txt_teedad = view.findViewById(R.id.txt_number_story);
            ImageView img_star = view.findViewById(R.id.star_del);

           img_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // refresher opens the database itself, so the database is closed here first and
                   // reopened there.
                   db.open();
                    db.beroozresani_doostdashtaniha("book",Season[position],Name[position],"0");
                    db.close();
                    refresher();
                }
            });


            txt_name.setText(Name[position]);
            // The count is shown followed by a fixed label.
            txt_teedad.setText(Teedad[position]+" صفحه "  );

            return view;

        }
    }
    }
