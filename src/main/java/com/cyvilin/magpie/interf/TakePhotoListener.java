/*
 * Callback asking to pick a photo for the page identified by pageTag.
 */
package com.cyvilin.magpie.interf;

public interface TakePhotoListener {
    //选择照片
    void selectPhoto(int pageTag);
}
