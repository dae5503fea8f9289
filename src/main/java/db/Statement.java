/*
 * A compiled, bindable SQL statement run as an update/delete or insert.
 */
package db;

public interface Statement extends Program{
    int executeUpdateDelete();

    long executeInsert();
}
