/*
 * Connects HomeFragment's view fields and click handling to the views of its inflated layout, and
 * later undoes that connection. bind creates a HomeBindingHolder. Its constructor looks up each
 * required view by id through the Finder, writes it into the matching public field of the target
 * and, for 17 views, installs a debouncing listener that forwards to target.onViewClicked. The
 * holder keeps the target and those 17 views so that unbind can null the 36 target fields, detach
 * the 17 listeners and then drop the target. Fields on the fragment are usable only between bind
 * and unbind, and unbind works once per holder.
 */
package com.valviro.ljh.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.valviro.ljh.R;
import com.valviro.ljh.view.Banner.ConvenientBanner;
import com.valviro.ljh.view.MyRefreshLayout;
import com.valviro.ljh.view.NoScrollViewPager;

/**
 * Keeps no state of its own: every bind call builds an independent holder, so one binder instance
 * can serve each new view of the fragment. The type bound lets it bind HomeFragment or a subclass
 * while still reaching the fields and onViewClicked declared on HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookup work runs in the holder's constructor. A required view that is missing
        // therefore raises from here, before any Unbinder reaches the caller, and no half-built
        // holder is returned.
        return new HomeBindingHolder<>(target, finder, source);
    }

    /**
     * Owns exactly one binding. It references the target until unbind, plus every view it put a
     * listener on, because unbind must reach those views again to clear their listeners.
     */
    public static class HomeBindingHolder<T extends HomeFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind. unbind reads null here as proof that the
         * bindings were already released.
         */
        public T target;

        /**
         * Each ...ClickView field holds a view that this holder gave a listener. Seven of them
         * (query, notice, the four report tabs and the guarantee image) are also stored on the
         * target. The other ten are reachable only through these fields.
         */
        public View manualCheckClickView;

        public View resourceClickView;

        public View buyingClickView;

        public View distanceClickView;

        public View callClickView;

        public View copyClickView;

        public View communicationClickView;

        public View guaranteeTextClickView;

        public View epRecycleClickView;

        public View secondRecycleClickView;

        public View newRecycleClickView;

        public View newWholesaleClickView;

        public View applyAgentClickView;

        public View rightClickView;

        public View guaranteeImageClickView;

        public View queryClickView;

        public View noticeClickView;

        /**
         * Binds in one pass over the layout. For each clickable view the same local is first cast
         * into the target field and then given its listener, so the field and the listener always
         * refer to the same view instance.
         */
        public HomeBindingHolder(final T target, Finder finder, Object source) {
            this.target = target;
            View view;

            // findRequiredViewAsType throws when the id is absent or when the found view has a
            // different type. The quoted description names the field in that error message, which
            // is its only use.
            target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
            target.cbBanner = finder.findRequiredViewAsType(source, R.id.cb_banner, "field 'cbBanner'", ConvenientBanner.class);
            // The description names both the field and the method because this one lookup serves
            // the field assignment and the click binding that follow it.
            view = finder.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onViewClicked'");
            // castView takes its target type from the assignment, so the declared type of tvQuery
            // on the fragment decides the cast.
            target.tvQuery = finder.castView(view, R.id.tv_query, "field 'tvQuery'");
            queryClickView = view;
            // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself
            // on the main thread after a handled click. Rapid repeated taps therefore reach
            // onViewClicked once. Every listener passes the clicked view, and onViewClicked tells
            // them apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.sflFresh = finder.findRequiredViewAsType(source, R.id.sfl_fresh, "field 'sflFresh'", MyRefreshLayout.class);
            target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
            target.vpReport = finder.findRequiredViewAsType(source, R.id.vp_report, "field 'vpReport'", NoScrollViewPager.class);
            target.clRoot = finder.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
            target.llTab = finder.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
            target.abTop = finder.findRequiredViewAsType(source, R.id.ab_top, "field 'abTop'", AppBarLayout.class);
            target.tvStore = finder.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
            target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
            target.tvNavigate = finder.findRequiredViewAsType(source, R.id.tv_navigate, "field 'tvNavigate'", TextView.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
            target.tvCall = finder.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
            target.tvAddr = finder.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
            target.tvCopy = finder.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
            target.tvNotice = finder.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
            // The notice row is bound as a whole LinearLayout. A tap anywhere in the row, not only
            // on tvNotice, reaches the click handler.
            view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onViewClicked'");
            target.llNotice = finder.castView(view, R.id.ll_notice, "field 'llNotice'");
            noticeClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The four report tabs follow. Their ids map to pager pages 0 to 3 in onViewClicked,
            // so their order here does not affect behaviour.
            view = finder.findRequiredView(source, R.id.tv_ep_recycle, "field 'tvEpRecycle' and method 'onViewClicked'");
            target.tvEpRecycle = finder.castView(view, R.id.tv_ep_recycle, "field 'tvEpRecycle'");
            epRecycleClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_second_recycle, "field 'tvSecondRecycle' and method 'onViewClicked'");
            target.tvSecondRecycle = finder.castView(view, R.id.tv_second_recycle, "field 'tvSecondRecycle'");
            secondRecycleClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_new_recycle, "field 'tvNewRecycle' and method 'onViewClicked'");
            target.tvNewRecycle = finder.castView(view, R.id.tv_new_recycle, "field 'tvNewRecycle'");
            newRecycleClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_new_wholesale, "field 'tvNewWholesale' and method 'onViewClicked'");
            target.tvNewWholesale = finder.castView(view, R.id.tv_new_wholesale, "field 'tvNewWholesale'");
            newWholesaleClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.llStore = finder.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
            target.tvBuyingBubbles = finder.findRequiredViewAsType(source, R.id.tv_buying_bubbles, "field 'tvBuyingBubbles'", TextView.class);
            target.tvQueryBubbles = finder.findRequiredViewAsType(source, R.id.tv_query_bubbles, "field 'tvQueryBubbles'", TextView.class);
            target.tvManualCheckBubbles = finder.findRequiredViewAsType(source, R.id.tv_manual_check_bubbles, "field 'tvManualCheckBubbles'", TextView.class);
            target.tvResourceBubbles = finder.findRequiredViewAsType(source, R.id.tv_resource_bubbles, "field 'tvResourceBubbles'", TextView.class);
            target.tvCommunicationBubbles = finder.findRequiredViewAsType(source, R.id.tv_communication_bubbles, "field 'tvCommunicationBubbles'", TextView.class);
            target.tvTradeGroupBubbles = finder.findRequiredViewAsType(source, R.id.tv_trade_group_bubbles, "field 'tvTradeGroupBubbles'", TextView.class);
            target.tvApplyAgentBubbles = finder.findRequiredViewAsType(source, R.id.tv_apply_agent_bubbles, "field 'tvApplyAgentBubbles'", TextView.class);
            target.tvRightBubbles = finder.findRequiredViewAsType(source, R.id.tv_right_bubbles, "field 'tvRightBubbles'", TextView.class);
            target.tvMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
            target.tvUnreadCount = finder.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
            // vwLine is declared as a plain View, so the untyped lookup needs no cast.
            target.vwLine = finder.findRequiredView(source, R.id.vw_line, "field 'vwLine'");
            // The guarantee image here and the tv_guarantee text further down get separate
            // listeners, but onViewClicked handles both in one branch.
            view = finder.findRequiredView(source, R.id.sdv_guarantee, "field 'sdvGuarantee' and method 'onViewClicked'");
            target.sdvGuarantee = finder.castView(view, R.id.sdv_guarantee, "field 'sdvGuarantee'");
            guaranteeImageClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // From here on, views are bound for clicks only. The target has no field for them, so
            // the holder field is the only reference kept, and unbind needs it to remove the
            // listener.
            view = finder.findRequiredView(source, R.id.tv_manual_check, "method 'onViewClicked'");
            manualCheckClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_resource, "method 'onViewClicked'");
            resourceClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_buying, "method 'onViewClicked'");
            buyingClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // ll_distance, ll_call and ll_copy are rows of the store card. Their click branches
            // act only after store info has been loaded into AppUtils.storeInfo.
            view = finder.findRequiredView(source, R.id.ll_distance, "method 'onViewClicked'");
            distanceClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_call, "method 'onViewClicked'");
            callClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_copy, "method 'onViewClicked'");
            copyClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_communication, "method 'onViewClicked'");
            communicationClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_guarantee, "method 'onViewClicked'");
            guaranteeTextClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_apply_agent, "method 'onViewClicked'");
            applyAgentClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
            rightClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Without this check, a second call would dereference the click-view fields that the
            // first call set to null. The check turns that into an explicit IllegalStateException
            // instead.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Once these fields are null, fragment code that checks its views for null skips work
            // after the view is gone. The fragment also no longer references the old view tree
            // through them.
            target.rlRoot = null;
            target.cbBanner = null;
            target.tvQuery = null;
            target.sflFresh = null;
            target.frLoading = null;
            target.vpReport = null;
            target.clRoot = null;
            target.llTab = null;
            target.abTop = null;
            target.tvStore = null;
            target.tvDistance = null;
            target.tvNavigate = null;
            target.tvName = null;
            target.tvMobile = null;
            target.tvCall = null;
            target.tvAddr = null;
            target.tvCopy = null;
            target.tvNotice = null;
            target.llNotice = null;
            target.tvEpRecycle = null;
            target.tvSecondRecycle = null;
            target.tvNewRecycle = null;
            target.tvNewWholesale = null;
            target.llStore = null;
            target.tvBuyingBubbles = null;
            target.tvQueryBubbles = null;
            target.tvManualCheckBubbles = null;
            target.tvResourceBubbles = null;
            target.tvCommunicationBubbles = null;
            target.tvTradeGroupBubbles = null;
            target.tvApplyAgentBubbles = null;
            target.tvRightBubbles = null;
            target.tvMore = null;
            target.tvUnreadCount = null;
            target.vwLine = null;
            target.sdvGuarantee = null;
            // Listeners are cleared before the references are dropped. The views therefore stop
            // holding the anonymous listeners, and through them the target.
            queryClickView.setOnClickListener(null);
            queryClickView = null;
            noticeClickView.setOnClickListener(null);
            noticeClickView = null;
            epRecycleClickView.setOnClickListener(null);
            epRecycleClickView = null;
            secondRecycleClickView.setOnClickListener(null);
            secondRecycleClickView = null;
            newRecycleClickView.setOnClickListener(null);
            newRecycleClickView = null;
            newWholesaleClickView.setOnClickListener(null);
            newWholesaleClickView = null;
            guaranteeImageClickView.setOnClickListener(null);
            guaranteeImageClickView = null;
            manualCheckClickView.setOnClickListener(null);
            manualCheckClickView = null;
            resourceClickView.setOnClickListener(null);
            resourceClickView = null;
            buyingClickView.setOnClickListener(null);
            buyingClickView = null;
            distanceClickView.setOnClickListener(null);
            distanceClickView = null;
            callClickView.setOnClickListener(null);
            callClickView = null;
            copyClickView.setOnClickListener(null);
            copyClickView = null;
            communicationClickView.setOnClickListener(null);
            communicationClickView = null;
            guaranteeTextClickView.setOnClickListener(null);
            guaranteeTextClickView = null;
            applyAgentClickView.setOnClickListener(null);
            applyAgentClickView = null;
            rightClickView.setOnClickListener(null);
            rightClickView = null;

            // Cleared last, so the guard at the top passes exactly once for each holder.
            this.target = null;
        }
    }
}
