/*
 * Stacks a field image, a ShadowView and an inflated marker, and places the marker at points given
 * as fractions of the playing area inside the image. setItemPosition converts base and target to
 * pixels from the image's current size. On a posted runnable it then aims the shadow and slides
 * the marker's margins to the base point. When the slide ends the marker is flipped so its text
 * faces the field's middle, and shifted left if it overhangs.
 */
package com.fennenex.core.livematch.adapter.lmlive.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fennenex.commons.Layer;
import com.fennenex.lib.views.ResizableImageView;
import com.fennenex.core.R;
import com.fennenex.core.livematch.model.NarrationMessageCoordinates;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FieldView extends FrameLayout {

  /**
   * Pixel distances in the 1080 by 952 drawable from its edges to the playing-area corners,
   * leaving a playing area 820 wide and 553 high.
   */
  private static final float BOTTOM_MARGIN_TO_CORNER = 116f;
  private static final float TOP_MARGIN_TO_CORNER = 283f;
  private static final float LEFT_MARGIN_TO_CORNER = 130f;
  private static final float RIGHT_MARGIN_TO_CORNER = LEFT_MARGIN_TO_CORNER;
  public static final float IMAGE_WIDTH = 1080f;
  private static final float IMAGE_HEIGHT = 952f;
  private static final float VISIBLE_IMAGE_HEIGHT = IMAGE_HEIGHT;
  private static final float REAL_FIELD_HEIGHT = IMAGE_HEIGHT - TOP_MARGIN_TO_CORNER - BOTTOM_MARGIN_TO_CORNER;
  private static final float REAL_FIELD_WIDTH = IMAGE_WIDTH - LEFT_MARGIN_TO_CORNER - RIGHT_MARGIN_TO_CORNER;

  private ResizableImageView ivField;
  /**
   * Last read ivField size; all pixel conversions scale by it, so they yield zero before the image
   * is laid out.
   */
  private int width;
  private int height;
  /**
   * Pixel x of the playing area's centre, read when the slide ends to pick the marker's side.
   */
  private float middlePoint;
  private FieldItemViewHolder itemViewHolder;
  private View vItem;
  private ShadowView vShadow;

  public FieldView(@NonNull Context context) {
    super(context);
    initialize();
  }

  public FieldView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public FieldView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  /**
   * Children are added bottom to top: field, shadow, marker; the marker stays invisible until
   * showItem.
   */
  private void initialize() {
    ivField = new ResizableImageView(getContext());
    ivField.setImageResource(R.drawable.live_match_field);
    addView(ivField);
    vShadow = new ShadowView(getContext());
    addView(vShadow);
    vItem = Layer.inflar(getContext(), R.layout.field_item, this, false);
    vItem.setVisibility(INVISIBLE);
    itemViewHolder = new FieldItemViewHolder(vItem);
    addView(vItem);
    requestLayout();
  }

  public void setItemPosition(NarrationMessageCoordinates rawBase, NarrationMessageCoordinates rawTarget) {
    reloadFieldSize();
    // Obtain the base and target points.
    PointF itemPosition = obtainPointFromCoordinates(rawBase);
    float leftXCorner = width * LEFT_MARGIN_TO_CORNER / IMAGE_WIDTH;
    // With width 540 this is 410 / 2 + 65 = 270, equal to width / 2 because both side margins are
    // 130.
    middlePoint = width * REAL_FIELD_WIDTH / IMAGE_WIDTH / 2 + leftXCorner;
    PointF target = obtainPointFromCoordinates(rawTarget);
    requestLayout();
    invalidate();
    // Posted so the shadow and slide run after the requested layout, once the shield's size and
    // offset are known.
    post(() -> {
      vShadow.setViewpoint(middlePoint, itemPosition, target);
      changeItemPosition(itemPosition);
    });
  }

  /**
   * Maps fractions of the playing area to pixels in this view: 0 hits the left or top corner, 1
   * the right or bottom one. For a 540 by 476 image, 0.5,0.5 gives x = 0.5 * 410 + 65 = 270 and y
   * = 0.5 * 276.5 + 141.5 = 279.75.
   */
  public PointF obtainPointFromCoordinates(NarrationMessageCoordinates rawCoordinates) {
    PointF point = new PointF();
    // Obtain the horizontal position of the point based on raw coordinates and field width and margins.
    float leftXCorner = width * LEFT_MARGIN_TO_CORNER / IMAGE_WIDTH;
    float fieldWidth = width * REAL_FIELD_WIDTH / IMAGE_WIDTH;
    point.x = rawCoordinates.getX() * fieldWidth + leftXCorner;
    // Obtain the vertical position of the point based on raw coordinates and field height and margins.
    float topYCorner = height * TOP_MARGIN_TO_CORNER / VISIBLE_IMAGE_HEIGHT;
    float fieldHeight = height * REAL_FIELD_HEIGHT / VISIBLE_IMAGE_HEIGHT;
    point.y = rawCoordinates.getY() * fieldHeight + topYCorner;
    return point;
  }

  /**
   * Slides the marker over 300 ms by interpolating its FrameLayout margins, which are truncated to
   * int on each frame.
   */
  private void changeItemPosition(PointF itemPosition) {
    FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) vItem.getLayoutParams());
    // Move the item to its proper position.
    float startX = layoutParams.leftMargin;
    // Margin that centres the shield background on the point: point x 270, shield width 40 and
    // left offset 0 give 270 - 20 - 0 = 250.
    float endX = itemPosition.x - itemViewHolder.ivShieldBackground.getWidth() / 2f - itemViewHolder.ivShieldBackground.getLeft();
    float startY = layoutParams.topMargin;
    float endY = itemPosition.y - itemViewHolder.ivShieldBackground.getHeight() / 2f - itemViewHolder.ivShieldBackground.getTop();

    ValueAnimator fullValueAnimator = ValueAnimator.ofFloat(0f, 1f);
    fullValueAnimator.addUpdateListener(animation -> {
      float fraction = animation.getAnimatedFraction();
      float incrementX = fraction * (endX - startX);
      layoutParams.leftMargin = (int) (startX + incrementX);
      float incrementY = fraction * (endY - startY);
      layoutParams.topMargin = (int) (startY + incrementY);
      vItem.setLayoutParams(layoutParams);
      requestLayout();
    });
    fullValueAnimator.setDuration(300L);
    fullValueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // The side is chosen from the marker's final margins; a shield exactly on the middle
        // counts as left.
        PointF currentBallPosition = obtainGraphicCurrentBallPosition();
        boolean leftPlaced = currentBallPosition.x <= middlePoint;
        flipItem(leftPlaced);
        // Flipping moves the shield inside the marker, so after relayout the left margin is
        // recomputed with its new offset to keep it centred on the point.
        vItem.post(() -> {
          float endX = itemPosition.x - itemViewHolder.ivShieldBackground.getWidth() / 2f - itemViewHolder.ivShieldBackground.getLeft();
          layoutParams.leftMargin = (int) endX;
          vItem.setLayoutParams(layoutParams);
          requestLayout();
        });
      }
    });
    fullValueAnimator.start();
  }

  /**
   * Inverse of the end-margin formula: the shield background's centre in this view's coordinates.
   */
  private PointF obtainGraphicCurrentBallPosition() {
    FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) vItem.getLayoutParams());
    return new PointF(layoutParams.leftMargin + itemViewHolder.ivShieldBackground.getLeft() + itemViewHolder.ivShieldBackground.getWidth() / 2f,
      layoutParams.topMargin + itemViewHolder.ivShieldBackground.getTop() + itemViewHolder.ivShieldBackground.getHeight() / 2f);
  }

  /**
   * Left of middle, the shield is pinned to the marker's left with the upper message to its right;
   * otherwise the message is pinned left and the shield follows it, so the text faces the centre.
   */
  private void flipItem(boolean isCurrentBallLeftPlaced) {
    // First configure texts and shield positions.
    ConstraintLayout.LayoutParams upperMessageLayoutParams = (ConstraintLayout.LayoutParams) itemViewHolder.tvUpperMessage.getLayoutParams();
    ConstraintLayout.LayoutParams itemLayoutParams = (ConstraintLayout.LayoutParams) itemViewHolder.ivShieldBackground.getLayoutParams();
    if (isCurrentBallLeftPlaced) {
      upperMessageLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
      upperMessageLayoutParams.leftToRight = itemViewHolder.ivShieldBackground.getId();
      itemLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
      itemLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
    } else {
      upperMessageLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
      upperMessageLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
      itemLayoutParams.leftToRight = itemViewHolder.tvUpperMessage.getId();
      itemLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
    }
    itemViewHolder.ivShieldBackground.setLayoutParams(itemLayoutParams);
    itemViewHolder.tvUpperMessage.setLayoutParams(upperMessageLayoutParams);

    // Now check that the item is screen bounded. Also get its position:
    int[] itemLocation = new int[2];
    vItem.getLocationOnScreen(itemLocation);
    vItem.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    float itemWidth = vItem.getMeasuredWidth();
    // Screen x plus the unconstrained measured width minus field width; at x 900, width 250 and
    // field 1080 the overhang is 70, and the margin drops by 70.
    float xOffscreen = itemLocation[0] + itemWidth - width;

    // If the item is not screen bounded any more, correct it:
    if (xOffscreen > 0) {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vItem.getLayoutParams();
      layoutParams.leftMargin -= xOffscreen;
      vItem.setLayoutParams(layoutParams);
    }
    vItem.requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    reloadFieldSize();
  }

  private void reloadFieldSize() {
    width = ivField.getWidth();
    height = ivField.getHeight();
  }

  public float getVisibleImageHeight() {
    // Height the image takes at this view's width while keeping 1080:952; width 540 gives 476.
    return getWidth() * VISIBLE_IMAGE_HEIGHT / IMAGE_WIDTH;
  }

  public void hideItem() {
    hideView(itemViewHolder.vRoot);
    hideView(vShadow);
  }

  public void showItem() {
    showView(itemViewHolder.vRoot);
    showView(vShadow);
  }

  /**
   * Fades to transparent over 300 ms, then sets the marker root, whatever view was passed, to
   * GONE; the shadow ends only transparent.
   */
  private void hideView(View view) {
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
    alpha.setDuration(300L);
    alpha.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        itemViewHolder.vRoot.setVisibility(GONE);
      }
    });
    alpha.start();
  }

  /**
   * Makes the marker root VISIBLE as the fade begins, so it shows throughout the 300 ms fade in.
   */
  private void showView(View view) {
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f);
    alpha.setDuration(300L);
    alpha.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        itemViewHolder.vRoot.setVisibility(VISIBLE);
      }
    });
    alpha.start();
  }

  public float[] getShieldSize() {
    float[] shieldSize = {itemViewHolder.ivShieldBackground.getWidth(), itemViewHolder.ivShieldBackground.getHeight()};
    return shieldSize;
  }

  public void setFieldItemUpperText(String text) {
    itemViewHolder.tvUpperMessage.setText(text);
  }

  public void setFieldItemLowerText(String text) {
    itemViewHolder.tvLowerMessage.setText(text);
  }

  /**
   * One colour fills the lower message background and tints the shield background through a colour
   * filter.
   */
  public void setFieldItemCustomColor(int color) {
    itemViewHolder.tvLowerMessage.setBackgroundColor(color);
    itemViewHolder.ivShieldBackground.setColorFilter(color);
  }

  public void loadFieldItemShieldImage(String url) {
    ImageLoader.getInstance().displayImage(url, itemViewHolder.ivShield);
  }
}
