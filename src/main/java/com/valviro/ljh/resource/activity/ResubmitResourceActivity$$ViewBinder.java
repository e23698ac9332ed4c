/*
 * Looks up each required view of the resubmit screen by id in the given source and stores it in
 * the matching activity field. It also attaches click listeners that forward every tap to the
 * activity's single onClick method. bind creates an ActivityBinding, which does all of this work
 * in its constructor. The returned Unbinder later nulls those fields and detaches the listeners.
 * The binding keeps a reference to the target until unbind runs, and unbind may be called only
 * once.
 */
package com.valviro.ljh.resource.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.FlowLayout;

/**
 * Each call to bind creates a new ActivityBinding, which wires all views immediately and returns
 * the handle used to undo that wiring.
 */
public class ResubmitResourceActivity$$ViewBinder<T extends ResubmitResourceActivity> implements ViewBinder<T> {



  @Override public Unbinder bind(Finder finder, T target, Object source) {

    return new ActivityBinding<>(target, finder, source);
  }

  protected static class ActivityBinding<T extends ResubmitResourceActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, so a null value here means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * Each clickable view is kept in its own field so that unbind can remove its listener after
     * the activity's fields have been nulled.
     */
    private View brandView;

    private View modelView;

    private View capacityView;

    private View addImageView;

    private View releaseView;

    private View backView;

    private View reduceView;

    private View plusView;

    /**
     * All lookups run at once. Each description string names the field or method, so the finder
     * can name it in its error when the id is not in the layout.
     */
    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // The view is fetched once as a plain View to receive the listener, and then cast into the
      // typed activity field under the same id.
      brandView = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onClick'");
      target.tvBrand = finder.castView(brandView, R.id.tv_brand, "field 'tvBrand'");
      // DebouncingOnClickListener merges taps that arrive in quick succession into one call. It
      // forwards the clicked view to onClick, which tells the buttons apart by id.
      brandView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
      modelView = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onClick'");
      target.tvModel = finder.castView(modelView, R.id.tv_model, "field 'tvModel'");
      modelView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
      capacityView = finder.findRequiredView(source, R.id.tv_capacity, "field 'tvCapacity' and method 'onClick'");
      target.tvCapacity = finder.castView(capacityView, R.id.tv_capacity, "field 'tvCapacity'");
      capacityView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
      target.edtCount = finder.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
      target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
      target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
      addImageView = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
      target.ivAdd = finder.castView(addImageView, R.id.iv_add, "field 'ivAdd'");
      addImageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
      target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
      target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
      releaseView = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
      target.btnRelease = finder.castView(releaseView, R.id.btn_release, "field 'btnRelease'");
      releaseView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
      target.tvProductImg = finder.findRequiredViewAsType(source, R.id.tv_product_img, "field 'tvProductImg'", TextView.class);
      target.tvRemind = finder.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
      target.tvReleaseTips = finder.findRequiredViewAsType(source, R.id.tv_release_tips, "field 'tvReleaseTips'", TextView.class);
      // Back, reduce and plus have no activity field. Only their listener is bound, so the view is
      // held here solely so that unbind can detach it.
      backView = finder.findRequiredView(source, R.id.button_back, "method 'onClick'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
      reduceView = finder.findRequiredView(source, R.id.iv_reduce, "method 'onClick'");
      reduceView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
      plusView = finder.findRequiredView(source, R.id.iv_plus, "method 'onClick'");
      plusView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {

          target.onClick(p0);
        }
      });
    }

    /**
     * Nulls the activity fields first, then detaches and drops each held view, and clears the
     * target last. A second call therefore fails the null check and throws.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvBrand = null;
      target.tvModel = null;
      target.tvCapacity = null;
      target.edtCount = null;
      target.edtAmount = null;
      target.edtContent = null;
      target.ivAdd = null;
      target.flImg = null;
      target.svContent = null;
      target.btnRelease = null;
      target.tvProductImg = null;
      target.tvRemind = null;
      target.tvReleaseTips = null;

      brandView.setOnClickListener(null);
      brandView = null;

      modelView.setOnClickListener(null);
      modelView = null;

      capacityView.setOnClickListener(null);
      capacityView = null;

      addImageView.setOnClickListener(null);
      addImageView = null;

      releaseView.setOnClickListener(null);
      releaseView = null;

      backView.setOnClickListener(null);
      backView = null;

      reduceView.setOnClickListener(null);
      reduceView = null;

      plusView.setOnClickListener(null);
      plusView = null;

      this.target = null;
    }
  }
}
