/*
 * Connects a CityInfoFragment to the views of its inflated layout: bind looks up each view by id,
 * stores it in the matching fragment field and hooks five click targets to the fragment's onClick,
 * while unbind clears the eleven stored fields. bind needs the inflated layout as its source, and
 * the fields are null again after unbind.
 */
package com.norrilia.app.xlyz.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrilia.app.xlyz.R;

/**
 * The bound T lets one binder serve CityInfoFragment or a subclass, writing straight into its
 * package-visible fields.
 */
public class CityInfoFragment$$ViewBinder<T extends CityInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every listed id
    // must exist in the layout; mReadContrainer is a plain View and needs no cast.
    view = finder.findRequiredView(source, R.id.read_contrainer, "field 'mReadContrainer'");
    target.mReadContrainer = view;
    view = finder.findRequiredView(source, R.id.l_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.l_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'");
    target.contentIv = finder.castView(view, R.id.content_iv, "field 'contentIv'");
    view = finder.findRequiredView(source, R.id.pic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.pic, "field 'mPic'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    // The description names both field and method because this view also gets a click handler.
    view = finder.findRequiredView(source, R.id.btn_read, "field 'mRead' and method 'onClick'");
    target.mRead = finder.castView(view, R.id.btn_read, "field 'mRead'");
    // Each listener drops rapid repeat clicks before calling target.onClick, which applies its own
    // 600 ms check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_play, "field 'mPlayAudio' and method 'onClick'");
    target.mPlayAudio = finder.castView(view, R.id.btn_play, "field 'mPlayAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mark, "field 'mMark' and method 'onClick'");
    target.mMark = finder.castView(view, R.id.btn_mark, "field 'mMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_More' and method 'onClick'");
    target.btn_More = finder.castView(view, R.id.btn_more, "field 'btn_More'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_close has no field; it is looked up only to attach the listener, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the listeners set in bind stay on the views.
    target.mReadContrainer = null;
    target.mLayoutContent = null;
    target.mTip = null;
    target.mContent = null;
    target.contentIv = null;
    target.mPic = null;
    target.mArrow = null;
    target.mRead = null;
    target.mPlayAudio = null;
    target.mMark = null;
    target.btn_More = null;
  }
}
