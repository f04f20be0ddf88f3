/*
 * Offers eight buttons, and each one opens the Sokhanrani screen with a different lecture feed
 * address in the "url" extra. Every handler follows one pattern: build an explicit intent for
 * Sokhanrani, store the address in the shared url field, attach it and start the activity. One
 * button points at a category-posts API query, and the other seven use feed URLs that differ only
 * in their id parameter.
 */
package ir.Alrevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;

public class ArshiveSokhanrani extends AppCompatActivity {
    Context context;
    /**
     * Shared by every click handler; each handler assigns it just before putExtra, so it holds the
     * address of the most recent click.
     */
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arshive_sokhanrani);
        final Button btn_hood = findViewById(R.id.hood);
        final Button btn_towbe = findViewById(R.id.towbe);
        final Button btn_anam = findViewById(R.id.anam);
        final Button btn_anfal = findViewById(R.id.anfal);
        final Button btn_araf = findViewById(R.id.araf);
        final Button btn_moharram= findViewById(R.id.moharam);
        final Button btn_ramajan = findViewById(R.id.ramazan);
        final Button btn_younos  = findViewById(R.id.yoonos);
        // Buttons are clickable by default, and setOnClickListener also sets clickable, so these
        // calls leave the same state.
        btn_hood.setClickable(true);
        btn_younos.setClickable(true);
        btn_anam.setClickable(true);
        btn_anfal.setClickable(true);
        btn_araf.setClickable(true);
        btn_moharram.setClickable(true);
        btn_ramajan.setClickable(true);
        btn_towbe.setClickable(true);
        btn_hood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address travels as a String extra under the key "url", the key every handler
                // here uses, so the receiving screen reads one key whatever button was pressed.
                Intent i = new Intent(ArshiveSokhanrani.this,Sokhanrani.class);
                // This button alone uses the get_category_posts endpoint with a category_id
                // parameter rather than the feed task used by the other seven.
                url = "https://lectures.example/api/get_category_posts/?category_id=1165";
                i.putExtra("url",url);
                startActivity(i);
            }
        });
        btn_younos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArshiveSokhanrani.this, Sokhanrani.class);
                // The feed URLs share one form,
                // option=com_obrss&task=feed&id=<n>:<alias>&format=feed; only the id number and
                // alias change from button to button.
                url = "https://lectures.example/index.php?option=com_obrss&task=feed&id=2:younos&format=feed";
                i.putExtra("url",url);
                startActivity(i);
            }
        });
        btn_anam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArshiveSokhanrani.this, Sokhanrani.class);
                url = "https://lectures.example/index.php?option=com_obrss&task=feed&id=6:anaam&format=feed";
                i.putExtra("url",url);
                startActivity(i);
            }
        });
        btn_anfal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArshiveSokhanrani.this, Sokhanrani.class);
                url = "https://lectures.example/index.php?option=com_obrss&task=feed&id=7:anfal&format=feed";
                i.putExtra("url",url);
                startActivity(i);
            }
        });
        btn_araf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArshiveSokhanrani.this, Sokhanrani.class);
                url = "https://lectures.example/index.php?option=com_obrss&task=feed&id=8:araf&format=feed";
                i.putExtra("url",url);
                startActivity(i);
            }
        });
        btn_moharram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArshiveSokhanrani.this, Sokhanrani.class);
                url = "https://lectures.example/index.php?option=com_obrss&task=feed&id=9:moharam&format=feed";
                i.putExtra("url",url);
                startActivity(i);
            }
        });
        btn_ramajan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArshiveSokhanrani.this, Sokhanrani.class);
                url = "https://lectures.example/index.php?option=com_obrss&task=feed&id=10:ramazan&format=feed";
                i.putExtra("url",url);
                startActivity(i);
            }
        });
        btn_towbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArshiveSokhanrani.this, Sokhanrani.class);
                // The towbe button uses feed id 5, whose alias in the URL is younos-copy; the
                // younos button uses id 2.
                url = "https://lectures.example/index.php?option=com_obrss&task=feed&id=5:younos-copy&format=feed";
                i.putExtra("url",url);
                startActivity(i);
            }
        });

    }
}
