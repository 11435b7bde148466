/*
 * Fills a list row holder's four fields from one inflated row view; the adapter calls bind once
 * for each newly inflated row, and recycled rows keep their fields.
 */
package com.norrilia.app.xlyz;

import android.view.View;

import butterknife.ButterKnife;

public class MyAudioUI$AudioAdapter$ViewHolder$$ViewBinder<T extends com.norrilia.app.xlyz.MyAudioUI.AudioAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_pic, "field 'img'");
    target.img = finder.castView(view, R.id.item_pic, "field 'img'");
    view = finder.findRequiredView(source, R.id.item_mp3, "field 'imgMp3'");
    target.imgMp3 = finder.castView(view, R.id.item_mp3, "field 'imgMp3'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.item_title_sub, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.item_title_sub, "field 'mContent'");
  }

  /**
   * Clears exactly the four fields that bind set, leaving the holder without view references.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.imgMp3 = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
