/*
 * Stores and reads the app's local SQLite tables: gallery, gallery_image, library, librarysql,
 * category, foods, images, news, amozesh and amozesh_category. Every read or write method calls
 * open() to put a writable connection into the shared database field, does its work, then calls
 * close(). A normal return therefore leaves no connection open, and two overlapping calls on one
 * instance share a connection that the first to finish closes. Each method that takes a list runs
 * all its statements in one transaction, so an exception rolls back the whole batch and is only
 * logged. Reads turn rows into list model objects, except the setData methods, which flatten rows
 * into a URL-encoded string.
 */
package ir.zenvatro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.G;
import ir.lanbetec.GalleryImageList;
import ir.list.CategoryList;
import ir.list.FoodList;
import ir.list.GalleryList;
import ir.list.ImageList;
import ir.list.LibraryList;
import ir.list.NewsList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DataSource {

    /**
     * Connection used by every method. It is reassigned by each open() and closed by close(), so
     * it is only usable between those two calls inside one method.
     */
    SQLiteDatabase database;
    /**
     * Source of connections. SQLiteOpenHelper hands back its cached database while that database
     * is open, and opens a new one after it has been closed.
     */
    SQLiteOpenHelper dbhelper;
    Context context;

    /**
     * Only builds the helper. No database is opened until a method calls open().
     */
    public DataSource(Context ctx) {
        dbhelper = new DBOpenHelper(ctx);
        context = ctx;
    }

    /**
     * Each query and write method here calls this on entry, so callers do not call it before using
     * them. getWritableDatabase can throw if the database file cannot be opened.
     */
    public void open() {
        database = dbhelper.getWritableDatabase();
    }

    /**
     * Precondition: open() must have run at least once, otherwise database is still null and this
     * throws NullPointerException. Closing the helper's cached database makes the next
     * getWritableDatabase open a fresh one.
     */
    public void close() {
        database.close();
    }

    /**
     * Returns the gal_image_name of every gallery_image row whose gal_image_galleryid equals id,
     * highest gal_image_id first. An id with no images gives an empty list, not null.
     */
    public ArrayList<String> getGalleryImage3(String id) {

        ArrayList<String> array = new ArrayList<>();
        // The DESC order on gal_image_id matches getGalleryImage4 and getGalleryImage. Index i in
        // the lists from these calls therefore names the same row, as long as the table does not
        // change between the calls.
        String query = "SELECT * FROM gallery_image WHERE gal_image_galleryid=? ORDER BY gal_image_id DESC";
        open();
        // String.valueOf passes a String through unchanged. A null id becomes the text "null",
        // which only matches rows that store that literal text.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        // moveToFirst is called only after confirming at least one row, so the do-while body never
        // reads from an empty cursor.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                String code = cursor.getString(cursor.getColumnIndex("gal_image_name"));

                array.add(code);


            }
            while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Inserts one gallery row per entry with gal_code, gal_id and gal_title. Existing rows are not
     * checked, so whether duplicates are kept depends only on the table's constraints.
     */
    public void bulkInsertGallery(List<GalleryList> galleries) {
        open();
        // Wrapping the inserts in one transaction commits the batch together. If any statement
        // throws, none of the rows are kept.
        database.beginTransaction();
        try {
            // An empty list runs no insert. The empty transaction still commits, and the database
            // is still opened and closed.
            for (int i = 0; i < galleries.size(); i++) {
                GalleryList gal = galleries.get(i);
                ContentValues values = new ContentValues();
                values.put("gal_code", gal.getCode());
                values.put("gal_id", gal.getId());
                values.put("gal_title", gal.getTitle());
                // SQLiteDatabase.insert reports a failed row, such as a constraint conflict, by
                // returning -1 instead of throwing. A rejected row is skipped and the rest of the
                // batch still commits.
                database.insert("gallery", null, values);
            }
            // Reached only when every loop step ran without throwing. endTransaction commits only
            // when this flag has been set.
            database.setTransactionSuccessful();

        } catch (Exception e) {

            // The exception is logged and not rethrown, so callers see a normal return whether the
            // batch was committed or rolled back.
            Log.w("Error in transaction", e);
        } finally {
            // Runs on success and on failure. Without the success flag it rolls the batch back;
            // leaving this call out would keep the transaction open on the connection.
            database.endTransaction();
        }
        close();
    }

    /**
     * Rewrites the code, gallery id and image name of existing gallery_image rows, matched by
     * gal_image_id. An entry whose id has no row changes nothing, because update never inserts.
     */
    public void bulkUpdateGalleryImage(List<GalleryImageList> list) {
        open();
        database.beginTransaction();
        try {
            // Entries are applied in list order. If two entries share an id, the later entry's
            // values are the ones left in the row.
            for (int i = 0; i < list.size(); i++) {
                GalleryImageList gal = list.get(i);
                ContentValues values = new ContentValues();
                values.put("gal_image_code", gal.getCode());
                values.put("gal_image_galleryid", gal.getGalleryId());
                values.put("gal_image_name", gal.getImage());

                // The id is only the lookup key and is not rewritten. update returns the number of
                // changed rows, and that count is ignored here.
                database.update("gallery_image", values, "gal_image_id=?", new String[]{String.valueOf(gal.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }

        close();
    }

    /**
     * Unlike the update path, gal_image_id is written explicitly, so each row's id comes from its
     * entry.
     */
    public void bulkInsertGalleryImage(List<GalleryImageList> list) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                GalleryImageList image = list.get(i);
                ContentValues values = new ContentValues();
                values.put("gal_image_code", image.getCode());
                values.put("gal_image_galleryid", image.getGalleryId());
                values.put("gal_image_id", image.getId());
                values.put("gal_image_name", image.getImage());
                database.insert("gallery_image", null, values);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }

        close();
    }

    /**
     * Updates gal_code and gal_title of the gallery row whose gal_id matches each entry. gal_id
     * itself serves only as the key.
     */
    public void bulkUpdateGallery(List<GalleryList> galleries) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < galleries.size(); i++) {
                GalleryList gal = galleries.get(i);
                ContentValues values = new ContentValues();
                values.put("gal_code", gal.getCode());
                values.put("gal_title", gal.getTitle());
                database.update("gallery", values, "gal_id=?", new String[]{String.valueOf(gal.getId())});

            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }

        close();
    }

    /**
     * Runs the same query as getGalleryImage3 but collects gal_image_code as ints, so the two
     * lists line up index by index.
     */
    public ArrayList<Integer> getGalleryImage4(String id) {

        ArrayList<Integer> array = new ArrayList<>();
        String query = "SELECT * FROM gallery_image WHERE gal_image_galleryid=? ORDER BY gal_image_id DESC";
        open();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                // getInt returns 0 for a NULL column, so a row without a code appears as 0 in the
                // list.
                int code = cursor.getInt(cursor.getColumnIndex("gal_image_code"));

                array.add(code);


            }
            while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Reads every library row into LibraryList objects. There is no ORDER BY, so the order is
     * whatever SQLite returns.
     */
    public List<LibraryList> getBook() {

        List<LibraryList> array = new ArrayList<>();
        String query = "SELECT * FROM library";
        open();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                LibraryList bk = new LibraryList();
                // Columns are looked up by name, so these mixed-case names must stay in line with
                // the names bulkInsertBook writes.
                bk.setId(cursor.getString(cursor.getColumnIndex("library_id")));
                bk.setTitle(cursor.getString(cursor.getColumnIndex("Library_title")));
                bk.setImage(cursor.getString(cursor.getColumnIndex("Library_image")));
                bk.setFile(cursor.getString(cursor.getColumnIndex("Library_file")));

                array.add(bk);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Deletes from librarysql, not library, every row whose Library_image equals the given value.
     */
    public void bulkDelete_Bookoff(String image) {
        open();
        database.beginTransaction();
        String sel = "Library_image = ?";
        try {

            // One delete covers all matching rows. An image value that matches nothing leaves the
            // table unchanged and still commits an empty transaction.
            database.delete("librarysql", sel, new String[]{String.valueOf(image)});

            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Appends library rows with all four fields. A second call with the same books adds them
     * again, unless the table's constraints reject them; insert then returns -1 for those rows.
     */
    public void bulkInsertBook(List<LibraryList> books) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < books.size(); i++) {
                LibraryList bk = books.get(i);
                ContentValues values = new ContentValues();
                values.put("library_id", bk.getId());
                values.put("Library_title", bk.getTitle());
                values.put("Library_image", bk.getImage());
                values.put("Library_file", bk.getFile());
                database.insert("library", null, values);
            }
            database.setTransactionSuccessful();


        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();


        }

        close();
    }

    /**
     * Rewrites the title, image and file of the library row whose library_id matches each entry.
     * The id is used only as the key.
     */
    public void bulkUpdateBook(List<LibraryList> books) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < books.size(); i++) {
                LibraryList bk = books.get(i);
                ContentValues values = new ContentValues();
                values.put("Library_image", bk.getImage());
                values.put("Library_title", bk.getTitle());
                values.put("Library_image", bk.getImage());
                values.put("Library_file", bk.getFile());
                database.update("library", values, "library_id=?", new String[]{String.valueOf(bk.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }


        close();
    }

    /**
     * Deletes by library_id, one entry at a time. Only getId() is read from each entry.
     */
    public void bulkDeleteBook(List<LibraryList> books) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < books.size(); i++) {
                LibraryList bk = books.get(i);
                // Deleting an id that is already gone removes zero rows without throwing, so
                // repeating a batch leaves the table as it was.
                database.delete("library", "library_id=?", new String[]{String.valueOf(bk.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }
        close();
    }

    /**
     * A null whereClause deletes every row. This is a single statement with no explicit
     * transaction and no catch, so any exception reaches the caller.
     */
    public void emptyBook() {
        open();
        database.delete("library", null, null);
        close();
    }

    /**
     * Reads librarysql with the same columns and the same field mapping as getBook, so entries
     * from either table look alike.
     */
    public List<LibraryList> getBookSQL() {

        List<LibraryList> array = new ArrayList<>();
        String query = "SELECT * FROM librarysql";
        open();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                LibraryList bk = new LibraryList();
                bk.setId(cursor.getString(cursor.getColumnIndex("library_id")));
                bk.setTitle(cursor.getString(cursor.getColumnIndex("Library_title")));
                bk.setImage(cursor.getString(cursor.getColumnIndex("Library_image")));
                bk.setFile(cursor.getString(cursor.getColumnIndex("Library_file")));

                array.add(bk);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Writes the same four columns as bulkInsertBook, but into librarysql. The library table is
     * left untouched.
     */
    public void bulkInsertBookSQL(List<LibraryList> books) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < books.size(); i++) {
                LibraryList bks = books.get(i);
                ContentValues values = new ContentValues();
                values.put("library_id", bks.getId());
                values.put("Library_title", bks.getTitle());
                values.put("Library_image", bks.getImage());
                values.put("Library_file", bks.getFile());
                database.insert("librarysql", null, values);
            }
            database.setTransactionSuccessful();


        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();


        }

        close();
    }

    /**
     * Writes the same field set as bulkUpdateBook, but to librarysql rows matched by library_id.
     */
    public void bulkUpdateBookoff(List<LibraryList> books) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < books.size(); i++) {
                LibraryList bk = books.get(i);
                ContentValues values = new ContentValues();
                values.put("Library_image", bk.getImage());
                values.put("Library_title", bk.getTitle());
                values.put("Library_image", bk.getImage());
                values.put("Library_file", bk.getFile());
                database.update("librarysql", values, "library_id=?", new String[]{String.valueOf(bk.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }


        close();
    }

    /**
     * Removes librarysql rows by library_id. Rows in library with the same ids stay.
     */
    public void bulkDeleteBookSQL(List<LibraryList> books) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < books.size(); i++) {
                LibraryList bks = books.get(i);
                database.delete("librarysql", "library_id=?", new String[]{String.valueOf(bks.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }
        close();
    }

    /**
     * Clears librarysql completely. The library table is untouched.
     */
    public void emptyBookSQL() {
        open();
        database.delete("librarysql", null, null);
        close();
    }

    /**
     * Inserts category rows with id, image, parent, title and code. The parent is stored exactly
     * as given, which decides whether getCategoryList() treats the row as top-level.
     */
    public void bulkInsertCategory(List<CategoryList> categories) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < categories.size(); i++) {
                CategoryList cat = categories.get(i);
                ContentValues values = new ContentValues();
                values.put("cat_id", cat.getId());
                values.put("cat_image", cat.getImage());
                values.put("cat_parent", cat.getParent());
                values.put("cat_title", cat.getTitle());
                values.put("cat_code", cat.getCode());

                database.insert("category", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Inserts only id, image, title, category id and code. The other columns that getFoods and
     * getFood read (count, ingredient, like, made way, notes, time, rate) get whatever the table
     * defines, NULL when there is no default, until bulkUpdateFoods fills them.
     */
    public void bulkInsertFood(List<FoodList> foods) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < foods.size(); i++) {
                FoodList food = foods.get(i);
                ContentValues values = new ContentValues();
                values.put("food_id", food.getId());
                values.put("food_image", food.getImage());
                values.put("food_title", food.getTitle());
                values.put("food_catid", food.getCatId());
                values.put("food_code", food.getCode());
                database.insert("foods", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }

        close();
    }

    /**
     * Rewrites the image, parent, title and code of each category matched by cat_id. Changing the
     * parent moves a category between the lists returned by the two getCategoryList methods.
     */
    public void bulkUpdateCategory(List<CategoryList> categories) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < categories.size(); i++) {
                CategoryList cat = categories.get(i);
                ContentValues values = new ContentValues();
                values.put("cat_image", cat.getImage());
                values.put("cat_parent", cat.getParent());
                values.put("cat_title", cat.getTitle());
                values.put("cat_code", cat.getCode());
                database.update("category", values, "cat_id=?", new String[]{String.valueOf(cat.getId())});

            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Writes every food field except food_id. This includes food_special, which neither getFoods
     * nor getFood reads back.
     */
    public void bulkUpdateFoods(List<FoodList> foods) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < foods.size(); i++) {
                FoodList fo = foods.get(i);
                ContentValues values = new ContentValues();
                values.put("food_image", fo.getImage());
                values.put("food_title", fo.getTitle());
                values.put("food_catid", fo.getCatId());
                values.put("food_count", fo.getCount());
                values.put("food_ingredient", fo.getIngredient());
                values.put("food_like", fo.getLike());
                values.put("food_made_way", fo.getMAdeWay());
                values.put("food_notes", fo.getNotes());
                values.put("food_time", fo.getTime());
                values.put("food_rate", fo.getRate());
                values.put("food_special", fo.getSpecial());
                values.put("food_code", fo.getCode());
                database.update("foods", values, "food_id=?", new String[]{String.valueOf(fo.getId())});

            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }
        close();
    }

    /**
     * Appends the title and text of each news item. No id is written and no existing row is
     * checked, so repeated calls add the same items again.
     */
    public void insertNews(List<NewsList> news) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < news.size(); i++) {
                NewsList n = news.get(i);
                ContentValues values = new ContentValues();
                values.put("news_title", n.getTitle());
                values.put("news_text", n.getText());
                database.insert("news", null, values);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }
        close();
    }

    /**
     * Updates the description, like count, name, username and food id of each images row matched
     * by img_id. No row is inserted for an unknown id.
     */
    public void bulkUpdateImages(List<ImageList> images) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < images.size(); i++) {
                ImageList im = images.get(i);
                ContentValues values = new ContentValues();
                values.put("img_description", im.getDescription());
                values.put("img_like", im.getLike());
                values.put("img_name", im.getName());
                values.put("img_username", im.getUsername());
                values.put("img_food_id", im.getFoodId());
                database.update("images", values, "img_id=?", new String[]{String.valueOf(im.getId())});

            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Deletes category rows by cat_id only. This method leaves in place any foods whose food_catid
     * points at a removed category.
     */
    public void bulkDeleteCategory(List<CategoryList> ids) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < ids.size(); i++) {
                CategoryList id = ids.get(i);
                database.delete("category", "cat_id=?", new String[]{String.valueOf(id.getId())});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Removes gallery rows by gal_id. Their gallery_image rows stay until bulkDeleteGalleryImage
     * removes them by image id.
     */
    public void bulkDeleteGallery(List<GalleryList> ids) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < ids.size(); i++) {
                GalleryList id = ids.get(i);
                database.delete("gallery", "gal_id=?", new String[]{String.valueOf(id.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Removes single gallery_image rows by gal_image_id, independently of the gallery table.
     */
    public void bulkDeleteGalleryImage(List<GalleryImageList> ids) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < ids.size(); i++) {
                GalleryImageList id = ids.get(i);
                database.delete("gallery_image", "gal_image_id=?", new String[]{String.valueOf(id.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Removes foods rows by food_id. images rows that refer to the food through img_food_id are
     * not touched.
     */
    public void bulkDeleteFood(List<FoodList> ids) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < ids.size(); i++) {
                FoodList id = ids.get(i);
                database.delete("foods", "food_id=?", new String[]{String.valueOf(id.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Removes images rows by img_id, one delete per entry, inside the shared transaction.
     */
    public void bulkDeleteImages(List<ImageList> ids) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < ids.size(); i++) {
                ImageList id = ids.get(i);
                database.delete("images", "img_id=?", new String[]{String.valueOf(id.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Builds a form-style string with each gallery's id and code, two pairs per row. An empty
     * table returns "".
     */
    public String setDataGallery() {
        open();
        String query = "SELECT gal_id,gal_code FROM gallery";
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        String source = "";
        if (count > 0) {
            cursor.moveToFirst();
            try {
                do {
                    // Only the key is URL-encoded, so "gal_id[]" becomes "gal_id%5B%5D"; the value
                    // is appended raw. For rows (5, 3) and (7, 1) the result is
                    // "&gal_id%5B%5D=5&gal_code%5B%5D=3&gal_id%5B%5D=7&gal_code%5B%5D=1", with a
                    // leading "&". A NULL value shows up as the text "null".
                    source = source + "&" + URLEncoder.encode("gal_id[]", "UTF-8") + "=" + cursor.getString(0);
                    source = source + "&" + URLEncoder.encode("gal_code[]", "UTF-8") + "=" + cursor.getString(1);
                } while (cursor.moveToNext());
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this catch is not expected to run. If
                // it did, the string built so far would be returned.
                e.printStackTrace();
            }
        }

        cursor.close();
        close();
        return source;
    }

    /**
     * Uses the same layout as setDataGallery, but over gallery_image. The keys are img_id[] and
     * img_code[], not the stored column names.
     */
    public String setDataGalleryImage() {
        open();
        String query = "SELECT gal_image_id,gal_image_code FROM gallery_image";
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        String source = "";
        if (count > 0) {
            cursor.moveToFirst();
            try {
                do {
                    // getString(0) and getString(1) rely on the SELECT list order: gal_image_id
                    // first, then gal_image_code.
                    source = source + "&" + URLEncoder.encode("img_id[]", "UTF-8") + "=" + cursor.getString(0);
                    source = source + "&" + URLEncoder.encode("img_code[]", "UTF-8") + "=" + cursor.getString(1);
                } while (cursor.moveToNext());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        close();
        return source;
    }

    /**
     * Emits six pairs per images row. Columns are read by name from SELECT *, in the fixed key
     * order id, name, like, username, description, food id.
     */
    public String setDataImages() {
        open();
        String query = "SELECT * FROM images";
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        String total = "";
        if (count > 0) {
            cursor.moveToFirst();
            do {

                // The try sits inside the loop, so an encoding failure would drop only the
                // remaining pairs of that row, and the loop would continue with the next row.
                try {
                    total = total + "&" + URLEncoder.encode("image_id[]", "UTF-8") + "=" + cursor.getString(cursor.getColumnIndex("img_id"));
                    total = total + "&" + URLEncoder.encode("image_name[]", "UTF-8") + "=" + cursor.getString(cursor.getColumnIndex("img_name"));
                    total = total + "&" + URLEncoder.encode("image_like[]", "UTF-8") + "=" + cursor.getString(cursor.getColumnIndex("img_like"));
                    total = total + "&" + URLEncoder.encode("image_username[]", "UTF-8") + "=" + cursor.getString(cursor.getColumnIndex("img_username"));
                    total = total + "&" + URLEncoder.encode("image_description[]", "UTF-8") + "=" + cursor.getString(cursor.getColumnIndex("img_description"));
                    total = total + "&" + URLEncoder.encode("image_foodid[]", "UTF-8") + "=" + cursor.getString(cursor.getColumnIndex("img_food_id"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return total;
    }

    /**
     * Returns one GalleryList per gallery, highest gal_id first. Each carries one sample image
     * name taken from its gallery_image rows.
     */
    public List<GalleryList> getGallery() {

        List<GalleryList> array = new ArrayList<>();
        // The LEFT JOIN keeps galleries with no images, and their gal_image_name is NULL. GROUP BY
        // gal_id folds each gallery to one row, and SQLite then takes gal_image_name from an
        // arbitrary row of that group, so the sample is not guaranteed to be the newest image.
        String query = "SELECT gal_id,gal_title,gal_code,gal_image_name FROM gallery LEFT JOIN gallery_image ON gallery_image.gal_image_galleryid=gallery.gal_id GROUP BY gal_id ORDER BY gal_id DESC";
        open();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                GalleryList gl = new GalleryList();
                // Columns are read by position, so the SELECT list must keep the order id, title,
                // code, image name.
                gl.setId(cursor.getString(0));
                gl.setTitle(cursor.getString(1));
                gl.setCode(cursor.getInt(2));
                gl.setSampleImage(cursor.getString(3));

                array.add(gl);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Loads the full gallery_image rows of one gallery as GalleryImageList objects with id, image
     * name and code. The gallery id itself is not copied into them.
     */
    public List<GalleryImageList> getGalleryImage(String id) {

        List<GalleryImageList> array = new ArrayList<>();
        String query = "SELECT * FROM gallery_image WHERE gal_image_galleryid=? ORDER BY gal_image_id DESC";
        open();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                GalleryImageList gali = new GalleryImageList();
                gali.setId(cursor.getString(cursor.getColumnIndex("gal_image_id")));
                gali.setImage(cursor.getString(cursor.getColumnIndex("gal_image_name")));
                gali.setCode(cursor.getInt(cursor.getColumnIndex("gal_image_code")));


                array.add(gali);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    public List<CategoryList> getCategoryList() {

        List<CategoryList> array = new ArrayList<>();

        // 'null' is a string literal. It matches rows whose cat_parent holds the four letters n,
        // u, l, l, not rows where the column is SQL NULL, so a category stored with a NULL parent
        // is not listed.
        String query = "SELECT * FROM category WHERE cat_parent='null'";
        open();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                CategoryList cat = new CategoryList();
                cat.setId(cursor.getString(cursor.getColumnIndex("cat_id")));
                cat.setImage(cursor.getString(cursor.getColumnIndex("cat_image")));
                cat.setParent(cursor.getString(cursor.getColumnIndex("cat_parent")));
                cat.setTitle(cursor.getString(cursor.getColumnIndex("cat_title")));
                array.add(cat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Returns the child categories of one parent, highest cat_id first. cat_code is not read back.
     */
    public List<CategoryList> getCategoryList(String parent) {

        List<CategoryList> array = new ArrayList<>();
        String query = "SELECT * FROM category WHERE cat_parent=? ORDER BY cat_id DESC";
        open();
        // A null parent becomes "null" through String.valueOf. getCategoryList(null) therefore
        // matches the same rows as getCategoryList(), but sorted by cat_id descending.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(parent)});
        G.log("new ===> " + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                CategoryList cat = new CategoryList();
                cat.setId(cursor.getString(cursor.getColumnIndex("cat_id")));
                cat.setImage(cursor.getString(cursor.getColumnIndex("cat_image")));
                cat.setParent(cursor.getString(cursor.getColumnIndex("cat_parent")));
                cat.setTitle(cursor.getString(cursor.getColumnIndex("cat_title")));
                array.add(cat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Returns the foods of one category, highest food_id first. food_code and food_special are not
     * read into the objects.
     */
    public List<FoodList> getFoods(String catID) {

        List<FoodList> array = new ArrayList<>();
        String query = "SELECT * FROM foods WHERE food_catid=? ORDER BY food_id DESC";
        open();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(catID)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                FoodList food = new FoodList();
                food.setId(cursor.getString(cursor.getColumnIndex("food_id")));
                food.setCatId(cursor.getString(cursor.getColumnIndex("food_catid")));
                food.setCount(cursor.getString(cursor.getColumnIndex("food_count")));
                food.setImage(cursor.getString(cursor.getColumnIndex("food_image")));
                food.setIngredient(cursor.getString(cursor.getColumnIndex("food_ingredient")));
                food.setLike(cursor.getString(cursor.getColumnIndex("food_like")));
                food.setMadeWay(cursor.getString(cursor.getColumnIndex("food_made_way")));
                food.setNotes(cursor.getString(cursor.getColumnIndex("food_notes")));
                food.setTime(cursor.getString(cursor.getColumnIndex("food_time")));
                food.setTitle(cursor.getString(cursor.getColumnIndex("food_title")));
                food.setRate(cursor.getString(cursor.getColumnIndex("food_rate")));

                array.add(food);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Loads one amozesh_category row, matched by food_id, into a FoodList, using the same fields
     * as getAmozeshi.
     */
    public FoodList getkhabar(String foodId) {
        FoodList fd = new FoodList();
        String query = "SELECT * FROM amozesh_category WHERE food_id=?";
        open();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(foodId)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // If several rows share the id, each pass overwrites the same object, so the last row
            // wins. With no match, a fresh FoodList with no fields set is returned instead of
            // null.
            do {

                fd.setId(cursor.getString(cursor.getColumnIndex("food_id")));
                fd.setCatId(cursor.getString(cursor.getColumnIndex("food_catid")));
                fd.setImage(cursor.getString(cursor.getColumnIndex("food_image")));
                fd.setImage2(cursor.getString(cursor.getColumnIndex("food_image2")));
                fd.setImage3(cursor.getString(cursor.getColumnIndex("food_image3")));
                fd.setImage4(cursor.getString(cursor.getColumnIndex("food_image4")));
                fd.setImage5(cursor.getString(cursor.getColumnIndex("food_image5")));
                fd.setLike(cursor.getString(cursor.getColumnIndex("food_like")));
                fd.setTitle(cursor.getString(cursor.getColumnIndex("food_title")));
                fd.setvideo(cursor.getString(cursor.getColumnIndex("video")));

                fd.settext1(cursor.getString(cursor.getColumnIndex("text1")));
                fd.settext2(cursor.getString(cursor.getColumnIndex("text2")));
                fd.settext3(cursor.getString(cursor.getColumnIndex("text3")));
                fd.settext4(cursor.getString(cursor.getColumnIndex("text4")));
                fd.settext5(cursor.getString(cursor.getColumnIndex("text5")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return fd;
    }

    /**
     * Does the same single-row lookup as getkhabar, but on foods with the recipe fields. A missing
     * id returns an empty FoodList, not null, so callers cannot test for null to detect absence.
     */
    public FoodList getFood(String foodID) {
        FoodList food = new FoodList();
        String query = "SELECT * FROM foods WHERE food_id=?";
        open();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(foodID)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                food.setId(cursor.getString(cursor.getColumnIndex("food_id")));
                food.setCatId(cursor.getString(cursor.getColumnIndex("food_catid")));
                food.setCount(cursor.getString(cursor.getColumnIndex("food_count")));
                food.setImage(cursor.getString(cursor.getColumnIndex("food_image")));
                food.setIngredient(cursor.getString(cursor.getColumnIndex("food_ingredient")));
                food.setLike(cursor.getString(cursor.getColumnIndex("food_like")));
                food.setMadeWay(cursor.getString(cursor.getColumnIndex("food_made_way")));
                food.setNotes(cursor.getString(cursor.getColumnIndex("food_notes")));
                food.setTime(cursor.getString(cursor.getColumnIndex("food_time")));
                food.setTitle(cursor.getString(cursor.getColumnIndex("food_title")));
                food.setRate(cursor.getString(cursor.getColumnIndex("food_rate")));


            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return food;
    }

    /**
     * Returns the images of one food in table order. img_food_id is used for filtering but is not
     * copied into the returned objects.
     */
    public List<ImageList> getImageList(String foodID) {

        List<ImageList> array = new ArrayList<>();
        String query = "SELECT * FROM images WHERE img_food_id=?";
        open();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(foodID)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                ImageList image = new ImageList();
                image.setId(cursor.getString(cursor.getColumnIndex("img_id")));
                image.setName(cursor.getString(cursor.getColumnIndex("img_name")));
                image.setDescription(cursor.getString(cursor.getColumnIndex("img_description")));
                image.setLike(cursor.getString(cursor.getColumnIndex("img_like")));
                image.setUsername(cursor.getString(cursor.getColumnIndex("img_username")));
                array.add(image);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Clears category only. Neither foods nor amozesh is affected.
     */
    public void emptyCategory() {
        open();
        database.delete("category", null, null);
        close();
    }

    /**
     * Clears foods only. The images rows tied to those foods remain.
     */
    public void emptyFoods() {
        open();
        database.delete("foods", null, null);
        close();
    }

    /**
     * Returns all amozesh_category rows of one category, in table order since there is no ORDER
     * BY. Each row becomes a FoodList with five images, a video and five text fields.
     */
    public List<FoodList> getAmozeshi(String catID) {

        List<FoodList> array = new ArrayList<>();
        String query = "SELECT * FROM amozesh_category WHERE food_catid=?";
        G.log(query);
        open();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(catID)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                FoodList food = new FoodList();
                food.setId(cursor.getString(cursor.getColumnIndex("food_id")));
                G.log(cursor.getString(cursor.getColumnIndex("food_id")));
                food.setCatId(cursor.getString(cursor.getColumnIndex("food_catid")));
                food.setImage(cursor.getString(cursor.getColumnIndex("food_image")));
                food.setImage2(cursor.getString(cursor.getColumnIndex("food_image2")));
                food.setImage3(cursor.getString(cursor.getColumnIndex("food_image3")));
                food.setImage4(cursor.getString(cursor.getColumnIndex("food_image4")));
                food.setImage5(cursor.getString(cursor.getColumnIndex("food_image5")));
                food.setLike(cursor.getString(cursor.getColumnIndex("food_like")));

                food.setTitle(cursor.getString(cursor.getColumnIndex("food_title")));
                food.setvideo(cursor.getString(cursor.getColumnIndex("video")));

                food.settext1(cursor.getString(cursor.getColumnIndex("text1")));
                food.settext2(cursor.getString(cursor.getColumnIndex("text2")));
                food.settext3(cursor.getString(cursor.getColumnIndex("text3")));
                food.settext4(cursor.getString(cursor.getColumnIndex("text4")));
                food.settext5(cursor.getString(cursor.getColumnIndex("text5")));
                array.add(food);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return array;
    }

    /**
     * Deletes amozesh_category rows by food_id. Only getId() is read from each entry.
     */
    public void bulkDeleteAmozesh_child(List<FoodList> entries) {
        open();
        database.beginTransaction();

        try {
            for (int i = 0; i < entries.size(); i++) {
                FoodList bks = entries.get(i);
                database.delete("amozesh_category", "food_id=?", new String[]{String.valueOf(bks.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }
        close();
    }

    /**
     * Rewrites every column that bulkInsertAmozesh_child writes, except food_id. food_rate is not
     * written here; only bulkSlightUpdateAmozesh_child sets it.
     */
    public void bulkUpdateAmozesh_child(List<FoodList> entries) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < entries.size(); i++) {
                FoodList ca = entries.get(i);
                // A fresh ContentValues per entry keeps one entry's values from carrying over into
                // the next row's update.
                ContentValues values = new ContentValues();
                values.put("food_image", ca.getImage());
                values.put("food_image2", ca.getImage2());
                values.put("food_image3", ca.getImage3());
                values.put("food_image4", ca.getImage4());
                values.put("food_image5", ca.getImage5());
                values.put("food_title", ca.getTitle());
                // Writing a different food_catid moves the row to another category as seen by
                // getAmozeshi.
                values.put("food_catid", ca.getCatId());
                values.put("food_like", ca.getLike());
                values.put("food_code", ca.getCode());
                values.put("video", ca.getvideo());
                values.put("text1", ca.gettext1());
                values.put("text2", ca.gettext2());
                values.put("text3", ca.gettext3());
                values.put("text4", ca.gettext4());
                values.put("text5", ca.gettext5());


                database.update("amozesh_category", values, "food_id=?", new String[]{String.valueOf(ca.getId())});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }
        close();
    }

    /**
     * A slight update rewrites only food_like and food_rate of the row with the entry's id.
     */
    public void bulkSlightUpdateAmozesh_child(List<FoodList> entries) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < entries.size(); i++) {
                FoodList ca = entries.get(i);
                ContentValues values = new ContentValues();
                values.put("food_like", ca.getLike());
                values.put("food_rate", ca.getRate());
                // An entry whose id has no row changes nothing, and nothing is inserted for it.
                database.update("amozesh_category", values, "food_id=?", new String[]{String.valueOf(ca.getId())});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Inserts rows with food_id taken from the entries. food_rate is not written, so it holds the
     * table's default until a slight update sets it.
     */
    public void bulkInsertAmozesh_child(List<FoodList> entries) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < entries.size(); i++) {
                FoodList ca = entries.get(i);
                ContentValues values = new ContentValues();
                values.put("food_id", ca.getId());
                values.put("food_image", ca.getImage());
                values.put("food_image2", ca.getImage2());
                values.put("food_image3", ca.getImage3());
                values.put("food_image4", ca.getImage4());
                values.put("food_image5", ca.getImage5());
                values.put("food_title", ca.getTitle());
                values.put("food_catid", ca.getCatId());
                values.put("food_like", ca.getLike());
                values.put("food_code", ca.getCode());
                values.put("video", ca.getvideo());
                values.put("text1", ca.gettext1());
                values.put("text2", ca.gettext2());
                values.put("text3", ca.gettext3());
                values.put("text4", ca.gettext4());
                values.put("text5", ca.gettext5());
                database.insert("amozesh_category", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Clears amozesh_category only. The amozesh table keeps its rows.
     */
    public void emptyAmozesh_child() {
        open();
        database.delete("amozesh_category", null, null);
        close();
    }

    /**
     * Deletes amozesh rows by cat_id. Rows in amozesh_category are not touched by this method.
     */
    public void bulkDeleteAmozesh(List<CategoryList> categories) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < categories.size(); i++) {
                CategoryList bks = categories.get(i);
                database.delete("amozesh", "cat_id=?", new String[]{String.valueOf(bks.getId())});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Applies the same field set as bulkUpdateCategory to the amozesh table, matched by cat_id.
     */
    public void bulkUpdateAmozesh(List<CategoryList> categories) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < categories.size(); i++) {
                CategoryList ca = categories.get(i);
                ContentValues values = new ContentValues();
                values.put("cat_image", ca.getImage());
                values.put("cat_parent", ca.getParent());
                values.put("cat_title", ca.getTitle());
                values.put("cat_code", ca.getCode());
                database.update("amozesh", values, "cat_id=?", new String[]{String.valueOf(ca.getId())});
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Writes the same column set as bulkInsertCategory, including cat_id, into amozesh.
     */
    public void bulkInsertAmozesh(List<CategoryList> categories) {
        open();
        database.beginTransaction();
        try {
            for (int i = 0; i < categories.size(); i++) {
                CategoryList ca = categories.get(i);
                ContentValues values = new ContentValues();
                values.put("cat_id", ca.getId());
                values.put("cat_image", ca.getImage());
                values.put("cat_parent", ca.getParent());
                values.put("cat_title", ca.getTitle());
                values.put("cat_code", ca.getCode());
                database.insert("amozesh", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

            Log.w("Error in transaction", e);
        } finally {
            database.endTransaction();

        }
        close();
    }

    /**
     * Clears amozesh only. amozesh_category is left as it is.
     */
    public void emptyAmozesh() {
        open();
        database.delete("amozesh", null, null);
        close();
    }

}
