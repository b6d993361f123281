/*
 * Shows the cover as a disc turned 6 degrees each second while started, with each tick also adding
 * one to progress until it reaches max. The progress ring is drawn clockwise from the top,
 * sweeping 360 times progress over max, so progress 30 of max 120 gives a quarter ring. The cover
 * image is fetched through the shared ImageLoader.
 */
package co.mobiwise.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for MusicPlayerView, which no registry here serves: a round cover that turns while the
 * music plays, ringed by the progress. Progress and max are in seconds; while the cover rotates the
 * progress advances one step a second, up to max.
 */
public class MusicPlayerView extends View {
    private static final long TICK_MS = 1000;
    private static final float DEGREES_PER_TICK = 6;

    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private Bitmap mCover;
    private String mCoverUrl;
    private int mMax = 100;
    private int mProgress;
    private float mRotation;
    private boolean mRotating;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRotation = (mRotation + DEGREES_PER_TICK) % 360;
            if (mProgress < mMax) {
                mProgress++;
            }
            invalidate();
            postDelayed(this, TICK_MS);
        }
    };

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDiscPaint.setColor(0xFF37474F);
        mProgressPaint.setColor(0xFFFF7043);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Loads the image and shows it on the disc; an empty URL leaves the bare disc.
     */
    public void setCoverURL(final String url) {
        mCoverUrl = url;
        mCover = null;
        invalidate();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A later cover may have been asked for while this one loaded.
                    if (url.equals(mCoverUrl)) {
                        mCover = loadedImage;
                        invalidate();
                    }
                }
            });
        }
    }

    public void setMax(int seconds) {
        mMax = seconds;
        invalidate();
    }

    public void setProgress(int seconds) {
        mProgress = seconds;
        invalidate();
    }

    public void start() {
        if (!mRotating) {
            mRotating = true;
            postDelayed(mTick, TICK_MS);
        }
    }

    public void stop() {
        mRotating = false;
        removeCallbacks(mTick);
    }

    public void toggle() {
        if (mRotating) {
            stop();
        } else {
            start();
        }
    }

    public boolean isRotating() {
        return mRotating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ring = mProgressPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        mBounds.set(ring, ring, size - ring, size - ring);
        canvas.drawOval(mBounds, mDiscPaint);
        if (mCover != null) {
            BitmapShader shader = new BitmapShader(mCover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setRectToRect(new RectF(0, 0, mCover.getWidth(), mCover.getHeight()), mBounds,
                    Matrix.ScaleToFit.FILL);
            matrix.postRotate(mRotation, mBounds.centerX(), mBounds.centerY());
            shader.setLocalMatrix(matrix);
            mCoverPaint.setShader(shader);
            canvas.drawOval(mBounds, mCoverPaint);
        }
        if (mMax > 0) {
            canvas.drawArc(mBounds, -90, 360f * mProgress / mMax, false, mProgressPaint);
        }
    }
}
