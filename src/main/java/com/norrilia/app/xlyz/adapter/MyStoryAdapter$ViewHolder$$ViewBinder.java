/*
 * Binds the views of one MyStoryAdapter row to the ViewHolder fields, wires four of them to the
 * holder's click handlers, and nulls every field again on unbind. Each lookup uses
 * findRequiredView, so a layout without one of these ids fails during bind rather than later. The
 * description string names the field and method for that error. Clicks go through
 * DebouncingOnClickListener, which drops a click that comes too soon after the previous one.
 */
package com.norrilia.app.xlyz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norrilia.app.xlyz.R;

public class MyStoryAdapter$ViewHolder$$ViewBinder<T extends MyStoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // topView, topLine and mItem are plain View fields and need no castView. The other fields are
    // cast to the widget types the ViewHolder declares.
    view = finder.findRequiredView(source, R.id.ll_top, "field 'topView' and method 'clickP'");
    target.topView = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickP(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bg_top, "field 'topLine'");
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.ll_cb, "field 'mCbp' and method 'checkP'");
    // castView casts to the field's type, CheckBox here. A view of another type in the layout
    // fails with the given description.
    target.mCbp = finder.castView(view, R.id.ll_cb, "field 'mCbp'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkP(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.item_cb, "field 'mCb' and method 'checkItem'");
    target.mCb = finder.castView(view, R.id.item_cb, "field 'mCb'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_pic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.item_pic, "field 'mPic'");
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mItem' and method 'clickItem'");
    target.mItem = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_mp3, "field 'mAudio'");
    target.mAudio = finder.castView(view, R.id.item_mp3, "field 'mAudio'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.item_content, "field 'mContent'");
  }

  /**
   * Clears each reference so the holder stops holding the row's views. The click listeners set in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.topView = null;
    target.topLine = null;
    target.mCbp = null;
    target.mName = null;
    target.mCb = null;
    target.mPic = null;
    target.mItem = null;
    target.mAudio = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
