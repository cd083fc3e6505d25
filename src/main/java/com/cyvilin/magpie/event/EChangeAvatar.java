/*
 * Message object carrying one avatar URL string, set by its constructor.
 */
package com.cyvilin.magpie.event;

public class EChangeAvatar {
    public String avatarUrl;
    public EChangeAvatar(String avatarUrl){
        this.avatarUrl = avatarUrl;
    }
}
