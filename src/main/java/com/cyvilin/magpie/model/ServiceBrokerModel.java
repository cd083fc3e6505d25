/*
 * Plain holder for a broker's picture, name, user id and planned visit time.
 */
package com.cyvilin.magpie.model;

public class ServiceBrokerModel {
    public String headPicUrl;
    public String jjrName;
    public String visitPlanTime;
    public String jjrUserId;
}
