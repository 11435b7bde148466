/*
 * Looks up the four views of a MylLinesAdapter row by resource id and stores them in the holder's
 * fields. Clicks on the checkbox and on the row container go to the holder's checkItem and
 * clickItem, and unbind sets the same four fields back to null.
 */
package com.norrilia.app.xlyz.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrilia.app.xlyz.R;

public class MylLinesAdapter$ViewHolder$$ViewBinder <T extends MylLinesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, if the id is missing from the row
    // layout, so every id bound here must exist in item_my_llines.
    view = finder.findRequiredView(source, R.id.pic, "field 'picIMG'");
    target.picIMG = finder.castView(view, R.id.pic, "field 'picIMG'");
    view = finder.findRequiredView(source, R.id.item_cb, "field 'mCb' and method 'checkItem'");
    target.mCb = finder.castView(view, R.id.item_cb, "field 'mCb'");
    ((CheckBox) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mItem' and method 'clickItem'");
    // mItem is declared as a plain View, so it needs no cast.
    target.mItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.picIMG = null;
    target.mCb = null;
    target.mItem = null;
    target.mTitle = null;
  }
}
