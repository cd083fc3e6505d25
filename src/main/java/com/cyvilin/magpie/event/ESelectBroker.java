/*
 * Wraps one ServiceBrokerModel reference. The constructor stores it exactly as given, including
 * null.
 */
package com.cyvilin.magpie.event;

import com.cyvilin.magpie.model.ServiceBrokerModel;

/**
 * 选择经纪人
 */
public class ESelectBroker {
    public ServiceBrokerModel mServiceBrokerModel;


    public ESelectBroker(ServiceBrokerModel model) {
        this.mServiceBrokerModel = model;
    }

}
