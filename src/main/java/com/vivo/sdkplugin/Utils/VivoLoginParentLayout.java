/*
 * A RelativeLayout that reports soft keyboard changes by comparing its new and old heights
 * whenever its size changes. It calls the listener before the normal size handling.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VivoLoginParentLayout extends RelativeLayout {
    public static final String TAG = "VivoLoginParentLayout";
    private onSizeChangeListener sizeChangeListener;

    /**
     * 监听VivoLoginParentLayout布局变化的回调
     *
     */
    public interface onSizeChangeListener{

        /**
         * Receives true when the height shrank or stayed the same, read as the keyboard showing,
         * and false when it grew.
         */
        public void onSoftInputChange(Boolean isShow);
    }

    public VivoLoginParentLayout(Context context) {
        super(context);
    }

    public VivoLoginParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoLoginParentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void setOnSizeChangeListener(onSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(this.sizeChangeListener != null){
            // For example, 1920 to 1100 reports true and 1100 back to 1920 reports false; the
            // first sizing from 0 also reports false. A width-only change keeps the height equal
            // and reports true.
            if(h > oldh){
                this.sizeChangeListener.onSoftInputChange(false);
            } 
            else {
                this.sizeChangeListener.onSoftInputChange(true);
            }

        }
        super.onSizeChanged(w, h, oldw, oldh);

    }

}
