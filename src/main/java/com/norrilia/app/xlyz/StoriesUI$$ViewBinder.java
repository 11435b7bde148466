/*
 * Connects a StoriesUI to its layout by assigning the ViewPager and TabLayout fields from the
 * views with ids viewPager and tab. It also routes the two arrow buttons to doClick. unbind clears
 * only the two fields, and the arrow click listeners stay attached.
 */
package com.norrilia.app.xlyz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StoriesUI$$ViewBinder<T extends StoriesUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.viewPager, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.btn_arrow_left, "method 'doClick'");
    // Both arrows use debouncing listeners, which drop repeated taps that arrive too close
    // together. Each passes the clicked view on, so doClick can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_arrow_right, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPage = null;
    target.mTab = null;
  }
}
