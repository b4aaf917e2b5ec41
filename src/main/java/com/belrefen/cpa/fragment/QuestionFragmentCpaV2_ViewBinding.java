package com.belrefen.cpa.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;

/**
 * Binds the question bank's WebView by id; the lookup throws if it is missing or not a WebView.
 */
public class QuestionFragmentCpaV2_ViewBinding<T extends QuestionFragmentCpaV2> implements Unbinder {
  protected T target;

  public QuestionFragmentCpaV2_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
