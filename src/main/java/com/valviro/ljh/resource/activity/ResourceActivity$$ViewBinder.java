/*
 * Implements ButterKnife's ViewBinder for ResourceActivity. bind hands off to ActivityBinding,
 * whose constructor looks up each required view in the source, casts it and stores it in the
 * activity's public fields. It also attaches debounced click listeners to nine views, and each of
 * them forwards to onViewClicked. unbind undoes all of this: it nulls the activity's fields,
 * detaches the listeners and drops its own references, so it may run once per binding and throws
 * IllegalStateException on a second call.
 */
package com.valviro.ljh.resource.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.ClearableEditTextWithIcon;
import com.valviro.ljh.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Binds with target type T, a ResourceActivity or subclass, so each assignment below writes
 * straight into that activity's public view fields.
 */
public class ResourceActivity$$ViewBinder<T extends com.valviro.ljh.resource.activity.ResourceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh ActivityBinding; the caller keeps the returned Unbinder and calls
    // unbind once the activity's views must be released.
    return new ActivityBinding<>(target, finder, source);
  }

  /**
   * Owns one binding pass: the target activity, plus every view that received a click listener, so
   * unbind can later reach those views again.
   */
  public static class ActivityBinding<T extends com.valviro.ljh.resource.activity.ResourceActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind tests it for null to detect a repeated
     * call, then clears it.
     */
    public T target;

    /**
     * Each numbered View field below keeps exactly one view whose click listener was set in the
     * constructor; unbind reads them back to remove the listener.
     */
    public View view2131296962;

    public View view2131297079;

    public View view2131296733;

    public View view2131297478;

    public View view2131297069;

    public View view2131297072;

    public View view2131297067;

    public View view2131296468;

    public View view2131296474;

    /**
     * All lookups are required, so every id used here must exist in the layout that source refers
     * to; the quoted description strings only name the field or method for the failure message.
     */
    public ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType both finds the view and checks it against the given class; for
      // example, tv_title must be a TextView or the binding fails instead of leaving tvTitle null.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvBrand = finder.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
      target.tvCapacity = finder.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
      target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
      target.srvMsg = finder.findRequiredViewAsType(source, R.id.srv_msg, "field 'srvMsg'", SuperRecyclerView.class);
      target.llBrand = finder.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
      target.rvBrand = finder.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", SuperRecyclerView.class);
      target.rvModel = finder.findRequiredViewAsType(source, R.id.rv_model, "field 'rvModel'", SuperRecyclerView.class);
      target.rvCapacity = finder.findRequiredViewAsType(source, R.id.rv_capacity, "field 'rvCapacity'", SuperRecyclerView.class);
      target.rvProvince = finder.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", SuperRecyclerView.class);
      target.rvCity = finder.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", SuperRecyclerView.class);
      target.llArea = finder.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
      // ll_search_view is both a field and a click target. It is found once as a plain View, cast
      // for the field, and kept in view2131296962 so its listener can be removed later.
      view = finder.findRequiredView(source, R.id.ll_search_view, "field 'llSearchView' and method 'onViewClicked'");
      target.llSearchView = (LinearLayout) finder.castView(view, R.id.ll_search_view, "field 'llSearchView'");
      view2131296962 = view;
      // ButterKnife's debouncing listener lets a quick double tap reach onViewClicked only once;
      // the target is captured by this inner class, which is why unbind must clear the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // cdtKey and the following fields are plain lookups with no listener, so unbind only has to
      // null them on the activity.
      target.cdtKey = finder.findRequiredViewAsType(source, R.id.cdt_key, "field 'cdtKey'", ClearableEditTextWithIcon.class);
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
      target.rlEmpty = (RelativeLayout) finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
      view2131297079 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvRemind = finder.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
      // iv_back and the views after it have no field on the activity; the binding keeps them only
      // so their listeners can be detached, and onViewClicked tells them apart by view id.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      view2131296733 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
      view2131297478 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_brand, "method 'onViewClicked'");
      view2131297069 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_capacity, "method 'onViewClicked'");
      view2131297072 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_area, "method 'onViewClicked'");
      view2131297067 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
      view2131296468 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
      view2131296474 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Must be called at most once. After it returns, the activity's bound fields are null, so
     * activity code that touches them afterwards will see null.
     */
    @Override
    public void unbind() {
      // The local copy is checked before any clearing starts, so a second call fails before
      // touching any field.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every bound field on the activity so that it no longer holds these views once
      // unbinding has run.
      target.tvTitle = null;
      target.tvBrand = null;
      target.tvCapacity = null;
      target.tvArea = null;
      target.srvMsg = null;
      target.llBrand = null;
      target.rvBrand = null;
      target.rvModel = null;
      target.rvCapacity = null;
      target.rvProvince = null;
      target.rvCity = null;
      target.llArea = null;
      target.llSearchView = null;
      target.cdtKey = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;
      target.tvRemind = null;

      // Each listener is removed before its reference is dropped; this stops later clicks from
      // reaching the unbound activity through the captured target.
      view2131296962.setOnClickListener(null);
      view2131296962 = null;
      view2131297079.setOnClickListener(null);
      view2131297079 = null;
      view2131296733.setOnClickListener(null);
      view2131296733 = null;
      view2131297478.setOnClickListener(null);
      view2131297478 = null;
      view2131297069.setOnClickListener(null);
      view2131297069 = null;
      view2131297072.setOnClickListener(null);
      view2131297072 = null;
      view2131297067.setOnClickListener(null);
      view2131297067 = null;
      view2131296468.setOnClickListener(null);
      view2131296468 = null;
      view2131296474.setOnClickListener(null);
      view2131296474 = null;

      // Clearing target last marks this binding as used; a later unbind call hits the
      // IllegalStateException check.
      this.target = null;
    }
  }
}
