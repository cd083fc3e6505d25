/*
 * A plain holder for one dictionary entry's type name and its id.
 */
package com.cyvilin.magpie.model;

public class DictionaryModel {

    public String dictTypeName;
    public String id;

}
