/*
 * Bundles a map coordinate with two domain strings, a general one and a web one, all set once by
 * the constructor.
 */
package com.cyvilin.magpie.model;

import com.baidu.mapapi.model.LatLng;

public class HostModel {
    public LatLng latLng;
    public String domain;
    public String webDomain;

    public HostModel(LatLng latLng, String domain, String webDomain) {
        this.latLng = latLng;
        this.domain = domain;
        this.webDomain = webDomain;
    }
}
