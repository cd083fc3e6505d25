package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's client options: the device location service can't be had
 * here; it only lets the project's code run. It carries no settings; LocationClient keeps it.
 */
public class LocationClientOption {
}
