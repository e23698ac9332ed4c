/*
 * Binds the activity's views and click handlers for ButterKnife. bind returns a BindingHolder
 * whose constructor looks up each view in source through the Finder. It writes three of those
 * views into the activity's own fields and keeps the clickable ones in holder fields. Every
 * clickable view gets a DebouncingOnClickListener that forwards to the activity's single
 * onViewClicked, which then branches on the view id. The holder is also the Unbinder, so unbind is
 * called once after bind to drop the listeners and references; a second call throws.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

/**
 * One binder serves VipRightActivity and any subclass through the type parameter, because the
 * holder only touches fields and the onViewClicked method declared on that class.
 */
public class VipRightActivity$$ViewBinder<T extends VipRightActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen eagerly in the holder's constructor, so a required view missing from the
    // inflated layout fails here during bind rather than on a later click.
    return new BindingHolder<>(target, finder, source);
  }

  /**
   * The anonymous listeners capture the constructor's final target parameter, so removing them in
   * unbind, not just nulling this.target, is what stops the views from referencing the activity.
   */
  public static class BindingHolder<T extends VipRightActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind sets it to null; unbind uses that null as its
     * already-cleared marker.
     */
    public T target;

    /**
     * Same view object as target.llNewAddress, kept here under the View type so unbind can still
     * clear its listener after the activity field has been nulled.
     */
    public View llNewAddressView;

    /**
     * The iv_back view; unlike every other handled id, its case in onViewClicked goes straight to
     * onBackPressed without a login check.
     */
    public View backButton;

    /**
     * Each btn_ field is followed by the ll_ field of the same row; both views of a pair end in
     * the same switch case, so tapping either does the same thing.
     */
    public View btnQuery;

    public View llQuery;

    public View btnSecond;

    public View llSecond;

    public View btnNewRecycle;

    public View llNewRecycle;

    public View btnNewWholesale;

    public View llNewWholesale;

    public View btnRecommendVip;

    public View llRecommendVip;

    public View btnCs;

    public View llCs;

    public View btnTradeGroup;

    public View llTradeGroup;

    public View btnMarket;

    public View llMarket;

    public View btnResource;

    public View llResource;

    public View btnFounder;

    public View llFounder;

    public View btnLifeVipGroup;

    public View llLifeVipGroup;

    public View btnVipTradeGroup;

    public View llVipTradeGroup;

    public View btnLifeVipCs;

    public View llLifeVipCs;

    public View btnBag;

    public View llBag;

    public View btnMouse;

    public View llMouse;

    public View btnAnguoRecharge;

    public View llAnguoRecharge;

    public View btnAnguoPowerBank;

    public View llAnguoPowerBank;

    public View btnFirstOrder;

    public View llFirstOrder;

    public View btnGuarantee;

    public View llGuarantee;

    public View btnEarCleaning;

    public View llEarCleaning;

    public View btnNewAddress;

    /**
     * When bound through ButterKnife.bind(this) in onCreate, source is the activity itself, so ids
     * resolve against its content view and setContentView has to run before this constructor.
     */
    public BindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      // tvTitle and ivBanner get no click listener. findRequiredViewAsType both finds and casts,
      // and the quoted description only appears in the exception raised when the id is absent or
      // of the wrong type.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivBanner = finder.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
      // Scratch reference reused by every block below: each block reassigns it, stores it in a
      // holder field, then attaches a listener, so blocks can only be moved as whole units.
      View view;
      // ll_new_address is both an activity field and a click target, so it is found once as a
      // plain View and then cast, giving one lookup for both uses.
      view = finder.findRequiredView(source, R.id.ll_new_address, "field 'llNewAddress' and method 'onViewClicked'");
      target.llNewAddress = (LinearLayout) finder.castView(view, R.id.ll_new_address, "field 'llNewAddress'");
      llNewAddressView = view;
      // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
      // has been re-enabled on the main thread, so a quick double tap runs onViewClicked once
      // instead of opening a page twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Passes the tapped view itself; since every listener calls the same method,
          // onViewClicked can only tell the source apart by getId.
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // btn_query and ll_query share one case: after the login check the activity opens
      // QueryActivity when isVip holds, otherwise it stores QUERY_PAGE and fetches the pay status
      // behind a loading dialog.
      view = finder.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
      btnQuery = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Binding the ll_ containers as well as the buttons means taps on either reach
      // onViewClicked; dropping one block leaves that view inert without any error.
      view = finder.findRequiredView(source, R.id.ll_query, "method 'onViewClicked'");
      llQuery = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // This pair and the next two pairs need only a login and open RightReportActivity with index
      // 0 here, 1 for new_recycle and 2 for new_wholesale.
      view = finder.findRequiredView(source, R.id.btn_second, "method 'onViewClicked'");
      btnSecond = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_second, "method 'onViewClicked'");
      llSecond = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_new_recycle, "method 'onViewClicked'");
      btnNewRecycle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_new_recycle, "method 'onViewClicked'");
      llNewRecycle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_new_wholesale, "method 'onViewClicked'");
      btnNewWholesale = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_new_wholesale, "method 'onViewClicked'");
      llNewWholesale = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // From this pair through founder, six pairs follow the query pattern: gated by isVip,
      // recording RECOMMEND_PAGE through FOUNDER_PAGE when the pay status must be fetched first.
      view = finder.findRequiredView(source, R.id.btn_recommend_vip, "method 'onViewClicked'");
      btnRecommendVip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_recommend_vip, "method 'onViewClicked'");
      llRecommendVip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cs, "method 'onViewClicked'");
      btnCs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_cs, "method 'onViewClicked'");
      llCs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_trade_group, "method 'onViewClicked'");
      btnTradeGroup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_trade_group, "method 'onViewClicked'");
      llTradeGroup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_market, "method 'onViewClicked'");
      btnMarket = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_market, "method 'onViewClicked'");
      llMarket = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_resource, "method 'onViewClicked'");
      btnResource = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_resource, "method 'onViewClicked'");
      llResource = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_founder, "method 'onViewClicked'");
      btnFounder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_founder, "method 'onViewClicked'");
      llFounder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // This pair and the vip_trade_group and life_vip_cs pairs after it fall into one case gated
      // by hasGift, which shows the customer-service dialog, fetched on first use, or else the
      // open-VIP prompt.
      view = finder.findRequiredView(source, R.id.btn_life_vip_group, "method 'onViewClicked'");
      btnLifeVipGroup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_life_vip_group, "method 'onViewClicked'");
      llLifeVipGroup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_vip_trade_group, "method 'onViewClicked'");
      btnVipTradeGroup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_vip_trade_group, "method 'onViewClicked'");
      llVipTradeGroup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_life_vip_cs, "method 'onViewClicked'");
      btnLifeVipCs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_life_vip_cs, "method 'onViewClicked'");
      llLifeVipCs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The bag, mouse, anguo_recharge and anguo_power_bank pairs, together with new_address,
      // share a case that starts AddressManageActivity for REQUEST_ADDRESS when hasGift is true.
      view = finder.findRequiredView(source, R.id.btn_bag, "method 'onViewClicked'");
      btnBag = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_bag, "method 'onViewClicked'");
      llBag = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_mouse, "method 'onViewClicked'");
      btnMouse = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mouse, "method 'onViewClicked'");
      llMouse = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_anguo_recharge, "method 'onViewClicked'");
      btnAnguoRecharge = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_anguo_recharge, "method 'onViewClicked'");
      llAnguoRecharge = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_anguo_power_bank, "method 'onViewClicked'");
      btnAnguoPowerBank = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_anguo_power_bank, "method 'onViewClicked'");
      llAnguoPowerBank = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The first_order, guarantee and ear_cleaning pairs each have their own hasGift-gated case;
      // without the gift they all show the same open-life-VIP prompt.
      view = finder.findRequiredView(source, R.id.btn_first_order, "method 'onViewClicked'");
      btnFirstOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_first_order, "method 'onViewClicked'");
      llFirstOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_guarantee, "method 'onViewClicked'");
      btnGuarantee = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_guarantee, "method 'onViewClicked'");
      llGuarantee = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_ear_cleaning, "method 'onViewClicked'");
      btnEarCleaning = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_ear_cleaning, "method 'onViewClicked'");
      llEarCleaning = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // btn_new_address reaches the same case as ll_new_address, but only the ll_ view is also
      // exposed as an activity field, the one hasGiftResult shows or hides.
      view = finder.findRequiredView(source, R.id.btn_new_address, "method 'onViewClicked'");
      btnNewAddress = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * Undoes the constructor in two stages: first the activity's fields are nulled, then every
     * stored clickable view is detached and dropped.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag; a repeated unbind hits this throw before touching any
      // view, so the view fields below are never dereferenced while null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the three fields the constructor assigned on the activity are reset; after this,
      // activity code that reads tvTitle, ivBanner or llNewAddress gets null.
      target.tvTitle = null;
      target.ivBanner = null;
      target.llNewAddress = null;

      // Setting the listener to null releases the anonymous DebouncingOnClickListener that holds
      // the target; the view reference is dropped right after, so the holder keeps nothing either.
      llNewAddressView.setOnClickListener(null);
      llNewAddressView = null;
      backButton.setOnClickListener(null);
      backButton = null;
      btnQuery.setOnClickListener(null);
      btnQuery = null;
      llQuery.setOnClickListener(null);
      llQuery = null;
      btnSecond.setOnClickListener(null);
      btnSecond = null;
      llSecond.setOnClickListener(null);
      llSecond = null;
      btnNewRecycle.setOnClickListener(null);
      btnNewRecycle = null;
      llNewRecycle.setOnClickListener(null);
      llNewRecycle = null;
      btnNewWholesale.setOnClickListener(null);
      btnNewWholesale = null;
      llNewWholesale.setOnClickListener(null);
      llNewWholesale = null;
      btnRecommendVip.setOnClickListener(null);
      btnRecommendVip = null;
      llRecommendVip.setOnClickListener(null);
      llRecommendVip = null;
      btnCs.setOnClickListener(null);
      btnCs = null;
      llCs.setOnClickListener(null);
      llCs = null;
      btnTradeGroup.setOnClickListener(null);
      btnTradeGroup = null;
      llTradeGroup.setOnClickListener(null);
      llTradeGroup = null;
      btnMarket.setOnClickListener(null);
      btnMarket = null;
      llMarket.setOnClickListener(null);
      llMarket = null;
      btnResource.setOnClickListener(null);
      btnResource = null;
      llResource.setOnClickListener(null);
      llResource = null;
      btnFounder.setOnClickListener(null);
      btnFounder = null;
      llFounder.setOnClickListener(null);
      llFounder = null;
      btnLifeVipGroup.setOnClickListener(null);
      btnLifeVipGroup = null;
      llLifeVipGroup.setOnClickListener(null);
      llLifeVipGroup = null;
      btnVipTradeGroup.setOnClickListener(null);
      btnVipTradeGroup = null;
      llVipTradeGroup.setOnClickListener(null);
      llVipTradeGroup = null;
      btnLifeVipCs.setOnClickListener(null);
      btnLifeVipCs = null;
      llLifeVipCs.setOnClickListener(null);
      llLifeVipCs = null;
      btnBag.setOnClickListener(null);
      btnBag = null;
      llBag.setOnClickListener(null);
      llBag = null;
      btnMouse.setOnClickListener(null);
      btnMouse = null;
      llMouse.setOnClickListener(null);
      llMouse = null;
      btnAnguoRecharge.setOnClickListener(null);
      btnAnguoRecharge = null;
      llAnguoRecharge.setOnClickListener(null);
      llAnguoRecharge = null;
      btnAnguoPowerBank.setOnClickListener(null);
      btnAnguoPowerBank = null;
      llAnguoPowerBank.setOnClickListener(null);
      llAnguoPowerBank = null;
      btnFirstOrder.setOnClickListener(null);
      btnFirstOrder = null;
      llFirstOrder.setOnClickListener(null);
      llFirstOrder = null;
      btnGuarantee.setOnClickListener(null);
      btnGuarantee = null;
      llGuarantee.setOnClickListener(null);
      llGuarantee = null;
      btnEarCleaning.setOnClickListener(null);
      btnEarCleaning = null;
      llEarCleaning.setOnClickListener(null);
      llEarCleaning = null;
      // The release order matches the binding order, but each view is handled on its own, so
      // removing a pair only needs its matching lines here and in the constructor.
      btnNewAddress.setOnClickListener(null);
      btnNewAddress = null;

      // Cleared last so that the guard above only trips after every view has been released.
      this.target = null;
    }
  }
}
