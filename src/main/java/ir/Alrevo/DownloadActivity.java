/*
 * Takes a book's url, id, cover name and title from the starting intent, shows the cover and
 * title, and runs a download task on each button tap. The task saves the file under the last path
 * segment of the url. Back on the UI thread it either shows the error or writes one record to
 * DataSource and closes the screen. The record is built from the intent extras plus the saved
 * file's absolute path, so it is written only after a download that threw no exception.
 */
package ir.Alrevo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ir.G;
import ir.aldero.msm.dastgheib.R;
import ir.list.LibraryList;
import ir.zenvatro.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One book of the catalog: its title and cover, and a button that downloads the book file at the
 * "url" extra into G.DIR_APP and records it among the downloaded books (librarysql), with the
 * local path as its file, so the library opens it in the OnlineBook reader.
 */
public class DownloadActivity extends AppCompatActivity {

    String url, id, url_img, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // The intent must carry extras; a key it lacks leaves the matching field null.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        id = extras.getString("id");
        url_img = extras.getString("url_img");
        title = extras.getString("title");

        TextView txt_title = findViewById(R.id.txt_title);
        txt_title.setText(title);
        // The shared ImageLoader is configured with default settings before this screen's first
        // displayImage call.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
        // The cover address is the library_image_link string followed by the image name from the
        // url_img extra.
        ImageLoader.getInstance().displayImage(getResources().getString(R.string.library_image_link) + url_img,
                (ImageView) findViewById(R.id.imgImage));

        Button btn_download = findViewById(R.id.btn_download);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LongOperation().execute(url);
            }
        });
    }

    private class LongOperation extends AsyncTask<String, Void, Void> {
        private String Error = null;
        private File file;
        ProgressDialog Dialog = new ProgressDialog(DownloadActivity.this);

        @Override
        protected void onPreExecute() {
            Dialog.setMessage("در حال دانلود کتاب...");
            Dialog.show();
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                File dir = new File(G.DIR_APP);
                dir.mkdirs();
                // The file name is everything after the last '/': a url ending in books/a.pdf
                // gives a.pdf. A url with no '/' keeps its whole text, because lastIndexOf gives
                // -1 and substring then starts at 0. An existing file of that name is overwritten
                // by FileOutputStream.
                file = new File(dir, urls[0].substring(urls[0].lastIndexOf('/') + 1));
                InputStream input = new URL(urls[0]).openStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int length;
                // read returns -1 at the end of the stream and blocks until at least one byte is
                // ready, so with a 4096-byte buffer the loop ends only at end of stream.
                while ((length = input.read(buffer)) > 0)
                    output.write(buffer, 0, length);
                output.close();
                input.close();
            } catch (Exception e) {
                // Prefixing an empty string keeps Error non-null even when the exception has no
                // message, so onPostExecute still takes the failure path.
                Error = "" + e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Dialog.dismiss();
            if (Error != null) {
                Toast.makeText(DownloadActivity.this, Error, Toast.LENGTH_LONG).show();
                return;
            }
            LibraryList book = new LibraryList();
            book.setId(id);
            book.setTitle(title);
            book.setImage(url_img);
            // file is set in doInBackground before the stream opens, and this point is reached
            // only when no exception was caught.
            book.setFile(file.getAbsolutePath());
            List<LibraryList> books = new ArrayList<>();
            books.add(book);
            // A book downloaded again replaces its earlier record.
            DataSource datasource = new DataSource(DownloadActivity.this);
            // The earlier record is matched by its cover image name, not by its id.
            datasource.bulkDelete_Bookoff(url_img);
            datasource.bulkInsertBookSQL(books);
            Toast.makeText(DownloadActivity.this, "کتاب دانلود شد", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
