/*
 * Binds the views of an IncomeFragment from a source found through a Finder, and later releases
 * them. bind hands back an IncomeBinding whose constructor fills four view fields on the target
 * and sends tv_month clicks to target.onViewClicked. The binding keeps the target and that view so
 * that unbind can null the fields and detach the listener. unbind works once per binding; a second
 * call throws IllegalStateException.
 */
package com.valviro.ljh.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class IncomeFragment$$ViewBinder<T extends IncomeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call makes a new binding, which the caller must unbind to release the target's
        // views.
        return new IncomeFragment$$ViewBinder.IncomeBinding(target, finder, source);
    }

    /**
     * Holds the target whose fields were set and the tv_month view that carries a listener, which
     * is all that unbind needs.
     */
    public static class IncomeBinding<T extends IncomeFragment> implements Unbinder {
        public T target;
        /**
         * Kept apart from target.tvMonth because unbind nulls that field and still needs this view
         * to remove its listener.
         */
        public View tvMonthView;

        public IncomeBinding(final T target, Finder finder, Object source) {
            this.target = target;
            View view;
            // The quoted descriptions name the field or method in the error the Finder raises when
            // a required view is missing or has the wrong type.
            target.tvMonthEarnings = finder.findRequiredViewAsType(source, R.id.tv_month_earnings, "field 'tvMonthEarnings'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
            target.tvMonth = (TextView) finder.castView(view, R.id.tv_month, "field 'tvMonth'");
            this.tvMonthView = view;
            // The debouncing listener drops repeat clicks that arrive before the current one has
            // been handled, so one tap opens one month picker.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.srvIncome = finder.findRequiredViewAsType(source, R.id.srv_income, "field 'srvIncome'", SuperRecyclerView.class);
            target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            // Read into a local so the check and the clearing below use the same reference.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.tvMonthEarnings = null;
                target.tvMonth = null;
                target.srvIncome = null;
                target.frLoading = null;
                // The listener is detached before the reference is dropped, so the view stops
                // calling back into the fragment.
                this.tvMonthView.setOnClickListener(null);
                this.tvMonthView = null;
                this.target = null;
            }
        }
    }
}
