/*
 * Binds SearchActivity's edit box and connects the back and search views to onViewClicked through
 * debouncing listeners. It keeps both views so unbind can detach their listeners. The Binding
 * constructor throws if a required id is missing from the source.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends SearchActivity> implements Unbinder {
    public T target;

    public View viewBack;

    public View viewSearch;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.edtKey = finder.findRequiredViewAsType(source, R.id.edt_key, "field 'edtKey'", EditText.class);
      // Both click views go to the same onViewClicked, which tells them apart by view id.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
      viewSearch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      // Calling unbind twice throws, because target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.edtKey = null;

      // Each anonymous listener captures target, so removing it stops the views from keeping the
      // activity reachable.
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewSearch.setOnClickListener(null);
      viewSearch = null;

      this.target = null;
    }
  }
}
