/*
 * Shows a horizontal row of three dot images that animate in a staggered loop as a progress
 * indicator. The constructor adds the dots at 10dp square and starts their animations at once,
 * each dot 500 ms later than the one before. This view listens to every dot's animation and
 * restarts it whenever it ends, so the dots keep cycling.
 */
package com.lorrotor.androidplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ChatMessageProgressView extends LinearLayout implements Animation.AnimationListener{

    private ImageView[] imageViewList = new ImageView[3];

    public ChatMessageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);

        // Converts 10dp to pixels for the current display density, used as both width and height
        // of each dot.
        int size = (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());

        LayoutParams lp = new LayoutParams(
                size,
                size);
        for (int i=0;i<imageViewList.length;i++){
            imageViewList[i]=new ImageView(context);
            imageViewList[i].setImageResource(Utility.getDrawableId(context,"dot_small"));
            imageViewList[i].setScaleType(ImageView.ScaleType.CENTER);
            addView(imageViewList[i],lp);
        }
        startAnim();

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private void endAnim(){
        for (int i=0;i<imageViewList.length;i++){
            Animation animation = imageViewList[i].getAnimation();
            if (animation != null){
                animation.cancel();
                animation.reset();
            }
        }
    }
    private void startAnim(){
        for (int i=0;i<imageViewList.length;i++){
            ImageView v = imageViewList[i];
            Animation animation = v.getAnimation();
            // Each dot loads its own animation instance, so offsets and restarts stay independent;
            // an existing instance is reused.
            if (animation == null){
                animation = AnimationUtils.loadAnimation(getContext(),Utility.getAnimId(getContext(),"scale_anim"));
                animation.setAnimationListener(this);
            }
            animation.reset();
            animation.setStartOffset(500*i);
            v.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * The restart drops the offset, so the stagger from startAnim delays only the first cycle and
     * later cycles run back to back.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        animation.reset();
        animation.setStartOffset(0);
        animation.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
