package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/**
 * Replacement for the TakePhoto library's InvokeListener: asked before each call on the TakePhoto
 * proxy; WAIT holds the call back.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
