/*
 * Header bar built on ConstraintLayout. It inflates a layout with a title and optional left and
 * right icons, then reads the CommonHeaderView XML attributes and applies them. An icon is changed
 * only when a positive resource id is given. That shows the icon and attaches a click handler,
 * which forwards to the OnIconClickListener if one is set and logs the click with Sensors Data.
 * The listener is read at click time, so it may be set after the icons. Subclasses use the
 * protected icon setters to install their own icons.
 */
package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonHeaderView extends ConstraintLayout {

    @BindView(R.id.title_ftv)
    TextView mTitleFtv;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;

    private OnIconClickListener iconClickListener;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_common_header, this);
        // Binding must follow inflation so the fields are set before the setters below use them.
        ButterKnife.bind(this);

        // Attribute indices: 0 left icon, 1 right icon, 2 title, 3 title color, 4 title gravity
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderView);
        String title = typedArray.getString(2);
        int titleColor = typedArray.getColor(3, Color.WHITE);
        // The -1 default makes setLeftIcon and setRightIcon skip an icon that has no attribute.
        int leftIcon = typedArray.getResourceId(0, -1);
        int rightIcon = typedArray.getResourceId(1, -1);
        // A default of 0 leaves the title's constraints as the layout defines them.
        int titleGravity = typedArray.getInt(4, 0);
        // The TypedArray is recycled once every value has been copied out.
        typedArray.recycle();

        setLeftIcon(leftIcon);
        setRightIcon(rightIcon);
        setTitle(title);
        setTitleColor(titleColor);
        setTitleGravity(titleGravity);
    }

    protected void setLeftIcon(int resId) {
        // An id of 0 or -1 leaves the icon untouched, with the visibility and click behaviour from
        // the layout.
        if (resId > 0) {
            mIvLeft.setVisibility(VISIBLE);
            mIvLeft.setImageResource(resId);
            // The listener field is read on each click, so a listener set later still receives the
            // event.
            mIvLeft.setOnClickListener(view -> {
                if (iconClickListener != null) {
                    iconClickListener.onLeftIconClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    protected void setRightIcon(int resId) {
        if (resId > 0) {
            mIvRight.setVisibility(VISIBLE);
            mIvRight.setImageResource(resId);
            mIvRight.setOnClickListener(view -> {
                if (iconClickListener != null) {
                    iconClickListener.onRightIconClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    public ImageView getRightIcon() {
        return mIvRight;
    }

    public void setTitle(String title) {
        mTitleFtv.setText(title);
    }

    public void setTitleColor(@ColorInt int textColor) {
        mTitleFtv.setTextColor(textColor);
    }

    public void setTitleGravity(int gravity) {
        // Only the value 1 changes anything; any other value keeps the layout's constraints.
        if (gravity == 1) {
            // Constrain the title's right edge to the left edge of the right icon
            ConstraintSet set = new ConstraintSet();
            // Cloning copies every current constraint, so applyTo changes only the title's right
            // edge.
            set.clone(this);
            set.connect(R.id.title_ftv, ConstraintSet.RIGHT, R.id.iv_right, ConstraintSet.LEFT);
            set.applyTo(this);
        }
    }

    public void setOnIconClickListener(OnIconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    /**
     * A class with empty methods, so a caller overrides only the icon it cares about.
     */
    public static class OnIconClickListener {
        public void onLeftIconClick(View view) {

        }
        public void onRightIconClick(View view) {

        }
    }
}
