/*
 * Stand-in for the colour picker library, which no registry here
 * serves: a colour wheel with the hue around the centre and the saturation outwards, both in steps
 * set by the density. A touch selects the colour under the finger.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * Only FLOWER is offered here, while the library's enum also has CIRCLE; this stub draws the
     * same wheel whichever type is named.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDensity;
    private int mSelectedColor;
    private float mTouchX = -1, mTouchY = -1;
    private OnColorSelectedListener mListener;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        mDensity = Math.max(2, density);
        mSelectedColor = initialColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private int hueSteps() {
        return mDensity * 6;
    }

    private int colorOf(int ring, int sector) {
        return Color.HSVToColor(new float[]{sector * 360f / hueSteps(), ring / (mDensity - 1f), 1f});
    }

    /**
     * The library paints its wheel as many small colour circles; this stub fills pie-shaped
     * sectors ring by ring instead, so the swatch shapes and spacing differ.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, sweep = 360f / hueSteps();
        for (int ring = mDensity - 1; ring >= 0; ring--) {
            float r = radius() * (ring + 1) / mDensity;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            for (int sector = 0; sector < hueSteps(); sector++) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(colorOf(ring, sector));
                canvas.drawArc(oval, sector * sweep, sweep, true, mPaint);
            }
        }
        if (mTouchX >= 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawCircle(mTouchX, mTouchY, radius() / mDensity / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        if (distance > radius()) {
            return true;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        int ring = Math.min(mDensity - 1, (int) (distance / radius() * mDensity));
        int sector = (int) (angle / (360.0 / hueSteps())) % hueSteps();
        mSelectedColor = colorOf(ring, sector);
        mTouchX = event.getX();
        mTouchY = event.getY();
        if (mListener != null) {
            mListener.onColorSelected(mSelectedColor);
        }
        invalidate();
        return true;
    }
}
