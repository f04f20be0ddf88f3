/*
 * Gives screens read access to a prebuilt SQLite store of stories shipped in the assets.
 * createDatabase copies the asset into the app's databases folder when no file is there yet, and
 * open then keeps a readable handle in mydb. Every query method reads mydb, so both calls must
 * come first. Most queries build SQL by concatenating a table name and season or name values, then
 * pick a row by cursor position and a column by index, closing the cursor before returning.
 * Favourites live in a star column that one method writes and two methods read.
 */
package ir.aldero.msm.dastgheib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class database {

    public final String path = Environment.getExternalStorageDirectory()+File.separator+"Dastgheib";

    private static final String DATABASE_NAME = "dataofstorys";
    /**
     * Ends with a separator once set, so DATABASE_NAME can be appended directly.
     */
    private static String DB_PATH = "";
    /**
     * Passed to SQLiteOpenHelper; raising it makes getReadableDatabase call onUpgrade with the
     * stored version on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Null until open succeeds; every query method dereferences it.
     */
    public SQLiteDatabase mydb;
    private Context mycontext;
    private final HandlerCRUD mDbHelper;

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param context the Context within which to work
     */
    public database(Context context) {
        mycontext = context;
        mDbHelper = new HandlerCRUD(mycontext);
    }

    /**
     * Call createDatabase first: openDataBase uses CREATE_IF_NECESSARY, so a missing file would be
     * created empty and then pass the existence check in createDataBase. The handle it opens is
     * closed again, and mydb gets the helper's own readable database, which lets SQLiteOpenHelper
     * check the stored version. Errors are logged and rethrown unchanged.
     */
    public database open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mydb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e("dbOpen", "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    /**
     * Releases both handles, including the one in mydb, so queries must wait until open runs
     * again.
     */
    public void close(){
        mDbHelper.close();
    }

    /**
     * Copy failures surface as an Error, not an exception, so callers catching SQLException or
     * IOException do not catch them.
     */
    public database createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e("database", mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;

    }

    /**
     * namayesh matn haye database
     * */
    public String namayesh(int position , int id, String table) throws SQLException {

        // Reads column id of the row at position in the whole table; a position past the last row
        // makes moveToPosition return false and getString throw.
        Cursor cursor = mydb.rawQuery( "SELECT * FROM " + table , null);
        cursor.moveToPosition(position);
        String namayesh = cursor.getString(id);
        cursor.close();
        return namayesh;
    }

    /**
     * shomaresh elemantn darone database
     * */
    public Integer shomaresh_field(String table,String pass) throws SQLException {

        // Counts distinct values of the column named by pass, because group by folds equal values
        // into one row: rows with season A, A, B grouped by season give 2.
        Cursor cursor = mydb.rawQuery( "SELECT * FROM " + table +" group by "+pass, null);
        Integer namayesh = cursor.getCount();
        cursor.close();
        return namayesh;
    }

    /**
     * namayesh fasl ha
     * */
    public String namayesh_fasl(String table, int position) throws SQLException {

        // The order by ID applies to the grouped rows, so position counts groups of season in ID
        // order.
        Cursor cursor = mydb.rawQuery( "SELECT * FROM " + table +" group by season order by ID " , null);
        cursor.moveToPosition(position);
        String namayesh = cursor.getString(4);
        cursor.close();
        return namayesh;
    }

    /**
     * shomaresh dastan ha
     * */
    public Integer shomaresh_dastan(String table,String pass) throws SQLException {

        // Counts distinct story names within season pass; namayesh_dastan runs the same query, so
        // positions 0 to this count minus one are valid there.
        Cursor cursor = mydb.rawQuery( "SELECT * FROM " + table +" where season='"+pass+"' group by name order by ID" , null);
        Integer k = cursor.getCount();
        cursor.close();
        return k;
    }

    /**
     * namayesh asame dastan ha
     * */
    public String namayesh_dastan(String table, int position,String pass,int value) throws SQLException {

        // Same grouping and order as shomaresh_dastan; value chooses the column of the chosen
        // story row.
        Cursor cursor = mydb.rawQuery( "select * from "+table+" where season='"+pass+"' group by name order by ID" , null);
        cursor.moveToPosition(position);
        String namayesh = cursor.getString(value);
        cursor.close();
        return namayesh;
    }

    /**
     * namayesh shomare safhe haye dastan
     * */
    public Integer shomaresh_safhe_dastan(String table,String pass,String pass2) throws SQLException {

        // No grouping here, so each row of the story counts once: a story stored as 5 rows gives
        // 5.
        Cursor cursor = mydb.rawQuery( "select * from "+table+" where season='"+pass+"' and name='"+pass2+"'" , null);
        Integer k = cursor.getCount();
        cursor.close();
        return k;
    }

    /**
     * tedad safahat
     * */
    public String tedad_safahat(String table,String pass,String pass2,int k) throws SQLException {

        // Visits every matching row and keeps column R of the last one: rows with R 1, 2, 3 give
        // "3". With no match the result is the string nothing instead of null.
        String type=null;

        Cursor cursor = mydb.rawQuery( "select * from "+table+" where season='"+pass+"' and name='"+pass2+"'" , null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    type = cursor.getString(cursor.getColumnIndex("R"));
                } while (cursor.moveToNext());
            }
        } else {
            type = "nothing";
        }
        cursor.close();
        return type;
    }

    /**
     * namayesh matn ha
     * */
    public String namayesh_matn(String table,String pass,String pass2,int page) throws SQLException {

        // Matches on R equal to page across the whole table and returns column 2 of the first
        // match; with no match moveToFirst fails and getString throws.
        Cursor cursor = mydb.rawQuery( "select * from "+table+" where "+" R="+page , null);

        cursor.moveToFirst();
        String value = cursor.getString(2);
        cursor.close();
        return value;
    }
    /**
     * Maps a 1-based page to a 0-based cursor position within one story: page 1 reads the first
     * matching row, page 3 the third.
     */
    public String namayesh_matns(String table,String pass,String pass2,int page) throws SQLException {

        Cursor cursor = mydb.rawQuery( "select * from "+table+" where season='"+pass+"' and name='"+pass2+"'" , null);
        cursor.moveToPosition(page - 1);
        String value = cursor.getString(2);
        cursor.close();
        return value;
    }

    /**
     * shomare safhe akhar dastaan
     * */
    public Integer LastPage(String table) throws SQLException {

        // Returns the row count of the whole table; moving the cursor first does not change
        // getCount.
        Cursor cursor = mydb.rawQuery( "select * from "+table , null);
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * namayesh onvan ha
     * */
    public String namayesh_title(String table,String pass,String pass2,int page) throws SQLException {

        // Same lookup by R as namayesh_matn, but returns column 1 of the first match.
        Cursor cursor = mydb.rawQuery( "select * from "+table+" where "+" R="+page , null);
        cursor.moveToFirst();
        String value = cursor.getString(1);
        cursor.close();
        return value;
    }

    /**
     * jostajooye pishrafte
     * */
    public String jostojoo(int position,int value,String pass,String pass2) throws SQLException {

        // pass2 names the column and goes into the SQL text, while pass is bound as a parameter
        // inside % so it matches anywhere in that column; searching by name groups to one row per
        // story. There is no LIMIT here, so every position below the count from shmaresh_jostojoo
        // exists.
        Cursor cursor;
        if (pass2.equals("name")){
            cursor = mydb.rawQuery( "select * from datastorys where "+pass2+" like ? group by name" , new String[]{"%"+pass+"%"});
        }
        else {
            cursor = mydb.rawQuery( "select * from datastorys where "+pass2+" like ?" , new String[]{"%"+pass+"%"});
        }
        cursor.moveToPosition(position);
        String namayesh = cursor.getString(value);
        cursor.close();
        return namayesh;
    }

    /**
     * shemaresh jostojooye pishrafte
     * */
    public Integer shmaresh_jostojoo(String pass,String pass2) throws SQLException {

        // LIMIT 20 caps the count: 35 matches give 20, which bounds how many results a caller
        // pages through with jostojoo.
        Cursor cursor;
        if (pass2.equals("name")){
            cursor = mydb.rawQuery( "select * from datastorys where "+pass2+" like ? group by name LIMIT 20" , new String[]{"%"+pass+"%"});
        }
        else {
            cursor = mydb.rawQuery( "select * from datastorys where "+pass2+" like ? LIMIT 20" , new String[]{"%"+pass+"%"});
        }
        Integer j = cursor.getCount();
        cursor.close();
        return j;
    }

    /**
     * beroozresani doost daashtani haye rawi
     * */
    public void beroozresani_doostdashtaniha(String table,String season,String name,String value) throws SQLException  {

        // Writes star on every row of that story in that season, so all its pages share one
        // favourite value; the number of updated rows is discarded.
        ContentValues val = new ContentValues();

        val.put("star",value);

        mydb.update(table, val, "season='"+season+"' and name='"+name+"'", null);
    }

    /**
     * shomare doostadashta ha
     * */
    public Integer shomaresh_doosrdashtaniha(String table) throws SQLException {

        // A story counts only when star is 1, so beroozresani_doostdashtaniha must write the value
        // 1 to mark it; grouping counts each story once however many rows it has.
        Cursor cursor;
        cursor = mydb.rawQuery( "select * from "+table+" where star=1 group by name" , null);
        Integer j = cursor.getCount();
        cursor.close();
        return j;
    }

    /**
     * nemayesh doost dashtani ha
     * */
    public String namayesh_doosrdashtaniha(String table,int position,int value) throws SQLException {

        // Runs the same query as shomaresh_doosrdashtaniha, so position ranges from 0 to that
        // count minus one.
        Cursor cursor;
        cursor = mydb.rawQuery( "select * from "+table+" where star=1 group by name" , null);
        cursor.moveToPosition(position);
        String namayesh = cursor.getString(value);
        cursor.close();
        return namayesh;
    }

    /**
     * SQLiteOpenHelper for the file DATABASE_NAME in the app's databases folder, holding a second
     * handle DB from openDataBase; onCreate does nothing, so the tables come only from the copied
     * asset.
     */
    private static class HandlerCRUD extends SQLiteOpenHelper {

        private SQLiteDatabase DB;
        Context contInst;

        public HandlerCRUD(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.contInst = context;
            // DB_PATH is static and stays empty until the first helper is constructed. It is the
            // app's databases folder, where SQLiteOpenHelper keeps DATABASE_NAME.
            DB_PATH = contInst.getDatabasePath(DATABASE_NAME).getParent() + File.separator;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        /**
         * Only an upgrade from version 1 runs upgradeInV1, which just logs.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if ((oldVersion < newVersion) && oldVersion == 1) {
                upgradeInV1(db);
            }
        }

        public void upgradeInV1(SQLiteDatabase db) {
            Log.i("database_update", "update Version 1 database is ok");
        }

        //checing and creating database
        public void createDataBase() throws IOException {
            // The file's existence is the only test, so an existing file is never replaced, even
            // if the asset changes.
            boolean dbExist = checkDataBase();
            if (dbExist) {
                //do nothing - database already exist
            } else {
                // getReadableDatabase creates the databases folder and an empty database there;
                // closing it lets the copy overwrite that file.
                this.getReadableDatabase();
                this.close();
                copyDataBase();
                Log.e("database", "createDatabase database created");
            }
        }

        //Check that the database exists here: /data/data/your package/databases/Da Name
        private boolean checkDataBase() {
            // Depends on DB_PATH having been set by the constructor.
            File dbFile = new File(DB_PATH + DATABASE_NAME);
            return dbFile.exists();
        }

        // Copy the database from assets
        private void copyDataBase() throws IOException {
            Log.i("Database",
                    "New database is being copied to device!");
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[1024];
            OutputStream myOutput = null;
            int length;
            // Open your local db as the input stream
            InputStream myInput = null;
            try {
                // The asset has the same name as the database file and is opened from the root of
                // assets.
                myInput = contInst.getAssets().open(DATABASE_NAME);
                // transfer bytes from the inputfile to the
                // outputfile
                myOutput = new FileOutputStream(DB_PATH
                        + DATABASE_NAME);
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.close();
                myOutput.flush();
                myInput.close();
                Log.i("Database",
                        "New database has been copied to device!");
            } catch (IOException e) {
                e.printStackTrace();
                // A partial file would pass the existence check and never be copied again.
                new File(DB_PATH + DATABASE_NAME).delete();
                // Rethrown so createDatabase turns it into an Error.
                throw e;
            }
        }

        /**
         * Returns true whenever openDatabase returns, since that call throws on failure rather
         * than returning null; DB keeps the handle so close can release it.
         */
        public boolean openDataBase() throws SQLException {
            // Open the database
            String myPath = DB_PATH + DATABASE_NAME;
            DB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.CREATE_IF_NECESSARY);
            return DB != null ? true : false;
        }

        /**
         * Closes DB from openDataBase, then lets SQLiteOpenHelper close the database it holds,
         * which open stores in mydb.
         */
        @Override
        public synchronized void close() {

            if (DB != null)
                DB.close();

            super.close();

        }
    }
}
