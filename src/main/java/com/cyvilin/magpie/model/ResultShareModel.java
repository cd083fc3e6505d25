/*
 * Plain public-field holder for share text, image and link values.
 */
package com.cyvilin.magpie.model;

public class ResultShareModel {

    public String fmpic;
    public String shareTitle;
    public String shareDes;
    public String shareUrl;
    public String shareWebUrl;

}
