package org.devio.takephoto.model;

import java.io.Serializable;

/**
 * Replacement for the TakePhoto library's TImage: one picked image, with the path of its original
 * file and of its compressed copy (the original when no compression was set).
 */
public class TImage implements Serializable {
    private final String originalPath;
    private String compressPath;
    private final FromType fromType;

    public enum FromType {
        CAMERA, OTHER
    }

    private TImage(String originalPath, FromType fromType) {
        this.originalPath = originalPath;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
