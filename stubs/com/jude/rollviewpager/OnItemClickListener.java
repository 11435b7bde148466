package com.jude.rollviewpager;

/** Replacement for RollViewPager's page click listener (not served). */
public interface OnItemClickListener {
    void onItemClick(int position);
}
