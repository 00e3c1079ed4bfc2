package com.quatano.ads;

import com.google.zxing.ResultPoint;

public final class QuadNode extends ResultPoint {
    public final float size;

    public QuadNode(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    // True when (j, i) lies within size of this point and both sizes are close.
    public boolean contains(float size, float i, float j) {
        // Both bounds use the size argument, which shadows the field.
        if (Math.abs(i - getY()) <= size && Math.abs(j - getX()) <= size) {
            float diff = Math.abs(size - this.size);
            return diff <= 1.0f || diff <= this.size;
        }
        return false;
    }

    /**
     * Averages position and size with the given values; sizes 4 and 2 give 3.
     */
    public QuadNode subdivide(float i, float j, float newSize) {
        return new QuadNode((getX() + j) / 2.0f, (getY() + i) / 2.0f, (this.size + newSize) / 2.0f);
    }
}
