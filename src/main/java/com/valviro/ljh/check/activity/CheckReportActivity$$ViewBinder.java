/*
 * Connects a CheckReportActivity to its layout. bind creates an ActivityUnbinder, and its
 * constructor writes three looked-up views into the activity's fields. It also attaches a
 * debouncing click listener to seven more views, and each of these listeners forwards the click to
 * the activity's single onClick. The unbinder keeps those seven views so that unbind can remove
 * their listeners and null both its own references and the activity's fields. unbind may run only
 * once: a second call finds target null and throws.
 */
package com.valviro.ljh.check.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class CheckReportActivity$$ViewBinder<T extends CheckReportActivity> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		// All lookups happen at once in the constructor, so a required view missing from source
		// fails during bind rather than on first use.
		return new CheckReportActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
	}

	public static class ActivityUnbinder<T extends CheckReportActivity> implements Unbinder
	{
		/**
		 * Non-null from construction until unbind. Its null value is what marks the bindings as
		 * cleared.
		 */
		public T target;

		/**
		 * The clickable views are kept only so unbind can detach their listeners; each field
		 * matches one clickable id.
		 */
		public View backView;
		public View checkRecordView;
		public View allParamView;
		public View deepCheckView;
		public View scanView;
		public View imeiView;
		public View restartTestView;

		public ActivityUnbinder(final T target, Finder finder, Object source)
		{
			this.target = target;

			// Reused for each clickable lookup, because the same target.onClick receives every
			// click and tells the views apart by id.
			View view;
			target.tvResult = finder.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
			target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
			target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
			view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
			backView = view;
			// DebouncingOnClickListener ignores a click that follows another too closely, so a
			// quick double tap calls onClick only once.
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.ll_check_record, "method 'onClick'");
			checkRecordView = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.ll_all_param, "method 'onClick'");
			allParamView = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.ll_deep_check, "method 'onClick'");
			deepCheckView = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
			scanView = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.ll_imei, "method 'onClick'");
			imeiView = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.ll_restart_test, "method 'onClick'");
			restartTestView = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.onClick(p0);
				}
			});
		}

		@Override
		public void unbind()
		{
			T target = this.target;
			// Guards against a second unbind, which would otherwise null the fields again and hit
			// the already-nulled view references.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.tvResult = null;
			target.frLoading = null;
			target.rlRoot = null;

			// Removing the listener drops the anonymous class's reference to target, so a view
			// that outlives the activity does not keep the activity reachable.
			backView.setOnClickListener(null);
			backView = null;
			checkRecordView.setOnClickListener(null);
			checkRecordView = null;
			allParamView.setOnClickListener(null);
			allParamView = null;
			deepCheckView.setOnClickListener(null);
			deepCheckView = null;
			scanView.setOnClickListener(null);
			scanView = null;
			imeiView.setOnClickListener(null);
			imeiView = null;
			restartTestView.setOnClickListener(null);
			restartTestView = null;

			// Cleared last so that any later call reaches the guard above.
			this.target = null;
		}
	}
}
