/*
 * Runs the VIP benefits screen: onCreate binds the views, sizes the banner and asks the server
 * whether the user holds a gift, and every row tap then goes through onViewClicked. Every row
 * except back first passes a login check, then either the pay status (isVip) or the hasGift flag.
 * Pay status is fetched only on demand, so a tap that finds no paid status stores its destination
 * in pendingPage, and getPayStatusResult opens it once the reply says the user paid. Presenters
 * report back through the PayStatusView, PmCsView and GiftAddressView callbacks, which also
 * dismiss the shared loading dialog.
 */
package com.valviro.ljh.vipright.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.LjhUserInfoChangeEvent;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayStatusInfo;
import com.valviro.ljh.bean.PmCsBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.guaranteetrade.activity.GoodsListActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.query.activity.QueryActivity;

import app.mvp.presenter2.GiftAddressPresenter;
import app.mvp.presenter2.PayStatusPresenter;
import app.mvp.presenter2.PmCsPresenter;
import app.mvp.view.GiftAddressView;
import app.mvp.view.PayStatusView;
import app.mvp.view.PmCsView;
import app.common.core.widget.dialog.ActionSheetDialog;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

public class VipRightActivity extends BaseActivity implements PayStatusView, PmCsView, GiftAddressView {
	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.iv_banner)
	public ImageView ivBanner;
	@BindView(R.id.ll_new_address)
	public LinearLayout llNewAddress;
	/**
	 * Null until a pay-status reply arrives; isVip treats null as unpaid, so the first isVip-gated
	 * tap always triggers a fetch.
	 */
	public PayStatusInfo payStatus;
	/**
	 * Zero means nothing is pending; it is set to one of the page constants before
	 * requestPayStatus and reset to zero once that page has opened.
	 */
	public int pendingPage = 0;
	public final int QUERY_PAGE = 1;
	public final int RECOMMEND_PAGE = 2;
	public final int CS_PAGE = 3;
	public final int TRADE_GROUP_PAGE = 4;
	public final int MARKET_PAGE = 5;
	public final int RESOURCE_PAGE = 6;
	public final int FOUNDER_PAGE = 7;
	/**
	 * Request code passed to AddressManageActivity; onActivityResult acts on it only together with
	 * RESULT_OK.
	 */
	public final int REQUEST_ADDRESS = 1001;
	/**
	 * Permission request code shared by requestSaveImg and onRequestPermissionsResult.
	 */
	public final int REQUEST_SAVE_IMG = 1002;
	/**
	 * Cached after the first successful fetch, so later taps on the gift rows reopen the dialog
	 * without another request.
	 */
	public PmCsBean pmCsInfo;
	/**
	 * Holds the bitmap across the permission prompt, because the grant arrives in a separate
	 * callback.
	 */
	public Bitmap pendingBitmap;
	/**
	 * False until hasGiftResult reads the server's answer, so the gift-gated rows show the
	 * open-VIP prompt until then.
	 */
	public boolean hasGift = false;

	public static void start(Context context) {
		Intent intent = new Intent(context, VipRightActivity.class);
		AppUtils.startActivitySafely(context, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_right);
		StatusBarUtils.initStatusBar(this);
		// Binding has to follow setContentView because the generated binder looks the ids up in
		// the content just set; initViews then relies on the bound fields.
		ButterKnife.bind(this);
		initViews();
	}

	/**
	 * Does nothing when no user is stored or the stored user has no mobile number, so no loading
	 * dialog and no reply follow.
	 */
	private void requestPayStatus(boolean showLoading) {
		UserInfoBean userInfoBean = AppUtils.findUser();
		if (null != userInfoBean && !TextUtils.isEmpty(userInfoBean.getMobile())) {
			if (showLoading) {
				DialogHelper.getInstance().showLoading(getActivity());
			}
			PayStatusPresenter statusPresenter = new PayStatusPresenter(this);
			statusPresenter.fetchPayStatus();
		}
	}

	/**
	 * Handles every pay-status reply, including the silent ones from onLjhUserInfoChange, so a
	 * not-paid answer shows the open-VIP dialog whichever caller asked.
	 */
	@Override
	public void getPayStatusResult(ObjModeBean<PayStatusInfo> result) {
		DialogHelper.getInstance().dismissLoading();
		payStatus = result.getData();
		// Same test as isVip: null data, or an is_pay that reads false after trimSafe in any
		// letter case, counts as unpaid; for example "False" is unpaid while "true" or "1" counts
		// as paid.
		if (null == payStatus || AppUtils.trimSafe(payStatus.getIs_pay()).equalsIgnoreCase("false")) {
			DialogHelper.getInstance().showTwoButtonDialog(
					getActivity(),
					getString(R.string.warning_tip),
					getString(R.string.open_vip_tips),
					getString(R.string.cancel),
					getString(R.string.open_vip),
					null,
					v -> OpenVipActivity.start(getActivity())
			);
		} else {
			openPendingPage();
			// Reset after opening so that a later silent refresh confirming payment does not open
			// the same page again; with zero, openPendingPage falls to its default branch.
			pendingPage = 0;
		}
	}

	/**
	 * Always shows loading, because it only runs from a tap; it applies the same user and mobile
	 * check as the other requests.
	 */
	private void requestPmCs() {
		UserInfoBean userInfoBean = AppUtils.findUser();
		if (null != userInfoBean && !TextUtils.isEmpty(userInfoBean.getMobile())) {
			DialogHelper.getInstance().showLoading(getActivity());
			PmCsPresenter presenter = new PmCsPresenter(this);
			presenter.fetchPmCs();
		}
	}

	private void requestGift(boolean showLoading) {
		UserInfoBean userInfoBean = AppUtils.findUser();
		if (null != userInfoBean && !TextUtils.isEmpty(userInfoBean.getMobile())) {
			if (showLoading) {
				DialogHelper.getInstance().showLoading(getActivity());
			}
			// The gift flag comes from the same presenter as the customer-service data, through
			// fetchHasGift, and is answered in hasGiftResult.
			PmCsPresenter presenter = new PmCsPresenter(this);
			presenter.fetchHasGift();
		}
	}

	@Override
	public void getPmCsResult(ObjModeBean<PmCsBean> result) {
		DialogHelper.getInstance().dismissLoading();
		// A reply without data leaves pmCsInfo unchanged and shows nothing, so the next gift-row
		// tap asks again.
		if (result.getData() != null) {
			this.pmCsInfo = result.getData();
			showPmCsDialog();
		}
	}

	@Override
	public void hasGiftResult(ObjModeBean<String> result) {
		DialogHelper.getInstance().dismissLoading();
		// Exact, case-sensitive match after trimSafe: "true" sets the flag, while "True" or "1"
		// leave it false, which is stricter than the is_pay check.
		hasGift = AppUtils.trimSafe(result.getData()).equals("true");
		// llNewAddress starts in whatever state the layout declares; this reply is what shows or
		// hides it.
		if (hasGift) {
			llNewAddress.setVisibility(View.VISIBLE);
		} else {
			llNewAddress.setVisibility(View.GONE);
		}
	}

	/**
	 * One failure callback serves all three presenters: it only clears loading and shows the
	 * message, leaving pendingPage and cached data as they were.
	 */
	@Override
	public void requestFailureWithCode(int code, String message) {
		DialogHelper.getInstance().dismissLoading();
		AppUtils.showToast(getActivity(), message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ADDRESS) {
				// The activity started for REQUEST_ADDRESS returns the chosen AddressBean under
				// the "address" extra; a missing extra gives null, which submitGiftAddress
				// ignores.
				AddressBean addressBean = data.getParcelableExtra("address");
				submitGiftAddress(addressBean);
			}
		}
	}

	/**
	 * Sends one flattened string under delivery_address rather than separate fields, and returns
	 * without a loading dialog when there is no address or no stored user.
	 */
	private void submitGiftAddress(AddressBean addressBean) {
		if (null == addressBean || null == AppUtils.findUser()) {
			return;
		}
		GiftAddressPresenter addressPresenter = new GiftAddressPresenter(this);
		Map<String, String> param = new HashMap<>();
		String name = AppUtils.trimSafe(addressBean.getRecipients());
		String mobile = AppUtils.trimSafe(addressBean.getMobileno());
		// Dashes are stripped from the region before the street is appended: residence "A-B-C"
		// with addr "Room 5" gives "ABCRoom 5", and the full value joins name, mobile and that
		// text with single spaces.
		String address = AppUtils.trimSafe(addressBean.getResidence()).replace("-", "") + AppUtils.trimSafe(addressBean.getAddr());
		String delivery_address = name + " " + mobile + " " + address;
		param.put("delivery_address", delivery_address);
		DialogHelper.getInstance().showLoading(getActivity());
		addressPresenter.saveGiftAddress(param);
	}

	@Override
	public void saveGiftAddressResult(ObjModeBean<String> result) {
		DialogHelper.getInstance().dismissLoading();
		// Shows a fixed success toast; the reply's data is not read.
		AppUtils.showToast(getActivity(), "保存地址成功");
	}

	private void initViews() {
		tvTitle.setText(R.string.right_title);
		ViewGroup.LayoutParams lp = ivBanner.getLayoutParams();
		int width = ScreenUtils.getInstance().getActivityWidth(getActivity());
		// Keeps a 375:115 aspect ratio against the activity width using integer division: a width
		// of 1080 gives 1080 * 115 / 375 = 331.
		int height = width * 115 / 375;
		lp.width = width;
		lp.height = height;
		ivBanner.setLayoutParams(lp);
		// Shows loading because the gift-gated rows and the new-address row depend on this answer.
		requestGift(true);
	}

	/**
	 * Opens the login screen as a side effect, so callers only need to stop when it returns false.
	 */
	private boolean checkLogin() {
		if (null == AppUtils.findUser()) {
			LoginActivity.start(getActivity());
			return false;
		}
		return true;
	}

	private boolean isVip() {
		return !(null == payStatus || AppUtils.trimSafe(payStatus.getIs_pay()).equalsIgnoreCase("false"));
	}

	/**
	 * The file is written on a new thread and only the toast returns to the UI thread; the random
	 * UUID name keeps each save from overwriting an earlier one.
	 */
	private void saveImage(final Bitmap bitmap) {
		if (null == bitmap) {
			return;
		}
		final String path = AppUtils.getCameraPath(this);
		new Thread(() -> {
			final boolean result = ImageSaver.getInstance().saveBitmap(
					getActivity(),
					bitmap,
					path,
					UUID.randomUUID().toString() + ".jpg");
			runOnUiThread(() -> {
				if (result) {
					AppUtils.showToast(getActivity(), getString(R.string.save_success));
				} else {
					AppUtils.showToast(getActivity(), getString(R.string.save_fail));
				}
			});
		}).start();
	}

	private void showPmCsDialog() {
		if (null == pmCsInfo) {
			return;
		}
		// The dialog uses a custom layout and cannot be dismissed by back or by outside taps, so
		// only iv_close closes it.
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_pmcs, null);
		SimpleDraweeView sdv_qr = view.findViewById(R.id.sdv_qr);
		TextView tv_tips = view.findViewById(R.id.tv_tips);
		TextView tv_mobile = view.findViewById(R.id.tv_mobile);
		TextView tv_copy = view.findViewById(R.id.tv_copy);
		ImageLoader.loadImage(getActivity(), sdv_qr, pmCsInfo.getPop_url(), ScalingUtils.ScaleType.CENTER_CROP, R.mipmap.ico_default);
		tv_tips.setText(AppUtils.trimSafe(pmCsInfo.getPop_text()));
		tv_mobile.setText(AppUtils.trimSafe(pmCsInfo.getMember_custom()));
		tv_copy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_copy.getPaint().setAntiAlias(true);

		// Saving reads the image from the loader's cache rather than from the view; if the QR
		// image is not cached yet, a long press does nothing but is still consumed by returning
		// true.
		sdv_qr.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final Bitmap bitmap = ImageLoader.getCachedBitmap(pmCsInfo.getPop_url());
				if (null != bitmap) {
					final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());
					actionSheetDialog.addItem(getActivity().getString(R.string.save_to_device), () -> {
						actionSheetDialog.dismiss();
						requestSaveImg(bitmap);
					});
					actionSheetDialog.show();
				}
				return true;
			}
		});
		view.findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the raw member_custom value, while the text view shows it after trimSafe.
				AppUtils.copyToClipboard(getActivity(), pmCsInfo.getMember_custom());
			}
		});
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		// setContentView comes after show because AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier; the window attributes are likewise
		// changed only after the window is set up.
		alertDialog.show();
		alertDialog.setContentView(view);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
		// Leaves a 50dp margin across the width: on a 1080-pixel-wide activity where dp2px gives
		// 150, the dialog is 930 pixels wide.
		p.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50.0F);
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(p);
		// With a transparent window background, only the inflated layout draws a background.
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@OnClick({
			R.id.btn_query,
			R.id.ll_query,
			R.id.btn_second,
			R.id.ll_second,
			R.id.btn_new_recycle,
			R.id.ll_new_recycle,
			R.id.btn_new_wholesale,
			R.id.ll_new_wholesale,
			R.id.btn_recommend_vip,
			R.id.ll_recommend_vip,
			R.id.btn_cs,
			R.id.ll_cs,
			R.id.btn_trade_group,
			R.id.ll_trade_group,
			R.id.btn_market,
			R.id.ll_market,
			R.id.btn_resource,
			R.id.ll_resource,
			R.id.btn_founder,
			R.id.ll_founder,
			R.id.btn_life_vip_group,
			R.id.ll_life_vip_group,
			R.id.btn_vip_trade_group,
			R.id.ll_vip_trade_group,
			R.id.btn_life_vip_cs,
			R.id.ll_life_vip_cs,
			R.id.btn_bag,
			R.id.ll_bag,
			R.id.btn_mouse,
			R.id.ll_mouse,
			R.id.btn_anguo_recharge,
			R.id.ll_anguo_recharge,
			R.id.btn_anguo_power_bank,
			R.id.ll_anguo_power_bank,
			R.id.btn_first_order,
			R.id.ll_first_order,
			R.id.btn_guarantee,
			R.id.ll_guarantee,
			R.id.btn_ear_cleaning,
			R.id.ll_ear_cleaning,
			R.id.btn_new_address,
			R.id.ll_new_address,
			R.id.iv_back
	})
	public void onViewClicked(View view) {
		// Each btn_ and ll_ pair shares a case, and every case except iv_back calls checkLogin
		// first.
		switch (view.getId()) {
			case R.id.ll_query:
			case R.id.btn_query:
				if (checkLogin()) {
					if (isVip()) {
						QueryActivity.start(getActivity());
					} else {
						pendingPage = QUERY_PAGE;
						// Unpaid here may only mean the status has not been fetched yet; the reply
						// decides between the open-VIP dialog and opening the stored page.
						requestPayStatus(true);
					}
				}
				break;
			case R.id.ll_second:
			case R.id.btn_second:
				if (checkLogin()) {
					// The integer selects what RightReportActivity shows: 0, 1 and 2 for the
					// second, new_recycle and new_wholesale rows.
					RightReportActivity.start(getActivity(), 0);
				}
				break;
			case R.id.ll_new_recycle:
			case R.id.btn_new_recycle:
				if (checkLogin()) {
					RightReportActivity.start(getActivity(), 1);
				}
				break;
			case R.id.ll_new_wholesale:
			case R.id.btn_new_wholesale:
				if (checkLogin()) {
					RightReportActivity.start(getActivity(), 2);
				}
				break;
			case R.id.ll_recommend_vip:
			case R.id.btn_recommend_vip:
				if (checkLogin()) {
					if (isVip()) {
						RecommendActivity.start(getActivity());
					} else {
						pendingPage = RECOMMEND_PAGE;
						requestPayStatus(true);
					}
				}
				break;
			case R.id.ll_cs:
			case R.id.btn_cs:
				if (checkLogin()) {
					if (isVip()) {
						RightCSActivity.start(getActivity());
					} else {
						pendingPage = CS_PAGE;
						requestPayStatus(true);
					}
				}
				break;
			case R.id.ll_trade_group:
			case R.id.btn_trade_group:
				if (checkLogin()) {
					if (isVip()) {
						RightTradeGroupActivity.start(getActivity());
					} else {
						pendingPage = TRADE_GROUP_PAGE;
						requestPayStatus(true);
					}
				}
				break;
			case R.id.ll_market:
			case R.id.btn_market:
				if (checkLogin()) {
					if (isVip()) {
						RightMarketActivity.start(getActivity());
					} else {
						pendingPage = MARKET_PAGE;
						requestPayStatus(true);
					}
				}
				break;
			case R.id.ll_resource:
			case R.id.btn_resource:
				if (checkLogin()) {
					if (isVip()) {
						RightResourceActivity.start(getActivity());
					} else {
						pendingPage = RESOURCE_PAGE;
						requestPayStatus(true);
					}
				}
				break;
			case R.id.ll_founder:
			case R.id.btn_founder:
				if (checkLogin()) {
					if (isVip()) {
						FounderActivity.start(getActivity());
					} else {
						pendingPage = FOUNDER_PAGE;
						requestPayStatus(true);
					}
				}
				break;
			case R.id.ll_life_vip_cs:
			case R.id.btn_life_vip_cs:
			case R.id.ll_vip_trade_group:
			case R.id.btn_vip_trade_group:
			case R.id.ll_life_vip_group:
			case R.id.btn_life_vip_group:
				// Unlike the isVip rows, these use the hasGift flag loaded at start-up, so no
				// request is made when it is false.
				if (checkLogin()) {
					if (hasGift) {
						// Reuses cached customer-service data; only the first tap fetches it, and
						// getPmCsResult shows the dialog when the data arrives.
						if (pmCsInfo != null) {
							showPmCsDialog();
						} else {
							requestPmCs();
						}
					} else
						DialogHelper.getInstance().showTwoButtonDialog(
								getActivity(),
								getString(R.string.warning_tip),
								getString(R.string.open_life_vip_tips),
								getString(R.string.cancel),
								getString(R.string.open_vip),
								null,
								v -> OpenVipActivity.start(getActivity())
						);
				}
				break;
			case R.id.ll_bag:
			case R.id.btn_bag:
			case R.id.ll_mouse:
			case R.id.btn_mouse:
			case R.id.ll_anguo_recharge:
			case R.id.btn_anguo_recharge:
			case R.id.ll_anguo_power_bank:
			case R.id.btn_anguo_power_bank:
			case R.id.ll_new_address:
			case R.id.btn_new_address:
				if (checkLogin()) {
					if (hasGift) {
						// The result comes back in onActivityResult, which submits the chosen
						// address as the gift delivery address.
						AddressManageActivity.start(this, REQUEST_ADDRESS);
					} else
						DialogHelper.getInstance().showTwoButtonDialog(
								getActivity(),
								getString(R.string.warning_tip),
								getString(R.string.open_life_vip_tips),
								getString(R.string.cancel),
								getString(R.string.open_vip),
								null,
								v -> OpenVipActivity.start(getActivity())
						);
				}
				break;
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.ll_guarantee:
			case R.id.btn_guarantee:
				if (checkLogin()) {
					if (hasGift) {
						GoodsListActivity.start(getActivity());
					} else
						DialogHelper.getInstance().showTwoButtonDialog(
								getActivity(),
								getString(R.string.warning_tip),
								getString(R.string.open_life_vip_tips),
								getString(R.string.cancel),
								getString(R.string.open_vip),
								null,
								v -> OpenVipActivity.start(getActivity())
						);
				}
				break;
			case R.id.ll_ear_cleaning:
			case R.id.btn_ear_cleaning:
				if (checkLogin()) {
					if (hasGift) {
						// Gift holders only get a please-wait toast here; nothing opens.
						AppUtils.showToastRes(getActivity(), R.string.please_waiting);
					} else
						DialogHelper.getInstance().showTwoButtonDialog(
								getActivity(),
								getString(R.string.warning_tip),
								getString(R.string.open_life_vip_tips),
								getString(R.string.cancel),
								getString(R.string.open_vip),
								null,
								v -> OpenVipActivity.start(getActivity())
						);
				}
				break;
			// Gated on hasGift, like the rows above, rather than on the fetched pay status.
			case R.id.ll_first_order:
			case R.id.btn_first_order:
				if (checkLogin()) {
					if (hasGift) {
						AppUtils.showWechatMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", "");
					} else
						DialogHelper.getInstance().showTwoButtonDialog(
								getActivity(),
								getString(R.string.warning_tip),
								getString(R.string.open_life_vip_tips),
								getString(R.string.cancel),
								getString(R.string.open_vip),
								null,
								v -> OpenVipActivity.start(getActivity())
						);
				}
				break;
		}
	}

	/**
	 * 打开之前点击但被阻断的页面
	 */
	private void openPendingPage() {
		// Has to mirror the isVip cases in onViewClicked; a page constant stored there without a
		// case here would never be opened.
		switch (pendingPage) {
			case QUERY_PAGE:
				QueryActivity.start(getActivity());
				break;
			case RECOMMEND_PAGE:
				RecommendActivity.start(getActivity());
				break;
			case CS_PAGE:
				RightCSActivity.start(getActivity());
				break;
			case TRADE_GROUP_PAGE:
				RightTradeGroupActivity.start(getActivity());
				break;
			case MARKET_PAGE:
				RightMarketActivity.start(getActivity());
				break;
			case RESOURCE_PAGE:
				RightResourceActivity.start(getActivity());
				break;
			case FOUNDER_PAGE:
				FounderActivity.start(getActivity());
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// allZero serves as the granted test because PackageManager.PERMISSION_GRANTED is 0; an
		// empty array, which Android delivers when the request is interrupted, goes to the denial
		// branch.
		if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
			if (requestCode == REQUEST_SAVE_IMG) {
				saveImage(pendingBitmap);
			}
		} else {
			if (requestCode == REQUEST_SAVE_IMG) {
				AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
			}
		}
	}

	private void requestSaveImg(Bitmap bitmap) {
		pendingBitmap = bitmap;
		// Both storage permissions must already be granted to save at once; otherwise both are
		// requested together.
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			saveImage(bitmap);
		} else {
			androidx.core.app.ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
					REQUEST_SAVE_IMG);
		}
	}

	/**
	 * EventBus callback that refreshes the pay status and the gift flag without a loading dialog.
	 */
	@Subscribe
	public void onLjhUserInfoChange(LjhUserInfoChangeEvent changeEvent) {
		requestPayStatus(false);
		requestGift(false);
	}

	@Subscribe
	public void onLogin(LoginEvent loginEvent) {
		// A fresh login only refreshes the gift flag; the pay status is left to the next
		// isVip-gated tap.
		requestGift(false);
	}
}
