package org.devio.takephoto.compress;

import java.io.Serializable;

import org.devio.takephoto.model.LubanOptions;

/**
 * Replacement for the TakePhoto library's CompressConfig: the largest side in pixels and the
 * largest size in bytes of the compressed copy TakePhotoImpl writes (0 means no bound). The raw
 * file is always kept.
 */
public class CompressConfig implements Serializable {
    private int maxSize;
    private int maxPixel;
    private boolean reserveRaw = true;

    private CompressConfig() {
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.maxSize = options.getMaxSize();
        config.maxPixel = Math.max(options.getMaxWidth(), options.getMaxHeight());
        return config;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
