/*
 * Binds the views of a ReleaseBuyingActivity layout into the activity's public fields and sends
 * clicks on eight views to its onClick method, then undoes all of it on unbind. bind creates a
 * ReleaseBuyingUnbinder, and its constructor does every lookup at once. The unbinder keeps the
 * activity and each clicked view so that unbind can detach the listeners and null the fields. Each
 * listener is a ButterKnife DebouncingOnClickListener, which ignores further debounced clicks
 * until the main thread has handled the current one.
 */
package com.valviro.ljh.resource.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class ReleaseBuyingActivity$$ViewBinder<T extends ReleaseBuyingActivity>
    implements ViewBinder<T> {
  /**
   * ButterKnife.bind calls this with the activity as source. All binding happens inside the
   * unbinder's constructor, so a missing view fails during bind rather than later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ReleaseBuyingActivity$$ViewBinder.ReleaseBuyingUnbinder<>(target, finder, source);
  }

  /** 类ReleaseBuyingActivity的辅助绑定类 */
  public static class ReleaseBuyingUnbinder<T extends ReleaseBuyingActivity>
      implements Unbinder {
    /**
     * Holds the bound activity. unbind sets it to null, and a second unbind sees that and throws.
     */
    public T activity;
    /**
     * The click-view fields keep each view that got a listener so unbind can remove it. Four of
     * them (back, reduce, plus, release icon) are not stored anywhere on the activity.
     */
    public View brandClickView;
    public View modelClickView;
    public View capacityClickView;
    public View releaseClickView;
    public View backClickView;
    public View reduceClickView;
    public View plusClickView;
    public View releaseIconClickView;

    public ReleaseBuyingUnbinder(T activity, Finder finder, Object source) {
      this.activity = activity;
      // findRequiredViewAsType throws, naming the given description, if the id is absent or the
      // view has another type. A missing view therefore stops the constructor before any later
      // field is set.
      activity.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
          TextView.class);
      // A view that is both a field and a click target is looked up once and then cast, so the
      // field and the listener share the same view instance.
      View brandView =
          finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onClick'");
      activity.tvBrand = finder.castView(brandView, R.id.tv_brand, "field 'tvBrand'");
      this.brandClickView = brandView;
      // Every listener forwards to the single onClick, which tells the views apart by id.
      brandView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
      View modelView =
          finder.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onClick'");
      activity.tvModel = finder.castView(modelView, R.id.tv_model, "field 'tvModel'");
      this.modelClickView = modelView;
      modelView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
      View capacityView = finder.findRequiredView(source, R.id.tv_capacity,
          "field 'tvCapacity' and method 'onClick'");
      activity.tvCapacity = finder.castView(capacityView, R.id.tv_capacity, "field 'tvCapacity'");
      this.capacityClickView = capacityView;
      capacityView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
      activity.edtCount =
          finder.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
      activity.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
      activity.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
      View releaseView = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
      activity.btnRelease = finder.castView(releaseView, R.id.btn_release, "field 'btnRelease'");
      this.releaseClickView = releaseView;
      releaseView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
      activity.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
      activity.tvRemind = finder.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
      activity.tvReleaseTips = finder.findRequiredViewAsType(source, R.id.tv_release_tips, "field 'tvReleaseTips'", TextView.class);
      // These four views only get a listener, so the description names just the method and no
      // activity field receives them.
      View backView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      this.backClickView = backView;
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
      View reduceView = finder.findRequiredView(source, R.id.iv_reduce, "method 'onClick'");
      this.reduceClickView = reduceView;
      reduceView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
      View plusView = finder.findRequiredView(source, R.id.iv_plus, "method 'onClick'");
      this.plusClickView = plusView;
      plusView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
      View icView = finder.findRequiredView(source, R.id.iv_release, "method 'onClick'");
      this.releaseIconClickView = icView;
      icView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          activity.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T activity = this.activity;
      // A null activity means unbind already ran. The exception stops a second unbind from calling
      // methods on click views that are already null.
      if(activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        // Nulls the same eleven activity fields the constructor set, so activity code that runs
        // after unbind sees null views.
        activity.tvTitle = null;
        activity.tvBrand = null;
        activity.tvModel = null;
        activity.tvCapacity = null;
        activity.edtCount = null;
        activity.edtAmount = null;
        activity.edtContent = null;
        activity.btnRelease = null;
        activity.rlRoot = null;
        activity.tvRemind = null;
        activity.tvReleaseTips = null;
        // Each listener is removed before its view reference is dropped, because afterwards there
        // is no handle left to detach it.
        this.brandClickView.setOnClickListener(null);
        this.brandClickView = null;
        this.modelClickView.setOnClickListener(null);
        this.modelClickView = null;
        this.capacityClickView.setOnClickListener(null);
        this.capacityClickView = null;
        this.releaseClickView.setOnClickListener(null);
        this.releaseClickView = null;
        this.backClickView.setOnClickListener(null);
        this.backClickView = null;
        this.reduceClickView.setOnClickListener(null);
        this.reduceClickView = null;
        this.plusClickView.setOnClickListener(null);
        this.plusClickView = null;
        this.releaseIconClickView.setOnClickListener(null);
        this.releaseIconClickView = null;
        this.activity = null;
      }
    }
  }
}
