// Stand-in for the LitePal ORM's FluentQuery: the query that LitePal.order(..) starts.
package org.litepal;

import org.litepal.crud.ModelTable;

import java.util.List;

public class FluentQuery {
    private final String orderBy;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return ModelTable.findAll(modelClass, orderBy);
    }
}
