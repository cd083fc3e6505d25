/*
 * Serializable two-level industry tree in which each entry has an id, a name and a list of child
 * industries built from an id and a name.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class WorkModel implements Serializable{
    public String id;
    public String indusName;
    public List<ChildrenModel> children;

    public static class ChildrenModel implements Serializable {
        public String id;
        public String indusName;

        public ChildrenModel(String id, String name) {
            this.id = id;
            this.indusName = name;
        }
    }


}
