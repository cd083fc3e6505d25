/*
 * A tab name and id pair with value equality, so it can serve as a key in hash-based collections.
 */
package com.cyvilin.magpie.model;

public class MoreTabModel {

    public String tabName;
    public String tabId;

    public MoreTabModel(String tabName, String tabId) {
        this.tabName = tabName;
        this.tabId = tabId;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a MoreTabModel.
     * Both tabName and tabId must be non-null, or this throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MoreTabModel that = (MoreTabModel) o;

        return tabName.equals(that.tabName) && tabId.equals(that.tabId);
    }

    /**
     * Combines the same two fields as equals. For example, name "a" (hash 97) and id "b" (hash 98)
     * give 31*97+98 = 3105.
     */
    @Override
    public int hashCode() {
        int result = tabName.hashCode();
        result = 31 * result + tabId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MoreTabModel{" +
                "tabName='" + tabName + '\'' +
                ", tabId='" + tabId + '\'' +
                '}';
    }
}
