/*
 * Abstracts an SQL database handle: transactions, plain and argument-bound execution, cursor
 * queries with optional cancellation, listing attached databases and compiling statements; closing
 * comes from Closeable.
 */
package db;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface Database extends Closeable {

    String getPath();

    void setTransactionSuccessful();

    void beginTransaction();

    void endTransaction();

    boolean isOpen();

    boolean inTransaction();

    void execSQL(String sql) throws SQLException;

    void execSQLWithArgs(String sql, Object[] args) throws SQLException;


    /**
     * Takes a Query, such as SimpleQuery, which carries SQL text and bind arguments.
     */
    Cursor rawQuery(Query query);

    Cursor rawQueryString(String sql);

    Cursor rawQueryWithSignal(Query query, CancellationSignal cancellationSignal);

    List<Pair<String, String>> getAttachedDbs();

    Statement compileStatement(String sql);
}
