/*
 * Checks FrameworkDatabase against an in-memory SQLite database under Robolectric. Statements
 * report rowids and changed counts, queries bind their arguments, and only transactions marked
 * successful persist. Each Java value type must land with its expected storage class, an
 * unsupported type must fail naming its index, and a cancelled signal must stop a query. JUnit
 * makes a new instance for each test, so each starts with its own empty table t.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Database database = new FrameworkDatabase(SQLiteDatabase.create(null));

    {
        // v has no declared type, so every value keeps the storage class it was bound as, which
        // typeof reports. id INTEGER PRIMARY KEY is the rowid, so inserts are numbered 1, 2 and so
        // on.
        database.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, v)");
    }

    private Statement statement(String sql, Object... args) {
        Statement statement = database.compileStatement(sql);
        // The args bind in order to parameters 1, 2, and so on.
        SimpleQuery.bind(statement, args);
        return statement;
    }

    private long insert(Object value) {
        return statement("INSERT INTO t (v) VALUES (?)", value).executeInsert();
    }

    private static List<String> column(Cursor cursor) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            // getString also reads integers, so id 2 comes back as "2".
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    @Test
    public void statementsInsertUpdateAndDelete() {
        assertEquals(1, insert("a"));
        assertEquals(2, insert("b"));
        // Inserting a and b gives rowids 1 and 2. Deleting a and updating row 2 each change one
        // row, which leaves only c.
        assertEquals(1, statement("DELETE FROM t WHERE v = ?", "a").executeUpdateDelete());
        assertEquals(1, statement("UPDATE t SET v = ? WHERE id = ?", "c", 2).executeUpdateDelete());
        assertEquals(List.of("c"), column(database.rawQueryString("SELECT v FROM t")));
    }

    @Test
    public void queriesBindTheirArguments() {
        insert("a");
        insert("b");
        assertEquals(List.of("2"), column(database.rawQuery(new SimpleQuery("SELECT id FROM t WHERE v = ?",
                new Object[]{"b"}))));
    }

    @Test
    public void transactionsKeepOnlyWhatWasMarkedSuccessful() {
        database.beginTransaction();
        insert("kept");
        database.setTransactionSuccessful();
        database.endTransaction();
        database.beginTransaction();
        insert("lost");
        // Both the insert and the update fall inside the unmarked transaction and roll back. Had
        // the update persisted, the kept row would read lost.
        database.execSQLWithArgs("UPDATE t SET v = ?", new Object[]{"lost"});
        database.endTransaction();
        assertEquals(List.of("kept"), column(database.rawQueryString("SELECT v FROM t")));
    }

    @Test
    public void eachSupportedTypeIsStoredAsDocumented() {
        // Float and Double become REAL, the integral types become INTEGER, true and false become 1
        // and 0, byte[] becomes a BLOB, null becomes NULL, and String becomes TEXT, as the
        // expected list shows in order.
        for (Object value : new Object[]{1.5f, 2.5, 3L, 4, (short) 5, (byte) 6, true, false, new byte[]{7}, null, "s"}) {
            insert(value);
        }
        assertEquals(List.of("real 1.5", "real 2.5", "integer 3", "integer 4", "integer 5", "integer 6", "integer 1",
                        "integer 0", "blob X'07'", "null NULL", "text 's'"),
                column(database.rawQueryString("SELECT typeof(v) || ' ' || quote(v) FROM t")));
    }

    @Test
    public void unsupportedTypesThrowNamingTheIndex() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> database.rawQuery(new SimpleQuery("SELECT ?, ?", new Object[]{1, 'c'})));
        // The index is 2 because indices start at 1: the Integer at index 1 binds, and the
        // Character at index 2 fails.
        assertTrue(e.getMessage().contains(" at index 2 "));
    }

    @Test
    public void cancelledSignalStopsTheQuery() {
        CancellationSignal signal = new CancellationSignal();
        // The signal is cancelled before the call, so rawQueryWithSignal throws without returning
        // a cursor.
        signal.cancel();
        assertThrows(OperationCanceledException.class,
                () -> database.rawQueryWithSignal(new SimpleQuery("SELECT * FROM t"), signal));
    }
}
