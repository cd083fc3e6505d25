// Replacement for LitePal's LitePalSupport, written from this project's calls: the base class of
// the stored models (CityModel, HouseMapSearchModel, SearchHistoryModel). Each object maps to a row
// of the table named after its class; see LitePalStore for the mapping.
package org.litepal.crud;

/**
 * A model stored through LitePal.
 */
public class LitePalSupport {

    /** The row id once saved or loaded, 0 before; also copied into a declared long id field. */
    long baseObjId;

    /**
     * Inserts this object (or rewrites its row when it is already saved). Returns whether it
     * worked.
     */
    public boolean save() {
        return LitePalStore.save(this);
    }

    /**
     * Whether this object was saved or loaded from the database.
     */
    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Deletes this object's row; returns the number of rows deleted.
     */
    public int delete() {
        return LitePalStore.delete(this);
    }

    /**
     * Writes this object's fields into the row with this id; returns the number of rows changed.
     */
    public int update(long id) {
        return LitePalStore.update(this, id);
    }
}
