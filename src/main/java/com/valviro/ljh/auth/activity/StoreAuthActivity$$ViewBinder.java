/*
 * Connects a StoreAuthActivity to its layout. bind wraps the work in a Binding, whose constructor
 * finds each required view by resource id and stores it in the activity's matching public field.
 * It also sends taps on eight views through debouncing listeners to the activity's single
 * onViewClicked method. The Binding keeps its own references to those clickable views, so unbind
 * can remove their listeners after clearing the activity fields. unbind works only once per
 * Binding, because it nulls its target at the end.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;

public class StoreAuthActivity$$ViewBinder<T extends StoreAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Binding is the only handle for teardown, so the caller must keep it in order to
    // call unbind later.
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target plus the eight clickable views. Three of them, the back button and the two
   * photo containers, have no field on the activity, so without these references unbind could not
   * reach them to remove their listeners.
   */
  public static class Binding<T extends StoreAuthActivity> implements Unbinder {
    public T target;

    public View provinceView;

    public View deleteStoreDoorPhotoView;

    public View deleteStoreInnerPhotoView;

    public View lastView;

    public View nextView;

    public View backView;

    public View storeDoorPhotoView;

    public View storeInnerPhotoView;

    /**
     * Every lookup uses a findRequired call, so a layout that lacks any of these ids fails here at
     * construction instead of leaving a null field. The description string passed with each id
     * names the field or method for that failure.
     */
    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // When a view is both a field and a click target, it is found once, cast to the field's
      // type, kept in this Binding and given a listener, so one instance serves all three roles.
      view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
      target.tvProvince = (TextView) finder.castView(view, R.id.tv_province, "field 'tvProvince'");
      provinceView = view;
      // DebouncingOnClickListener drops rapid repeat taps before doClick runs. Each handler passes
      // on the tapped view so onViewClicked can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.edtAddress = finder.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
      target.ivStoreDoorPhoto = finder.findRequiredViewAsType(source, R.id.iv_store_door_photo, "field 'ivStoreDoorPhoto'", SimpleDraweeView.class);
      view = finder.findRequiredView(source, R.id.iv_delete_store_door_photo, "field 'ivDeleteStoreDoorPhoto' and method 'onViewClicked'");
      target.ivDeleteStoreDoorPhoto = (ImageView) finder.castView(view, R.id.iv_delete_store_door_photo, "field 'ivDeleteStoreDoorPhoto'");
      deleteStoreDoorPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.llStoreDoorPhoto = finder.findRequiredViewAsType(source, R.id.ll_store_door_photo, "field 'llStoreDoorPhoto'", LinearLayout.class);
      target.ivStoreInnerPhoto = finder.findRequiredViewAsType(source, R.id.iv_store_inner_photo, "field 'ivStoreInnerPhoto'", SimpleDraweeView.class);
      view = finder.findRequiredView(source, R.id.iv_delete_store_inner_photo, "field 'ivDeleteStoreInnerPhoto' and method 'onViewClicked'");
      target.ivDeleteStoreInnerPhoto = (ImageView) finder.castView(view, R.id.iv_delete_store_inner_photo, "field 'ivDeleteStoreInnerPhoto'");
      deleteStoreInnerPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.llStoreInnerPhoto = finder.findRequiredViewAsType(source, R.id.ll_store_inner_photo, "field 'llStoreInnerPhoto'", LinearLayout.class);
      target.tvAddressReason = finder.findRequiredViewAsType(source, R.id.tv_address_reason, "field 'tvAddressReason'", TextView.class);
      target.tvStoreDoorReason = finder.findRequiredViewAsType(source, R.id.tv_store_door_reason, "field 'tvStoreDoorReason'", TextView.class);
      target.tvStoreInnerReason = finder.findRequiredViewAsType(source, R.id.tv_store_inner_reason, "field 'tvStoreInnerReason'", TextView.class);
      target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
      // viewBg is stored as a plain View, so no cast or type check is applied to it.
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.btn_last, "field 'btnLast' and method 'onViewClicked'");
      target.btnLast = (Button) finder.castView(view, R.id.btn_last, "field 'btnLast'");
      lastView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
      target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // The back button and the two photo containers are click targets only. The activity holds no
      // field for them, so only this Binding references them.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_store_door_photo, "method 'onViewClicked'");
      storeDoorPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_store_inner_photo, "method 'onViewClicked'");
      storeInnerPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target null and throws, so callers must not unbind twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvProvince = null;
      target.edtAddress = null;
      target.ivStoreDoorPhoto = null;
      target.ivDeleteStoreDoorPhoto = null;
      target.llStoreDoorPhoto = null;
      target.ivStoreInnerPhoto = null;
      target.ivDeleteStoreInnerPhoto = null;
      target.llStoreInnerPhoto = null;
      target.tvAddressReason = null;
      target.tvStoreDoorReason = null;
      target.tvStoreInnerReason = null;
      target.tvRemark = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;
      target.btnLast = null;
      target.btnNext = null;

      // Each listener is removed before its reference is dropped, so the views stop holding
      // anonymous listeners that capture the activity.
      provinceView.setOnClickListener(null);
      provinceView = null;
      deleteStoreDoorPhotoView.setOnClickListener(null);
      deleteStoreDoorPhotoView = null;
      deleteStoreInnerPhotoView.setOnClickListener(null);
      deleteStoreInnerPhotoView = null;
      lastView.setOnClickListener(null);
      lastView = null;
      nextView.setOnClickListener(null);
      nextView = null;
      backView.setOnClickListener(null);
      backView = null;
      storeDoorPhotoView.setOnClickListener(null);
      storeDoorPhotoView = null;
      storeInnerPhotoView.setOnClickListener(null);
      storeInnerPhotoView = null;

      // Cleared last because it is the marker the guard at the top checks.
      this.target = null;
    }
  }
}
