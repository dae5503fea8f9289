/*
 * Immutable Query pairing SQL text with an optional argument array, which bindTo pushes onto a
 * Program by mapping each Java value to the matching typed bind call.
 */
package db;

public final class SimpleQuery implements Query {
    private final String sql;
    private final Object[] bindArgs;

    public SimpleQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    /**
     * No bind arguments, so bindTo leaves the program untouched.
     */
    public SimpleQuery(String sql) {
        this(sql, null);
    }

    /**
     * Picks the bind call by runtime type: Float and Double become doubles; Long, Integer, Short
     * and Byte become longs; Boolean becomes 1 or 0; any other type throws
     * IllegalArgumentException.
     */
    private static void bindArg(Program program, int index, final Object arg) {
        if (arg == null) {
            program.bindNull(index);
        } else if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            program.bindDouble(index, (Float) arg);
        } else if (arg instanceof Double) {
            program.bindDouble(index, (Double) arg);
        } else if (arg instanceof Long) {
            program.bindLong(index, (Long) arg);
        } else if (arg instanceof Integer) {
            program.bindLong(index, (Integer) arg);
        } else if (arg instanceof Short) {
            program.bindLong(index, (Short) arg);
        } else if (arg instanceof Byte) {
            program.bindLong(index, (Byte) arg);
        } else if (arg instanceof String) {
            program.bindString(index, (String) arg);
        } else if (arg instanceof Boolean) {
            int value = (Boolean) arg ? 1 : 0;
            program.bindLong(index, value);
        } else {
            throw new IllegalArgumentException("Cannot bind " + arg + " at index "
                    + index + " Supported types: null, byte[], float, double, long, int, short,"
                    + " byte, string");
        }
    }

    /**
     * A null array binds nothing. Element i goes to index i + 1, so {"a", 5, true} binds string
     * "a" at 1, long 5 at 2 and long 1 at 3.
     */
    public static void bind(Program program, Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        int count = bindArgs.length;
        for (int i = 0; i < count; i++) {
            final Object arg = bindArgs[i];
            // bind indexes are 1-based
            bindArg(program, i + 1, arg);
        }
    }


    @Override
    public void bindTo(Program program) {
        bind(program, bindArgs);
    }

    @Override
    public String getSql() {
        return sql;
    }
}
