/*
 * Immutable width and height pair, ordered by area, with helpers that swap the dimensions or scale
 * this aspect ratio to fit inside or around a target size.
 */
package com.wellevia.fas.util;

public class Size implements Comparable<Size> {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(Size other) {
        // Orders by area only: 4x3 (12) against 2x5 (10) gives 1, and 3x4 against 4x3 gives 0 even
        // though equals is false.
        int thisArea = this.width * this.height;
        int otherArea = other.width * other.height;
        return (otherArea < thisArea ? 1 : (otherArea > thisArea ? -1 : 0));
    }

    public Size transpose() {
        // Swaps the dimensions, so 640x480 becomes 480x640.
        return new Size(height, width);
    }

    /**
     * Scales this aspect ratio to fit inside target. Example: 4x3 into 100x100 gives 400 >= 300,
     * so 100x(300/4) = 100x75.
     */
    public Size fitWithin(Size target) {
        // Cross products compare the two aspect ratios without division
        int widthTimesTargetHeight = this.width * target.height;
        int targetWidthTimesHeight = target.width * this.height;
        if (widthTimesTargetHeight >= targetWidthTimesHeight) {
            return new Size(target.width, targetWidthTimesHeight / this.width);
        } else {
            return new Size(widthTimesTargetHeight / this.height, target.height);
        }
    }

    /**
     * Scales this aspect ratio so that it covers the target: 4x3 around 100x100 gives 400 > 300,
     * so the result is (400/3)x100 = 133x100, with integer division truncating.
     */
    public Size fitAround(Size target) {
        // Cross products compare the two aspect ratios without division
        int widthTimesTargetHeight = this.width * target.height;
        int targetWidthTimesHeight = target.width * this.height;
        if (widthTimesTargetHeight <= targetWidthTimesHeight) {
            return new Size(target.width, targetWidthTimesHeight / this.width);
        } else {
            return new Size(widthTimesTargetHeight / this.height, target.height);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a Size.
        if (obj == null || Size.class != obj.getClass()) {
            return false;
        }
        Size other = (Size) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // For example, 4x3 hashes to 4*31+3 = 127.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
