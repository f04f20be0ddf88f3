/*
 * Wraps the app's bundled SQLite book. On first use it copies an asset file to G.path, and from
 * then on every query method reads through mydb, the handle that open sets on that file. The
 * helper's own onCreate and onUpgrade do nothing, so the schema comes wholly from the copied file.
 * Callers run useable once, then open before queries and close after; list_stars opens and closes
 * around each batch. Several readers pick a row by its index in a grouped query and a column by
 * number, so a count method and its matching reader must run the same query for the indices to
 * line up.
 */
package ir.Alrevo.OnlineBook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class database extends SQLiteOpenHelper {
    private final Context mycontext;
    public final String Name = "bookme";
    /**
     * Null until open runs; every query method uses it, so calling one before open throws a
     * NullPointerException.
     */
    public SQLiteDatabase mydb;

    public database(Context context) {
        super(context, "book", null, 1);
        this.mycontext = context;
    }

    public void useable() {
        // checkdb only reports whether G.path could be opened, not whether its tables are present.
        boolean db = this.checkdb();
        if (!db) {


            // This creates the helper's "book" file, which also creates the app's databases
            // directory. A failed copy removes what it wrote, so the next call copies again.
            this.getReadableDatabase();
            try {
                this.copydatabase();
            } catch (IOException e) {
                new File(G.path).delete();
            }

        }
    }

    /**
     * Opens G.path directly in read-write mode instead of using the helper's "book" file; close
     * releases it later.
     */
    public void open() {
        mydb = SQLiteDatabase
                .openDatabase(G.path, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public void close() {
        if (mydb != null)
            mydb.close();
        super.close();
    }

    public String namayesh_title(String tble, String field, String SQL, int page) {

        // The page number is pasted into the SQL, and column 1 of the first row with that R is
        // returned; if no row matches, getString throws on the empty cursor.
        Cursor cr = mydb.rawQuery("select * from " + tble
                + " where  R=" + page, null);
        cr.moveToFirst();

        String value = cr.getString(1);
        cr.close();
        return value;

    }

    public Integer LastPage(String table) {

        Cursor cr = mydb.rawQuery("select * from " + table, null);
        cr.moveToFirst();

        // The result is the number of rows in the table.
        int count = cr.getCount();
        cr.close();
        return count;
    }

    public boolean checkdb() {
        SQLiteDatabase chekdb = null;
        try {
            // Opening a missing or unreadable file throws an SQLiteException, a subclass of
            // SQLException, which is caught below and leaves chekdb null.
            chekdb = SQLiteDatabase.openDatabase(G.path,
                    null, SQLiteDatabase.OPEN_READONLY);
            chekdb.close();
        } catch (SQLException e) {
            // database doesn't exist yet.
        }
        return chekdb != null;
    }

    // copies the bundled database from the assets to G.path
    public void copydatabase() throws IOException {
        OutputStream myOutput = new FileOutputStream(G.path);
        byte[] buffer = new byte[1024];
        int length;
        InputStream myInput = mycontext.getAssets().open(Name);
        // read returns -1 at the end of the stream, which ends the loop; each pass writes only the
        // bytes read, so the last partial 1024-byte chunk is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();

    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public Integer shomaresh_field(String table, String field) {

        // Grouping collapses rows with equal values, so the count is the number of distinct values
        // of field; rows with season 1, 1, 2 give 2.
        Cursor cr = mydb.rawQuery("SELECT * FROM " + table + " group by " + field, null);
        int count = cr.getCount();
        cr.close();
        return count;


    }

    public String namayesh_fasl(String table, int position) {

        // Returns column 4 of the position-th season group, the same column list_stars reads as
        // the season; position runs from 0 to one less than shomaresh_field's count for "season".
        Cursor cr = mydb.rawQuery("SELECT * FROM " + table + " group by season order by ID ", null);
        cr.moveToPosition(position);
        String value = cr.getString(4);
        cr.close();
        return value;
    }

    public Integer shomaresh_dastan(String table,String season) {

        // Counts the distinct names within one season, with the season bound as a parameter.
        Cursor cr = mydb.rawQuery("SELECT * FROM " + table + " where season=? group by name order by ID",
                new String[]{String.valueOf(season)});
        int count = cr.getCount();
        cr.close();
        return count;


    }

    public String namayesh_dastan(String table, int position,String season,int aid) {

        // Runs the same query as shomaresh_dastan, so a position below that count picks one story;
        // aid chooses the column, and a position out of range makes getString throw.
        Cursor cr = mydb.rawQuery("select * from " + table + " where season=? group by name order by ID",
                new String[]{String.valueOf(season)});
        cr.moveToPosition(position);
        String value = cr.getString(aid);
        cr.close();
        return value;
    }
    public Integer shomaresh_safhe_dastan(String table,String season,String name) {

        // Counts all rows of one season and name; list_stars shows this count as the story's page
        // count.
        Cursor cr = mydb.rawQuery("select * from " + table + " where season=? and name=?",
                new String[]{String.valueOf(season), String.valueOf(name)});
        int count = cr.getCount();
        cr.close();
        return count;


    }
    public String namayesh_matn(String table, String season,String name,int Id ) {

        // Selects by R alone and returns column 2 of that row.
        Cursor cr = mydb.rawQuery("select * from " + table
                + " where  R=" + Id, null);
        cr.moveToFirst();
        String value = cr.getString(2);
        cr.close();
        return value;

    }
    public String namayesh_matns(String table, String season,String name,int Id ) {

        // Returns column 2 of the first row for the season and name; with no ORDER BY, SQLite
        // decides which row comes first.
        Cursor cr = mydb.rawQuery("select * from " + table
                + " where  season=? and name=?", new String[]{String.valueOf(season), String.valueOf(name)});
        cr.moveToFirst();
        String value = cr.getString(2);
        cr.close();
        return value;

    }
    public String tedad_safahat(String table, String season,String name,int Id ) {
        String tedad;
        Cursor cr = mydb.rawQuery("select * from " + table
                + " where  season=? and name=?", new String[]{String.valueOf(season), String.valueOf(name)});
        if (cr.getCount()>0) {
            cr.moveToFirst();
            // tedad is overwritten on each pass, so the result is the R of the last row the cursor
            // yields; rows with R 10, 11, 12 in that order give "12", and no rows give "nothing".
            do {
                tedad =cr.getString(cr.getColumnIndex("R"));
            } while(cr.moveToNext());

            cr.close();
            return tedad;
        }
        cr.close();
        return "nothing";

    }

    public String jostojoo(int page,int position,String text,String field){
Cursor cr;
        if (field.equals("name")){
         // For name searches, grouping lists each story once, which matches the count from
         // shmaresh_jostojoo; the text is bound inside % wildcards so it matches anywhere, and a %
         // or _ inside it still acts as a wildcard.
         cr = mydb.rawQuery("select * from book where " + field +
                " like ? group by name", new String[]{"%" + text + "%"});
        }
        else{
            cr = mydb.rawQuery("select * from book where " + field +
                " like ?", new String[]{"%" + text + "%"});

        }

        // page picks the row and position the column.
        cr.moveToPosition(page);
        String value = cr.getString(position);
        cr.close();
        return value;


    }

    public Integer shmaresh_jostojoo (String text,String field){
Cursor cr;

        // Branches the same way as jostojoo, so this count bounds that method's row index.
        if (field.equals("name")){
        cr = mydb.rawQuery("select * from book where " + field +
                " like ? group by name", new String[]{"%" + text + "%"});
        }
        else {
        cr = mydb.rawQuery("select * from book where " + field +
                " like ?", new String[]{"%" + text + "%"});

        }

        int count = cr.getCount();
        cr.close();
        return count;


    }


    public void beroozresani_doostdashtaniha(String table,String season,String name,String zed) {
        ContentValues cv = new ContentValues();

        cv.put("star", zed);
        String table2 = table;
        String sea=season;
        String nam=name;

        // Sets star on every row of that season and name, so all pages of the story change
        // together; list_stars passes "0" to remove a story.
        mydb.update(table2, cv, "season=? and name=?", new String[]{String.valueOf(sea), String.valueOf(nam)});

    }

    public Integer shomaresh_doosrdashtaniha(String table) {

        // Counts starred stories, one per name; the reader below runs the same query, so its page
        // index stays below this count.
        Cursor cr = mydb.rawQuery("select * from " + table
                + " where star=1"+" group by name",  null);
        int count = cr.getCount();
        cr.close();
        return count;


    }

    public String namayesh_doosrdashtaniha(String table, int page,int position) {
        Cursor cr = mydb.rawQuery("select * from " + table
                + " where star=1"+" group by name",  null);
        cr.moveToPosition(page);
        String value = cr.getString(position);
        cr.close();
        return value;


    }




}
