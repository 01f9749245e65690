package com.lorvavio.backstage.common.view;

import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * Resizes by moving only the edges given at construction. A null edge leaves that axis unchanged.
 */
class CropWindowScaleHelper {
  private Edge mHorizontalEdge;
  private Edge mVerticalEdge;

  /**
   * Creates an instance with edges to adjust while dragging.
   * @param horizontalEdge an edge (either LEFT or RIGHT) to be adjusted in horizontal direction
   * @param verticalEdge an edge (either TOP or BOTTOM) to be adjusted in vertical direction
   */
  CropWindowScaleHelper(Edge horizontalEdge, Edge verticalEdge) {
    mHorizontalEdge = horizontalEdge;
    mVerticalEdge = verticalEdge;
  }

  /**
   * Updates the crop window by changing the coordinate on one or two edges as specified in
   * the constructor, based on the given touch point, then makes sure the resulting crop window
   * dimensions are within the given bounds and size limitation.
   *
   * @param x      the x coordinate of touch point
   * @param y      the y coordinate of touch point
   * @param bounds the bounding box of image that needs to show in crop screen
   */
  void updateCropWindow(float x, float y, @NonNull RectF bounds) {
    // A null edge is skipped, which allows a helper that drags only one side, or none as the move
    // subclass does.
    if (mHorizontalEdge != null)
      mHorizontalEdge.updateCoordinate(x, y, bounds);

    if (mVerticalEdge != null)
      mVerticalEdge.updateCoordinate(x, y, bounds);
  }
}
