/*
 * Connects MerchantDetailActivity to its layout with ButterKnife. bind creates a ViewBinderHolder,
 * and its constructor finds each required view in the source by resource id. It stores every found
 * view in the matching field of the target activity. Eleven views also get a debounced click
 * listener that forwards to target.onViewClicked, and the holder keeps its own reference to each
 * of those views. unbind reverses this: it clears the activity's view fields, detaches every
 * listener and drops the target, so it works only once per holder.
 */
package com.valviro.ljh.merchant.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;

/**
 * The generic bound T extends MerchantDetailActivity, so the binder can write the activity's
 * public view fields and call onViewClicked on the activity or any subclass.
 */
public class MerchantDetailActivity$$ViewBinder<T extends MerchantDetailActivity> implements ViewBinder<T> {
    /**
     * Every call creates a fresh holder, and all the view lookups run right away inside that
     * constructor. The returned Unbinder is the only handle that can later undo this binding.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBinderHolder<>(target, finder, source);
    }

    /**
     * Holds the target plus one View per clickable id, so unbind can remove the listeners even
     * from views (back, copy, call and tab rows) that have no field on the activity.
     */
    public static class ViewBinderHolder<T extends MerchantDetailActivity> implements Unbinder {
        /**
         * Set to null by unbind; a null target marks the bindings as already cleared.
         */
        public T target;
        public View viewSdvHead;
        public View viewTvFollow;
        public View viewBack;
        public View viewCopyAddress;
        public View viewCopyWechat;
        public View viewCallMobile;
        public View viewIvCall;
        public View viewResource;
        public View viewBuying;
        public View viewGuarantee;
        public View viewComment;

        /**
         * Runs the lookups in a fixed order, and any failure stops binding at that point.
         * findRequiredView throws when an id is missing from the source, and the quoted
         * description names the field or method in that error. findRequiredViewAsType and castView
         * also check that the view has the declared type.
         */
        public ViewBinderHolder(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused scratch variable for every view that needs both a lookup and a click
            // listener.
            View view;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
            target.tvCompany = finder.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
            target.tvRegion = finder.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
            // The head image is both a field and a click target, so it is found once as a plain
            // View and then cast. That one instance goes to the field, to the holder and to the
            // listener.
            view = finder.findRequiredView(source, R.id.sdv_head, "field 'sdvHead' and method 'onViewClicked'");
            target.sdvHead = finder.castView(view, R.id.sdv_head, "field 'sdvHead'");
            viewSdvHead = view;
            // DebouncingOnClickListener drops further clicks that arrive before the first one has
            // been handled. All eleven listeners call the same onViewClicked, which tells them
            // apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
            target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
            target.tvWechat = finder.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
            target.hsvImg = finder.findRequiredViewAsType(source, R.id.hsv_img, "field 'hsvImg'", HorizontalScrollView.class);
            target.llImg = finder.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
            target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
            target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
            target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
            target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
            target.llNoImg = finder.findRequiredViewAsType(source, R.id.ll_no_img, "field 'llNoImg'", LinearLayout.class);
            target.tvId = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
            target.tvResource = finder.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
            target.tvBuying = finder.findRequiredViewAsType(source, R.id.tv_buying, "field 'tvBuying'", TextView.class);
            target.tvGuarantee = finder.findRequiredViewAsType(source, R.id.tv_guarantee, "field 'tvGuarantee'", TextView.class);
            target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
            target.llTab = finder.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
            target.abTop = finder.findRequiredViewAsType(source, R.id.ab_top, "field 'abTop'", AppBarLayout.class);
            target.vpResource = finder.findRequiredViewAsType(source, R.id.vp_resource, "field 'vpResource'", ViewPager.class);
            target.clRoot = finder.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
            target.vwLine = finder.findRequiredView(source, R.id.vw_line, "field 'vwLine'");
            target.llOperate = finder.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
            // The follow button, like the head image, is bound both as a field and as a click
            // target.
            view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
            target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
            viewTvFollow = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.llCall = finder.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
            target.llGuarantee = finder.findRequiredViewAsType(source, R.id.ll_guarantee, "field 'llGuarantee'", LinearLayout.class);
            target.tvGuaranteeAmount = finder.findRequiredViewAsType(source, R.id.tv_guarantee_amount, "field 'tvGuaranteeAmount'", TextView.class);
            // From here on the views exist only as click targets, so only the holder keeps them.
            // The activity never stores them in a field.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_copy_address, "method 'onViewClicked'");
            viewCopyAddress = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_copy_wechat, "method 'onViewClicked'");
            viewCopyWechat = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_call_mobile, "method 'onViewClicked'");
            viewCallMobile = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
            viewIvCall = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_resource, "method 'onViewClicked'");
            viewResource = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_buying, "method 'onViewClicked'");
            viewBuying = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_guarantee, "method 'onViewClicked'");
            viewGuarantee = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_comment, "method 'onViewClicked'");
            viewComment = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        /**
         * Must be called at most once. The activity's fields are nulled first, then each stored
         * view loses its listener, and last the target is dropped.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call fails here because the first call set target to null at the end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulls exactly the fields the constructor assigned, so the activity no longer
            // references views from this layout after unbinding.
            target.tvTitle = null;
            target.llContent = null;
            target.tvCompany = null;
            target.tvRegion = null;
            target.sdvHead = null;
            target.tvAddress = null;
            target.tvMobile = null;
            target.tvWechat = null;
            target.hsvImg = null;
            target.llImg = null;
            target.viewBg = null;
            target.vpPager = null;
            target.tvImgCount = null;
            target.flyLayout = null;
            target.llNoImg = null;
            target.tvId = null;
            target.tvResource = null;
            target.tvBuying = null;
            target.tvGuarantee = null;
            target.tvComment = null;
            target.llTab = null;
            target.abTop = null;
            target.vpResource = null;
            target.clRoot = null;
            target.vwLine = null;
            target.llOperate = null;
            target.tvFollow = null;
            target.llCall = null;
            target.llGuarantee = null;
            target.tvGuaranteeAmount = null;

            // Setting the listener to null removes the anonymous listener, which holds a reference
            // to target. The holder field is then cleared.
            viewSdvHead.setOnClickListener(null);
            viewSdvHead = null;
            viewTvFollow.setOnClickListener(null);
            viewTvFollow = null;
            viewBack.setOnClickListener(null);
            viewBack = null;
            viewCopyAddress.setOnClickListener(null);
            viewCopyAddress = null;
            viewCopyWechat.setOnClickListener(null);
            viewCopyWechat = null;
            viewCallMobile.setOnClickListener(null);
            viewCallMobile = null;
            viewIvCall.setOnClickListener(null);
            viewIvCall = null;
            viewResource.setOnClickListener(null);
            viewResource = null;
            viewBuying.setOnClickListener(null);
            viewBuying = null;
            viewGuarantee.setOnClickListener(null);
            viewGuarantee = null;
            viewComment.setOnClickListener(null);
            viewComment = null;

            // Marks this holder as spent for the check at the start of unbind.
            this.target = null;
        }
    }
}
