/*
 * Pairs a top-level message and image URL with a list of tag entries. Each tag repeats the message
 * and image URL and adds an id, a name and prompt text.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class RepairErrorModel implements Serializable {

    public String message;
    public String imageUrl;
    public List<TagModel> datas;

    public static class TagModel implements Serializable {

        public String linkPerformanceId;
        public String linkPerformanceName;
        public String message;
        public String imageUrl;
        public String warmPrompt;
    }
}
