/*
 * Defines a three-level tree of nodes, each with display text, an id and a child list. The outer
 * class holds no fields and only scopes the nested types.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class ResponseAreaInfo implements Serializable {

    public static class CityInfo{

        public String text;
        public String id;
        public List<AreaInfo> children;

        public static class AreaInfo{
            public String text;
            public String id;
            public List<BusinessCircle> children;

            public static class BusinessCircle{
                public String text;
                public String id;
                public List<?> children;
            }
        }
    }
}
