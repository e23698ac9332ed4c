/*
 * Binds the wholesale fragment's srvReport field to the SuperRecyclerView with id srv_report
 * through ButterKnife. bind creates a WholesaleReportBinder that performs the lookup. Its unbind
 * sets the field back to null and drops the fragment reference.
 */
package com.valviro.ljh.vipright.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class RightNewWholesaleFragment$$ViewBinder<T extends RightNewWholesaleFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new WholesaleReportBinder<>(target, finder, source);
    }

    /**
     * The target field marks live bindings: it is non-null from construction until the first
     * unbind.
     */
    public static class WholesaleReportBinder<T extends RightNewWholesaleFragment> implements Unbinder {
        public T target;

        public WholesaleReportBinder(T target, Finder finder, Object source) {
            this.target = target;
            // As a required lookup, this fails if the source view has no srv_report of type
            // SuperRecyclerView.
            target.srvReport = finder.findRequiredViewAsType(source, R.id.srv_report, "field 'srvReport'", SuperRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind twice on the same binder throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.srvReport = null;
            this.target = null;
        }
    }
}
