/*
 * Shows the contact text in the shared single-text page layout, the same layout the about, help
 * and biography screens fill with their own strings.
 */
package ir.Alrevo;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.aldero.msm.dastgheib.R;

public class ContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        TextView text = findViewById(R.id.txt_text);
        text.setText(R.string.contact_text);
    }
}
