package com.lorvavio.backstage.common.view;

import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * Positions the crop window relative to the crop window moving.
 */
class CropWindowMoveHelper extends CropWindowScaleHelper {

  /**
   * Passing null for both edges means the base update is never used; this class overrides it and
   * moves all four edges itself.
   */
  CropWindowMoveHelper() {
    super(null, null);
  }

  /**
   * Updates the crop window by changing the coordinate on edges based on the given touch point,
   * then makes sure the resulting crop window dimensions are within the given bounds.
   * Move the crop window with touch, without changing its size.
   *
   * @param x      the x coordinate of touch point
   * @param y      the y coordinate of touch point
   * @param bounds the bounding box of image that needs to show in crop screen
   */
  @Override
  void updateCropWindow(float x, float y, @NonNull RectF bounds) {
    // Get current crop window size.
    float left = Edge.LEFT.getCoordinate();
    float top = Edge.TOP.getCoordinate();
    float right = Edge.RIGHT.getCoordinate();
    float bottom = Edge.BOTTOM.getCoordinate();

    // Offset distance move from center point of the crop window.
    float offsetX = x - (left + right) / 2f;
    float offsetY = y - (top + bottom) / 2f;

    // Adjust the crop window.
    Edge.LEFT.offset(offsetX);
    Edge.TOP.offset(offsetY);
    Edge.RIGHT.offset(offsetX);
    Edge.BOTTOM.offset(offsetY);

    // Make sure the crop window lies within the bounds.
    if (Edge.LEFT.isOutsideMargin(bounds)) {
      float oldValue = Edge.LEFT.getCoordinate();
      Edge.LEFT.initCoordinate(bounds.left);
      // Reads the coordinate back rather than using bounds.left, so the delta matches whatever
      // value initCoordinate actually stored.
      float newValue = Edge.LEFT.getCoordinate();
      Edge.RIGHT.offset(newValue - oldValue);
    } else if (Edge.RIGHT.isOutsideMargin(bounds)) {
      float oldValue = Edge.RIGHT.getCoordinate();
      Edge.RIGHT.initCoordinate(bounds.right);
      float newValue = Edge.RIGHT.getCoordinate();
      Edge.LEFT.offset(newValue - oldValue);
    }

    // The vertical check is independent of the horizontal one, so a drag past a corner is
    // corrected on both axes.
    if (Edge.TOP.isOutsideMargin(bounds)) {
      float oldValue = Edge.TOP.getCoordinate();
      Edge.TOP.initCoordinate(bounds.top);
      float newValue = Edge.TOP.getCoordinate();
      Edge.BOTTOM.offset(newValue - oldValue);
    } else if (Edge.BOTTOM.isOutsideMargin(bounds)) {
      float oldValue = Edge.BOTTOM.getCoordinate();
      Edge.BOTTOM.initCoordinate(bounds.bottom);
      float newValue = Edge.BOTTOM.getCoordinate();
      Edge.TOP.offset(newValue - oldValue);
    }
  }
}
