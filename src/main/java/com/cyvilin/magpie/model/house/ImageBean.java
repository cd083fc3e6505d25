package com.cyvilin.magpie.model.house;

/**
 * Upload result. code is Integer, so it may be null; test it with equals or a null check rather
 * than unboxing before comparing with 200.
 */
public class ImageBean {

    /**
     * originalFilename : ddf7952274ed4ae8d02c5d63f47ec18e.jpg
     * newFileName : M00/0F/59/ChB7v120nMyAfppUAABWTqFFkmc896.jpg
     * fileTag : jpg
     * fileName : ddf7952274ed4ae8d02c5d63f47ec18e.jpg
     * url : http://files.example:9102/group1/M00/0F/59/ChB7v120nMyAfppUAABWTqFFkmc896.jpg
     * code : 200
     * msg : 上传成功
     */

    public String originalFilename;
    public String newFileName;
    public String fileTag;
    public String fileName;
    public String url;
    public Integer code;
    public String msg;

}
