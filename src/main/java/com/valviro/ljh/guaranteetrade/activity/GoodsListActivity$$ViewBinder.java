/*
 * Binds the goods list screen's views into fields of the activity and sends six clickable views to
 * its single onViewClicked handler. bind only creates an ActivityUnbinder, whose constructor does
 * every lookup through the Finder, so all bindings exist as soon as bind returns. The unbinder
 * keeps the target and each view that got a listener, so unbind can clear the fields and detach
 * the listeners without looking anything up again. unbind works once: it clears target last, so a
 * second call hits the guard and throws.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.ClearableEditTextWithIcon;
import com.valviro.ljh.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Holds no state of its own; each bind call returns a fresh unbinder tied to that target and
 * source.
 */
public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ViewBinder<T>
{

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source)
    {
        return new GoodsListActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
    }

    /**
     * Owns the link between one bound activity and its clicked views until unbind is called.
     */
    public static class ActivityUnbinder<T extends GoodsListActivity> implements Unbinder
    {
        /**
         * Non-null from construction until unbind; the null check in unbind depends on this.
         */
        public T target;

        /**
         * These six fields hold exactly the views that received click listeners, so unbind can
         * remove those listeners from the same instances.
         */
        public View view2131297079;
        public View view2131296733;
        public View view2131297478;
        public View view2131296972;
        public View view2131296763;
        public View view2131296782;

        public ActivityUnbinder(final T target, Finder finder, Object source)
        {

            this.target = target;

            // Each required lookup resolves the id against source and checks the view's type; the
            // quoted text names the binding in the library's failure message.
            target.cdtKey = finder.findRequiredViewAsType(source, R.id.cdt_key, "field \'cdtKey\'",
                    ClearableEditTextWithIcon.class);
            target.srvGoods = finder.findRequiredViewAsType(source, R.id.srv_goods, "field \'srvGoods\'",
                    SuperRecyclerView.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field \'tipPic\'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field \'tvTip\'", TextView.class);
            // rl_empty is both a field and a click target, so it is looked up once as a plain
            // View, then cast for the field and reused for the listener.
            final View _view = finder.findRequiredView(source, R.id.rl_empty,
                    "field \'rlEmpty\' and method \'onViewClicked\'");
            target.rlEmpty = (RelativeLayout) finder.castView(_view, R.id.rl_empty, "field \'rlEmpty\'");
            this.view2131297079 = _view;
            // The debouncing listener drops rapid repeat clicks before doClick runs, so a double
            // tap does not start two loads.
            _view.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {

                    target.onViewClicked(view);
                }
            });
            // view_bg is bound as a plain View because only visibility-level access is needed from
            // the activity side.
            target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field \'viewBg\'");
            target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field \'vpPager\'",
                    RecyclerViewPager.class);
            target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field \'tvImgCount\'",
                    TextView.class);
            target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field \'flyLayout\'",
                    FrameLayout.class);
            target.llOperate = finder.findRequiredViewAsType(source, R.id.ll_operate, "field \'llOperate\'",
                    LinearLayout.class);
            // From here on the views are click-only: they are kept in this unbinder but never
            // assigned to a field of the target.
            final View _view2 = finder.findRequiredView(source, 2131296733, "method \'onViewClicked\'");
            this.view2131296733 = _view2;
            _view2.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {

                    target.onViewClicked(view);
                }
            });
            final View _view3 = finder.findRequiredView(source, R.id.tv_search, "method \'onViewClicked\'");
            this.view2131297478 = _view3;
            _view3.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {

                    target.onViewClicked(view);
                }
            });
            final View _view4 = finder.findRequiredView(source, R.id.ll_tips, "method \'onViewClicked\'");
            this.view2131296972 = _view4;
            _view4.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {

                    target.onViewClicked(view);
                }
            });
            final View _view5 = finder.findRequiredView(source, R.id.iv_guarantee_cs, "method \'onViewClicked\'");
            this.view2131296763 = _view5;
            _view5.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {

                    target.onViewClicked(view);
                }
            });
            final View _view6 = finder.findRequiredView(source, R.id.iv_release_goods, "method \'onViewClicked\'");
            this.view2131296782 = _view6;
            _view6.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View view)
                {

                    target.onViewClicked(view);
                }
            });
        }

        /**
         * Clears the activity's view fields first, then detaches and drops each listened view, and
         * clears target last.
         */
        @Override
        public void unbind()
        {
            T _target = this.target;
            // The guard makes a repeated unbind fail loudly instead of calling setOnClickListener
            // on already-nulled view fields.
            if (_target == null) throw new IllegalStateException("Bindings already cleared.");
            _target.cdtKey = null;
            _target.srvGoods = null;
            _target.tipPic = null;
            _target.tvTip = null;
            _target.rlEmpty = null;
            _target.viewBg = null;
            _target.vpPager = null;
            _target.tvImgCount = null;
            _target.flyLayout = null;
            _target.llOperate = null;
            // Removing the listener drops the anonymous class's reference to the target held by
            // each view.
            this.view2131297079.setOnClickListener(null);
            this.view2131297079 = null;
            this.view2131296733.setOnClickListener(null);
            this.view2131296733 = null;
            this.view2131297478.setOnClickListener(null);
            this.view2131297478 = null;
            this.view2131296972.setOnClickListener(null);
            this.view2131296972 = null;
            this.view2131296763.setOnClickListener(null);
            this.view2131296763 = null;
            this.view2131296782.setOnClickListener(null);
            this.view2131296782 = null;

            this.target = null;
        }
    }
}
