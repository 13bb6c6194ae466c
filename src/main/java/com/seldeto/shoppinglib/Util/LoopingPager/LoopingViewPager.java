/*
 * Adds no behaviour to ViewPager; its AttributeSet constructor lets layouts inflate it from XML.
 */
package com.seldeto.shoppinglib.Util.LoopingPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The dashboard's banner pager.
 */
public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
