/*
 * Connects MyLinesUI to its layout for Butter Knife. bind finds the list and the select-all
 * checkbox by id and stores them in the target's fields. It also attaches debounced click
 * listeners: the delete button calls deleteAll and the top row calls checkAll. unbind clears only
 * the two fields.
 */
package com.norrilia.app.xlyz;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class MyLinesUI$$ViewBinder<T extends MyLinesUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so the
    // layout must hold every id bound here.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_cb, "field 'mCbAll'");
    target.mCbAll = finder.castView(view, R.id.ll_cb, "field 'mCbAll'");
    view = finder.findRequiredView(source, R.id.btn_del, "method 'deleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.deleteAll();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "method 'checkAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.checkAll();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mCbAll = null;
  }
}
