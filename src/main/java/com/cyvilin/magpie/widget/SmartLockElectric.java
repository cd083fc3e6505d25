/*
 * Draws a circular battery gauge: a filled disc, an outline ring, a coloured arc whose sweep
 * follows the charge percent, a bold status word and a percent line. onLayout derives the centre
 * and radius from the view's width, and each onDraw picks colours and texts from a fresh
 * ElectricState built from mElectricPercent and mIsOnline. Once setSmartPercent has been called,
 * mIsWave is true and onDraw also draws expanding, fading circles kept in two parallel lists.
 * drawScaleView then calls invalidate, so frames keep coming while wave mode is on.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能锁电量View
 */
public class SmartLockElectric extends View {
    /**
     * Centre of the gauge, set in onLayout to half the view's width and height.
     */
    private float mX, mY;
    private Paint mPaintCircle, mPaintRing, mPaintPercent, mPaintText;
    /**
     * A quarter of the view's width. Height plays no part in the radius.
     */
    private float mRadius;
    /**
     * mLeft and mTop are the left and right x coordinates of the arc's bounding square: mTop is
     * set to mX + mRadius and used as the RectF's right edge.
     */
    private float mLeft, mTop;
    /**
     * Percent drawn by the arc and the text. The arc's sweep is 360 * value / 100.
     */
    private int mElectricPercent = 0;//电量值
    /**
     * Integer copy of mRadius. Each wave's drawn radius is this plus its offset.
     */
    private int mFirstRadius;
    private boolean mIsOnline = false;//是否在线

    /**
     * Stays false until setSmartPercent is called.
     */
    private boolean mIsWave = false;/*开启水波*/
    ///////////////////////////////////////////////////////////////////////////
    //              水波纹
    ///////////////////////////////////////////////////////////////////////////
    private List<Integer> mAlphas = new ArrayList<>();
    private List<Integer> mRadiusList = new ArrayList<>();
    /**
     * Offset the newest wave must reach before another wave is spawned: 20sp converted to pixels.
     */
    private int mWidth;
    /**
     * Drawn radius (160dp in pixels) at which a wave is removed. Alpha falls linearly to zero as a
     * wave nears it.
     */
    private int mMaxRadius;

    public SmartLockElectric(Context context) {
        super(context);
        init();
    }

