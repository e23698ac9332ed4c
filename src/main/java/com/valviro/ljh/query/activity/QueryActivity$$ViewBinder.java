/*
 * Binds the query screen's views to the fields of a QueryActivity and routes clicks on eight of
 * them to its single onClick method. ButterKnife calls bind, which builds a Binding. The Binding's
 * constructor looks up every view by id from the source, casts it, and stores it on the target.
 * The clickable views are also kept in the Binding's own fields, so that unbind can detach their
 * listeners, clear the target's fields and mark the binding as used up. The returned Unbinder must
 * be kept by the caller, and unbind may be called only once.
 */
package com.valviro.ljh.query.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * ButterKnife视图绑定包装器
 */
public class QueryActivity$$ViewBinder<T extends QueryActivity> implements ViewBinder<T> {
    /**
     * Does all the work in the Binding constructor, so any required view missing from the layout
     * fails here, before the activity uses its fields.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    public static class Binding<T extends QueryActivity> implements Unbinder {
        /**
         * Non-null while bound. unbind checks it to refuse a second call and sets it to null last.
         */
        public T target;
        
        /**
         * These keep the clickable views apart from the target's fields because unbind must reach
         * each one to remove its listener. The back view is held only here, since the target has
         * no field for it.
         */
        public View ivKeyView;
        public View btnSendView;
        public View rlOperateView;
        public View btnAddView;
        public View llQueryDomesticView;
        public View llQueryAppleView;
        public View llMoreView;

        public View backView;

        /**
         * Each lookup is "required": ButterKnife's Finder throws if the id is not in the source,
         * naming the field in the message given here. The local view variable is reused for each
         * clickable view in turn.
         */
        public Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.srvRecord = finder.findRequiredViewAsType(source, R.id.srv_record, "field 'srvRecord'", SuperRecyclerView.class);
            // Clickable views are found once as plain Views, then cast for the target field, so
            // the same instance serves both the field and the listener.
            view = finder.findRequiredView(source, R.id.iv_key, "field 'ivKey' and method 'onClick'");
            target.ivKey = (ImageView) finder.castView(view, R.id.iv_key, "field 'ivKey'");
            ivKeyView = view;
            // The debouncing listener drops clicks that arrive too close together. Every bound
            // click goes to the same target.onClick, which tells the views apart by their id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
            target.btnSend = (Button) finder.castView(view, R.id.btn_send, "field 'btnSend'");
            btnSendView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.srvItem = finder.findRequiredViewAsType(source, R.id.srv_item, "field 'srvItem'", SuperRecyclerView.class);
            view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'onClick'");
            target.rlOperate = (RelativeLayout) finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
            rlOperateView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
            target.llQuery = finder.findRequiredViewAsType(source, R.id.ll_query, "field 'llQuery'", LinearLayout.class);
            target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
            target.clRoot = finder.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
            view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
            target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
            btnAddView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_query_domestic, "field 'llQueryDomestic' and method 'onClick'");
            target.llQueryDomestic = (LinearLayout) finder.castView(view, R.id.ll_query_domestic, "field 'llQueryDomestic'");
            llQueryDomesticView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_query_apple, "field 'llQueryApple' and method 'onClick'");
            target.llQueryApple = (LinearLayout) finder.castView(view, R.id.ll_query_apple, "field 'llQueryApple'");
            llQueryAppleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
            target.llMore = (LinearLayout) finder.castView(view, R.id.ll_more, "field 'llMore'");
            llMoreView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvQueryDomestic = finder.findRequiredViewAsType(source, R.id.tv_query_domestic, "field 'tvQueryDomestic'", TextView.class);
            target.tvQueryApple = finder.findRequiredViewAsType(source, R.id.tv_query_apple, "field 'tvQueryApple'", TextView.class);
            target.tvMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
            target.llProgress = finder.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
            // viewBg is declared as a plain View, so no typed lookup or cast is needed.
            target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
            target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
            target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
            target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
            // The back control is bound for its click only; no field on the target receives it.
            view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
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
            // A second unbind, or one after clearing, fails fast instead of dereferencing null
            // fields.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            this.target.srvRecord = null;
            this.target.ivKey = null;
            this.target.btnSend = null;
            this.target.srvItem = null;
            this.target.rlOperate = null;
            this.target.ivArrow = null;
            this.target.llQuery = null;
            this.target.edtContent = null;
            this.target.clRoot = null;
            this.target.btnAdd = null;
            this.target.llQueryDomestic = null;
            this.target.llQueryApple = null;
            this.target.llMore = null;
            this.target.tvQueryDomestic = null;
            this.target.tvQueryApple = null;
            this.target.tvMore = null;

            this.target.llProgress = null;
            this.target.viewBg = null;
            this.target.vpPager = null;
            this.target.tvImgCount = null;
            this.target.flyLayout = null;
            // Removing each listener breaks the link from the view to an anonymous listener that
            // captures the target, and then the Binding's reference to the view is dropped.
            ivKeyView.setOnClickListener(null);
            ivKeyView = null;
            btnSendView.setOnClickListener(null);
            btnSendView = null;
            rlOperateView.setOnClickListener(null);
            rlOperateView = null;
            btnAddView.setOnClickListener(null);
            btnAddView = null;
            llQueryDomesticView.setOnClickListener(null);
            llQueryDomesticView = null;
            llQueryAppleView.setOnClickListener(null);
            llQueryAppleView = null;
            llMoreView.setOnClickListener(null);
            llMoreView = null;

            backView.setOnClickListener(null);
            backView = null;
            // Cleared last so that the check at the top rejects any later unbind.
            this.target = null;
        }
    }
}
