/*
 * Draws a red unread dot over a radio button; setShowUnread switches it and redraws at once.
 */
package com.lorrotor.androidplugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab button that can show a red dot in its top right corner for unread messages.
 */
public class RadioButtonWithUnread extends RadioButton {
    private boolean showUnread = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadioButtonWithUnread(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setShowUnread(boolean show) {
        showUnread = show;
        invalidate();
    }

    public boolean isShowUnread() {
        return showUnread;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showUnread) {
            // The radius is 5 dp in pixels: at density 2 it is 10 px.
            float radius = 5 * getResources().getDisplayMetrics().density;
            // The centre lies two radii in from the right and top edges, e.g. (width - 20, 20) at
            // density 2, which leaves a gap of one radius at each edge.
            canvas.drawCircle(getWidth() - 2 * radius, 2 * radius, radius, paint);
        }
    }
}
