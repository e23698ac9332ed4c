/*
 * Stand-in for LitePal's org.litepal.LitePal, which no registry serves; written from the app's
 * calls. It opens the app's SQLite database named in assets/litepal.xml (dbname, version and the
 * mapped model classes) and keeps one table per mapped class. The Application calls
 * initialize(Context) once before any DataSupport call.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LitePal {

    private static SQLiteOpenHelper helper;
    private static final Set<String> mappedClasses = new HashSet<>();

    /**
     * Reads assets/litepal.xml and opens (creating when needed) the database and the tables of the
     * mapped classes. Columns a mapped class has gained since its table was made are added.
     */
    public static synchronized void initialize(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String dbName = "litepal";
        int version = 1;
        final List<String> classNames = new ArrayList<>();
        try (InputStream in = appContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Only dbname, version and mapping are read; LitePal also honours the cases and
                // storage tags of litepal.xml.
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(parser.getName())) {
                    classNames.add(parser.getAttributeValue(null, "class").trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml can't be read from assets", e);
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        if (helper != null) {
            helper.close();
        }
        mappedClasses.clear();
        mappedClasses.addAll(classNames);
        helper = new SQLiteOpenHelper(appContext, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The database is opened and every mapped table made right here, while LitePal's
        // initialize only keeps the context and opens the database at first use.
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String className : classNames) {
            try {
                createOrUpdateTable(db, Class.forName(className, false, appContext.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a class that doesn't exist: " + className, e);
            }
        }
    }

    private static void createOrUpdateTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = DataSupport.tableName(modelClass);
        Map<String, String> columns = DataSupport.columnTypes(modelClass);
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(table)
                    .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, String> column : columns.entrySet()) {
                sql.append(", \"").append(column.getKey()).append("\" ").append(column.getValue());
            }
            db.execSQL(sql.append(")").toString());
            return;
        }
        // Only missing columns are added, on every call whatever the version; LitePal acts only
        // when the version rises, and then also drops removed fields' columns.
        for (Map.Entry<String, String> column : columns.entrySet()) {
            if (!existing.contains(column.getKey().toLowerCase())) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column.getKey() + "\" " + column.getValue());
            }
        }
    }

    /**
     * The open database. A class not listed in litepal.xml has no table.
     */
    public static SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        // LitePal's getDatabase takes no class and checks no mapping; this one refuses classes
        // litepal.xml doesn't list.
        if (!mappedClasses.contains(modelClass.getName())) {
            throw new IllegalStateException(modelClass.getName() + " is not mapped in litepal.xml");
        }
        return helper.getWritableDatabase();
    }
}
