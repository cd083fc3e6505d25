/*
 * Message object carrying one nickname string, set by its constructor.
 */
package com.cyvilin.magpie.event;

public class EChangeNickName {
    public String nickName;

    public EChangeNickName(String nickName){
        this.nickName = nickName;
    }
}
