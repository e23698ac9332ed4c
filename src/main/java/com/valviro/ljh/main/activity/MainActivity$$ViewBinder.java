/*
 * Binds MainActivity's view fields and click handlers to the views found in a source, and can
 * later undo every binding. bind only creates a MainActivityUnbinder, whose constructor does all
 * the work: it looks up each required view by id, assigns it to the matching public field of the
 * activity, and gives the clickable views a debouncing listener that forwards to
 * target.onViewClicked. The unbinder keeps its own references to the clickable views so that
 * unbind can detach their listeners after nulling the activity's fields. An unbinder can be used
 * once; a second unbind throws because target has already been cleared.
 */
package com.valviro.ljh.main.activity;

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
import com.valviro.ljh.view.RecyclerViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups run inside this constructor call, so a required id that is absent from
    // source makes binding fail here rather than later at first use.
    return new MainActivityUnbinder<>(target, finder, source);
  }

  public static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null is also how a second unbind call is detected.
     */
    public T target;

    /**
     * Each view* field holds a clickable view only so that unbind can remove its listener.
     * ll_mine, tv_release_buying, tv_release_resource and tv_guarantee_trade get no activity
     * field, so these fields are the only references to them.
     */
    public View viewHomePage;

    public View viewReleaseTop;

    public View viewRelease;

    public View viewMine;

    public View viewReleaseBuying;

    public View viewReleaseResource;

    public View viewGuaranteeTrade;

    public MainActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for every clickable lookup. Each value is copied into its own view* field before
      // the next lookup overwrites it.
      View view;
      target.frContent = finder.findRequiredViewAsType(source, R.id.fr_content, "field 'frContent'", FrameLayout.class);
      target.ivHome = finder.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
      target.tvHome = finder.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
      // The description string names both the field and the handler method, so a failed lookup
      // reports which binding needed the view.
      view = finder.findRequiredView(source, R.id.ll_home_page, "field 'llHomePage' and method 'onViewClicked'");
      target.llHomePage = (LinearLayout) finder.castView(view, R.id.ll_home_page, "field 'llHomePage'");
      viewHomePage = view;
      // The debouncing listener collapses rapid repeated taps, so onViewClicked is not entered
      // twice for one burst of clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.ivMine = finder.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
      target.tvMine = finder.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
      target.rlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.ll_release_top, "field 'llReleaseTop' and method 'onViewClicked'");
      target.llReleaseTop = (LinearLayout) finder.castView(view, R.id.ll_release_top, "field 'llReleaseTop'");
      viewReleaseTop = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_release, "field 'ivRelease' and method 'onViewClicked'");
      target.ivRelease = (ImageView) finder.castView(view, R.id.iv_release, "field 'ivRelease'");
      viewRelease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // ll_mine is looked up only to attach the click handler; MainActivity has no field for it.
      view = finder.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
      viewMine = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_release_buying, "method 'onViewClicked'");
      viewReleaseBuying = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_release_resource, "method 'onViewClicked'");
      viewReleaseResource = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_guarantee_trade, "method 'onViewClicked'");
      viewGuaranteeTrade = view;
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
      // Guards against a second unbind on an instance that is already spent.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only fields that the constructor assigned are cleared, so the activity stops holding views
      // from the unbound layout.
      target.frContent = null;
      target.ivHome = null;
      target.tvHome = null;
      target.llHomePage = null;
      target.ivMine = null;
      target.tvMine = null;
      target.rlBottom = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;
      target.llReleaseTop = null;
      target.ivRelease = null;

      // Listeners are removed before the references are dropped, so these views can no longer call
      // back into the activity.
      viewHomePage.setOnClickListener(null);
      viewHomePage = null;
      viewReleaseTop.setOnClickListener(null);
      viewReleaseTop = null;
      viewRelease.setOnClickListener(null);
      viewRelease = null;
      viewMine.setOnClickListener(null);
      viewMine = null;
      viewReleaseBuying.setOnClickListener(null);
      viewReleaseBuying = null;
      viewReleaseResource.setOnClickListener(null);
      viewReleaseResource = null;
      viewGuaranteeTrade.setOnClickListener(null);
      viewGuaranteeTrade = null;

      // Clearing target last marks this unbinder as spent for the check at the top.
      this.target = null;
    }
  }
}
