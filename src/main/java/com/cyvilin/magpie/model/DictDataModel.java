/*
 * Groups dictionary entries: an id plus a list of child entries, each with its own id and type
 * name.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class DictDataModel {

    public String id;
    public List<ChildrenListBean> childrenList;

    public static class ChildrenListBean {

        public String id;
        public String dictTypeName;
    }
}
