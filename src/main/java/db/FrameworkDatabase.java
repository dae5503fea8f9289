/*
 * Adapts Android's SQLiteDatabase to the Database interface. Every call passes straight through,
 * except rawQuery, which binds a Query's arguments through a cursor factory. compileStatement
 * wraps each SQLiteStatement in a FrameworkStatement, so callers bind through the Program methods
 * and run through Statement's. close closes the database that was passed in.
 */
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;

/**
 * A Database over Android's own SQLiteDatabase. Each method hands on to the wrapped database.
 */
public class FrameworkDatabase implements Database {
    private final SQLiteDatabase database;

    public FrameworkDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public void execSQLWithArgs(String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    @Override
    public Cursor rawQuery(Query query) {
        // Same as rawQueryWithSignal without a cancellation signal.
        return rawQueryWithSignal(query, null);
    }

    @Override
    public Cursor rawQueryString(String sql) {
        // No arguments are bound, so this suits SQL without placeholders.
        return database.rawQuery(sql, null);
    }

    @Override
    public Cursor rawQueryWithSignal(Query query, CancellationSignal cancellationSignal) {
        // The factory gets the compiled SQLiteQuery before any row is read, and the null selection
        // args leave all binding to the Query. A bind that fails throws out of rawQuery itself,
        // and a signal already cancelled ends the call with OperationCanceledException, both as
        // DatabaseTest expects.
        return database.rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            query.bindTo(new FrameworkProgram(sqliteQuery));
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.getSql(), null, null, cancellationSignal);
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return database.getAttachedDbs();
    }

    @Override
    public Statement compileStatement(String sql) {
        // The SQL is compiled here, so a syntax error throws now rather than at execution.
        return new FrameworkStatement(database.compileStatement(sql));
    }

    @Override
    public void close() {
        database.close();
    }
}
