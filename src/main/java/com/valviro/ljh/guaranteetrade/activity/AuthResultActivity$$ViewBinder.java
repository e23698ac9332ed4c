/*
 * Binds the verification-result screen. Its constructor fills tvTitle on the target and gives two
 * views debouncing listeners that forward to onViewClicked. unbind removes both listeners and
 * clears the title field, and it throws if called twice.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class AuthResultActivity$$ViewBinder<T extends AuthResultActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new AuthResultBinding<>(target, finder, source);
  }
  
  public static class AuthResultBinding<T extends AuthResultActivity>
    implements Unbinder
  {
    public T target;
    /**
     * Both clickable views are listener-only and are kept here just so unbind can clear them.
     */
    public View view2131296733;
    public View view2131296453;
    
    public AuthResultBinding(final T target, Finder finder, Object source)
    {
      this.target = target;
      target.tvTitle = finder.findRequiredViewAsType(source, 2131297508, "field 'tvTitle'", TextView.class);
      // Neither clickable view is stored on the target, so no castView is needed.
      View view = finder.findRequiredView(source, 2131296733, "method 'onViewClicked'");
      this.view2131296733 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
      this.view2131296453 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
    }
    
    @Override
    public void unbind()
    {
      T boundTarget = this.target;
      // A cleared binding has a null target, so a repeat call fails here.
      if (boundTarget == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      boundTarget.tvTitle = null;
      this.view2131296733.setOnClickListener(null);
      this.view2131296733 = null;
      this.view2131296453.setOnClickListener(null);
      this.view2131296453 = null;
      this.target = null;
    }
  }
}
