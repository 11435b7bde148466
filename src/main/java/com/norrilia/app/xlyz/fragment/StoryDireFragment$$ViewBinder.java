/*
 * Looks up the RecyclerView with id recyclerView in the fragment's view and stores it in the
 * fragment's field. The Finder reports an error if it is missing, and unbind sets the field back
 * to null.
 */
package com.norrilia.app.xlyz.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norrilia.app.xlyz.R;

public class StoryDireFragment$$ViewBinder<T extends StoryDireFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
