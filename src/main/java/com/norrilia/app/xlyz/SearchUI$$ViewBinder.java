/*
 * Connects a SearchUI to its layout by assigning its RecyclerView and keyword TextView fields from
 * the views with ids recyclerView and keyword. unbind sets both fields back to null.
 */
package com.norrilia.app.xlyz;

import android.view.View;

import butterknife.ButterKnife;

public class SearchUI$$ViewBinder<T extends SearchUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.keyword, "field 'mKeyword'");
    target.mKeyword = finder.castView(view, R.id.keyword, "field 'mKeyword'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mKeyword = null;
  }
}
