/*
 * Binds the release-resource screen's views to the activity's fields, routes their clicks to the
 * activity's onClick, and later undoes both. bind passes the work to ActivityUnbinder, whose
 * constructor looks up each view by id in source through the Finder, stores typed references on
 * target, and gives nine views a debouncing click listener that forwards to target.onClick. The
 * unbinder keeps its own references to those clickable views so that unbind can detach their
 * listeners after target's fields have been nulled. unbind may run only once, because a second
 * call finds target null and throws.
 */
package com.valviro.ljh.resource.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.FlowLayout;

public class ReleaseResourceActivity$$ViewBinder<T extends com.valviro.ljh.resource.activity.ReleaseResourceActivity>
        implements ViewBinder<T> {

    /**
     * Returns a new unbinder on each call. All lookups and listener wiring happen in its
     * constructor, so they are finished by the time this returns.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ReleaseResourceActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target plus one reference per clickable view. These are separate from target's
     * fields because the back, reduce, plus and release views have no field on target, yet their
     * listeners still have to be cleared.
     */
    protected static class ActivityUnbinder<T extends com.valviro.ljh.resource.activity.ReleaseResourceActivity>
            implements Unbinder {
        protected T target;

        private View tvBrandView;

        private View tvModelView;

        private View tvCapacityView;

        private View ivAddView;

        private View btnReleaseView;

        private View backView;

        private View reduceView;

        private View plusView;

        private View releaseView;

        /**
         * Every lookup uses the required variant, so a missing id is reported here rather than
         * left as a null field. The description strings name the field or method involved for that
         * report.
         */
        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            // A view that is both a field and a click target is found once as a plain View and
            // cast into the field. The same View then gets the listener and is remembered for
            // unbind.
            view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onClick'");
            target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
            tvBrandView = view;
            // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
            // being handled, so a quick double tap reaches target.onClick only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onClick'");
            target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
            tvModelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_capacity, "field 'tvCapacity' and method 'onClick'");
            target.tvCapacity = finder.castView(view, R.id.tv_capacity, "field 'tvCapacity'");
            tvCapacityView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.edtCount = finder.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
            target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
            target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
            view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
            target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
            ivAddView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
            target.btnRelease = finder.castView(view, R.id.btn_release, "field 'btnRelease'");
            btnReleaseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
            target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
            target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
            target.tvRemind = finder.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
            target.tvReleaseTips = finder.findRequiredViewAsType(source, R.id.tv_release_tips, "field 'tvReleaseTips'", TextView.class);
            // These four views are only click targets. No field on target is set for them, only
            // the local reference that unbind uses.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_reduce, "method 'onClick'");
            reduceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_plus, "method 'onClick'");
            plusView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_release, "method 'onClick'");
            releaseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Copying to a local and checking for null makes a second unbind fail at once instead
            // of working on state that is already cleared.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Nulling these fields drops the activity's references to its views. After this, any
            // activity code that reads these fields gets null.
            target.tvTitle = null;
            target.tvBrand = null;
            target.tvModel = null;
            target.tvCapacity = null;
            target.edtCount = null;
            target.edtAmount = null;
            target.edtContent = null;
            target.ivAdd = null;
            target.btnRelease = null;
            target.rlRoot = null;
            target.flImg = null;
            target.svContent = null;
            target.tvRemind = null;
            target.tvReleaseTips = null;

            // Listeners are cleared before the references are dropped, because each anonymous
            // listener captures target and would keep it reachable from the views.
            tvBrandView.setOnClickListener(null);
            tvBrandView = null;
            tvModelView.setOnClickListener(null);
            tvModelView = null;
            tvCapacityView.setOnClickListener(null);
            tvCapacityView = null;
            ivAddView.setOnClickListener(null);
            ivAddView = null;
            btnReleaseView.setOnClickListener(null);
            btnReleaseView = null;
            backView.setOnClickListener(null);
            backView = null;
            reduceView.setOnClickListener(null);
            reduceView = null;
            plusView.setOnClickListener(null);
            plusView = null;
            releaseView.setOnClickListener(null);
            releaseView = null;

            // Clearing target last is what makes the already-cleared check above fire on a repeat
            // call.
            this.target = null;
        }
    }
}
