/*
 * Base for models such as PostOrderModel. Its package-private constructor runs before any subclass
 * constructor body and stamps deviceType, deviceID and version from SystemInfoUtils at creation
 * time.
 */
package com.cyvilin.magpie.model;

import com.cyvilin.magpie.utils.SystemInfoUtils;

import java.io.Serializable;

class PostBaseModel implements Serializable {

    protected String deviceType;
    protected String deviceID;
    protected String version;

    PostBaseModel() {
        this.deviceType = SystemInfoUtils.getDeviceType();
        this.deviceID = SystemInfoUtils.getDeviceId();
        this.version = SystemInfoUtils.getVersionName();
    }
}
