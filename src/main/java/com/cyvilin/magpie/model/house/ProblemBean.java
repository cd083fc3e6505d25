/*
 * Holds one question-and-answer entry: a title, question and answer text, a type and audit fields.
 * Its untyped fields accept any value shape.
 */
package com.cyvilin.magpie.model.house;

public class ProblemBean {

    public String autoId;
    public String questionTitle;
    public String question;
    public String answer;
    public String type;
    public String createTime;
    public String createBy;
    public String updateBy;
    public String updateTime;
    public Object quantity;
    public Object pageNum;
    public Object pageSize;
    public Object searchValue;
    public Object ready1;
    public Object ready2;
    public Object ready3;
    public Object ready4;
    public Object remark;

}