    public SmartLockElectric(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartLockElectric(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converts the sizes to pixels, builds the four paints and seeds the first wave, so
     * drawScaleView starts with a non-empty list.
     */
    private void init() {
        mWidth = DensityUtil.spToPx(getContext(), 20);
        mMaxRadius = DensityUtil.dpToPx(getContext(), 160);
        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);//抗锯齿
        mPaintCircle.setColor(getResources().getColor(R.color.purple_F2EBFF));
        mPaintRing = new Paint();
        mPaintRing.setAntiAlias(true);//抗锯齿
        mPaintRing.setColor(getResources().getColor(R.color.purple_E2D2FF));
        // The ring and the arc use the same 4dp stroke, so the arc exactly covers the ring where
        // it is drawn.
        mPaintRing.setStrokeWidth(DensityUtil.dpToPx(getContext(), 4));
        mPaintRing.setStyle(Paint.Style.STROKE);

        mPaintPercent = new Paint();
        mPaintPercent.setAntiAlias(true);//抗锯齿
        mPaintPercent.setColor(getResources().getColor(R.color.xiangyu_theme_color));
        mPaintPercent.setStrokeWidth(DensityUtil.dpToPx(getContext(), 4));
        mPaintPercent.setStyle(Paint.Style.STROKE);//设置空心

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setColor(getResources().getColor(R.color.xiangyu_theme_color));
        mPaintText.setStrokeWidth(0);
        mPaintText.setStyle(Paint.Style.FILL);

        // Renders this view on a software layer instead of through hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        addWave();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ElectricState electricState = getState(mElectricPercent);
        // A square with the same centre and radius as the ring, so the arc lies on the ring. It
        // depends on onLayout having run.
        RectF rectF = new RectF(mLeft, mY - mRadius, mTop, mY + mRadius);

        // Waves are drawn first so the main disc paints over their inner part.
        if (mIsWave) {
            drawScaleView(canvas);
        }
        //大圆
        canvas.drawCircle(mX, mY, mRadius, mPaintCircle);
        //圆环
        mPaintRing.setColor(getResources().getColor(electricState.paintRingColor));
        canvas.drawCircle(mX, mY, mRadius, mPaintRing);//大圆
        //画弧
        mPaintPercent.setColor(getResources().getColor(electricState.statePaintColor));
        // 270° is 12 o'clock, and the sweep runs clockwise. Integer maths truncates the sweep: 33%
        // gives 360*33/100 = 118°.
        canvas.drawArc(rectF, 270, 360 * mElectricPercent / 100, false, mPaintPercent);
        //画字
        mPaintText.setColor(getResources().getColor(electricState.statePaintColor));
        // The text size is set on every frame because the same paint draws two sizes.
        mPaintText.setTextSize(DensityUtil.spToPx(getContext(), 36));
        mPaintText.setTypeface(Typeface.DEFAULT_BOLD);
        float stateW = mPaintText.measureText(electricState.state);
        // The text is centred horizontally. Its baseline is the centre y, so the status word sits
        // just above the middle.
        canvas.drawText(electricState.state, mX - stateW / 2, mY, mPaintText);
        mPaintText.setTypeface(Typeface.DEFAULT);

        mPaintText.setTextSize(DensityUtil.spToPx(getContext(), 15));//设置字体大小
        float textW = mPaintText.measureText(electricState.electricPercentText);
        // The baseline is shifted down by half the text's measured width, so the gap grows with
        // string length. A text 80px wide has its baseline 40px below the centre.
        canvas.drawText(electricState.electricPercentText, mX - textW / 2, mY + textW / 2, mPaintText);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division happens before the value is stored as a float. A width of 301 gives mX
        // = 150 and mRadius = 75.
        mX = getWidth() / 2;//圆心X
        mY = getHeight() / 2;//圆心Y
        mRadius = getWidth() / 4;//半径
        mLeft = mX - mRadius;
        mTop = mX + mRadius;
        mFirstRadius = (int) mRadius;
    }

    /**
     * 移动水波纹视图
     * 思路:用集合存放每个波纹圆的半径和透明度,
     * 每次绘制时,半径未达到最大值的圆半径自增一,并按半径降低透明度;
     * 最新的圆扩散到mWidth时再添加一个新的波纹圆
     */
    private void drawScaleView(Canvas canvas) {
        // One pass draws each wave and then either grows it or removes it. Removal steps i back so
        // the next element is not skipped.
        for (int i = 0; i < mAlphas.size(); i++) {
            Integer alpha = mAlphas.get(i);
            mPaintCircle.setAlpha(alpha);
            int r = mRadiusList.get(i);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mFirstRadius + r, mPaintCircle);
            if (alpha > 0 && mFirstRadius + r < mMaxRadius) {//半径变大,逐渐变透明
                // The new alpha is computed from the radius just drawn and shows on the next
                // frame. Example: mFirstRadius 100, r 30, mMaxRadius 420 gives 255*(1-130/420) =
                // 176. The offset then grows by 1px.
                alpha = (int) (255 * (1 - (mFirstRadius + r) * 1.0f / mMaxRadius));
                mAlphas.set(i, alpha);
                mRadiusList.set(i, r + 1);
                continue;
            }

            // A wave that has faded to zero or reached mMaxRadius is dropped from both lists at
            // the same index.
            if (alpha <= 0 || mFirstRadius + r >= mMaxRadius) {
                mRadiusList.remove(i);
                mAlphas.remove(i);
                i--;
            }


        }
        // Offsets grow by exactly 1 per frame, so the equality test fires once per wave. An empty
        // list is reseeded as well.
        if (mRadiusList.isEmpty() || mRadiusList.get(mRadiusList.size() - 1) == mWidth) {
            addWave();
        }
        // Schedules the next frame, which keeps the waves moving.
        invalidate();
    }

    /**
     * Inner class that reads the outer mIsOnline. It holds the status word, the percent text and
     * two colour resource ids for one frame.
     */
    private class ElectricState {
        private String state;//正常,低电,离线
        private String electricPercentText;//电量文本
        private int statePaintColor;//电量文本颜色
        private int paintRingColor;//电量圆环颜色

        ElectricState(String state, int value, int statePaintColor) {
            this.state = state;
            // When offline, dashes replace the number.
            if (mIsOnline){
                electricPercentText = "电量" + value + "%";
            } else {
                electricPercentText = "电量- -%";
            }
            this.statePaintColor = statePaintColor;
            // The ring turns gray at zero or below, whether or not the lock is online.
            if (value <= 0) {
                paintRingColor = R.color.gray_C8C8C8;
            } else {
                paintRingColor = R.color.purple_E2D2FF;
            }
        }
    }

    /**
     * 设置智能锁电量
     *
     * @param electricPercent 电量百分比
     * @param isOnline        是否在线
     */
    public void setSmartPercent(int electricPercent, boolean isOnline) {
        // Enables the wave animation on the first call. It stays enabled afterwards.
        mElectricPercent = electricPercent;
        mIsWave = true;
        mIsOnline = isOnline;
        invalidate();
    }

    /**
     * 根据百分比获取状态
     *
     * @param electricPercent 电量百分比
     * @return 电量状态
     */
    private ElectricState getState(int electricPercent) {
        // The checks run in order. Online and 0–20 gives low (20 → low, 21 → normal). Offline wins
        // over any value. Online values below 0 or above 20 fall to normal.
        if (electricPercent <= 20 && electricPercent >= 0 && mIsOnline) {
            return new ElectricState("低电", electricPercent, R.color.red_D0021B);
        } else if (!mIsOnline) {
            return new ElectricState("离线", electricPercent, R.color.gray_C8C8C8);
        } else {
            return new ElectricState("正常", electricPercent, R.color.xiangyu_theme_color);
        }

    }

    /**
     * Appends one wave at offset 0 and full alpha to both lists together.
     */
    public void addWave() {
        mAlphas.add(255);
        mRadiusList.add(0);
    }
}
