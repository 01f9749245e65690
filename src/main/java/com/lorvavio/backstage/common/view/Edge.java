/*
 * Each constant holds one mutable coordinate of a single crop window, so the four enum singletons
 * together are that window, shared process-wide; only one window can be tracked at a time. Callers
 * seed the values with initCoordinate, move them with offset or updateCoordinate, and check them
 * against the image bounds with isOutsideMargin.
 */
package com.lorvavio.backstage.common.view;

import android.graphics.RectF;

/** The four edges of the crop window, each holding its coordinate (x for LEFT/RIGHT, y for TOP/BOTTOM). */
enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** Smallest width or height of the crop window, in pixels. */
    static final float MIN_CROP_LENGTH = 40;

    private float coordinate;

    void initCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    float getCoordinate() {
        return coordinate;
    }

    /**
     * No clamping happens here; use isOutsideMargin afterwards to detect an edge pushed past the
     * bounds.
     */
    void offset(float distance) {
        coordinate += distance;
    }

    /** Whether the edge lies outside the bounds. */
    boolean isOutsideMargin(RectF bounds) {
        switch (this) {
            case LEFT:
                return coordinate < bounds.left;
            case TOP:
                return coordinate < bounds.top;
            case RIGHT:
                return coordinate > bounds.right;
            default:
                return coordinate > bounds.bottom;
        }
    }

    /** Moves the edge to the touch point, kept within the bounds and the smallest crop size. */
    void updateCoordinate(float x, float y, RectF bounds) {
        switch (this) {
            case LEFT:
                // With RIGHT at 300, bounds.left at 0 and a touch at x 280, min(280, 260) gives
                // 260, so LEFT stops 40 px short of RIGHT. The bound is applied last, so it wins
                // when both limits cannot hold.
                coordinate = Math.max(bounds.left, Math.min(x, RIGHT.coordinate - MIN_CROP_LENGTH));
                break;
            case TOP:
                coordinate = Math.max(bounds.top, Math.min(y, BOTTOM.coordinate - MIN_CROP_LENGTH));
                break;
            case RIGHT:
                // Mirrors LEFT: the bound caps the value last, and the minimum length keeps RIGHT
                // at least 40 px beyond LEFT.
                coordinate = Math.min(bounds.right, Math.max(x, LEFT.coordinate + MIN_CROP_LENGTH));
                break;
            default:
                coordinate = Math.min(bounds.bottom, Math.max(y, TOP.coordinate + MIN_CROP_LENGTH));
                break;
        }
    }
}
