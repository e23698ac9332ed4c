/*
 * Binds the trade-auth screen's views to the activity's public fields and sends clicks on eight
 * views to its single onViewClicked handler. bind creates a TradeAuthBinding. Its constructor
 * looks up each view in the source by resource id, assigns the typed views to the target's fields
 * and attaches the click listeners. The binding keeps its own references to the clickable views so
 * that unbind can detach those listeners later. Every view must already exist when the constructor
 * runs, so the content view has to be set before binding, and unbind may be called only once.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.CircleProgressBar;

/**
 * Typed on any TradeAuthActivity subtype, so the same binder fills the fields and calls
 * onViewClicked on subclasses too.
 */
public class TradeAuthActivity$$ViewBinder<T extends TradeAuthActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TradeAuthBinding<>(target, finder, source);
  }

  /**
   * Holds the target plus every view that got a click listener. The target's fields are not
   * enough, because four of the clickable views (back, search, contact, process) have no field on
   * the activity.
   */
  public static class TradeAuthBinding<T extends TradeAuthActivity>
      implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    public T target;

    /**
     * Same view as target.tvMyCa, kept here so its listener can still be removed after unbind
     * clears the target field.
     */
    public View tvMyCaClick;

    public View tvUpdateAuthClick;

    public View tvSupplementAuthClick;

    public View btnCreateCaClick;

    /**
     * Holds the iv_back view despite its name; it is kept only so its listener can be cleared.
     */
    public View btnBack;

    public View tvSearch;

    public View rlContactCs;

    public View tvAuthProcess;

    /**
     * Performs every lookup eagerly. Each description string names the field or method, so a
     * missing or wrongly typed view fails with an error that says which binding broke.
     */
    public TradeAuthBinding(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views that are not click targets use findRequiredViewAsType, which finds and casts in one
      // step.
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.pbScore = finder.findRequiredViewAsType(source, R.id.pb_score, "field 'pbScore'", CircleProgressBar.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      target.rlScore = finder.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
      target.tvAuthSuperiority = finder.findRequiredViewAsType(source, R.id.tv_auth_superiority, "field 'tvAuthSuperiority'", TextView.class);
      // A view that is both a field and a click target is fetched untyped first. The same instance
      // is then cast for the field and also given a listener.
      view = finder.findRequiredView(source, R.id.tv_my_ca, "field 'tvMyCa' and method 'onViewClicked'");
      target.tvMyCa = (TextView) finder.castView(view, R.id.tv_my_ca, "field 'tvMyCa'");
      tvMyCaClick = view;
      // ButterKnife's debouncing listener filters out rapid repeat clicks, so a double tap does
      // not start two requests or screens. Every handler forwards to the same onViewClicked, which
      // switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_update_auth_info, "field 'tvUpdateAuthInfo' and method 'onViewClicked'");
      target.tvUpdateAuthInfo = (TextView) finder.castView(view, R.id.tv_update_auth_info, "field 'tvUpdateAuthInfo'");
      tvUpdateAuthClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_supplement_auth_info, "field 'tvSupplementAuthInfo' and method 'onViewClicked'");
      target.tvSupplementAuthInfo = (TextView) finder.castView(view, R.id.tv_supplement_auth_info, "field 'tvSupplementAuthInfo'");
      tvSupplementAuthClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // edtNo has no click method, so it is bound by type only; the activity sets up its editor
      // action itself.
      target.edtNo = finder.findRequiredViewAsType(source, R.id.edt_no, "field 'edtNo'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_create_ca, "field 'btnCreateCa' and method 'onViewClicked'");
      target.btnCreateCa = (Button) finder.castView(view, R.id.btn_create_ca, "field 'btnCreateCa'");
      btnCreateCaClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // iv_back is needed only for its click, so no target field is assigned.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      btnBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
      tvSearch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_contact_cs, "method 'onViewClicked'");
      rlContactCs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_auth_process, "method 'onViewClicked'");
      tvAuthProcess = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * Drops the activity's view references and detaches all eight listeners. The anonymous
     * listeners capture the target, so detaching them ends the views' hold on it.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target null and throws, instead of dereferencing the click views that
      // the first call already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rlTitle = null;
      target.tvName = null;
      target.tvStatus = null;
      target.tvTips = null;
      target.pbScore = null;
      target.tvScore = null;
      target.rlScore = null;
      target.tvAuthSuperiority = null;
      target.tvMyCa = null;
      target.tvUpdateAuthInfo = null;
      target.tvSupplementAuthInfo = null;
      target.edtNo = null;
      target.btnCreateCa = null;

      // Each listener is cleared before its reference is dropped; once the field is null, the view
      // can no longer be reached to detach it.
      tvMyCaClick.setOnClickListener(null);
      tvMyCaClick = null;
      tvUpdateAuthClick.setOnClickListener(null);
      tvUpdateAuthClick = null;
      tvSupplementAuthClick.setOnClickListener(null);
      tvSupplementAuthClick = null;
      btnCreateCaClick.setOnClickListener(null);
      btnCreateCaClick = null;
      btnBack.setOnClickListener(null);
      btnBack = null;
      tvSearch.setOnClickListener(null);
      tvSearch = null;
      rlContactCs.setOnClickListener(null);
      rlContactCs = null;
      tvAuthProcess.setOnClickListener(null);
      tvAuthProcess = null;

      // Nulling the target last makes any later unbind hit the check above.
      this.target = null;
    }
  }
}
