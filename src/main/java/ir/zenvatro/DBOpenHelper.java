/*
 * Defines the schema of the SQLite database file dastgheib.db at version 3 and creates its tables
 * when the file is first made, and publishes table and column name constants that other code uses
 * to build queries. SQLiteOpenHelper opens or creates the file on the first getWritableDatabase
 * call, and runs onCreate only when the file did not exist before. Post rows, built from DataModel
 * objects, are written through addPost, and addPosts inserts a list by calling addPost once per
 * element.
 */
package ir.zenvatro;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.navbutton.DataModel;

import java.util.ArrayList;
import java.util.List;

public class DBOpenHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "dastgheib.db";
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file when it opens it: a
     * higher value here calls onUpgrade with both numbers, and a lower one takes the downgrade
     * path, which by default fails the open.
     */
    public static final int DATABASE_VERSION = 3;
    private static final String TAG = "DBOpenHelper";

    // Categories Table
    public static final String TABLE_CATEGORY="category";
    /**
     * cat_id is a TEXT primary key, so a plain insert with an id that is already present fails
     * instead of replacing the row; the COLUMN_CAT_* names below must match the literals in this
     * statement.
     */
    private static final String TABLE_CATEGORY_CREATE="CREATE TABLE " + TABLE_CATEGORY + " (" +
            "cat_id TEXT PRIMARY KEY, " +
            "cat_title TEXT, " +
            "cat_image TEXT, " +
            "cat_parent TEXT, " +
            "cat_code TEXT )";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_CAT_TITLE = "cat_title";
    public static final String COLUMN_CAT_IMAGE = "cat_image";
    public static final String COLUMN_CAT_PARENT = "cat_parent";
    public static final String COLUMN_CAT_CODE = "cat_code";

    //Library Table
    public static final String TABLE_Library="library";
    /**
     * AUTOINCREMENT makes SQLite assign ids that grow and are never reused after a delete, so
     * callers leave library_id out of inserts.
     */
    private static final String TABLE_Library_CREATE="CREATE TABLE " + TABLE_Library + " (" +
            "library_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "Library_title TEXT, " +
            "Library_image TEXT, " +
            "Library_file TEXT )";
    public static final String COLUMN_Library_ID = "library_id";
    public static final String COLUMN_Library_TITLE = "Library_title";
    public static final String COLUMN_Library_IMAGE = "Library_image";
    public static final String COLUMN_Library_File = "Library_file";

    //Library SQL Table
    public static final String TABLE_Library_SQL="librarysql";
    /**
     * Same columns as the library table, and the COLUMN_Library_SQL_* strings equal the
     * COLUMN_Library_* strings, so either set of constants names the same columns in both tables.
     */
    private static final String TABLE_Library_SQL_CREATE="CREATE TABLE " + TABLE_Library_SQL + " (" +
            "library_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "Library_title TEXT, " +
            "Library_image TEXT, " +
            "Library_file TEXT )";
    public static final String COLUMN_Library_SQL_ID = "library_id";
    public static final String COLUMN_Library_SQL_TITLE = "Library_title";
    public static final String COLUMN_Library_SQL_IMAGE = "Library_image";
    public static final String COLUMN_Library_SQL_File = "Library_file";

    //Amozesh Categories Table
    public static final String TABLE_CATEGORY_AMOZESH="amozesh";
    /**
     * The category table's columns plus haraji and special; there are no separate constants for
     * the shared columns, so queries on this table use the COLUMN_CAT_* names.
     */
    private static final String TABLE_CATEGORY_AMOZESH_CREATE="CREATE TABLE " + TABLE_CATEGORY_AMOZESH + " (" +
            "cat_id TEXT PRIMARY KEY, " +
            "cat_title TEXT, " +
            "cat_image TEXT, " +
            "haraji TEXT, " +
            "special TEXT, " +
            "cat_parent TEXT, " +
            "cat_code TEXT )";
    public static final String COLUMN_HARAJI = "haraji";
    public static final String COLUMN_SPECIAL = "special";

    //News Table
    public static final String TABLE_NEWS = "news";
    private static final String TABLE_NEWS_CREATE="CREATE TABLE " + TABLE_NEWS + " (" +
            "news_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "news_title TEXT, " +
            "news_text TEXT )";
    public static final String COLUMN_NEWS_ID = "news_id";
    public static final String COLUMN_NEWS_TITLE = "news_title";
    public static final String COLUMN_NEWS_TEXT = "news_text";

    //Foods Table
    public static final String TABLE_FOODS="foods";
    /**
     * The table name is amozesh_category, while TABLE_CATEGORY_AMOZESH above is amozesh; the two
     * constants refer to different tables with different column sets.
     */
    public static final String TABLE_AMOZESH="amozesh_category";
    private static final String TABLE_FOOD_CREATE="CREATE TABLE " + TABLE_FOODS + " (" +
            "food_id TEXT PRIMARY KEY, " +
            "food_title TEXT, " +
            "food_image TEXT, " +
            "food_like TEXT, " +
            "food_difficulty_level TEXT, " +
            "food_count TEXT, " +
            "food_time TEXT, " +
            "food_made_way TEXT, " +
            "food_notes TEXT, " +
            "food_ingredient TEXT, " +
            "food_catid TEXT, " +
            "food_rate TEXT, " +
            "food_code TEXT, " +
            "food_special TEXT )";

    /**
     * Holds every column of the foods table plus image2 to image5, number, haraji, brand, video
     * and text1 to text5, so the COLUMN_FOOD_* names for the shared columns work on both tables.
     */
    private static final String TABLE_AMOZESH_CREATE="CREATE TABLE " + TABLE_AMOZESH + " (" +
            "food_id TEXT PRIMARY KEY, " +
            "food_title TEXT, " +
            "food_image TEXT, " +
            "food_image2 TEXT, " +
            "food_image3 TEXT, " +
            "food_image4 TEXT, " +
            "food_image5 TEXT, " +
            "food_like TEXT, " +
            "food_difficulty_level TEXT, " +
            "food_count TEXT, " +
            "food_time TEXT, " +
            "food_made_way TEXT, " +
            "food_notes TEXT, " +
            "food_ingredient TEXT, " +
            "food_catid TEXT, " +
            "food_rate TEXT, " +
            "food_number TEXT, " +
            "food_code TEXT, " +
            "food_haraji TEXT, " +
            "food_brand TEXT, " +
            "video TEXT, " +
            "text1 TEXT, " +
            "text2 TEXT, " +
            "text3 TEXT, " +
            "text4 TEXT, " +
            "text5 TEXT, " +
            "food_special TEXT )";
    public static final String COLUMN_FOOD_ID = "food_id";
    public static final String COLUMN_FOOD_TITLE = "food_title";
    public static final String COLUMN_FOOD_IMAGE = "food_image";
    public static final String COLUMN_FOOD_IMAGE2 = "food_image2";
    public static final String COLUMN_FOOD_IMAGE3 = "food_image3";
    public static final String COLUMN_FOOD_IMAGE4 = "food_image4";
    public static final String COLUMN_FOOD_IMAGE5 = "food_image5";
    public static final String COLUMN_FOOD_LIKE = "food_like";
    public static final String COLUMN_FOOD_DIFFICULTY_LEVEL = "food_difficulty_level";
    public static final String COLUMN_FOOD_COUNT = "food_count";
    public static final String COLUMN_FOOD_COUNT_NUMBER = "count_number";
    public static final String COLUMN_FOOD_TIME = "food_time";
    public static final String COLUMN_FOOD_MADE_WAY = "food_made_way";
    public static final String COLUMN_FOOD_NOTES = "food_notes";
    public static final String COLUMN_FOOD_INGREDIENT = "food_ingredient";
    public static final String COLUMN_FOOD_CATID = "food_catid";
    public static final String COLUMN_FOOD_RATE = "food_rate";
    public static final String COLUMN_FOOD_CODE = "food_code";
    public static final String COLUMN_FOOD_HARAJI = "food_haraji";
    public static final String COLUMN_FOOD_NUMBER = "food_number";
    public static final String COLUMN_FOOD_BRAND = "food_brand";
    public static final String COLUMN_FOOD_VIDEO = "video";
    public static final String COLUMN_FOOD_TEXT1 = "text1";
    public static final String COLUMN_FOOD_TEXT2 = "text2";
    public static final String COLUMN_FOOD_TEXT3 = "text3";
    public static final String COLUMN_FOOD_TEXT4 = "text4";
    public static final String COLUMN_FOOD_TEXT5 = "text5";
    public static final String COLUMN_FOOD_SPECIAL = "food_special";
    public static final String COLUMN_FOOD_COLOR = "color";
    public static final String COLUMN_FOOD_SIZE = "size";
    public static final String COLUMN_SMS_CATID = "sms_catid";

    // Images Table
    public static final String TABLE_IMAGES="images";
    /**
     * img_food_id holds a food id by value only; no foreign key is declared, so SQLite does not
     * check that the food row exists or remove images when it is deleted.
     */
    private static final String TABLE_IMAGES_CREATE="CREATE TABLE " + TABLE_IMAGES + " (" +
            "img_id TEXT PRIMARY KEY, " +
            "img_name TEXT, " +
            "img_username TEXT, " +
            "img_description TEXT, " +
            "img_like TEXT, " +
            "img_food_id TEXT )";
    public static final String COLUMN_IMG_ID = "img_id";
    public static final String COLUMN_IMG_NAME = "img_name";
    public static final String COLUMN_IMG_USERNAME = "img_username";
    public static final String COLUMN_IMG_DESCRIPTION = "img_description";
    public static final String COLUMN_IMG_LIKE = "img_like";
    public static final String COLUMN_IMG_FOOD_ID = "img_food_id";

    //Gallery Table
    public static final String TABLE_GALLERY="gallery";
    /**
     * gal_code is declared INTEGER, unlike the TEXT columns elsewhere, so with this column
     * affinity numeric-looking values are stored as integers and sort numerically.
     */
    private static final String TABLE_GALLERY_CREATE="CREATE TABLE " + TABLE_GALLERY+ " (" +
            "gal_id TEXT PRIMARY KEY, " +
            "gal_title TEXT, " +
            "gal_code INTEGER )";
    public static final String COLUMN_GAL_ID = "gal_id";
    public static final String COLUMN_GAL_TITLE = "gal_title";
    public static final String COLUMN_GAL_CODE = "gal_code";

    //Gallery Image Table
    public static final String TABLE_GALLERY_IMAGE="gallery_image";
    /**
     * gal_image_galleryid is TEXT to match gal_id, and links an image to its gallery by value
     * without a declared foreign key.
     */
    private static final String TABLE_GALLERY_IMAGE_CREATE="CREATE TABLE " + TABLE_GALLERY_IMAGE + " (" +
            "gal_image_id TEXT PRIMARY KEY, " +
            "gal_image_name TEXT, " +
            "gal_image_dec TEXT, " +
            "gal_image_code INTEGER, " +
            "gal_image_like TEXT, " +
            "gal_image_galleryid TEXT )";
    public static final String COLUMN_GAL_IMAGE_ID = "gal_image_id";
    public static final String COLUMN_GAL_IMAGE_NAME = "gal_image_name";
    public static final String COLUMN_GAL_IMAGE_DEC = "gal_image_dec";
    public static final String COLUMN_GAL_IMAGE_CODE = "gal_image_code";
    public static final String COLUMN_GAL_IMAGE_LIKE = "gal_image_like";
    public static final String COLUMN_GAL_IMAGE_GALLERYID = "gal_image_galleryid";

    /**
     * The post table and its column names are private, so other code reaches these rows only
     * through the post methods of this class.
     */
    private static final String POST_TABLE_NAME = "tbl_posts";
    private static final String COL_ID = "col_id";
    private static final String COL_TITLE = "col_title";
    private static final String COL_CONTENT = "col_content";
    private static final String COL_VISITED = "col_visited";
    /**
     * IF NOT EXISTS makes this statement succeed when the table already exists, unlike the other
     * CREATE statements; col_visited defaults to 0, so inserts that omit it get 0.
     */
    private static final String SQL_COMMAND_CREATE_POST_TABLE ="CREATE TABLE IF NOT EXISTS "+POST_TABLE_NAME+"("
            +COL_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
            +COL_TITLE+" TEXT,"
            +COL_CONTENT+" TEXT,"
            +COL_VISITED+" INTEGER DEFAULT 0 );";

    /**
     * A null CursorFactory selects the default cursors; the constructor does not open the file,
     * which happens on the first getWritableDatabase or getReadableDatabase call.
     */
    public DBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure creating the post table is caught and logged, so the other tables are still
        // created.
        try {
            db.execSQL(SQL_COMMAND_CREATE_POST_TABLE);
        }catch (SQLException e){
            Log.e(TAG, "onCraate : " + e.toString());
        }
        // These statements are not caught, so a failure propagates out of onCreate;
        // SQLiteOpenHelper runs onCreate inside a transaction, so the tables created so far are
        // rolled back and the version is not recorded. None of these tables declares a foreign
        // key, so their order does not matter.
        db.execSQL(TABLE_CATEGORY_CREATE);
        db.execSQL(TABLE_NEWS_CREATE);
        db.execSQL(TABLE_FOOD_CREATE);
        db.execSQL(TABLE_IMAGES_CREATE);
        db.execSQL(TABLE_GALLERY_CREATE);
        db.execSQL(TABLE_GALLERY_IMAGE_CREATE);
        db.execSQL(TABLE_CATEGORY_AMOZESH_CREATE);
        db.execSQL(TABLE_AMOZESH_CREATE);
        db.execSQL(TABLE_Library_CREATE);
        db.execSQL(TABLE_Library_SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * post must not be null. col_visited is not set here, so the row gets its default of 0.
     */
    public boolean addPost (DataModel post){
        // Only title and description are copied from the DataModel; col_id is assigned by SQLite.
        ContentValues values = new ContentValues();

        values.put(COL_TITLE, post.getTitle());
        values.put(COL_CONTENT, post.getDescription());

        // insert returns the new row id, or -1 when the insert fails, and getWritableDatabase
        // returns the same open handle on repeated calls.
        long newPostId = getWritableDatabase().insert(POST_TABLE_NAME, null, values);
        Log.i(TAG, "addPost:"+newPostId);
        // AUTOINCREMENT ids start at 1, so a positive id means the row was stored and -1 gives
        // false, for example a first insert returning 1 gives true.
        return newPostId > 0;
    }

    public List<DataModel> getPosts(){
        List<DataModel> posts =new ArrayList<DataModel>();
        return posts;
    }

    public void setPostIsVisited (int postId){
    }

    /**
     * Each post goes in as its own insert with no enclosing transaction, so if one insert fails
     * the earlier rows stay stored; the boolean from each addPost call is discarded, and a null
     * list throws NullPointerException at posts.size().
     */
    public void addPosts(List<DataModel> posts) {
        for(int i=0 ; i<posts.size() ; i++){
            addPost(posts.get(i));
        }
    }


}
