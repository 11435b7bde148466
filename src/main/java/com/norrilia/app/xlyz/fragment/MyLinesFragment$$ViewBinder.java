/*
 * Wires a MyLinesFragment to the views of its inflated layout. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it on the target. For the read, play,
 * mark, more and close buttons it also sets a listener that forwards to target.onClick. unbind
 * sets the ten view fields back to null and leaves the listeners in place. bind has to run before
 * the fragment reads any of these fields.
 */
package com.norrilia.app.xlyz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrilia.app.xlyz.R;

public class MyLinesFragment$$ViewBinder<T extends MyLinesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is declared as a plain View, so this one needs no castView step.
    view = finder.findRequiredView(source, R.id.read_contrainer, "field 'mReadContrainer'");
    target.mReadContrainer = view;
    view = finder.findRequiredView(source, R.id.l_content, "field 'mLayoutContent'");
    target.mLayoutContent = (RelativeLayout) finder.castView(view, R.id.l_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = (TextView) finder.castView(view, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (TextView) finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.pic, "field 'mPic'");
    target.mPic = (ImageView) finder.castView(view, R.id.pic, "field 'mPic'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = (ImageView) finder.castView(view, R.id.arrow, "field 'mArrow'");
    // The description names both the field and the onClick binding, so an error for a missing view
    // points at both uses.
    view = finder.findRequiredView(source, R.id.btn_read, "field 'mRead' and method 'onClick'");
    target.mRead = (ImageView) finder.castView(view, R.id.btn_read, "field 'mRead'");
    // Butter Knife's debouncing listener drops rapid repeat taps, and onClick applies its own 600
    // ms gate on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_play, "field 'mPlayAudio' and method 'onClick'");
    target.mPlayAudio = (ImageView) finder.castView(view, R.id.btn_play, "field 'mPlayAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mark, "field 'mMark' and method 'onClick'");
    target.mMark = (ImageView) finder.castView(view, R.id.btn_mark, "field 'mMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_More' and method 'onClick'");
    target.btn_More = (TextView) finder.castView(view, R.id.btn_more, "field 'btn_More'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button has a click binding but no field, which is why unbind has nothing to clear
    // for it.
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
    target.mReadContrainer = null;
    target.mLayoutContent = null;
    target.mTip = null;
    target.mContent = null;
    target.mPic = null;
    target.mArrow = null;
    target.mRead = null;
    target.mPlayAudio = null;
    target.mMark = null;
    target.btn_More = null;
  }
}
