// Stand-in for the LitePal ORM's LitePalSupport model base: save() inserts the model as a row of its
// class's table (or updates that row once saved) and fills the model's id field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * SQL errors throw out of this stub's save(); LitePal's save() returns false instead.
     */
    public boolean save() {
        String table = ModelTable.ensure(getClass());
        ContentValues values = ModelTable.toValues(this);
        SQLiteDatabase db = LitePal.getDatabase();
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        ModelTable.setId(this, id);
        return true;
    }
}
