/*
 * Keeps wallpapers and categories in one SQLite database through SQLiteOpenHelper, which calls
 * onCreate on the first open and onUpgrade when DB_VERSION rises. Wallpaper rows go in through
 * toContentValues and come back through readWallpaper. Both name the same thirteen columns, so a
 * field added to one must also be added to the other and to WALLPAPER_COLUMNS. Writes replace any
 * row with the same key. Reads build a new list in rowid order unless getWallpapers is asked to
 * sort. Each method asks the helper for the database itself, so callers have no open step to do
 * first.
 */
package com.miteto.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miteto.items.ItemCat;
import com.miteto.items.ItemWallpaper;

import java.util.ArrayList;

/**
 * Local store with two wallpaper tables, "latest" (the offline cache) and "favourite", and the
 * "category" table. Only table names go into SQL text; every value is passed as a parameter.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "wallpapers.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_LATEST = "latest";
    private static final String TABLE_FAV = "favourite";
    private static final String TABLE_CAT = "category";

    /**
     * These are the column names; cid, cname and image are also the three columns of the category
     * table.
     */
    private static final String ID = "id";
    private static final String FEATURED = "featured";
    private static final String CID = "cid";
    private static final String CNAME = "cname";
    private static final String IMAGE = "image";
    private static final String IMAGE_THUMB = "image_thumb";
    private static final String IMAGE_THUMB2 = "image_thumb2";
    private static final String VIEWS = "views";
    private static final String TOTAL_RATE = "total_rate";
    private static final String RATE_AVG = "rate_avg";
    private static final String DOWNLOADS = "downloads";
    private static final String TAGS = "tags";
    private static final String TYPE = "type";

    /**
     * Every column is TEXT, so counts and rates are stored as strings and getWallpapers must cast
     * them to sort by number. The id primary key is what lets CONFLICT_REPLACE find the row
     * already stored.
     */
    private static final String WALLPAPER_COLUMNS = " (" + ID + " TEXT PRIMARY KEY, " + FEATURED + " TEXT, "
            + CID + " TEXT, " + CNAME + " TEXT, " + IMAGE + " TEXT, " + IMAGE_THUMB + " TEXT, "
            + IMAGE_THUMB2 + " TEXT, " + VIEWS + " TEXT, " + TOTAL_RATE + " TEXT, " + RATE_AVG + " TEXT, "
            + DOWNLOADS + " TEXT, " + TAGS + " TEXT, " + TYPE + " TEXT)";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both wallpaper tables share one column list, so toContentValues and readWallpaper serve
        // either table.
        db.execSQL("CREATE TABLE " + TABLE_LATEST + WALLPAPER_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_FAV + WALLPAPER_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_CAT + " (" + CID + " TEXT PRIMARY KEY, " + CNAME + " TEXT, " + IMAGE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far; a later version must migrate "favourite" rather than drop it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LATEST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAT);
        onCreate(db);
    }

    /**
     * A wallpaper already in the table is replaced, so its row then sorts as cached last.
     */
    public void addWallpaper(ItemWallpaper item, String table) {
        // table is used as given, so callers pass one of the two wallpaper table names.
        getWritableDatabase().insertWithOnConflict(table, null, toContentValues(item), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeAllWallpaper(String table) {
        // With no where clause, every row of the table is deleted.
        getWritableDatabase().delete(table, null, null);
    }

    /**
     * sort is "" for the order cached, "views" for most viewed first or "rate" for highest average
     * rate first; type "" returns every type.
     */
    public ArrayList<ItemWallpaper> getWallpapers(String table, String sort, String type) {
        String orderBy;
        if ("views".equals(sort)) {
            // Without the cast, text comparison would put "9" above "10". With it, views 30, 20
            // and 10 on ids 2, 3 and 1 sort to 2, 3, 1, and rowid ASC breaks ties in cache order.
            orderBy = "CAST(" + VIEWS + " AS INTEGER) DESC, rowid ASC";
        } else if ("rate".equals(sort)) {
            // Average rates are cast the same way, so "5.0", "3.0" and "1.0" on ids 1, 3 and 2
            // sort to 1, 3, 2. In SQLite, text that is not a number casts to 0 and sorts after
            // positive rates.
            orderBy = "CAST(" + RATE_AVG + " AS REAL) DESC, rowid ASC";
        } else {
            // Any other sort value, null included, keeps the order in which rows were cached.
            orderBy = "rowid ASC";
        }

        String selection = null;
        String[] selectionArgs = null;
        // A null or empty type leaves selection null, so rows of every type are returned.
        if (type != null && !type.isEmpty()) {
            selection = TYPE + " = ?";
            selectionArgs = new String[]{type};
        }

        ArrayList<ItemWallpaper> arrayList = new ArrayList<>();
        // Null columns selects them all, which readWallpaper needs since it looks up all thirteen
        // by name.
        Cursor cursor = getReadableDatabase().query(table, null, selection, selectionArgs, null, null, orderBy);
        // The finally closes the cursor even when readWallpaper throws, for instance from
        // getColumnIndexOrThrow on a missing column.
        try {
            while (cursor.moveToNext()) {
                arrayList.add(readWallpaper(cursor));
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    public void addtoFavorite(ItemWallpaper item) {
        addWallpaper(item, TABLE_FAV);
    }

    public void removeFav(String id) {
        // Deleting an id that is not in favourites changes nothing.
        getWritableDatabase().delete(TABLE_FAV, ID + " = ?", new String[]{id});
    }

    public boolean isFav(String id) {
        // This counts the matching rows; because id is the primary key, the count is 0 or 1.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_FAV, ID + " = ?", new String[]{id}) > 0;
    }

    public ArrayList<ItemCat> getCat() {
        ArrayList<ItemCat> arrayList = new ArrayList<>();
        // rowid order is insertion order, and a replaced category takes a new rowid, so it moves
        // to the end.
        Cursor cursor = getReadableDatabase().query(TABLE_CAT, null, null, null, null, null, "rowid ASC");
        try {
            while (cursor.moveToNext()) {
                arrayList.add(new ItemCat(
                        cursor.getString(cursor.getColumnIndexOrThrow(CID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(CNAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(IMAGE))));
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    public void addCategory(ItemCat cat) {
        ContentValues values = new ContentValues();
        values.put(CID, cat.getId());
        values.put(CNAME, cat.getName());
        values.put(IMAGE, cat.getImage());
        // A category with a cid already stored replaces the stored row.
        getWritableDatabase().insertWithOnConflict(TABLE_CAT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Each getter is mapped onto its column, and a null result is stored as SQL NULL.
     */
    private ContentValues toContentValues(ItemWallpaper item) {
        ContentValues values = new ContentValues();
        values.put(ID, item.getId());
        values.put(FEATURED, item.getFeatured());
        values.put(CID, item.getCId());
        values.put(CNAME, item.getCName());
        values.put(IMAGE, item.getImage());
        values.put(IMAGE_THUMB, item.getImageThumb());
        values.put(IMAGE_THUMB2, item.getImageThumb2());
        values.put(VIEWS, item.getTotalViews());
        values.put(TOTAL_RATE, item.getTotalRate());
        values.put(RATE_AVG, item.getAverageRate());
        values.put(DOWNLOADS, item.getTotalDownload());
        values.put(TAGS, item.getTags());
        values.put(TYPE, item.getType());
        return values;
    }

    /**
     * The arguments follow the ItemWallpaper constructor's parameter order, not the table's.
     * Columns are found by name, so reordering WALLPAPER_COLUMNS does not affect this method.
     */
    private ItemWallpaper readWallpaper(Cursor cursor) {
        return new ItemWallpaper(
                cursor.getString(cursor.getColumnIndexOrThrow(ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(FEATURED)),
                cursor.getString(cursor.getColumnIndexOrThrow(CID)),
                cursor.getString(cursor.getColumnIndexOrThrow(CNAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(IMAGE)),
                cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_THUMB)),
                cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_THUMB2)),
                cursor.getString(cursor.getColumnIndexOrThrow(VIEWS)),
                cursor.getString(cursor.getColumnIndexOrThrow(TOTAL_RATE)),
                cursor.getString(cursor.getColumnIndexOrThrow(RATE_AVG)),
                cursor.getString(cursor.getColumnIndexOrThrow(DOWNLOADS)),
                cursor.getString(cursor.getColumnIndexOrThrow(TAGS)),
                cursor.getString(cursor.getColumnIndexOrThrow(TYPE)));
    }
}
