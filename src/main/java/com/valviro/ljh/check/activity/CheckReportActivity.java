/*
 * Runs a device-check hub screen. On creation it seeds a CheckRecordBean with this device's brand,
 * model, RAM and ROM, asks the server for the model's details, and shows the last stored
 * restart-test result. Taps arrive in onClick and lead to the login or record list, the parameter
 * screen, QR scanning, an IMEI lookup, the restart test, or the deep check. The deep check chains
 * the clear, network and tip dialogs to fill in checkRecord before it starts DeepCheckActivity.
 * Server answers return through the CheckView and CheckRecordView callbacks, while scan and
 * restart flows come back through onActivityResult and onRequestPermissionsResult, keyed by the
 * same request codes.
 */
package com.valviro.ljh.check.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RestartTestResultBean;
import com.valviro.ljh.check.bean.BaseRecordBean;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.check.bean.ModelBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.qrcode.activity.CaptureActivity;

import app.check.device.DeviceInfo;
import app.check.presenter.CheckRecordPresenter;
import app.check.presenter.ModelPresenter;
import app.check.presenter.ResultlessPresenter;
import app.check.view.CheckRecordView;
import app.check.view.CheckView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckReportActivity extends BaseActivity implements CheckView, CheckRecordView
{
	/**
	 * REQUEST_SCAN and REQUEST_RESTART serve both as activity request codes and as permission
	 * request codes, so both result callbacks switch on the same values.
	 */
	public final int REQUEST_SCAN = 1001;
	public final int REQUEST_UNUSED = 1003;
	/**
	 * These two are matched against the code passed to requestFailureWithCode; only they lead to a
	 * toast.
	 */
	public final int REQUEST_CODE_FAILURE = 1004;
	public final int REQUEST_CODE_ERROR = 1005;
	public final int REQUEST_RESTART = 1006;

	/**
	 * Created lazily in queryModelInfo and detached and dropped in onDestroy.
	 */
	public ModelPresenter modelPresenter;
	/**
	 * Each dialog field holds the last dialog built. Its show method uses it to skip rebuilding
	 * while that dialog is on screen, and its buttons use it to dismiss it.
	 */
	public AlertDialog imeiDialog;
	public AlertDialog clearDialog;
	public AlertDialog networkDialog;
	public AlertDialog tipDialog;
	/**
	 * Created lazily by queryById or queryByImei; one presenter serves both lookups, and its
	 * answers arrive in the getCheckRecord callbacks.
	 */
	public CheckRecordPresenter recordPresenter;
	/**
	 * The record prepared for the deep check. initData seeds it and getModelInfoResult may
	 * overwrite parts of it. The clear and network dialog listeners then set its account status
	 * and network before confirmDeepCheck hands it on.
	 */
	public CheckRecordBean checkRecord;
	public AlertDialog restartDialog;

	@BindView(R.id.tv_result)
	public TextView tvResult;
	@BindView(R.id.fr_loading)
	public FrameLayout frLoading;
	@BindView(R.id.rl_root)
	public RelativeLayout rlRoot;

	/**
	 * Entry point for other screens; it needs only a Context because the activity takes no extras.
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, CheckReportActivity.class);
		AppUtils.startActivitySafely(context, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_report);
		StatusBarUtils.setTransparent(this);
		// Binding must come after setContentView so the views exist, and before initData, which
		// reads rlRoot and tvResult.
		ButterKnife.bind(this);
		initData();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (modelPresenter != null)
		{
			modelPresenter.detachView();
			modelPresenter = null;
		}
	}

	private void initData()
	{
		// A top padding equal to the status bar height keeps the root's content below the status
		// bar.
		int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
		rlRoot.setPadding(0, statusBarHeight, 0, 0);
		checkRecord = new CheckRecordBean();
		// Name and network start empty. getModelInfoResult may fill them, and an empty network
		// later makes clearDialogListener ask for it through showNetworkDialog.
		checkRecord.setPhoneName("");
		checkRecord.setNetwork("");
		checkRecord.setBrand(Build.BRAND);
		checkRecord.setPhoneType(Build.MODEL);
		checkRecord.setRam(DeviceInfo.getRam());
		checkRecord.setRom(DeviceInfo.getRom());
		// The query is asynchronous. If it is skipped offline or the server does not answer with
		// code "0", checkRecord keeps the Build values set above.
		queryModelInfo(checkRecord.getPhoneType());
		showLastResult();
	}

	@OnClick({R.id.ll_check_record, R.id.ll_all_param, R.id.ll_deep_check, R.id.ll_scan,
			R.id.ll_imei, R.id.btn_back, R.id.ll_restart_test})
	public void onClick(View view)
	{
		// One handler serves all seven bound ids. The binder's debouncing listeners call it with
		// the tapped view.
		switch (view.getId())
		{
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.ll_deep_check:
				showClearDialog();
				break;
			case R.id.ll_check_record:
				// The record list requires a logged-in user; otherwise the login screen opens and
				// nothing else happens.
				if (AppUtils.findUser() == null)
				{
					//用户尚未登陆
					LoginActivity.start(getActivity());
					return;
				}
				Intent recordIntent = new Intent(getActivity(), CheckRecordActivity.class);
				AppUtils.startActivitySafely(getActivity(), recordIntent);
				break;
			case R.id.ll_all_param:
				Intent paramIntent = new Intent(getActivity(), AllParamsActivity.class);
				AppUtils.startActivitySafely(getActivity(), paramIntent);
				break;
			case R.id.ll_scan:
				// Scanning and the restart test both pass through a permission check first. The
				// scanner or the restart dialog opens directly only when the permissions are
				// already granted.
				checkCameraPermission();
				break;
			case R.id.ll_imei:
				showImeiDialog();
				break;
			case R.id.ll_restart_test:
				checkRestartPermission();
				break;
		}
	}

	/**
	 * Shows the restart-test dialog. It cannot be cancelled by the back key or an outside touch,
	 * so only its two buttons close it. Start opens CaptureVideoActivity under REQUEST_RESTART,
	 * and an OK result from that screen makes onActivityResult reread the stored result. Nothing
	 * happens if the activity is finishing or the dialog is already showing.
	 */
	public void showRestartDialog()
	{
		//5.判断Activity是否结束
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		//6.通过判断dialog不为null,且是否正在显示
		if (restartDialog == null || !restartDialog.isShowing())
		{
			//7.传入上下文
			restartDialog = new AlertDialog.Builder(getActivity()).create();
			//8.解析layout文件
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rootView = inflater.inflate(R.layout.dialog_restart, null);


			//初始化当前View
			rootView.findViewById(R.id.btn_cancel).setOnClickListener(v ->
			{
				if (restartDialog != null && restartDialog.isShowing())
				{
					restartDialog.dismiss();
				}
			});

			rootView.findViewById(R.id.btn_start).setOnClickListener(view ->
			{
				if (restartDialog != null && restartDialog.isShowing())
				{
					restartDialog.dismiss();
				}
				Intent intent = new Intent(getActivity(), CaptureVideoActivity.class);
				startActivityForResult(intent, REQUEST_RESTART);
				AppUtils.slideRightTransition(getActivity());
			});
			// The custom view and the window size and background are applied after show(), once
			// the dialog's window has been set up; the other dialog methods follow the same order.
			restartDialog.show();
			restartDialog.setContentView(rootView);
			restartDialog.setCanceledOnTouchOutside(false);
			restartDialog.setCancelable(false);
			WindowManager.LayoutParams windowManager = restartDialog.getWindow().getAttributes();
			// The width is the activity width less ScreenUtils.dp2px(activity, 50), leaving a
			// margin beside the dialog; the height wraps the inflated layout.
			windowManager.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
			windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
			restartDialog.getWindow().setAttributes(windowManager);
			restartDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			//清除FLAG_ALT_FOCUSABLE_IM，允许弹出软键盘
			restartDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
	}

	private void checkCameraPermission()
	{
		// Only camera access is needed for scanning; if it is already granted, the scanner opens
		// at once.
		if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		{
			// The preference flag defaults to true and becomes false when the user taps the
			// decline button in the explanation dialog. From then on only a toast appears here,
			// and this code never sets the flag back to true.
			if (PreferenceUtils.getBoolean(this, "camera" + AppUtils.trimSafe(CheckReportActivity.class.getSimpleName()), true))
			{
				DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip), "需要您授权相机权限才能扫码", "不授权", "授权", view ->
				{
					PreferenceUtils.putBoolean(getActivity(), "camera" + AppUtils.trimSafe(CheckReportActivity.class.getSimpleName()), false);
					AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常扫码");
				}, view -> androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_SCAN));
			} else
			{
				AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常扫码");
			}
		} else
		{
			openScanner();
		}
	}

	private void checkRestartPermission()
	{
		// If any one of camera, storage or audio is missing, the permission path runs; all three
		// must be granted to reach the dialog directly.
		if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				|| androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
		{
			// This key differs from the scan key, so declining one explanation dialog does not
			// silence the other.
			if (PreferenceUtils.getBoolean(this, "camera_read_phone_audio" + AppUtils.trimSafe(CheckReportActivity.class.getSimpleName()), true))
			{
				DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip), "需要您授权相机、存储和录音权限来测试重启", "不授权", "授权", view ->
				{
					PreferenceUtils.putBoolean(getActivity(), "camera_read_phone_audio" + AppUtils.trimSafe(CheckReportActivity.class.getSimpleName()), false);
					AppUtils.showToast(getActivity(), "请在设置中开启相机、存储和录音权限才能正常测试重启");
				}, view -> androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO}, REQUEST_RESTART));
			} else
			{
				AppUtils.showToast(getActivity(), "请在设置中开启相机、存储和录音权限才能正常测试重启");
			}
		} else
		{
			showRestartDialog();
		}
	}

	/**
	 * The scanner's OK result carries the scanned text in the "result" extra, read in the
	 * REQUEST_SCAN branch of onActivityResult.
	 */
	private void openScanner()
	{
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
		startActivityForResult(intent, REQUEST_SCAN);
		AppUtils.slideRightTransition(getActivity());
	}

	private void queryById(String id)
	{
		// When NetworkUtils.checkNetwork fails, this method sends no request and leaves the
		// loading overlay hidden.
		if (NetworkUtils.checkNetwork(getActivity()))
		{
			if (recordPresenter == null)
			{
				recordPresenter = new CheckRecordPresenter(this);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			// The overlay is shown before the request. The result callbacks and
			// requestFailureWithCode hide it again.
			frLoading.setVisibility(View.VISIBLE);
			recordPresenter.queryCheckRecord(AppUtils.addCommonParams(getActivity(), params));
		}
	}

	/**
	 * Asks the server about the model in phoneType; getModelInfoResult receives the answer.
	 */
	private void queryModelInfo(String phoneType)
	{
		// Offline, the query is skipped without any message, since checkRecord already holds
		// usable Build values.
		if (NetworkUtils.isNetworkConnected(getActivity()))
		{
			if (modelPresenter == null)
			{
				modelPresenter = new ModelPresenter(this);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", phoneType);
			modelPresenter.queryModel(AppUtils.addCommonParams(getActivity(), params));
		}
	}

	/**
	 * Looks up check records by IMEI. The list arrives in getCheckRecordByImeiResult, which picks
	 * between a detail screen and a list screen.
	 */
	private void queryByImei(String imei)
	{
		if (NetworkUtils.checkNetwork(getActivity()))
		{
			if (recordPresenter == null)
			{
				recordPresenter = new CheckRecordPresenter(this);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("imei", imei);
			frLoading.setVisibility(View.VISIBLE);
			recordPresenter.queryCheckRecordList(AppUtils.addCommonParams(getActivity(), params));
		}
	}

	/**
	 * First step of the deep check. Both buttons share clearDialogListener, which tells them apart
	 * by their label text. This dialog can be cancelled by back or an outside touch, which ends
	 * the chain without starting the deep check.
	 */
	public void showClearDialog()
	{
		//5.判断Activity是否结束
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		//6.通过判断dialog不为null,且是否正在显示
		if (clearDialog == null || !clearDialog.isShowing())
		{
			//7.传入上下文
			clearDialog = new AlertDialog.Builder(getActivity()).create();
			//8.解析layout文件
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rootView = inflater.inflate(R.layout.dialog_account_clear, null);


			//初始化当前View
			rootView.findViewById(R.id.btn_clear).setOnClickListener(clearDialogListener);
			rootView.findViewById(R.id.btn_not_clear).setOnClickListener(clearDialogListener);
			//展示当前View，并更改dialog属性
			clearDialog.show();
			clearDialog.setContentView(rootView);
			clearDialog.setCanceledOnTouchOutside(true);
			clearDialog.setCancelable(true);
			WindowManager.LayoutParams windowManager = clearDialog.getWindow().getAttributes();
			windowManager.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
			windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
			clearDialog.getWindow().setAttributes(windowManager);
			clearDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			//清除FLAG_ALT_FOCUSABLE_IM，允许弹出软键盘
			clearDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
	}

	/**
	 * Shown only when checkRecord has no network yet. Both buttons share networkDialogListener,
	 * which stores the tapped button's label.
	 */
	public void showNetworkDialog()
	{
		//5.判断Activity是否结束
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		//6.通过判断dialog不为null,且是否正在显示
		if (networkDialog == null || !networkDialog.isShowing())
		{
			//7.传入上下文
			networkDialog = new AlertDialog.Builder(getActivity()).create();
			//8.解析layout文件
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rootView = inflater.inflate(R.layout.dialog_network, null);


			//初始化当前View
			rootView.findViewById(R.id.btn_all).setOnClickListener(networkDialogListener);
			rootView.findViewById(R.id.btn_other).setOnClickListener(networkDialogListener);
			//展示当前View，并更改dialog属性
			networkDialog.show();
			networkDialog.setContentView(rootView);
			networkDialog.setCanceledOnTouchOutside(true);
			networkDialog.setCancelable(true);
			WindowManager.LayoutParams windowManager = networkDialog.getWindow().getAttributes();
			windowManager.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
			windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
			networkDialog.getWindow().setAttributes(windowManager);
			networkDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			//清除FLAG_ALT_FOCUSABLE_IM，允许弹出软键盘
			networkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
	}

	/**
	 * Last step of the deep check. Its single button runs confirmDeepCheck through
	 * tipDialogListener.
	 */
	public void showTipDialog()
	{
		//5.判断Activity是否结束
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		//6.通过判断dialog不为null,且是否正在显示
		if (tipDialog == null || !tipDialog.isShowing())
		{
			//7.传入上下文
			tipDialog = new AlertDialog.Builder(getActivity()).create();
			//8.解析layout文件
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rootView = inflater.inflate(R.layout.dialog_check, null);


			//初始化当前View
			rootView.findViewById(R.id.btn_check).setOnClickListener(tipDialogListener);
			//展示当前View，并更改dialog属性
			tipDialog.show();
			tipDialog.setContentView(rootView);
			tipDialog.setCanceledOnTouchOutside(true);
			tipDialog.setCancelable(true);
			WindowManager.LayoutParams windowManager = tipDialog.getWindow().getAttributes();
			windowManager.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
			windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
			tipDialog.getWindow().setAttributes(windowManager);
			tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			//清除FLAG_ALT_FOCUSABLE_IM，允许弹出软键盘
			tipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
	}

	/**
	 * Asks for an IMEI and runs queryByImei. The dialog cannot be cancelled by back or an outside
	 * touch, so only its two buttons close it.
	 */
	public void showImeiDialog()
	{
		//5.判断Activity是否结束
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		//6.通过判断dialog不为null,且是否正在显示
		if (imeiDialog == null || !imeiDialog.isShowing())
		{
			//7.传入上下文
			imeiDialog = new AlertDialog.Builder(getActivity()).create();
			//8.解析layout文件
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rootView = inflater.inflate(R.layout.dialog_imei, null);
			EditText editImei = (EditText) rootView.findViewById(R.id.edt_imei);

			//初始化当前View
			rootView.findViewById(R.id.btn_cancel).setOnClickListener(view ->
			{
				// Hides the keyboard before dismissing, since it was raised for editImei.
				AppUtils.toggleKeyboard(getActivity(), editImei, false);
				if (imeiDialog != null)
				{
					imeiDialog.dismiss();
				}
			});
			rootView.findViewById(R.id.btn_query).setOnClickListener(view ->
			{
				String imei = editImei.getText().toString().trim();
				// The input is trimmed first, so whitespace alone counts as empty; the dialog then
				// stays open and shows a toast.
				if (TextUtils.isEmpty(imei))
				{
					AppUtils.showToast(getActivity(), "请填写IMEI码");
				} else
				{
					AppUtils.toggleKeyboard(getActivity(), editImei, false);
					// The dialog closes even when queryByImei sends nothing because there is no
					// network.
					queryByImei(imei);
					if (imeiDialog != null)
					{
						imeiDialog.dismiss();
					}
				}

			});
			imeiDialog.show();
			imeiDialog.setContentView(rootView);
			imeiDialog.setCanceledOnTouchOutside(false);
			imeiDialog.setCancelable(false);
			WindowManager.LayoutParams windowManager = imeiDialog.getWindow().getAttributes();
			windowManager.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
			windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
			imeiDialog.getWindow().setAttributes(windowManager);
			imeiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			//清除FLAG_ALT_FOCUSABLE_IM，允许弹出软键盘
			imeiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			// Raises the keyboard 300 ms later through a Handler on the current thread, after
			// show() and the window settings have been applied.
			new Handler().postDelayed(() -> AppUtils.toggleKeyboard(getActivity(), editImei, true), 300);
		}
	}

	/**
	 * Sets the account status from the tapped button's label. Only the exact text "抹掉" gives "1",
	 * and any other label gives "0", so changing the layout's button text changes the stored
	 * status. It then moves to the next step of the chain.
	 */
	public View.OnClickListener clearDialogListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			Button btn = (Button) view;
			String text = btn.getText().toString();
			if (text.equals("抹掉"))
			{
				checkRecord.setAccoutStatus("1");
			} else
			{
				checkRecord.setAccoutStatus("0");
			}
			if (clearDialog != null && clearDialog.isShowing())
			{
				clearDialog.dismiss();
			}
			// If getModelInfoResult already supplied a network, the network question is skipped
			// and the chain goes straight to the tip dialog.
			if (!TextUtils.isEmpty(checkRecord.getNetwork()))
			{
				showTipDialog();
			} else
			{
				showNetworkDialog();
			}
		}
	};

	public View.OnClickListener networkDialogListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			Button btn = (Button) view;
			String text = btn.getText().toString();
			// The button label itself becomes the network value, so the layout text defines what
			// is sent on in checkRecord.
			checkRecord.setNetwork(text);
			if (networkDialog != null && networkDialog.isShowing())
			{
				networkDialog.dismiss();
			}
			showTipDialog();
		}
	};

	public View.OnClickListener tipDialogListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// The deep check starts before the tip dialog is dismissed; both happen in the same
			// click.
			confirmDeepCheck();
			if (tipDialog != null && tipDialog.isShowing())
			{
				tipDialog.dismiss();
			}
		}
	};

	/**
	 * Reads the JSON stored under "restart_test_result". Type 1 shows a manual stop in blue, type
	 * 2 a failure in red, and type 3 the times in grey. Any other type, an empty string or a parse
	 * error leaves tvResult as it was, and exceptions are only printed.
	 */
	private void showLastResult()
	{
		String json = PreferenceUtils.getString(getActivity(), "restart_test_result");
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				RestartTestResultBean restartTestResultBean = new Gson().fromJson(json, RestartTestResultBean.class);
				if (restartTestResultBean != null)
				{
					if (restartTestResultBean.getType() == 1)
					{
						tvResult.setText("中途手动停止");
						tvResult.setTextColor(getResources().getColor(R.color.color_2993ff));
					} else if (restartTestResultBean.getType() == 2)
					{
						tvResult.setText("测试未通过\n请点击重测");
						tvResult.setTextColor(getResources().getColor(R.color.color_ff4412));
					} else if (restartTestResultBean.getType() == 3)
					{
						// Builds three lines with trimSafe applied to each getter value.
						tvResult.setText("通过：" + AppUtils.trimSafe(restartTestResultBean.getPassTime()) + "\n开始：" + AppUtils.trimSafe(restartTestResultBean.getStartTime()) + "\n结束：" + AppUtils.trimSafe(restartTestResultBean.getPassTime()));
						tvResult.setTextColor(getResources().getColor(R.color.color_9fa0ae));
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports the model to the server, then passes checkRecord to DeepCheckActivity under the
	 * "model" extra, in whatever state the dialogs and the model query left it.
	 */
	private void confirmDeepCheck()
	{
		uploadPhoneType();
		Intent intent = new Intent(getActivity(), DeepCheckActivity.class);
		intent.putExtra("model", checkRecord);
		AppUtils.startActivitySafely(getActivity(), intent);
	}

	private void uploadPhoneType()
	{
		// Fire-and-forget: the presenter gets no view, so this screen never sees the outcome. It
		// sends Build.MODEL rather than checkRecord's phone type, which the server's answer may
		// have replaced.
		if (NetworkUtils.isNetworkConnected(getActivity()))
		{
			ResultlessPresenter resultlessPresenter = new ResultlessPresenter();
			Map<String, String> params = new HashMap<String, String>();
			params.put("phoneType", Build.MODEL);
			resultlessPresenter.query(AppUtils.addCommonParams(getActivity(), params));
		}
	}

	@Override
	public void getCheckRecordByIdResult(ObjModeBean<CheckRecordBean> checkRecordBeanObjModeBean)
	{
		frLoading.setVisibility(View.GONE);
		// A null response or null data returns without a message, after the overlay has been
		// hidden.
		if (checkRecordBeanObjModeBean == null || checkRecordBeanObjModeBean.getData() == null)
		{
			return;
		}
		CheckRecordBean record = checkRecordBeanObjModeBean.getData();
		if (record != null)
		{
			Intent intent = new Intent(getActivity(), CheckResultActivity.class);
			intent.putExtra("check_record", record);
			AppUtils.startActivitySafely(getActivity(), intent);
		} else
		{
			AppUtils.showToast(getActivity(), "未查到记录");
		}
	}

	@Override
	public void getCheckRecordByImeiResult(ObjModeBean<List<CheckRecordBean>> listModeBean)
	{
		frLoading.setVisibility(View.GONE);
		if (listModeBean == null || listModeBean.getData() == null)
		{
			return;
		}
		try
		{
			// putParcelableArrayListExtra needs an ArrayList, so the data is cast. A different
			// List type would throw here; the catch below only prints the exception.
			ArrayList<CheckRecordBean> list = (ArrayList) listModeBean.getData();
			if (list != null && list.size() > 0)
			{
				// One record opens its detail screen directly. Two or more, for example three,
				// open CheckRecordListActivity with all three under "records".
				if (list.size() == 1)
				{
					//只有一个，直接显示详情
					Intent intent = new Intent(getActivity(), CheckResultActivity.class);
					intent.putExtra("check_record", list.get(0));
					AppUtils.startActivitySafely(getActivity(), intent);
				} else
				{
					Intent intent = new Intent(getActivity(), CheckRecordListActivity.class);
					intent.putParcelableArrayListExtra("records", list);
					AppUtils.startActivitySafely(getActivity(), intent);
				}
			} else
			{
				AppUtils.showToast(getActivity(), "未查到记录");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void getCheckRecordResult(ObjModeBean<BaseRecordBean> baseRecordBeanObjModeBean)
	{
		// Only ends the loading state; this screen does nothing else with a record result.
		frLoading.setVisibility(View.GONE);
	}

	@Override
	public void getModelInfoResult(ObjModeBean<ModelBean> modelBeanObjModeBean)
	{
		// Only code "0" with data is applied. The server's type, name, network and brand then
		// replace the Build-derived and empty values set in initData.
		if (modelBeanObjModeBean != null && modelBeanObjModeBean.getCode().equals("0") && modelBeanObjModeBean.getData() != null)
		{
			ModelBean modelBean = modelBeanObjModeBean.getData();
			if (modelBean != null)
			{
				checkRecord.setPhoneType(modelBean.getType());
				checkRecord.setPhoneName(modelBean.getName());
				checkRecord.setNetwork(modelBean.getNetwork());
				checkRecord.setBrand(modelBean.getBrand());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Only RESULT_OK is handled, so a cancelled scan or restart test changes nothing here.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case REQUEST_SCAN:
					if (data == null)
					{
						return;
					}
					String result = data.getStringExtra("result");
					// The id comes from the scanned text's "id" query parameter. For example, text
					// ending in "?id=42" leads to queryById("42"), while text without an id shows
					// a toast.
					String id = AppUtils.getUrlQueryParam(result, "id");
					if (!TextUtils.isEmpty(id))
					{
						queryById(id);
					} else
					{
						AppUtils.showToast(getActivity(), "请扫描正确的二维码");
					}
					break;
				case REQUEST_RESTART:
					// Rereads the stored result so tvResult reflects the restart test that just
					// returned.
					showLastResult();
					break;
			}
		}
	}

	@Override
	public void requestFailureWithCode(int code, String message)
	{
		frLoading.setVisibility(View.GONE);
		// Every failure hides the overlay, but only codes 1004 and 1005 show the message, and only
		// when it is non-empty.
		switch (code)
		{
			case REQUEST_CODE_FAILURE:
			case REQUEST_CODE_ERROR:
				if (!TextUtils.isEmpty(message))
				{
					AppUtils.showToast(getActivity(), message);
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only grantResults[0] decides the outcome. For REQUEST_RESTART that entry is CAMERA, the
		// first permission in the requested array.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			switch (requestCode)
			{
				case REQUEST_SCAN:
					openScanner();
					break;
				case REQUEST_RESTART:
					showRestartDialog();
					break;
			}
		} else
		{
			// On denial or an empty result array, an explanatory dialog specific to the request is
			// shown instead.
			switch (requestCode)
			{
				case REQUEST_SCAN:
					AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.scan_permission));
					break;
				case REQUEST_RESTART:
					AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.video_permission));
					break;
			}
		}
	}
}
