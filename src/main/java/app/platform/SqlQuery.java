package app.platform;

import database.SqlProgram;

/**
 * A query: binds its arguments to a statement and names itself.
 */
public interface SqlQuery {
    void bindStatement(SqlProgram program);

    String getName();
}
