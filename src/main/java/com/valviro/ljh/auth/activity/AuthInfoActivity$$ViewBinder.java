/*
 * Connects AuthInfoActivity's view fields and its one click handler to an inflated layout. bind
 * creates an ActivityBinding. Its constructor looks up each view in the source through the Finder,
 * writes it into the target's public fields, and gives the clickable views a debouncing listener
 * that forwards every click to target.onViewClicked. The twelve views that get listeners are also
 * kept in the binding's own fields, so unbind can detach their listeners later. unbind reverses
 * all of this once: it nulls the target's fields, removes the listeners, drops its references, and
 * throws if it is called a second time.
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

/**
 * The type bound T extends AuthInfoActivity lets the binding write straight into the activity's
 * public view fields and call its onViewClicked without a cast.
 */
public class AuthInfoActivity$$ViewBinder<T extends AuthInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups and listener wiring run in the ActivityBinding constructor, so the views are
        // attached as soon as bind returns. The returned Unbinder is the only handle that can undo
        // them.
        return new ActivityBinding<>(target, finder, source);
    }

    /**
     * Holds the bound target and each view that received a click listener. unbind uses target ==
     * null as its "already unbound" marker.
     */
    public static class ActivityBinding<T extends AuthInfoActivity> implements Unbinder {
        /**
         * Set in the constructor and cleared at the end of unbind. Each listener closes over the
         * constructor's final target parameter rather than this field, so clearing the field does
         * not detach them; unbind removes them separately.
         */
        public T target;

        /**
         * The view…-named fields hold only the views given a click listener. Some of these are
         * also stored on the target (the delete icons and the next button). Others, such as the
         * back icon and the rl_ tiles, are kept only here, so that unbind can reach them.
         */
        public View view2131296447;
        public View view2131296733;
        public View view2131296743;
        public View view2131296748;
        public View view2131296749;
        public View view2131296754;
        public View view2131296755;
        public View view2131297083;
        public View view2131297084;
        public View view2131297103;
        public View view2131297104;
        public View view2131297065;

        public ActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is absent from the source or the view is not
            // of the given class. The quoted description only shapes that error message, so a
            // layout change shows up as an immediate failure during bind rather than a later
            // NullPointerException.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
            target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
            target.ivIdcardObverse = finder.findRequiredViewAsType(source, R.id.iv_idcard_obverse, "field 'ivIdcardObverse'", SimpleDraweeView.class);
            // When a view serves as both a field and a click target, it is looked up once as a
            // plain View and kept in the binding. castView then narrows it for the typed field, so
            // the same instance gets the listener and is later cleared.
            view2131296748 = finder.findRequiredView(source, R.id.iv_delete_obverse, "field 'ivDeleteObverse' and method 'onViewClicked'");
            target.ivDeleteObverse = (ImageView) finder.castView(view2131296748, R.id.iv_delete_obverse, "field 'ivDeleteObverse'");
            // DebouncingOnClickListener drops clicks that arrive in quick succession before
            // doClick runs. This keeps a double tap from opening two pickers or submitting twice.
            view2131296748.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every listener calls the same target.onViewClicked. The activity tells the
                    // sources apart by view id, so a new clickable id must also get a case in that
                    // switch.
                    target.onViewClicked(p0);
                }
            });
            target.llIdcardObverse = finder.findRequiredViewAsType(source, R.id.ll_idcard_obverse, "field 'llIdcardObverse'", LinearLayout.class);
            target.ivIdcardReverse = finder.findRequiredViewAsType(source, R.id.iv_idcard_reverse, "field 'ivIdcardReverse'", SimpleDraweeView.class);
            view2131296749 = finder.findRequiredView(source, R.id.iv_delete_reverse, "field 'ivDeleteReverse' and method 'onViewClicked'");
            target.ivDeleteReverse = (ImageView) finder.castView(view2131296749, R.id.iv_delete_reverse, "field 'ivDeleteReverse'");
            view2131296749.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.llIdcardReverse = finder.findRequiredViewAsType(source, R.id.ll_idcard_reverse, "field 'llIdcardReverse'", LinearLayout.class);
            target.ivWechatQr = finder.findRequiredViewAsType(source, R.id.iv_wechat_qr, "field 'ivWechatQr'", SimpleDraweeView.class);
            view2131296755 = finder.findRequiredView(source, R.id.iv_delete_wechat_qr, "field 'ivDeleteWechatQr' and method 'onViewClicked'");
            target.ivDeleteWechatQr = (ImageView) finder.castView(view2131296755, R.id.iv_delete_wechat_qr, "field 'ivDeleteWechatQr'");
            view2131296755.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.llWechatQr = finder.findRequiredViewAsType(source, R.id.ll_wechat_qr, "field 'llWechatQr'", LinearLayout.class);
            target.ivWechatPc = finder.findRequiredViewAsType(source, R.id.iv_wechat_pc, "field 'ivWechatPc'", SimpleDraweeView.class);
            view2131296754 = finder.findRequiredView(source, R.id.iv_delete_wechat_pc, "field 'ivDeleteWechatPc' and method 'onViewClicked'");
            target.ivDeleteWechatPc = (ImageView) finder.castView(view2131296754, R.id.iv_delete_wechat_pc, "field 'ivDeleteWechatPc'");
            view2131296754.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.llWechatPc = finder.findRequiredViewAsType(source, R.id.ll_wechat_pc, "field 'llWechatPc'", LinearLayout.class);
            target.ivAlipay = finder.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", SimpleDraweeView.class);
            view2131296743 = finder.findRequiredView(source, R.id.iv_delete_alipay, "field 'ivDeleteAlipay' and method 'onViewClicked'");
            target.ivDeleteAlipay = (ImageView) finder.castView(view2131296743, R.id.iv_delete_alipay, "field 'ivDeleteAlipay'");
            view2131296743.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.llAlipay = finder.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
            target.tvNameReason = finder.findRequiredViewAsType(source, R.id.tv_name_reason, "field 'tvNameReason'", TextView.class);
            target.tvMobileReason = finder.findRequiredViewAsType(source, R.id.tv_mobile_reason, "field 'tvMobileReason'", TextView.class);
            target.tvIdcardObverseReason = finder.findRequiredViewAsType(source, R.id.tv_idcard_obverse_reason, "field 'tvIdcardObverseReason'", TextView.class);
            target.tvIdcardReverseReason = finder.findRequiredViewAsType(source, R.id.tv_idcard_reverse_reason, "field 'tvIdcardReverseReason'", TextView.class);
            target.tvWechatQrReason = finder.findRequiredViewAsType(source, R.id.tv_wechat_qr_reason, "field 'tvWechatQrReason'", TextView.class);
            target.tvWechatPcReason = finder.findRequiredViewAsType(source, R.id.tv_wechat_pc_reason, "field 'tvWechatPcReason'", TextView.class);
            target.tvAlipayReason = finder.findRequiredViewAsType(source, R.id.tv_alipay_reason, "field 'tvAlipayReason'", TextView.class);
            target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
            // viewBg is bound as a plain View with no type check, because only visibility and
            // similar View-level calls are needed on it.
            target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
            target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
            target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
            target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
            view2131296447 = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
            target.btnNext = (Button) finder.castView(view2131296447, R.id.btn_next, "field 'btnNext'");
            view2131296447.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // These tiles and the back icon are needed only for their clicks. They get no target
            // field, and the binding's own field is the only reference kept for unbinding.
            view2131296733 = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            view2131296733.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view2131297083 = finder.findRequiredView(source, R.id.rl_idcard_obverse, "method 'onViewClicked'");
            view2131297083.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view2131297084 = finder.findRequiredView(source, R.id.rl_idcard_reverse, "method 'onViewClicked'");
            view2131297084.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view2131297104 = finder.findRequiredView(source, R.id.rl_wechat_qr, "method 'onViewClicked'");
            view2131297104.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view2131297103 = finder.findRequiredView(source, R.id.rl_wechat_pc, "method 'onViewClicked'");
            view2131297103.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view2131297065 = finder.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
            view2131297065.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is copied to a local so the null check and all the field clears below use
            // one consistent reference.
            T target = this.target;
            // A second unbind, or an unbind after a failed construction, lands here. Callers must
            // unbind at most once per bind.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            // Nulling the target's view fields lets the activity stop referencing its views once
            // unbinding is done. Any use of these fields after this point sees null.
            target.tvTitle = null;
            target.edtName = null;
            target.edtMobile = null;
            target.ivIdcardObverse = null;
            target.ivDeleteObverse = null;
            target.llIdcardObverse = null;
            target.ivIdcardReverse = null;
            target.ivDeleteReverse = null;
            target.llIdcardReverse = null;
            target.ivWechatQr = null;
            target.ivDeleteWechatQr = null;
            target.llWechatQr = null;
            target.ivWechatPc = null;
            target.ivDeleteWechatPc = null;
            target.llWechatPc = null;
            target.ivAlipay = null;
            target.ivDeleteAlipay = null;
            target.llAlipay = null;
            target.tvNameReason = null;
            target.tvMobileReason = null;
            target.tvIdcardObverseReason = null;
            target.tvIdcardReverseReason = null;
            target.tvWechatQrReason = null;
            target.tvWechatPcReason = null;
            target.tvAlipayReason = null;
            target.tvRemark = null;
            target.viewBg = null;
            target.vpPager = null;
            target.tvImgCount = null;
            target.flyLayout = null;
            target.btnNext = null;

            // Each listener is an anonymous class that captured target. Removing it breaks the
            // view-to-activity reference, and nulling the field releases the binding's own hold on
            // the view.
            view2131296748.setOnClickListener(null);
            view2131296748 = null;
            view2131296749.setOnClickListener(null);
            view2131296749 = null;
            view2131296755.setOnClickListener(null);
            view2131296755 = null;
            view2131296754.setOnClickListener(null);
            view2131296754 = null;
            view2131296743.setOnClickListener(null);
            view2131296743 = null;
            view2131296447.setOnClickListener(null);
            view2131296447 = null;
            view2131296733.setOnClickListener(null);
            view2131296733 = null;
            view2131297083.setOnClickListener(null);
            view2131297083 = null;
            view2131297084.setOnClickListener(null);
            view2131297084 = null;
            view2131297104.setOnClickListener(null);
            view2131297104 = null;
            view2131297103.setOnClickListener(null);
            view2131297103 = null;
            view2131297065.setOnClickListener(null);
            view2131297065 = null;
            // Cleared last, so a failure part-way through the clears above still leaves target set
            // and a retry reaches the same checks.
            this.target = null;
        }
    }
}
