/*
 * Six-sector prize wheel. Inflating the layout collects the six sector groups, and once layout has
 * run each sector is tilted a further 60 degrees around a shared pivot. setPrizeConfig fills the
 * sectors from a six-item prize list by position. rotateToPrize spins the rotating layout several
 * full turns onto the chosen sector, passing each frame and the finish to the registered listener.
 * currentAngle and lastIndex carry the wheel's position from one spin to the next, so each spin
 * starts where the last one ended instead of from zero.
 */
package com.to.withdraw.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.base.common.ImageLoader;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class TurnTableView extends FrameLayout {
    /**
     * Prize index the previous spin stopped on. rotateToPrize subtracts its offset so that the
     * next end angle is measured from sector 1, not from the last prize.
     */
    private int lastIndex;
    private List<ViewGroup> sectors = new ArrayList<>();
    /**
     * Full turns added before the final offset. The XML attribute (default 3) replaces this value
     * only when attributes are supplied.
     */
    private int minTimes = 5;
    /**
     * Milliseconds per 60-degree step. Without XML attributes it stays 0 until setVarTime is
     * called; with attributes it defaults to 120.
     */
    private int durationPerStep;
    private TurnTableRotateListener rotateListener;
    ViewGroup sector1;
    ViewGroup sector2;
    ImageView turntableBg;
    ViewGroup sector3;
    ImageView turntableImage;
    ViewGroup sector4;
    ViewGroup sector5;
    View rotateLayout;
    ViewGroup sector6;
    /**
     * Animator of the latest spin, kept so that stopRotation and isRotating can reach it.
     */
    private ObjectAnimator animator;
    /**
     * 360 degrees divided among 6 sectors.
     */
    private float sectorAngle = 60.0f;
    //默认扇形1是0度
    private float currentAngle = 0.0f;
    int state = 0;

    public TurnTableView(Context context) {
        this(context, null);
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise report onRotateFinished as if the spin had completed.
     */
    public void stopRotation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public void setMinTimes(int times) {
        this.minTimes = times;
    }

    /**
     * Takes effect only with exactly six beans, matched by position to sectors 1 to 6. A null list
     * or any other size leaves the sectors untouched.
     */
    public void setPrizeConfig(List<LotteryPrizeConfigBean> prizeConfigBeans) {
        if (prizeConfigBeans != null && prizeConfigBeans.size() == 6) {
            for (int i = 0; i < prizeConfigBeans.size(); i++) {
                LotteryPrizeConfigBean prizeConfigBean = prizeConfigBeans.get(i);
                ViewGroup sector = sectors.get(i);
                ImageView ivSector = (ImageView) sector.findViewById(R.id.iv_sector);
                TextView tvName = (TextView) sector.findViewById(R.id.tv_name);
                TextView tvAmount = (TextView) sector.findViewById(R.id.tv_amount);
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.displayImage(ivSector, prizeConfigBean.getPicUrl());
                // Type 2 shows only the name and hides the picture and amount. Every other type
                // shows the picture, the name and "x" followed by the value, for example "x50".
                if (prizeConfigBean.getType() == 2) {
                    tvName.setText(prizeConfigBean.getName());
                    ivSector.setVisibility(INVISIBLE);
                    tvAmount.setVisibility(INVISIBLE);
                } else {
                    tvName.setText(prizeConfigBean.getName());
                    tvAmount.setText("x" + prizeConfigBean.getValue());
                    ivSector.setVisibility(VISIBLE);
                    tvAmount.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void setRotateListener(TurnTableRotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setVarTime(int varTime) {
        this.durationPerStep = varTime;
    }

    public TurnTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated with this view as the parent, so the findViewById calls below search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.to_layout_turntable, this);
        // Only here are the attribute defaults of 120 ms and 3 turns applied. The one-argument
        // constructor passes null and keeps the field values.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TurnTableView);
            durationPerStep = a.getInteger(R.styleable.TurnTableView_vartime, 120);
            minTimes = a.getInteger(R.styleable.TurnTableView_minTimes, 3);
            a.recycle();
        }
        rotateLayout = view.findViewById(R.id.cl_turntable);
        turntableBg = (ImageView) view.findViewById(R.id.turntable_bg);

        turntableImage = (ImageView) findViewById(R.id.iv_turntable);
        sector1 = (ViewGroup) findViewById(R.id.ll_sector_1);
        sector2 = (ViewGroup) findViewById(R.id.ll_sector_2);
        sector3 = (ViewGroup) findViewById(R.id.ll_sector_3);
        sector4 = (ViewGroup) findViewById(R.id.ll_sector_4);
        sector5 = (ViewGroup) findViewById(R.id.ll_sector_5);
        sector6 = (ViewGroup) findViewById(R.id.ll_sector_6);
        sectors.add(sector1);
        sectors.add(sector2);
        sectors.add(sector3);
        sectors.add(sector4);
        sectors.add(sector5);
        sectors.add(sector6);
        // Posted so the sizes are measured first. Before layout, getWidth and getHeight return 0,
        // and every pivot would collapse to the top-left corner.
        turntableImage.post(new Runnable() {
            @Override
            public void run() {
                // Each sector pivots at its horizontal center, half the wheel image's height below
                // its own top. Sector n is turned by -(n-1)*60 degrees, so rotating the layout by
                // i*60 brings index i to sector 1's position.
                sector1.setPivotX(sector1.getWidth() / 2f);
                sector1.setPivotY(turntableImage.getHeight() / 2f);
                sector1.setRotation(0);
                sector2.setPivotX(sector2.getWidth() / 2f);
                sector2.setPivotY(turntableImage.getHeight() / 2f);
                sector2.setRotation(-60);
                sector3.setPivotX(sector3.getWidth() / 2f);
                sector3.setPivotY(turntableImage.getHeight() / 2f);
                sector3.setRotation(-120);
                sector4.setPivotX(sector4.getWidth() / 2f);
                sector4.setPivotY(turntableImage.getHeight() / 2f);
                sector4.setRotation(-180);
                sector5.setPivotX(sector5.getWidth() / 2f);
                sector5.setPivotY(turntableImage.getHeight() / 2f);
                sector5.setRotation(-240);
                sector6.setPivotX(sector6.getWidth() / 2f);
                sector6.setPivotY(turntableImage.getHeight() / 2f);
                sector6.setRotation(-300);
            }
        });
    }

    public TurnTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 旋转到奖品
     *
     * @param prizeIndex 奖品index
     */
    public void rotateToPrize(final int prizeIndex) {
        // Example from rest with minTimes 3 and 120 ms per step: prizeIndex 2 gives 1080 + 120 + 0
        // = 1200 degrees, which is 20 steps and 2400 ms. A following call with prizeIndex 4 gives
        // 1080 + 240 + 1200 = 2520, and subtracting 120 for the last index ends at 2400.
        float totalAngle = minTimes * 360 + prizeIndex * sectorAngle + currentAngle;
        // Subtracting the last prize's offset removes it from the accumulated angle, so the end
        // angle modulo 360 is always prizeIndex * 60 (2400 mod 360 = 240 = 4 * 60).
        float distanceStep = (int) (totalAngle - (lastIndex == 0 ? 0 : lastIndex * sectorAngle));
        float distance = distanceStep - currentAngle;
        // Number of 60-degree steps covered. It scales the duration, so longer spins last longer
        // at the same speed per step.
        int actualStep = (int) (distance / sectorAngle);
        animator = ObjectAnimator.ofFloat(rotateLayout, "rotation", currentAngle, distanceStep);
        // Stored before the animation runs, so a later call starts from this target.
        currentAngle = distanceStep;
        lastIndex = prizeIndex;
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(actualStep * durationPerStep);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rotateListener != null) {
                    rotateListener.onRotateUpdate(animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (rotateListener != null) {
                    rotateListener.onRotateFinished(prizeIndex, "");
                }
            }
        });
        animator.start();
    }

    public boolean isRotating() {
        // False before the first spin and after the animator ends or is cancelled.
        return animator != null && animator.isRunning();
    }
}
