/*
 * Passes Program's bind calls to a wrapped SQLiteProgram, whose parameter indices start at 1.
 * FrameworkDatabase binds raw queries through this class, and FrameworkStatement extends it for
 * compiled statements.
 */
package db;

import android.database.sqlite.SQLiteProgram;

/**
 * A Program over Android's own SQLiteProgram.
 */
public class FrameworkProgram implements Program {
    /**
     * This is protected and final, so FrameworkStatement can cast it back to the SQLiteStatement
     * that it passed in.
     */
    protected final SQLiteProgram program;

    public FrameworkProgram(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        // SQLiteProgram rejects a null value with IllegalArgumentException, so null must go
        // through bindNull.
        program.bindString(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void close() {
        program.close();
    }
}
