package com.quatano.ads;

import com.google.zxing.ResultPoint;

public final class AlignmentPattern extends ResultPoint {
    public final float estimatedModuleSize;

    public AlignmentPattern(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    // True when (j, i) lies within moduleSize of this point and both module sizes are close.
    public boolean aboutEquals(float moduleSize, float i, float j) {
        if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
            float diff = Math.abs(moduleSize - estimatedModuleSize);
            return diff <= 1.0f || diff <= estimatedModuleSize;
        }
        return false;
    }

    /**
     * Averages position and module size with the given values; sizes 4 and 2 give 3.
     */
    public AlignmentPattern combineEstimate(float i, float j, float newModuleSize) {
        return new AlignmentPattern((getX() + j) / 2.0f, (getY() + i) / 2.0f, (estimatedModuleSize + newModuleSize) / 2.0f);
    }
}
