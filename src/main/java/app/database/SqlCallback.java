/*
 * Supplies a database name and a hook that receives a SqlStatement to configure.
 */
package app.database;

public interface SqlCallback {

    String getDatabaseName();

    void configure(SqlStatement db);
}
