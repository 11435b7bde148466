/*
 * Connects AboutUI's views to its fields by resource id and sends clicks on btn_ok to checkUpdate
 * through a DebouncingOnClickListener. bind must run after the layout is set, and unbind nulls the
 * two fields.
 */
package com.norrilia.app.xlyz;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AboutUI$$ViewBinder<T extends AboutUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkUpdate();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the view and still holds the target.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mVersion = null;
  }
}
