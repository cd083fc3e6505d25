/*
 * One feedback entry with its creation time, its message and a list of reply texts; the outer
 * class and the nested reply both implement Serializable.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackModel implements Serializable {

    public String createTime;
    public String message;
    public List<ReplyModel> replyDataList;


    public static class ReplyModel implements Serializable {

        public String content;
    }
}
