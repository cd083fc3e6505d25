/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.cyvilin.magpie.event;

public class ERefreshBill {
}
