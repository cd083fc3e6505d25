/*
 * Message object carrying one bind phone string, set by its constructor.
 */
package com.cyvilin.magpie.event;

public class EChangeBindPhone {
    public String bindPhone;
    public EChangeBindPhone(String bindPhone){
        this.bindPhone = bindPhone;
    }
}
