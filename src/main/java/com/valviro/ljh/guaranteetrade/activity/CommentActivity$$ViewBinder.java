/*
 * Connects the widgets of CommentActivity's layout to its fields and click handler, and later
 * disconnects them. bind creates a ViewUnbinder whose constructor looks up each view by id in
 * source and stores it in the matching field of the activity. Four of those views get debounced
 * click listeners that all forward to the activity's onClick. The unbinder keeps its own
 * references to those four clickable views so that unbind can remove their listeners after
 * clearing the activity's fields.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.FlowLayout;

public class CommentActivity$$ViewBinder<T extends com.valviro.ljh.guaranteetrade.activity.CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookup work happens in the constructor, so the returned unbinder is already fully bound.
    return new ViewUnbinder<>(target, finder, source);
  }

  public static class ViewUnbinder<T extends com.valviro.ljh.guaranteetrade.activity.CommentActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared, which the second unbind
     * call detects.
     */
    public T target;

    public View addImgView;

    public View anonymousView;

    public View submitView;

    public View backView;

    /**
     * Each required lookup fails when its id is absent from source, and the quoted description
     * names the field or method in that failure. The shared local view is reused for each
     * clickable view: it is found once, cast for its field, remembered in a member and then given
     * its listener.
     */
    public ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.rbTotalScore = finder.findRequiredViewAsType(source, R.id.rb_total_score, "field 'rbTotalScore'", RatingBar.class);
      target.tvTotalScore = finder.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
      target.edtComment = finder.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onClick'");
      target.ivAddImg = (ImageView) finder.castView(view, R.id.iv_add_img, "field 'ivAddImg'");
      addImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
      view = finder.findRequiredView(source, R.id.tv_anonymous, "field 'tvAnonymous' and method 'onClick'");
      target.tvAnonymous = (TextView) finder.castView(view, R.id.tv_anonymous, "field 'tvAnonymous'");
      anonymousView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view has no field on the activity; it is kept here only so that its listener can
      // be removed later.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws rather than being silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.tvTitle = null;
      target.rbTotalScore = null;
      target.tvTotalScore = null;
      target.edtComment = null;
      target.ivAddImg = null;
      target.flImg = null;
      target.tvAnonymous = null;
      target.btnSubmit = null;

      // Listeners are removed before the references are dropped, so the views stop forwarding
      // clicks to the activity.
      addImgView.setOnClickListener(null);
      addImgView = null;
      anonymousView.setOnClickListener(null);
      anonymousView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
