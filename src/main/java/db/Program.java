/*
 * Receives typed values for numbered SQL parameters; SimpleQuery.bind supplies 1-based indexes,
 * and closing comes from Closeable.
 */
package db;

import java.io.Closeable;

public interface Program extends Closeable {
    void bindNull(int index);

    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);
}
