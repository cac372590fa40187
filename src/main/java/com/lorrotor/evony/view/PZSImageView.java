/*
 * Displays a bitmap that the user can pan with one finger and pinch-zoom with two, and tells a
 * listener when the image is single-tapped. parseMotionEvent turns each touch event into an action
 * code, and onTouchEvent dispatches on that code. Each gesture phase snapshots the current matrix
 * and a start point in initGestureAction, and each move rebuilds the matrix from that snapshot.
 * Then validateMatrix clamps the translation to the view and updateMatrix applies it. The first
 * draw after setImageBitmap fits the image centred and derives the zoom limits from the view and
 * bitmap sizes. A quick single tap posts a delayed close, which a following press cancels; a
 * double tap refits the image instead.
 */
package com.lorrotor.evony.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class PZSImageView extends ImageView {

    private static final String TAG = "GalleryImageView";

    /**
     * Scale limits are multiples of the fit-to-screen size; calculateScaleFactorLimit turns them
     * into absolute matrix scales once the view and bitmap sizes are known.
     */
    private static final float MAX_SCALE_TO_SCREEN = 2.f;
    private static final float MIN_SCALE_TO_SCREEN = 0.5f;

    /**
     * Finger spans under this many pixels are ignored in handleScale, which keeps the span ratio
     * from swinging wildly when the fingers nearly touch.
     */
    private static final float MIN_SCALE_SPAN = 10;

    /**
     * Two presses whose down times differ by less than this many milliseconds count as a double
     * tap, and the close callback waits one millisecond longer than this.
     */
    private static final long DOUBLE_TAP_MARGIN_TIME = 200;

    /**
     * Action codes returned by parseMotionEvent; a result of 0 matches no case in onTouchEvent, so
     * that event only re-validates the matrix.
     */
    protected static final int PZS_ACTION_INIT = 100;
    protected static final int PZS_ACTION_SCALE = 1001;
    protected static final int PZS_ACTION_TRANSLATE = 1002;
    protected static final int PZS_ACTION_SCALE_TO_TRANSLATE = 1003;
    protected static final int PZS_ACTION_TRANSLATE_TO_SCALE = 1004;
    protected static final int PZS_ACTION_FIT_CENTER = 1005;
    protected static final int PZS_ACTION_CLOSE = 1006;
    protected static final int PZS_ACTION_CANCEL = -1;

    private float mMinScaleFactor = MIN_SCALE_TO_SCREEN;
    private float mMaxScaleFactor = MAX_SCALE_TO_SCREEN;
    private int mImageWidth, mImageHeight;
    private boolean mIsFirstDraw = true;
    private float mLastTouchDownX, mLastTouchDownY;
    private CloseListener closeListener;

    public synchronized void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Posted after a delay by a single tap and removed by the next press, so the listener fires
     * only when no second tap follows; View.postDelayed runs it on the UI thread.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("tttt", "close");
            if(closeListener!=null){
                closeListener.onCloseImage();
            }
        }
    };

    /**
     * mCurrentMatrix is what gets drawn, and mSavedMatrix is the snapshot taken at the start of
     * each gesture phase. Every move rebuilds the current matrix from the snapshot plus the offset
     * from mStartPoint or the span ratio, so per-event errors never accumulate.
     */
    private Matrix mCurrentMatrix = new Matrix();
    private Matrix mSavedMatrix = new Matrix();
    private PointF mStartPoint = new PointF();
    private PointF mMidPoint = new PointF();
    /**
     * A value of 0 tells handleScale that the next two-finger move should record the starting span
     * and midpoint rather than scale.
     */
    private float mInitScaleSpan = 1;
    private long mLastTouchDownTime = 0;
    private RectF mTraslateLimitRect = new RectF();

    public PZSImageView(Context context) {
        super(context);
        init();
    }

    public PZSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PZSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The MATRIX scale type makes ImageView draw with the image matrix that this class
        // supplies, instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        Matrix matrix = getImageMatrix();
        matrix.reset();
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Fitting and the scale limits wait for the next onDraw, when the view has been laid out
        // and has a real width and height; the bitmap must be non-null because its size is read at
        // once.
        mIsFirstDraw = true;
        mImageWidth = bm.getWidth();
        mImageHeight = bm.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsFirstDraw) {
            mIsFirstDraw = false;
            // This runs once per bitmap, because both steps depend on the view size and the bitmap
            // size.
            fitCenter();
            calculateScaleFactorLimit();
        }
        setImageMatrix(mCurrentMatrix);
        super.onDraw(canvas);
    }

    private void calculateScaleFactorLimit() {
        // Example for a 1080x1920 view and a 1000x1000 bitmap: max = max(2*1920/1000, 2*1080/1000)
        // = 3.84 and min = min(0.5*1.92, 0.5*1.08) = 0.54. In each direction the looser of the two
        // axes wins.
        mMaxScaleFactor = Math.max(MAX_SCALE_TO_SCREEN * getHeight()
                / mImageHeight, MAX_SCALE_TO_SCREEN * getWidth() / mImageWidth);
        mMinScaleFactor = Math.min(MIN_SCALE_TO_SCREEN * getHeight()
                / mImageHeight, MIN_SCALE_TO_SCREEN * getWidth() / mImageWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = parseMotionEvent(event);
        switch (action) {
            case PZS_ACTION_INIT:
                // A new press holds back the close the last tap posted: whether it is the second
                // tap of a double tap is known only at its release. A lone tap posts it again.
                removeCallbacks(closeRunnable);
                initGestureAction(event.getX(), event.getY());
                break;
            case PZS_ACTION_FIT_CENTER:
                Log.d("tttt", "double tap");
                removeCallbacks(closeRunnable);
                fitCenter();
                initGestureAction(event.getX(), event.getY());
                break;
            case PZS_ACTION_SCALE:
                handleScale(event);
                break;
            case PZS_ACTION_TRANSLATE:
                handleTranslate(event);
                break;
            case PZS_ACTION_SCALE_TO_TRANSLATE:
                // On a pointer-up, the action index is the finger being lifted, so the other
                // finger becomes the new start point and the pan continues from where it rests
                // without a jump.
                int index = 0;
                if (event.getActionIndex() == 0) {
                    index = 1;
                } else {
                    index = 0;
                }
                initGestureAction(event.getX(index), event.getY(index));
                break;
            case PZS_ACTION_TRANSLATE_TO_SCALE:
                // Re-basing when a second finger lands also resets mInitScaleSpan, so the first
                // two-finger move records the span instead of scaling.
                initGestureAction(event.getX(), event.getY());
                break;
            case PZS_ACTION_CANCEL:
                break;
            case PZS_ACTION_CLOSE:
                postDelayed(closeRunnable, DOUBLE_TAP_MARGIN_TIME + 1);
                break;
        }

        // Recalculate translate position metrix
        validateMatrix();

        // Update ImageMatrix
        updateMatrix();

        // Consuming every event keeps this view receiving the rest of the gesture, including the
        // moves and the final up.
        return true;
    }

    private int parseMotionEvent(MotionEvent event) {
        // 0 means no action for unhandled events
        int action = 0;
        // Masking drops the pointer-index bits, so pointer-down and pointer-up events for any
        // finger match the cases below.
        int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                action = PZS_ACTION_INIT;
                // The down position is kept for isSingleTap, which measures how far the finger
                // travelled before release.
                mLastTouchDownX = event.getX();
                mLastTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                action = PZS_ACTION_TRANSLATE_TO_SCALE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                action = PZS_ACTION_INIT;
                // Two pointers on an up event means one finger of a pinch lifts while one stays,
                // so the gesture becomes a pan. Otherwise a quick tap closes the image, and a
                // press soon after the previous one refits it.
                if (event.getPointerCount() == 2) {
                    action = PZS_ACTION_SCALE_TO_TRANSLATE;
                } else if (!isDoubleTap(event)) {
                    if (isSingleTap(event)) {
                        action = PZS_ACTION_CLOSE;
                    }
                } else {
                    action = PZS_ACTION_FIT_CENTER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    action = PZS_ACTION_TRANSLATE;
                } else if (event.getPointerCount() == 2) {
                    action = PZS_ACTION_SCALE;
                } else {
                    action = 0;//simply ignore 3 or more finger touch
                }
                break;
        }
        return action;
    }

    protected void initGestureAction(float currentX, float currentY) {
        // Every phase change re-bases here, so the next move applies relative to the matrix as it
        // stands now.
        mSavedMatrix.set(mCurrentMatrix);
        mStartPoint.set(currentX, currentY);
        mInitScaleSpan = 0;
    }

    protected boolean isDoubleTap(MotionEvent event) {
        // A multi-finger release clears the stored time, so a pinch followed by a tap cannot count
        // as a double tap.
        if (event.getPointerCount() > 1) {
            mLastTouchDownTime = 0;
            return false;
        }
        long lastEventTime = mLastTouchDownTime;
        // Down times are compared, not release times: presses starting at 1000 ms and 1150 ms give
        // 150 < 200, which is a double tap.
        long currentDownTime = event.getDownTime();
        mLastTouchDownTime = currentDownTime;
        return (currentDownTime - lastEventTime) < DOUBLE_TAP_MARGIN_TIME;
    }

    protected boolean isSingleTap(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        float diff = (float) Math.sqrt(
                Math.pow(currentX - mLastTouchDownX, 2) +
                        Math.pow(currentY - mLastTouchDownY, 2)
        );
        long touchTime = (event.getEventTime() - event.getDownTime());
        Log.d("tttt", "diff " + diff);
        // A tap must last no longer than the platform tap timeout and end within 10 pixels of
        // where it went down.
        return touchTime <= ViewConfiguration.getTapTimeout() && diff < 10.f;
    }

    protected void handleScale(MotionEvent event) {
        float newScaleSpan = spacing(event);
        if (newScaleSpan < MIN_SCALE_SPAN) {
            return;
        }
        if (mInitScaleSpan == 0) {
            mInitScaleSpan = newScaleSpan;
            midPoint(mMidPoint, event);
        } else {
            // The saved snapshot is scaled about the midpoint fixed at the first move, so the
            // point between the fingers stays put on screen.
            float scaleFactor = normalizeScaleFactor(mSavedMatrix,
                    newScaleSpan, mInitScaleSpan);
            mCurrentMatrix.set(mSavedMatrix);
            mCurrentMatrix.postScale(scaleFactor, scaleFactor, mMidPoint.x,
                    mMidPoint.y);
        }
    }

    private float normalizeScaleFactor(Matrix savedMatrix, float newScaleSpan,
                                       float initScaleSpan) {
        float[] matrixValues = new float[9];
        savedMatrix.getValues(matrixValues);
        // Index 0 is the X scale, and this view only ever scales uniformly and translates, so that
        // value stands for the whole zoom.
        float originScaleFactor = matrixValues[0];
        if (initScaleSpan == newScaleSpan) {
            return 1;
        }
        // Example: a saved scale of 1.08 with spans of 200 then 1000 gives a target of 5.4. That
        // is above a max of 3.84, so 3.84/1.08 ≈ 3.56 is returned and the matrix lands exactly on
        // the limit. Spans of 200 then 300 give 1.62, inside the range, so the plain ratio 1.5 is
        // returned.
        float targetScaleFactor = (newScaleSpan / initScaleSpan)
                * originScaleFactor;
        if (targetScaleFactor > mMaxScaleFactor) {
            return mMaxScaleFactor / originScaleFactor;
        } else if (targetScaleFactor < mMinScaleFactor) {
            return mMinScaleFactor / originScaleFactor;
        } else {
            return (newScaleSpan / initScaleSpan);
        }
    }

    protected void handleTranslate(MotionEvent event) {
        // The offset is measured from the gesture's start point, not from the previous event.
        mCurrentMatrix.set(mSavedMatrix);
        mCurrentMatrix.postTranslate(event.getX() - mStartPoint.x,
                event.getY() - mStartPoint.y);
    }

    private void validateMatrix() {

        float[] matrixValues = new float[9];
        mCurrentMatrix.getValues(matrixValues);
        float currentScaleFactor = matrixValues[0];
        float currentTranslationX = matrixValues[2];
        float currentTranslationY = matrixValues[5];
        int scaledHeight = (int) (mImageHeight * currentScaleFactor);
        int scaledWidth = (int) (mImageWidth * currentScaleFactor);
        mTraslateLimitRect.setEmpty();

        // An image taller than the view may slide between showing its bottom edge and its top
        // edge. A 2400 px tall image in a 1920 px view with no padding allows a Y translation from
        // -480 to 0.
        if (scaledHeight > getHeight()) {
            mTraslateLimitRect.top =
                    (getHeight() - scaledHeight) - getPaddingTop() - getPaddingBottom();
            mTraslateLimitRect.bottom = 0;

        } else {
            // A shorter image is pinned centred. A 1000 px tall image in that same view gets both
            // limits at 460, so any vertical drag is undone.
            mTraslateLimitRect.bottom = mTraslateLimitRect.top =
                    (getHeight() - scaledHeight - getPaddingTop() - getPaddingBottom()) / 2.f;
        }
        if (scaledWidth > getWidth()) {
            mTraslateLimitRect.left =
                    (getWidth() - scaledWidth) - getPaddingRight() - getPaddingLeft();
            mTraslateLimitRect.right = 0;
        } else {
            mTraslateLimitRect.right = mTraslateLimitRect.left =
                    (getWidth() - scaledWidth - getPaddingLeft() - getPaddingRight()) / 2.f;
        }

        //fit matrix into bounds
        float fittedTranslateY = Math.min(
                Math.max(currentTranslationY, mTraslateLimitRect.top),
                mTraslateLimitRect.bottom);

        float fittedTranslateX = Math.min(
                Math.max(currentTranslationX, mTraslateLimitRect.left),
                mTraslateLimitRect.right);

        matrixValues[2] = fittedTranslateX;
        matrixValues[5] = fittedTranslateY;

        //recalculate matrix
        mCurrentMatrix.setValues(matrixValues);

        // Shifting the start point by the overshoot makes the next handleTranslate reach the
        // clamped position at the current finger position. Reversing the drag then moves the image
        // at once instead of first unwinding the overshoot. A centred axis gives a zero-width rect
        // that contains nothing, and the offset is then just the distance back to centre.
        if (!mTraslateLimitRect.contains(currentTranslationX, currentTranslationY)) {
            mStartPoint.offset(currentTranslationX - fittedTranslateX,
                    currentTranslationY - fittedTranslateY);
        }
    }

    protected void updateMatrix() {
        setImageMatrix(mCurrentMatrix);
    }

    protected void fitCenter() {
        // The smaller axis ratio keeps the whole image visible. A 2000x1000 bitmap in a 1080x1920
        // view scales by min(0.54, 1.92) = 0.54 and is shifted by (0, 690) to centre it
        // vertically.
        mCurrentMatrix.reset();
        float scaleFactor = Math.min(
                (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mImageWidth,
                (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mImageHeight);
        float targetX = ((getWidth() - getPaddingLeft() - getPaddingRight()) - mImageWidth * scaleFactor) / 2;
        float targetY = ((getHeight() - getPaddingTop() - getPaddingBottom()) - mImageHeight * scaleFactor) / 2;
        mCurrentMatrix.postScale(scaleFactor, scaleFactor);
        mCurrentMatrix.postTranslate(targetX, targetY);
        setImageMatrix(mCurrentMatrix);
    }

    /**
     * Determine the space between the two fingers
     */
    private float spacing(MotionEvent event) {
        // Only pointers 0 and 1 are read, and onTouchEvent calls this only for moves with exactly
        // two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * The host implements this to react to a confirmed single tap; it is called from closeRunnable
     * on the UI thread.
     */
    public interface CloseListener {
        void onCloseImage();
    }

}
