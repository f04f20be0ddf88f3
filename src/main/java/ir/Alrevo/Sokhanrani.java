/*
 * Fetches a post feed when a network is active and lists the posts by title. The fetch is a GET
 * through WebTask, and parse picks the format and returns title and body pairs. onContent keeps
 * those pairs in posts and shows only the titles. onListItemClick reads posts by list position, so
 * the list and posts must keep one order.
 */
package ir.Alrevo;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ir.aldero.msm.dastgheib.R;
import ir.navbutton.DataModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Lists the posts of the feed at the "url" extra by title, under the "onvan" extra when given. The
 * address gives either an RSS feed (items with title and description) or a category-posts JSON
 * answer ({"posts":[{"title":..,"content":..}]}). A tapped post opens NamayeshAkhbar with its HTML.
 */
public class Sokhanrani extends ListActivity {

    /**
     * Replaced whole by onContent; its index matches the list adapter's position.
     */
    List<DataModel> posts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sokhanrani);
        Bundle extras = getIntent().getExtras();
        // onvan is optional; without it the layout's own title text stays.
        String onvan = extras.getString("onvan");
        if (onvan != null) {
            TextView title = findViewById(R.id.txt_title);
            title.setText(onvan);
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            new LongOperation().execute(extras.getString("url"));
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, NamayeshAkhbar.class);
        // The extra's key is "title", while its value is the post's description.
        intent.putExtra("title", posts.get(position).getDescription());
        startActivity(intent);
    }

    /**
     * A JSON answer starts with "{"; anything else is read as RSS.
     */
    static List<DataModel> parse(String content) throws JSONException {
        List<DataModel> list = new ArrayList<>();
        // Leading whitespace is trimmed before the check, so "\n{\"posts\":[]}" still counts as
        // JSON and gives an empty list. A JSON answer without a posts array throws JSONException.
        if (content.trim().startsWith("{")) {
            JSONArray jposts = new JSONObject(content).getJSONArray("posts");
            for (int i = 0; i < jposts.length(); i++) {
                JSONObject post = jposts.getJSONObject(i);
                list.add(new DataModel(post.optString("title"), post.optString("content")));
            }
        } else {
            // text() returns each element's text with markup removed and whitespace normalised. An
            // answer without item elements gives an empty list.
            for (Element item : Jsoup.parse(content, "", Parser.xmlParser()).select("item")) {
                list.add(new DataModel(item.select("title").text(), item.select("description").text()));
            }
        }
        return list;
    }

    private class LongOperation extends WebTask {
        LongOperation() {
            // null makes WebTask send a GET with no body.
            super(Sokhanrani.this, null);
        }

        @Override
        void onContent(String content) throws JSONException {
            posts = parse(content);
            List<String> titles = new ArrayList<>();
            for (DataModel post : posts)
                titles.add(post.getTitle());
            // simple_list_item_1 shows each title as one plain text row.
            setListAdapter(new ArrayAdapter<>(Sokhanrani.this, android.R.layout.simple_list_item_1, titles));
        }
    }
}
