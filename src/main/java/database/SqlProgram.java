package database;

/**
 * A compiled SQL statement taking values at 1-based positions.
 */
public interface SqlProgram {
    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
