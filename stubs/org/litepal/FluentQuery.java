// Replacement for LitePal's FluentQuery, written from this project's calls: the query made by
// LitePal.select(), ordered with order("column asc|desc") and run with find(Class).
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.List;

/**
 * A query being built.
 */
public class FluentQuery {

    private final String[] mColumns;
    private String mOrderBy;

    FluentQuery(String[] columns) {
        mColumns = columns;
    }

    /**
     * Orders by this clause, a column name with asc or desc (written by the caller, never user
     * input).
     */
    public FluentQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    /**
     * Runs the query on the class's table.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.find(modelClass, mColumns, null, null, mOrderBy, null);
    }
}
