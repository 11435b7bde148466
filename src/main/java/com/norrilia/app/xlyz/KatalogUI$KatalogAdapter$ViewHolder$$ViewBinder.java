/*
 * Butter Knife binder for a KatalogUI row holder. It fills mKatas, mTitle and mMore from the row
 * view. It sends title clicks to goD and "more" clicks to goMore, passing the clicked view so its
 * tag can be read. All three views are required, and unbind nulls every field.
 */
package com.norrilia.app.xlyz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class KatalogUI$KatalogAdapter$ViewHolder$$ViewBinder<T extends KatalogUI.KatalogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.katas, "field 'mKatas'");
    target.mKatas = finder.castView(view, R.id.katas, "field 'mKatas'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'mTitle' and method 'goD'");
    target.mTitle = finder.castView(view, R.id.item_title, "field 'mTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goD(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_more, "field 'mMore' and method 'goMore'");
    // No cast is needed because mMore is declared as a plain View.
    target.mMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goMore(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mKatas = null;
    target.mTitle = null;
    target.mMore = null;
  }
}
