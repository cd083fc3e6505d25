/*
 * Gives each platform sharer the app id it registers its SDK with.
 */
package com.cyvilin.magpie.share;

interface BaseShare {

    String getAppId();
}
