/*
 * Draws a border whose width can differ on each side, over the shape's bounds, either as solid
 * filled strips or as dashed stroked lines. The constructor chooses dashed or solid once, and
 * dashing needs a non-zero border and both dash lengths above zero. setBorder later changes only
 * the widths. A border with all four sides at zero is stored as null and draws nothing.
 */
package com.cyvilin.magpie.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BorderShape extends Shape {
	// The border widths of each side; the field can be null.
	private RectF mBorder;

	private DashPathEffect mPathEffect;
	private Path mPath;

	public BorderShape(RectF border) {
		this(border, 0, 0);
	}

	public BorderShape(RectF border, float dashMax, float dashNext) {
		mBorder = null;
		mPathEffect = null;
		mPath = null;
		if (border.left == 0 && border.top == 0 && border.right == 0 && border.bottom == 0) {
		} else {
			mBorder = border;
			if (dashMax > 0 && dashNext > 0) {
				mPathEffect = new DashPathEffect(new float[] { dashMax, dashNext }, 0);
				mPath = new Path();
			}
		}
	}

	public void setBorder(RectF border) {
		if (border.left == 0 && border.top == 0 && border.right == 0 && border.bottom == 0) {
			mBorder = null;
		} else if (mBorder == null) {
			mBorder = new RectF(border);
		} else {
			mBorder.set(border);
		}
	}
	
	/**
	 * Copies the widths into the caller's rectangle and returns it; with no border set, the
	 * rectangle comes back untouched.
	 */
	public RectF getBorder(RectF border) {
		if (mBorder != null && border != null) {
			border.set(mBorder);
		}
		return border;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (mBorder == null) {
			return;
		}
		float width = getWidth();
		float height = getHeight();
		if (mPathEffect == null) {
			// Each side is a filled strip along its own edge, so adjacent strips overlap at the
			// corners.
			if (mBorder.left > 0) {
				canvas.drawRect(0, 0, mBorder.left, height, paint);
			}
			if (mBorder.top > 0) {
				canvas.drawRect(0, 0, width, mBorder.top, paint);
			}
			if (mBorder.right > 0) {
				canvas.drawRect(width - mBorder.right, 0, width, height, paint);
			}
			if (mBorder.bottom > 0) {
				canvas.drawRect(0, height - mBorder.bottom, width, height, paint);
			}
		} else {
			// Switches the caller's paint to stroked, dashed drawing, and the check skips this
			// when the paint already carries this effect.
			if (paint.getPathEffect() != mPathEffect) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(mPathEffect);
			}
			if (mBorder.left > 0) {
				paint.setStrokeWidth(mBorder.left);
				// The line sits half a width in from the edge so the stroke stays inside the
				// bounds; a left width of 4 puts the line at x = 2, covering 0 to 4.
				this.initPath(mBorder.left / 2f, 0, mBorder.left / 2f, height);
				canvas.drawPath(mPath, paint);
			}
			if (mBorder.top > 0) {
				paint.setStrokeWidth(mBorder.top);
				this.initPath(0, mBorder.top / 2f, width, mBorder.top / 2f);
				canvas.drawPath(mPath, paint);
			}
			if (mBorder.right > 0) {
				paint.setStrokeWidth(mBorder.right);
				this.initPath(width - mBorder.right / 2f, 0, width - mBorder.right / 2f, height);
				canvas.drawPath(mPath, paint);
			}
			if (mBorder.bottom > 0) {
				paint.setStrokeWidth(mBorder.bottom);
				this.initPath(0, height - mBorder.bottom / 2f, width, height - mBorder.bottom / 2f);
				canvas.drawPath(mPath, paint);
			}
		}
	}

	/**
	 * Reuses the single path by clearing it to one straight segment; it runs only in dashed mode,
	 * where mPath exists.
	 */
	private void initPath(float startX, float startY, float stopX, float stopY) {
		mPath.reset();
		mPath.moveTo(startX, startY);
		mPath.lineTo(stopX, stopY);
	}
}
