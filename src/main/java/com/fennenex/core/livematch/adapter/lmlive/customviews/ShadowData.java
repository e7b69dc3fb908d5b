package com.fennenex.core.livematch.adapter.lmlive.customviews;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// This class holds the necessary data for the shadow view to be drawn.
class ShadowData {

  private boolean isCorner;
  private boolean hasBeenModified;
  private float largeAreaSize;
  private RectF square;
  private PointF p3;
  private PointF p4;
  private PointF base;
  private PointF target;
  private float middlePoint;
  private boolean isLeftCorner;

  // Initialize the data to be used in the shadow view.
  ShadowData(float middlePoint, PointF base, PointF target, float largeAreaSize) {
    this.middlePoint = middlePoint;
    this.largeAreaSize = largeAreaSize;
    this.base = base;
    this.target = target;
    hasBeenModified = false;
    isCorner = false;
    isLeftCorner = false;
    initialize();
  }

  // Obtain the p3 and p4 points coordinates, and also the square that bounds the shadow.
  private void initialize() {
    // The distance between each one of the path extreme points and the target one is the large area size divided by 2.
    float diffY = largeAreaSize / 2;
    // If the path is vertical...
    isCorner = target.x - base.x == 0;
    if (isCorner) {
      // ... take the large area size as horizontal space between target and p3.
      float diffX = largeAreaSize;
      // Check if the current message base is placed at the left of the screen.
      isLeftCorner = base.x <= middlePoint;
      // ...then offset to p3 the difference above to right if base is left placed, otherwise to left:
      if (isLeftCorner) {
        p3 = new PointF(target.x + diffX, target.y);
        // Set p4 coordinates equal to target's to avoid p3-p4 inclination.
        p4 = new PointF(target.x, target.y);
      } else {
        p3 = new PointF(target.x - diffX, target.y);
        // Set p4 coordinates equal to target's to avoid p3-p4 inclination.
        p4 = new PointF(target.x, target.y);
      }
    } else { // ... otherwise p3 is offset to the top and p4 is offset to the bottom of the target.
      p3 = new PointF(target.x, target.y - diffY);
      p4 = new PointF(target.x, target.y + diffY);
    }
    square = obtainSquare();
  }

  RectF getSquare() {
    return square;
  }

  // Obtain the square that shall be matched to the shadow view size.
  private RectF obtainSquare() {
    // Obtain the limits of the square:
    List<PointF> points = obtainPointsList();
    // For the left limit...
    Collections.sort(points, new Comparator<PointF>() {
      @Override
      public int compare(PointF p1, PointF p2) {
        return Float.compare(p1.x, p2.x);
      }
    });
    // ...the first element of the list will have the lowest x-coordinate:
    float left = points.get(0).x;
    // For the top limit...
    Collections.sort(points, new Comparator<PointF>() {
      @Override
      public int compare(PointF p1, PointF p2) {
        return Float.compare(p1.y, p2.y);
      }
    });
    // ...the first element of the list will have the lowest y-coordinate:
    float top = points.get(0).y;
    // For the right limit...
    Collections.sort(points, new Comparator<PointF>() {
      @Override
      public int compare(PointF p1, PointF p2) {
        return -Float.compare(p1.x, p2.x);
      }
    });
    // ...the first element of the list will have the highest x-coordinate:
    float right = points.get(0).x;
    // For the bottom limit...
    Collections.sort(points, new Comparator<PointF>() {
      @Override
      public int compare(PointF p1, PointF p2) {
        return -Float.compare(p1.y, p2.y);
      }
    });
    // ...the first element of the list will have the highest y-coordinate:
    float bottom = points.get(0).y;

    hasBeenModified = false;

    // If the height of the obtained square is lower than the large square size, then redefine it
    // to use the large square size, vertically centered.
    if (bottom - top <= largeAreaSize) {
      hasBeenModified = true;
      top = target.y - (largeAreaSize / 2);
      bottom = top + largeAreaSize;
    }

    if (right - left == 0) {
      left = 0;
    }

    // Now obtain the bounds that limit the square.
    return new RectF(left, top, right, bottom);
  }

  private List<PointF> obtainPointsList() {
    List<PointF> points = new ArrayList<>();
    points.add(base);
    points.add(target);
    points.add(p3);
    points.add(p4);
    return points;
  }

  public PointF getBase() {
    return base;
  }

  // The path is the triangle formed by the base, p3 and p4, relative to the given margins.
  Path obtainPath(float leftMargin, float topMargin) {
    Path path = new Path();
    path.moveTo(base.x - leftMargin, base.y - topMargin);
    path.lineTo(p3.x - leftMargin, p3.y - topMargin);
    path.lineTo(p4.x - leftMargin, p4.y - topMargin);
    path.close();
    return path;
  }

  boolean hasBeenModified() {
    return hasBeenModified;
  }

  boolean isCorner() {
    return isCorner;
  }

  boolean isLeftCorner() {
    return isLeftCorner;
  }

}
