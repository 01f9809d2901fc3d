package com.jalvaza.bistvapp.App_Code;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.jalvaza.bistvapp.R;

public class RatioViewPager extends ViewPager {

    /**
     * Height-to-width factor. 1 gives a square pager, and 0.5 gives a height half the width.
     */
    private float mRatio = 1;

    /**
     * Built from code, no attributes are read, so the ratio stays 1.
     */
    public RatioViewPager(Context context) {
        super(context);
    }

    public RatioViewPager(Context context,AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs,
                    R.styleable.RatioViewPager);
            // Reads the first RatioViewPager attribute and falls back to 1 when it is absent.
            mRatio = a.getFloat(0, 1);
            a.recycle();
        }
    }

    // Height follows the measured width scaled by the configured ratio.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates. Width 1080 with ratio 0.5625 gives 607.5, stored as 607.
        int mHeight = (int)(mWidth * mRatio);
        // The pager measures with exactly this size (making its pages), and the incoming height spec is ignored.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }
}
