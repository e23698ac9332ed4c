/*
 * Binds the activity's view fields and click handlers to the inflated layout, and later undoes
 * that binding. bind creates a ViewUnbinder, and its constructor does all the work. It looks up
 * each required view by id through the Finder, casts the view to the field's type and stores it on
 * the target. For the nine clickable ids it also attaches a DebouncingOnClickListener that
 * forwards to target.onClick. The unbinder keeps its own references to those nine views so that
 * unbind can detach their listeners after nulling the target's fields. unbind works once; a second
 * call throws.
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

public class CollectionAuthActivity$$ViewBinder<T extends com.valviro.ljh.auth.activity.CollectionAuthActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the ViewUnbinder constructor, so a required view missing from the
    // layout makes bind itself throw, not a later access.
    return new ViewUnbinder<>(target, finder, source);
  }

  public static class ViewUnbinder<T extends com.valviro.ljh.auth.activity.CollectionAuthActivity>
          implements Unbinder {
    /**
     * Set to null at the end of unbind; unbind checks for that null to reject a repeated call.
     */
    public T target;

    /**
     * Clickable views are held here apart from the target's fields so their listeners can still be
     * removed in unbind. Four of the nine (back, camera and the two collection rows) have no
     * target field at all.
     */
    public View viewDeleteWechatCollection;

    public View viewDeleteAlipayCollection;

    public View viewProtocol;

    public View viewLast;

    public View viewNext;

    public View viewBack;

    public View viewCamera;

    public View viewWechatCollection;

    public View viewAlipayCollection;

    public ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: the view is found first, then cast for the field, then
      // given a listener.
      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtBankCard = finder.findRequiredViewAsType(source, R.id.edt_bank_card, "field 'edtBankCard'", EditText.class);
      target.edtAlipay = finder.findRequiredViewAsType(source, R.id.edt_alipay, "field 'edtAlipay'", EditText.class);
      target.ivWechatCollection = finder.findRequiredViewAsType(source, R.id.iv_wechat_collection, "field 'ivWechatCollection'", SimpleDraweeView.class);
      // The description names both the field and the method, so a failed lookup reports every
      // binding that needed this id.
      view = finder.findRequiredView(source, R.id.iv_delete_wechat_collection, "field 'ivDeleteWechatCollection' and method 'onClick'");
      // castView checks the found view against ImageView before the assignment, so a layout with a
      // different view type fails here with the field name in the message.
      target.ivDeleteWechatCollection = (ImageView) finder.castView(view, R.id.iv_delete_wechat_collection, "field 'ivDeleteWechatCollection'");
      viewDeleteWechatCollection = view;
      // DebouncingOnClickListener ignores a click that arrives before the previous click's
      // re-enable has run, then calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Every listener forwards to the same target.onClick, which picks the action by the
          // clicked view's id.
          target.onClick(clicked);
        }
      });
      target.llWechatCollection = finder.findRequiredViewAsType(source, R.id.ll_wechat_collection, "field 'llWechatCollection'", LinearLayout.class);
      target.ivAlipayCollection = finder.findRequiredViewAsType(source, R.id.iv_alipay_collection, "field 'ivAlipayCollection'", SimpleDraweeView.class);
      view = finder.findRequiredView(source, R.id.iv_delete_alipay_collection, "field 'ivDeleteAlipayCollection' and method 'onClick'");
      target.ivDeleteAlipayCollection = (ImageView) finder.castView(view, R.id.iv_delete_alipay_collection, "field 'ivDeleteAlipayCollection'");
      viewDeleteAlipayCollection = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.llAlipayCollection = finder.findRequiredViewAsType(source, R.id.ll_alipay_collection, "field 'llAlipayCollection'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
      target.tvProtocol = (TextView) finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
      viewProtocol = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.tvBankCardReason = finder.findRequiredViewAsType(source, R.id.tv_bank_card_reason, "field 'tvBankCardReason'", TextView.class);
      target.tvAlipayReason = finder.findRequiredViewAsType(source, R.id.tv_alipay_reason, "field 'tvAlipayReason'", TextView.class);
      target.tvWechatCollectionReason = finder.findRequiredViewAsType(source, R.id.tv_wechat_collection_reason, "field 'tvWechatCollectionReason'", TextView.class);
      target.tvAlipayCollectionReason = finder.findRequiredViewAsType(source, R.id.tv_alipay_collection_reason, "field 'tvAlipayCollectionReason'", TextView.class);
      target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_last, "field 'btnLast' and method 'onClick'");
      target.btnLast = (Button) finder.castView(view, R.id.btn_last, "field 'btnLast'");
      viewLast = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
      target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
      viewNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // viewBg is declared as a plain View, so no type check or cast is needed.
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      // These four views only carry a click handler and the target has no field for them, so the
      // only reference kept is the unbinder's own.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
      viewCamera = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_wechat_collection, "method 'onClick'");
      viewWechatCollection = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_alipay_collection, "method 'onClick'");
      viewAlipayCollection = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The second call fails because the first call ended by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the target's fields drops the activity's references into the view tree.
      target.tvTitle = null;
      target.edtBankCard = null;
      target.edtAlipay = null;
      target.ivWechatCollection = null;
      target.ivDeleteWechatCollection = null;
      target.llWechatCollection = null;
      target.ivAlipayCollection = null;
      target.ivDeleteAlipayCollection = null;
      target.llAlipayCollection = null;
      target.tvProtocol = null;
      target.tvBankCardReason = null;
      target.tvAlipayReason = null;
      target.tvWechatCollectionReason = null;
      target.tvAlipayCollectionReason = null;
      target.tvRemark = null;
      target.btnLast = null;
      target.btnNext = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      // Listeners are removed before the references are dropped, because each anonymous listener
      // captures the target and would keep it reachable from the views.
      viewDeleteWechatCollection.setOnClickListener(null);
      viewDeleteWechatCollection = null;
      viewDeleteAlipayCollection.setOnClickListener(null);
      viewDeleteAlipayCollection = null;
      viewProtocol.setOnClickListener(null);
      viewProtocol = null;
      viewLast.setOnClickListener(null);
      viewLast = null;
      viewNext.setOnClickListener(null);
      viewNext = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewCamera.setOnClickListener(null);
      viewCamera = null;
      viewWechatCollection.setOnClickListener(null);
      viewWechatCollection = null;
      viewAlipayCollection.setOnClickListener(null);
      viewAlipayCollection = null;

      // Marks the binding as cleared for the check at the top of unbind.
      this.target = null;
    }
  }
}
