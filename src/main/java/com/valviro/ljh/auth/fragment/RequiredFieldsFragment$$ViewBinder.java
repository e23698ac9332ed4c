/*
 * Hooks the three rows of RequiredFieldsFragment's layout to its onViewClicked and removes those
 * hooks again. bind() builds a RequiredFieldsFragmentBinding whose constructor looks up each row
 * in the source through the Finder and gives it a debouncing listener that forwards the click to
 * the target. No target fields are assigned. unbind() clears each listener and drops the row
 * references, and it may run only once per binding.
 */
package com.valviro.ljh.auth.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class RequiredFieldsFragment$$ViewBinder<T extends RequiredFieldsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new RequiredFieldsFragmentBinding<>(target, finder, source);
  }

  public static class RequiredFieldsFragmentBinding<T extends RequiredFieldsFragment> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind() can remove the listener; the two row fields below serve the same
     * purpose.
     */
    public View personInfoView;

    public View storeInfoView;

    public View collectionAccountView;

    public RequiredFieldsFragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView fails when the id is missing from the source, and this text appears in
      // that failure's message.
      personInfoView = finder.findRequiredView(source, R.id.ll_person_info, "method 'onViewClicked'");
      personInfoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      storeInfoView = finder.findRequiredView(source, R.id.ll_store_info, "method 'onViewClicked'");
      storeInfoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      collectionAccountView = finder.findRequiredView(source, R.id.ll_collection_account, "method 'onViewClicked'");
      collectionAccountView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      // Makes a second call throw instead of dereferencing the row fields that are already null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      // Removing the listener releases the anonymous listener that captured target.
      personInfoView.setOnClickListener(null);
      personInfoView = null;
      storeInfoView.setOnClickListener(null);
      storeInfoView = null;
      collectionAccountView.setOnClickListener(null);
      collectionAccountView = null;

      this.target = null;
    }
  }
}
