/*
 * Connects a Line1Adapter Holder to its inflated item view for ButterKnife. bind looks up each
 * required view by id, casts the typed ones, and stores them in the holder's fields. It also
 * attaches a click on R.id.ll that calls the holder's go method. unbind clears the same six
 * fields.
 */
package com.norrilia.app.xlyz;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CityLine1UI$Line1Adapter$Holder$$ViewBinder<T extends com.norrilia.app.xlyz.CityLine1UI.Line1Adapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView does the same when the view has another type.
    view = finder.findRequiredView(source, R.id.space1, "field 'space1'");
    target.space1 = view;
    view = finder.findRequiredView(source, R.id.space2, "field 'space2'");
    target.space2 = view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.item_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.pic, "field 'mImg'");
    target.mImg = (ImageView) finder.castView(view, R.id.pic, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.xj, "field 'mBar'");
    target.mBar = (RatingBar) finder.castView(view, R.id.xj, "field 'mBar'");
    view = finder.findRequiredView(source, R.id.item_OtherName, "field 'mOtherName'");
    target.mOtherName = (TextView) finder.castView(view, R.id.item_OtherName, "field 'mOtherName'");
    // The ll view is not kept in a field, so unbind leaves its listener in place;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has handled.
    view = finder.findRequiredView(source, R.id.ll, "method 'go'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override public void unbind(T target) {
    target.space1 = null;
    target.space2 = null;
    target.mName = null;
    target.mImg = null;
    target.mBar = null;
    target.mOtherName = null;
  }
}
