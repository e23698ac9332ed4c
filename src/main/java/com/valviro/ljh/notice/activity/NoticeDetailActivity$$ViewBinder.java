/*
 * Binds the notice detail screen's views to NoticeDetailActivity fields and routes four clickable
 * views to its onViewClicked, then undoes all of it on unbind. bind only creates a Binding, whose
 * constructor finds each required view by id in source through the Finder and writes it into the
 * target. unbind clears those fields, detaches the listeners and drops the target, so a Binding
 * can be unbound only once.
 */
package com.valviro.ljh.notice.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Keeps the target plus the four clickable views, because unbind must reach every view that
     * got a listener, including the two that have no field in the activity.
     */
    public static class Binding<T extends NoticeDetailActivity> implements Unbinder {
        public T target;

        public View viewShare;

        public View viewPraise;

        public View viewBack;

        public View viewRight;

        public Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is missing from source or the view has
            // another type; the quoted text names the member in that failure message.
            target.tvNoticeTitle = finder.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
            target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
            target.wbView = finder.findRequiredViewAsType(source, R.id.wb_view, "field 'wbView'", WebView.class);
            target.tvReadCount = finder.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
            View view;
            // tv_share is both a field and a click target, so it is looked up once as a plain
            // View, then cast for the field and kept in viewShare for unbind.
            view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
            target.tvShare = (TextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
            viewShare = view;
            // All four listeners call the same onViewClicked, which tells the views apart by id;
            // the debouncing listener hands the click to doClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
            target.tvPraise = (TextView) finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
            viewPraise = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
            target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
            target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
            target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
            target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
            // iv_back has no field in the activity, so viewBack is the only reference through
            // which unbind can remove its listener.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
            viewRight = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target;
            target = this.target;
            // A null target means unbind already ran, so a second call fails here instead of
            // touching views that were already cleared.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.tvNoticeTitle = null;
            target.tvCreateTime = null;
            target.wbView = null;
            target.tvReadCount = null;
            target.tvShare = null;
            target.tvPraise = null;
            target.llContent = null;
            target.viewBg = null;
            target.vpPager = null;
            target.tvImgCount = null;
            target.flyLayout = null;
            // Each listener captures target, so it is removed to stop the view from holding the
            // activity after unbind.
            viewShare.setOnClickListener(null);
            viewShare = null;
            viewPraise.setOnClickListener(null);
            viewPraise = null;
            viewBack.setOnClickListener(null);
            viewBack = null;
            viewRight.setOnClickListener(null);
            viewRight = null;
            // Cleared last, so the null check above rejects any later unbind.
            this.target = null;
        }
    }
}
