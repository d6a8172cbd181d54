package com.tortatix.activity.console.widget.viewpager;

import android.support.v4.view.PagerAdapter;

/**
 * The pager adapter of the debug console's tabs.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
