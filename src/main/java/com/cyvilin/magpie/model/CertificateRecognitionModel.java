/*
 * Four string fields describing one recognised certificate entry, with no methods.
 */
package com.cyvilin.magpie.model;

/**
 * 证件识别
 */

public class CertificateRecognitionModel {
    public String type;
    public String validityPeriod;
    public String filePath;//图片地址
    public String select;//单选框状态

}
