/*
 * Cycles an array of strings through the layout's first child TextView using vertical slide
 * animations. Two or more strings start a loop: show slides the layout while setting the next
 * string, then posts dismiss, whose slide ends by scheduling show again after mDuration. The child
 * must be bound in onFinishInflate before setTextArray is called, and the slide distance uses the
 * height measured in onLayout.
 */
package com.teldelio.gtds.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;

public class ScrollTextViewLayout extends LinearLayout {

    private TextView mTextView;

    /**
     * Pause in milliseconds before each show pass; the slides themselves always last 3000 ms.
     */
    private int mDuration = 3000;

    private String []mTextArray;

    private int mIndex = 0;

    /**
     * Text height from the latest layout; it is 0 until the first layout, so earlier slides do not
     * move.
     */
    private int mTextHight;

    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            // arg1 1 triggers show and 2 triggers dismiss; any other value is ignored.
            switch(msg.arg1){
            case 1:
                animationOpen();
                break;
            case 2:
                animationClose();
                break;
                default:
                    break;
            }
        };
    };


    public ScrollTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.scrollText);
        // Index 0 of scrollText replaces the 3000 ms initializer, falling back to 500 when the
        // attribute is absent.
        mDuration = array.getInteger(0, 500);
    }


    public String[] getTextArray() {
        return mTextArray;
    }

    public void setTextArray(String[] textArr) {
        mTextArray = textArr;
        // A single entry is shown as parsed HTML and never cycles; entries shown while cycling are
        // set as plain strings.
        if(mTextArray.length<2){
            mTextView.setText(Html.fromHtml(mTextArray[0]));
        }else{
            mHandler.postDelayed(show, mDuration);
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView)this.getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mTextHight = mTextView.getHeight();
    }

    protected void animationOpen() {
        post(show);
    }

    protected void animationClose() {
        post(dismiss);
    }

    Runnable show = new Runnable() {
        @Override
        public void run() {

            // Slides the whole layout from one text height below to one above, e.g. height 40
            // moves y from 40 to -40.
            float start = mTextHight;
            float end = -mTextHight;
            TranslateAnimation trAnimation = new TranslateAnimation(0, 0, start,
                    end);
            trAnimation.setDuration(3000);
            trAnimation.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Wraps before reading: with three strings, index 3 becomes 0, so the order
                    // runs 0, 1, 2, 0.
                    mIndex = mIndex%mTextArray.length;
                    mTextView.setText(mTextArray[mIndex]);
                    mTextView.setVisibility(View.VISIBLE);
                    mIndex++;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    // The text is hidden at the end, then dismiss is queued at once with no pause.
                    mTextView.setVisibility(View.INVISIBLE);
                    mHandler.postDelayed(dismiss, 0);
                }
            });

            startAnimation(trAnimation);

        }
    };


    Runnable dismiss = new Runnable() {
        @Override
        public void run() {

            float start = -mTextHight;
            float end = mTextHight;
            // Reassigned to the same direction as show, so both passes slide from below to above.
            start = mTextHight;
            end = -mTextHight;
            TranslateAnimation trAnimation = new TranslateAnimation(0, 0, start,
                    end);
            trAnimation.setDuration(3000);
            trAnimation.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The text reappears with the same string, since only show advances mIndex, so
                    // each string makes two passes.
                    mTextView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    // Restarts the cycle after mDuration; nothing in this class stops it.
                    mHandler.postDelayed(show,mDuration);
                }
            });
            startAnimation(trAnimation);

        }
    };
}
