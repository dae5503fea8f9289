/*
 * Creates a fruit table in shop.db and inserts three rows in one transaction, rebinding one
 * compiled statement for each row. It then restocks and reprices rows and prints two queries, the
 * path, the attached databases and the message of a failed bind. print dumps each cursor and
 * closes it, and try-with-resources closes the database only after every cursor is done. CREATE
 * TABLE fails if fruit already exists, so the run expects shop.db to have no such table yet.
 */
package db;

import android.database.Cursor;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Writes and reads a database file through FrameworkDatabase and prints what it finds.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseExample {
    private static void print(Cursor cursor) {
        System.out.println(DatabaseUtils.dumpCursorToString(cursor));
        cursor.close();
    }

    @Test
    public void run() throws Exception {
        // Mode 0 is Context.MODE_PRIVATE, and the null factory gives plain cursors.
        try (Database database = new FrameworkDatabase(
                RuntimeEnvironment.getApplication().openOrCreateDatabase("shop.db", 0, null))) {
            database.execSQL("CREATE TABLE fruit (name TEXT, price REAL, stock INTEGER)");
            database.beginTransaction();
            Statement insert = database.compileStatement("INSERT INTO fruit VALUES (?, ?, ?)");
            // 2.5f is a Float, which binds as REAL like the Doubles. On a fresh file,
            // executeInsert gives rowids 1, 2 and 3.
            for (Object[] row : new Object[][]{{"apple", 1.25, 40}, {"pear", 2.5f, 12}, {"plum", 0.8, 0}}) {
                SimpleQuery.bind(insert, row);
                System.out.println(row[0] + " is row " + insert.executeInsert());
            }
            // Without this mark, endTransaction would roll the three inserts back, as DatabaseTest
            // shows.
            database.setTransactionSuccessful();
            database.endTransaction();

            // stock < 20 matches pear (12) and plum (0), so "restocked: 2" is printed and their
            // stock becomes 22 and 10, while apple keeps 40.
            Statement restock = database.compileStatement("UPDATE fruit SET stock = stock + 10 WHERE stock < ?");
            SimpleQuery.bind(restock, new Object[]{20});
            System.out.println("restocked: " + restock.executeUpdateDelete());
            database.execSQLWithArgs("UPDATE fruit SET price = ? WHERE name = ?", new Object[]{1.6, "plum"});

            // price > 1 now matches all three rows: apple 1.25, pear 2.5, and plum, which was just
            // repriced from 0.8 to 1.6.
            print(database.rawQuery(new SimpleQuery("SELECT * FROM fruit WHERE price > ?", new Object[]{1})));
            // Prints 40 + 22 + 10 = 72.
            print(database.rawQueryString("SELECT sum(stock) FROM fruit"));
            // getAttachedDbs lists at least main, the shop.db file itself.
            System.out.println(database.getPath() + "\n" + database.getAttachedDbs());
            try {
                // A Character has no bind type, so bindTo throws IllegalArgumentException inside
                // rawQuery, and the message names index 1.
                database.rawQuery(new SimpleQuery("SELECT ?", new Object[]{'a'}));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
