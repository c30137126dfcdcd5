// Stand-in for LiteSuits' LiteOrm QueryBuilder (not served on Maven Central): a query on one entity
// class; whereEquals conditions are joined with AND and their values are bound as ? parameters.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private final List<String> columns = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /**
     * Adds the condition column = value (column is a field name of the entity class).
     */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        columns.add(column);
        values.add(value);
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** The columns of the whereEquals conditions, in order. */
    public List<String> getWhereColumns() {
        return Collections.unmodifiableList(columns);
    }

    /** The values of the whereEquals conditions, in the same order. */
    public List<Object> getWhereValues() {
        return Collections.unmodifiableList(values);
    }
}
