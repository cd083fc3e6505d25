/*
 * Signature pad on a SurfaceView. Touch events extend a shared Path on the UI thread. A render
 * thread, started in surfaceCreated, repeatedly strokes that path onto an offscreen ARGB bitmap
 * and copies the bitmap to the surface. The thread loops until surfaceDestroyed clears mIsDrawing,
 * and both threads lock on mPath. getCanvasBitmap returns that bitmap once the user has dragged at
 * least once.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SignHandView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mPaint;
    private Bitmap mBitmap;
    /**
     * Volatile so the render loop sees the false that surfaceDestroyed writes on the UI thread.
     */
    private volatile boolean mIsDrawing;
    private boolean mIsTouch = false; //是否有完成操作

    public SignHandView(Context context) {
        super(context);
        initView();
    }

    public SignHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignHandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);

        /** 将surfaceView放到最顶层 */
        setZOrderOnTop(true);
        // Together with setZOrderOnTop, a translucent format lets the cleared bitmap show the
        // views behind it instead of black.
        mHolder.setFormat(PixelFormat.TRANSLUCENT);


        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(15f);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The bitmap is sized from the view when the surface first appears. surfaceChanged does
        // nothing, so later size changes keep this bitmap.
        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(mBitmap, 0, 0, null);
        // CLEAR wipes every pixel to fully transparent, which is the blank starting state.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        mIsDrawing = true;

        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsDrawing = false;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // Runs until surfaceDestroyed sets mIsDrawing to false; each pass is one full redraw.
        while (mIsDrawing) {
            draw();
        }
        long end = System.currentTimeMillis();

        if (end - start < 100) {
            try {
                Thread.sleep(100 - (end - start));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void draw() {
        synchronized (mPath) {
            // Each pass strokes the whole path, meaning every stroke so far, onto the bitmap
            // again.
            mCanvas.drawPath(mPath, mPaint);
        }

        // lockCanvas returns null when the surface is not available, and the frame is then
        // skipped.
        Canvas canvas = mHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
            mHolder.unlockCanvasAndPost(canvas);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            // DOWN only moves the pen, starting a new stroke without drawing. Only MOVE sets
            // mIsTouch, so a tap alone leaves the signature empty.
            case MotionEvent.ACTION_DOWN:
                synchronized (mPath) {
                    mPath.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                synchronized (mPath) {
                    mPath.lineTo(x, y);
                }
                mIsTouch = true;
                break;
        }


        // Returning true keeps the view receiving the MOVE events of the gesture.
        return true;
    }


    /**
     * 点击保存时，获取图片
     */
    public Bitmap getCanvasBitmap() {
        // Returns the bitmap the render thread keeps drawing into, not a copy, or null if no drag
        // has happened.
        return mIsTouch ? mBitmap : null;
    }


}
