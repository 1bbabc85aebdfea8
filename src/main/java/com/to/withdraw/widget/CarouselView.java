/*
 * A ViewFlipper that flips through child views built from a CarouselAdapter, with enter and exit
 * animations chosen from a direction attribute. The XML constructor picks the animations unless
 * the superclass already set both from attributes. setAdapter then replaces all children with one
 * per adapter item. Flipping itself is started by the caller, as WithdrawResultDialog does with
 * startFlipping after setting the adapter.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.to.tosdk.R;

import long_.final_.withdraw.view.CarouselAdapter;

public class CarouselView extends ViewFlipper {
    private final String TAG = CarouselView.class.getSimpleName();

    /**
     * 切换方向枚举
     */
    public enum Direction {
        LEFT_TO_RIGHT(0),
        TOP_TO_BOTTOM(1),
        RIGHT_TO_LEFT(2),
        BOTTOM_TO_TOP(3);

        Direction(int ni) {
        }
    }

    /**
     * Indexed by the integer mv_direction attribute, so XML value 0 means LEFT_TO_RIGHT up to 3
     * for BOTTOM_TO_TOP; a value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    private final Direction[] directions = {
            Direction.LEFT_TO_RIGHT
            , Direction.TOP_TO_BOTTOM
            , Direction.RIGHT_TO_LEFT
            , Direction.BOTTOM_TO_TOP
    };

    /**
     * Set only when the constructor chooses the animations; stays null if both were already
     * present.
     */
    private Direction direction;
    private CarouselAdapter adapter;

    public CarouselView(Context context) {
        this(context, null);
    }

    /**
     * Clears existing children first, so calling setAdapter again swaps the whole set; every item
     * fills the flipper.
     */
    private void addItemViews() {
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int count = this.adapter.getCount();
        for (int i = 0; i < count; i++) {
            View c = this.adapter.createView(i, getContext(), this);
            addView(c, params);
        }
    }


    /**
     * Construct an instance of CarouselView from XML; set {@link #adapter} afterwards.
     */
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, com.to.tosdk.R.styleable.CarouselView);
        Animation inAnim = getInAnimation();
        Animation outAnim = getOutAnimation();
        // Animations set through the superclass's own attributes take priority; only when either
        // one is missing is the pair chosen by direction, replacing both.
        if (inAnim == null || outAnim == null) {
            // A missing attribute defaults to index 0, LEFT_TO_RIGHT.
            direction = directions[a.getInt(com.to.tosdk.R.styleable.CarouselView_mv_direction, 0)];
            switch (direction) {
                case LEFT_TO_RIGHT:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_left_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_right_out);
                    break;
                case TOP_TO_BOTTOM:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_top_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_bottom_out);
                    break;
                case RIGHT_TO_LEFT:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_right_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_left_out);
                    break;
                case BOTTOM_TO_TOP:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_bottom_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_top_out);
                    break;
            }
        }
        // Recycled after its last read, before the animations are applied.
        a.recycle();

        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }

    public void setAdapter(CarouselAdapter adapter) {
        // Null is rejected with an exception instead of being stored, since addItemViews needs the
        // item count.
        if (adapter == null) {
            throw new IllegalArgumentException("CarouselView's adapter must not be null!");
        }
        this.adapter = adapter;
        addItemViews();
    }

}
