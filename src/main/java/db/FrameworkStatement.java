/*
 * Adds execution to FrameworkProgram for a compiled SQLiteStatement, casting the inherited program
 * back to the type the constructor took.
 */
package db;

import android.database.sqlite.SQLiteStatement;

/**
 * A Statement over Android's own SQLiteStatement.
 */
public class FrameworkStatement extends FrameworkProgram implements Statement {
    public FrameworkStatement(SQLiteStatement statement) {
        super(statement);
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows changed, such as 2 for the restock in DatabaseExample.
        return ((SQLiteStatement) program).executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // Returns the new rowid, or -1 when no row was inserted.
        return ((SQLiteStatement) program).executeInsert();
    }
}
