/*
 * Looks up the bottom tab bar of a MainActivityCpaV2 in an inflated view tree. Ten icon and label
 * views are stored in fields. Five HomeMenuButton containers are stored and given click listeners
 * that all call the same fragmentChangeClick. The containers are also kept in private fields,
 * because unbind must reach them to detach their listeners after the target's fields are cleared.
 * A binding is cleared once; unbind on a cleared binding throws.
 */
package com.belrefen.cpa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrefen.cpa.R;
import com.belrefen.cpa.view.HomeMenuButton;

/**
 * Binds the tab icons, labels and buttons by id, and routes a click on any of the five buttons to
 * fragmentChangeClick. unbind drops the click listeners as well as the fields.
 */
public class MainActivityCpaV2_ViewBinding<T extends MainActivityCpaV2> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These five hold the clickable containers for unbind only; each is the same view as the
   * matching lin field on the target.
   */
  private View viewLinHomepage;

  private View viewLinBkzn;

  private View viewLinAnswer;

  private View viewLinMine;

  private View viewLinClass;

  public MainActivityCpaV2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivHomepage = Utils.findRequiredViewAsType(source, R.id.ic_home, "field 'ivHomepage'", ImageView.class);
    target.ivBkzn = Utils.findRequiredViewAsType(source, R.id.ic_zixun, "field 'ivBkzn'", ImageView.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.ic_tk, "field 'ivAnswer'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.ic_my, "field 'ivMine'", ImageView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.ic_kecheng, "field 'ivClass'", ImageView.class);
    target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.txt_homepage, "field 'tvHomepage'", TextView.class);
    target.tvBkzn = Utils.findRequiredViewAsType(source, R.id.txt_bkzn, "field 'tvBkzn'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'tvAnswer'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.txt_mine, "field 'tvMine'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'tvClass'", TextView.class);
    // findRequiredView fails if the id is absent, then castView fails if the view is not a
    // HomeMenuButton; the message names both the field and the click method, so either error
    // points at this binding.
    view = Utils.findRequiredView(source, R.id.lin_homepage, "field 'linHomePage' and method 'fragmentChangeClick'");
    target.linHomePage = Utils.castView(view, R.id.lin_homepage, "field 'linHomePage'", HomeMenuButton.class);
    viewLinHomepage = view;
    // After one click, ButterKnife's DebouncingOnClickListener ignores clicks on every view bound
    // this way until the next main-thread frame, so a quick double tap calls fragmentChangeClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, since all five buttons share this one method and the
        // view's id is what tells them apart.
        target.fragmentChangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bkzn, "field 'linBkzn' and method 'fragmentChangeClick'");
    target.linBkzn = Utils.castView(view, R.id.lin_bkzn, "field 'linBkzn'", HomeMenuButton.class);
    viewLinBkzn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fragmentChangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_answer, "field 'linAnswer' and method 'fragmentChangeClick'");
    target.linAnswer = Utils.castView(view, R.id.lin_answer, "field 'linAnswer'", HomeMenuButton.class);
    viewLinAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fragmentChangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mine, "field 'linMine' and method 'fragmentChangeClick'");
    target.linMine = Utils.castView(view, R.id.lin_mine, "field 'linMine'", HomeMenuButton.class);
    viewLinMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fragmentChangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_class, "field 'linClass' and method 'fragmentChangeClick'");
    target.linClass = Utils.castView(view, R.id.lin_class, "field 'linClass'", HomeMenuButton.class);
    viewLinClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fragmentChangeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHomepage = null;
    target.ivBkzn = null;
    target.ivAnswer = null;
    target.ivMine = null;
    target.ivClass = null;
    target.tvHomepage = null;
    target.tvBkzn = null;
    target.tvAnswer = null;
    target.tvMine = null;
    target.tvClass = null;
    target.linHomePage = null;
    target.linBkzn = null;
    target.linAnswer = null;
    target.linMine = null;
    target.linClass = null;

    // Each listener is an anonymous class holding the target activity, so it is removed from its
    // view before the reference is dropped.
    viewLinHomepage.setOnClickListener(null);
    viewLinHomepage = null;
    viewLinBkzn.setOnClickListener(null);
    viewLinBkzn = null;
    viewLinAnswer.setOnClickListener(null);
    viewLinAnswer = null;
    viewLinMine.setOnClickListener(null);
    viewLinMine = null;
    viewLinClass.setOnClickListener(null);
    viewLinClass = null;

    this.target = null;
  }
}
