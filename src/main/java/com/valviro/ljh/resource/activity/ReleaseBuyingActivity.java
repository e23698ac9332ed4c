/*
 * Screen for posting a buying request: the user picks a brand, then a model of that brand, then a
 * capacity of that model, enters a count, an optional price and a required description, and
 * submits. Brand and capacity lists are fetched on first need through presenters whose callbacks
 * store the data and open a bottom popup; models come from the chosen brand's children. The
 * selections form a chain: a different brand clears model and capacity, and a different model
 * clears capacity and its cached list. Submitting validates, sends the form through
 * ReleasePresenter2 tagged with requestCode, and releaseResult or requestFailureWithCode ends the
 * request.
 */
package com.valviro.ljh.resource.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BrandBean;
import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.ModelBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ReleaseEvent;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.resource.adapter.BrandAdapter2;
import app.resource.adapter.CapacityAdapter2;
import app.resource.adapter.ModelAdapter2;
import app.shared.core.resource.presenter.BrandPresenter;
import app.shared.core.resource.presenter.CapacityPresenter;
import app.main.core.resource.presenter.ReleasePresenter2;
import app.shared.core.resource.view.BrandView;
import app.shared.core.resource.view.CapacityView;
import app.trade.client.resource.view.ReleaseView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.NetworkUtils;
import app.util.StatusBarUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReleaseBuyingActivity extends BaseActivity
    implements ReleaseView, BrandView, CapacityView, View.OnClickListener {
  /**
   * Filled by ButterKnife.bind in onCreate and nulled on unbind. They are public so the binder can
   * assign them.
   */
  @BindView(R.id.tv_title) public TextView tvTitle;
  @BindView(R.id.tv_brand) public TextView tvBrand;
  @BindView(R.id.tv_model) public TextView tvModel;
  @BindView(R.id.tv_capacity) public TextView tvCapacity;
  @BindView(R.id.edt_count) public EditText edtCount;
  @BindView(R.id.edt_amount) public EditText edtAmount;
  @BindView(R.id.edt_content) public EditText edtContent;
  @BindView(R.id.btn_release) public Button btnRelease;
  @BindView(R.id.rl_root) public RelativeLayout rlRoot;
  @BindView(R.id.tv_remind) public TextView tvRemind;
  @BindView(R.id.tv_release_tips) public TextView tvReleaseTips;

  /**
   * Tags the release request, so requestFailureWithCode can tell a failed release from other
   * failures.
   */
  public final int requestCode = 1001;
  /**
   * Created on the first submit that passes validation and is online, and detached in onDestroy.
   */
  public ReleasePresenter2 releasePresenter;

  /**
   * Brand list cached by getBrandResult. While it is null or empty, tapping the brand field
   * fetches instead of opening the popup.
   */
  public List<BrandBean> brandList;
  public BrandBean selectedBrand;

  public ModelBean selectedModel;
  public ModelAdapter2 modelAdapter;

  /**
   * Capacities of selectedModel. They are set to null whenever the brand or model changes, so the
   * next capacity tap fetches them again for the new model.
   */
  public List<CapacityBean> capacityList;
  public CapacityBean selectedCapacity;
  public CapacityAdapter2 capacityAdapter;

  /**
   * The tips text is shown above the form when non-empty, and passed on when switching screens
   * with the release icon.
   */
  public static void start(Context context, String tips) {
    Intent starter = new Intent(context, ReleaseBuyingActivity.class);
    starter.putExtra("tips", tips);
    AppUtils.startActivitySafely(context, starter);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_release_buying);
    StatusBarUtils.initStatusBar(this);
    // Must follow setContentView, because binding looks the views up in the inflated layout and
    // fails on any that is missing.
    ButterKnife.bind(this);

    initView();
  }

  @Override public void onBackPressed() {
    // Back closes an open popup first, checking brand, then model, then capacity, and only leaves
    // the screen when none is showing.
    if (brandPopup != null && brandPopup.isShowing()) {
      brandPopup.dismiss();
    } else if (modelPopup != null && modelPopup.isShowing()) {
      modelPopup.dismiss();
    } else if (capacityPopup != null && capacityPopup.isShowing()) {
      capacityPopup.dismiss();
    } else {
      super.onBackPressed();
    }
  }

  private void initView() {
    tvTitle.setText(R.string.release_buying_title);
    AppUtils.focusEditTextEnd(edtCount);
    String tips = getIntent().getStringExtra("tips");
    if (!TextUtils.isEmpty(tips)) {
      tvReleaseTips.setVisibility(View.VISIBLE);
      tvReleaseTips.setText(tips);
    }
  }

  /**
   * Checks run in form order and stop at the first failure with one toast, so the user fixes one
   * field at a time. The count must parse to at least 1 and the trimmed description must be
   * non-empty; the price is not checked here. A missing user opens LoginActivity. A GK profile
   * with an empty company opens a dialog whose confirm button leads to UpdateInfoActivity, while a
   * null GK profile passes.
   */
  private boolean checkInput(UserInfoBean userInfo) {
    if (selectedBrand == null) {
      AppUtils.showToastRes(getActivity(), R.string.hint_brand);
      return false;
    }
    if (selectedModel == null) {
      AppUtils.showToastRes(getActivity(), R.string.hint_model);
      return false;
    }
    if (selectedCapacity == null) {
      AppUtils.showToastRes(getActivity(), R.string.hint_capacity);
      return false;
    }
    String sCount = edtCount.getText().toString().trim();
    if (AppUtils.toInt(sCount) < 1) {
      AppUtils.showToastRes(getActivity(), R.string.hint_count);
      return false;
    }
    String des = edtContent.getText().toString().trim();
    if (des.length() == 0) {
      AppUtils.showToastRes(getActivity(), R.string.hint_des);
      return false;
    }

    if (userInfo == null) {
      LoginActivity.start(getActivity());
      return false;
    }
    GkUserInfoBean gkBean = AppUtils.getGkUserInfo();
    if (gkBean != null && TextUtils.isEmpty(gkBean.getCompany())) {
      String sWarning = getString(R.string.warning_tip);
      String sMsg = getString(R.string.release_merchant_tips);
      String sLeft = getString(R.string.cancel);
      String sRight = getString(R.string.ok);
      DialogHelper.getInstance().showTwoButtonDialog(getActivity(), sWarning, sMsg, sLeft, sRight,
          null, v -> UpdateInfoActivity.start(getActivity()));
      return false;
    }

    return true;
  }

  private void submitRelease(UserInfoBean userInfo) {
    if (!checkInput(userInfo)) {
      return;
    }
    // With no network nothing is sent and no message is shown here.
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      Map<String, String> params = new HashMap<>();
      String content = edtContent.getText().toString().trim();
      // btype "2" and the ids of the three selections are sent as they are. num is the raw trimmed
      // count text that checkInput already accepted.
      params.put("btype", "2");
      params.put("content", content);
      params.put("categoryId", selectedBrand.getId());
      params.put("productId", selectedModel.getId());
      params.put("volumeId", selectedCapacity.getId());
      params.put("num", edtCount.getText().toString().trim());
      String sAmount = edtAmount.getText().toString().trim();
      // The price is optional. An empty field leaves the "price" key out. Otherwise the amount
      // is sent in cents, so entering 25 sends "2500" and 12.5 sends "1250".
      if (sAmount.length() > 0) {
        int price;
        try {
          price = new BigDecimal(sAmount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (NumberFormatException e) {
          price = AppUtils.toInt(sAmount) * 100;
        }
        params.put("price", price + "");
      }
      if (releasePresenter == null) {
        releasePresenter = new ReleasePresenter2(this);
      }
      // The loading dialog stays until releaseResult or requestFailureWithCode dismisses it.
      DialogHelper.getInstance().showLoading(getActivity());
      // the button is re-enabled when the request returns
      btnRelease.setOnClickListener(null);
      releasePresenter.release(AppUtils.addCommonParams(getActivity(), params), requestCode);
    }
  }

  @OnClick({
      R.id.iv_back, R.id.tv_brand, R.id.tv_model, R.id.tv_capacity, R.id.iv_reduce, R.id.iv_plus,
      R.id.iv_release, R.id.btn_release
  }) @Override public void onClick(View v) {
    // One handler serves every clickable view and branches on the view id.
    switch (v.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.btn_release:
        // A missing user skips validation and goes straight to login. checkInput repeats this
        // check for its other caller path.
        UserInfoBean userInfo = AppUtils.findUser();
        if (userInfo == null) {
          LoginActivity.start(getActivity());
        } else {
          submitRelease(userInfo);
        }
        break;
      case R.id.iv_release:
        // Opens ReleaseCommonActivity with the same tips text and closes this screen, so input
        // typed here is dropped.
        ReleaseCommonActivity.start(getActivity(), 1, tvReleaseTips.getText().toString().trim());
        finish();
        break;
      case R.id.iv_plus:
      case R.id.iv_reduce:
        String sCount = edtCount.getText().toString();
        int count = AppUtils.toInt(sCount);
        // Reduce never takes a value above 1 below 1: 2 becomes 1 and 1 stays 1. A value already
        // below 1 is left as it is, and plus has no upper bound. Either way the parsed number is
        // written back to the field.
        if (v.getId() == R.id.iv_reduce && count > 1) {
          count--;
        } else if (v.getId() == R.id.iv_plus) {
          count++;
        }
        edtCount.setText(count + "");
        AppUtils.focusEditTextEnd(edtCount);
        break;

      case R.id.tv_brand:
        // The first tap fetches brands and getBrandResult opens the popup. Later taps reuse
        // brandList.
        if (brandList == null || brandList.size() == 0) {
          requestBrands();
        } else {
          showBrandPopup();
        }
        break;
      case R.id.tv_model:
        // Models need a brand. The return also skips the break, which has the same effect.
        if (selectedBrand == null) {
          AppUtils.showToastRes(getActivity(), R.string.hint_brand);
          return;
        }
        showModelPopup();
        break;
      case R.id.tv_capacity:
        // Capacities need a model and are fetched per model. getCapacityByModelResult opens the
        // popup once they arrive.
        if (selectedModel == null) {
          AppUtils.showToastRes(getActivity(), R.string.hint_model);
          return;
        }
        if (capacityList == null || capacityList.size() == 0) {
          requestCapacitiesByModel();
        } else {
          showCapacityPopup();
        }
        break;

      default:
        break;
    }
  }

  /**
   * Each popup has a lazily inflated content view (the full-screen backdrop), an inner layout that
   * animates in, and the window itself. All three are reused for every later show.
   */
  public PopupWindow brandPopup;
  public RelativeLayout brandLayout;
  public View brandView;

  public PopupWindow modelPopup;
  public RelativeLayout modelLayout;
  public View modelView;
  public EditText modelSearch;

  public PopupWindow capacityPopup;
  public RelativeLayout capacityLayout;
  public View capacityView;

  //////////////////////////////////////////////// 品牌选择 ////////////////////////////////////////////////

  private void requestBrands() {
    // Offline, nothing happens. Otherwise the loading dialog stays until getBrandResult dismisses
    // it.
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      DialogHelper.getInstance().showLoading(getActivity());
      BrandPresenter brandPresenter = new BrandPresenter(this);
      brandPresenter.getBrands(AppUtils.addCommonParams(getActivity(), null));
    }
  }

  /**
   * The content is built once, and its grid adapter receives brandList at that moment. Tapping the
   * backdrop dismisses the popup. Every show replays the fade on the backdrop and the slide-up on
   * the inner layout.
   */
  private void showBrandPopup() {
    AppUtils.hideKeyboardActivity(getActivity());
    if (brandPopup != null && brandPopup.isShowing()) {
      return;
    }
    if (brandView == null) {
      brandView = View.inflate(getActivity(), R.layout.pop_brand, null);
      brandView.setOnClickListener(v -> brandPopup.dismiss());
      brandLayout = brandView.findViewById(R.id.rl_brand);
      SuperRecyclerView rv = brandView.findViewById(R.id.rv_brand);
      rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
      rv.setAdapter(new BrandAdapter2(this, brandList));
      rv.setLoadMoreEnabled(false);
      rv.setRefreshEnabled(false);
    }
    Animation animationRoot =
        AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
    Animation contentAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
        R.anim.push_bottom_in);

    brandView.startAnimation(animationRoot);
    brandLayout.startAnimation(contentAnimation);

    if (brandPopup == null) {
      brandPopup = new PopupWindow(getActivity());
      brandPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      brandPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      ColorDrawable dw = new ColorDrawable(0x66000000);
      brandPopup.setBackgroundDrawable(dw);
      // Not focusable, so it takes no key input and back presses reach onBackPressed. Outside
      // touches still dismiss it.
      brandPopup.setFocusable(false);
      brandPopup.setOutsideTouchable(true);
    }
    brandPopup.setContentView(brandView);
    brandPopup.showAtLocation(tvBrand, Gravity.BOTTOM, 0, 0);
    brandPopup.update();
  }

  //////////////////////////////////////////////// 容量选择 ////////////////////////////////////////////////

  private void requestCapacitiesByModel() {
    // Needs a selected model, whose id goes out as proId.
    if (NetworkUtils.isNetworkAvailable(getActivity()) && selectedModel != null) {
      DialogHelper.getInstance().showLoading(getActivity());
      CapacityPresenter capacityPresenter = new CapacityPresenter(this);
      Map<String, String> params = new HashMap<>();
      params.put("proId", selectedModel.getId());
      capacityPresenter.getCapacityByModel(AppUtils.addCommonParams(getActivity(), params));
    }
  }

  private void showCapacityPopup() {
    AppUtils.hideKeyboardActivity(getActivity());
    if (capacityPopup != null && capacityPopup.isShowing()) {
      return;
    }
    // On first build the adapter is filled from capacityList. On later shows its list is cleared
    // and refilled, so a list refetched for a new model replaces the old one.
    if (capacityView == null) {
      capacityView = View.inflate(getActivity(), R.layout.pop_capacity, null);
      capacityView.setOnClickListener(v -> capacityPopup.dismiss());
      capacityLayout = capacityView.findViewById(R.id.rl_capacity);
      SuperRecyclerView rv = capacityView.findViewById(R.id.rv_capacity);
      rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
      capacityAdapter = new CapacityAdapter2(this, null);
      if (capacityList != null && capacityList.size() > 0) {
        capacityAdapter.dataList.addAll(capacityList);
      }
      rv.setAdapter(capacityAdapter);
      rv.setLoadMoreEnabled(false);
      rv.setRefreshEnabled(false);
    } else {
      if (capacityAdapter != null) {
        capacityAdapter.dataList.clear();
        if (capacityList != null && capacityList.size() > 0) {
          capacityAdapter.dataList.addAll(capacityList);
        }
        capacityAdapter.notifyDataChanged();
      }
    }
    Animation animationRoot =
        AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
    Animation contentAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
        R.anim.push_bottom_in);

    capacityView.startAnimation(animationRoot);
    capacityLayout.startAnimation(contentAnimation);

    if (capacityPopup == null) {
      capacityPopup = new PopupWindow(getActivity());
      capacityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      capacityPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      ColorDrawable dw = new ColorDrawable(0x66000000);
      capacityPopup.setBackgroundDrawable(dw);
      capacityPopup.setFocusable(false);
      capacityPopup.setOutsideTouchable(true);
    }
    capacityPopup.setContentView(capacityView);
    capacityPopup.showAtLocation(tvCapacity, Gravity.BOTTOM, 0, 0);
    capacityPopup.update();
  }

  //////////////////////////////////////////////// 型号选择 ////////////////////////////////////////////////

  private void showModelPopup() {
    // A brand without children gets an empty list, so the adapter fill and the search loops below
    // can iterate it without a null check.
    if (selectedBrand.getChildren() == null) {
      selectedBrand.setChildren(new ArrayList<>());
    }
    AppUtils.hideKeyboardActivity(getActivity());
    if (modelPopup != null && modelPopup.isShowing()) {
      return;
    }
    // Rebuilds the view and adapter if either is missing.
    if (modelView == null || modelAdapter == null) {
      modelView = View.inflate(getActivity(), R.layout.pop_model, null);
      modelView.setOnClickListener(v -> {
        if (modelSearch != null) {
          AppUtils.toggleKeyboard(getActivity(), modelSearch, false);
        }
        modelPopup.dismiss();
      });
      modelLayout = modelView.findViewById(R.id.rl_model);

      modelSearch = modelView.findViewById(R.id.edt_search);
      // Filters while the user types. Both the model name and the search text lose their spaces
      // and are lowercased, then matched by substring, so typing "Mate 4" keeps a model named
      // "mate40 pro". Empty text restores the brand's full list.
      modelSearch.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
          if (modelAdapter == null || selectedBrand == null || selectedBrand.getChildren() == null) {
            return;
          }
          String search = modelSearch.getText().toString();
          modelAdapter.dataList.clear();
          List<ModelBean> sList = new ArrayList<>();
          if (TextUtils.isEmpty(search)) {
            modelAdapter.dataList.addAll(selectedBrand.getChildren());
          } else {
            for (ModelBean model : selectedBrand.getChildren()) {
              String name = AppUtils.trimSafe(model.getName()).replaceAll(" ", "").toLowerCase();
              String key = AppUtils.trimSafe(search).replaceAll(" ", "").toLowerCase();
              if (name.contains(key)) {
                sList.add(model);
              }
            }
            modelAdapter.dataList.addAll(sList);
          }
          modelAdapter.notifyDataChanged();
        }
      });

      SuperRecyclerView rv = modelView.findViewById(R.id.rv_model);
      rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
      modelAdapter = new ModelAdapter2(this, null);
      modelAdapter.dataList.addAll(selectedBrand.getChildren());
      rv.setAdapter(modelAdapter);
      rv.setLoadMoreEnabled(false);
      rv.setRefreshEnabled(false);
    } else {
      // When reused with no model selected (for example after selectBrand cleared it), the list is
      // rebuilt from the current brand with the same filter as the watcher. With a model selected,
      // the previous list is kept as shown.
      if (selectedModel == null) {
        modelAdapter.dataList.clear();
        if (modelSearch != null && !TextUtils.isEmpty(modelSearch.getText().toString().trim())) {
          String search = modelSearch.getText().toString();
          List<ModelBean> mList = new ArrayList<>();
          for (ModelBean model : selectedBrand.getChildren()) {
            if (AppUtils.trimSafe(model.getName())
                .replaceAll(" ", "")
                .toLowerCase()
                .contains(AppUtils.trimSafe(search).replaceAll(" ", "").toLowerCase())) {
              mList.add(model);
            }
          }
          modelAdapter.dataList.addAll(mList);
        } else {
          modelAdapter.dataList.addAll(selectedBrand.getChildren());
        }
        modelAdapter.notifyDataChanged();
      }
    }

    Animation animationRoot =
        AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
    Animation contentAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
        R.anim.push_bottom_in);
    modelView.startAnimation(animationRoot);
    modelLayout.startAnimation(contentAnimation);

    if (modelPopup == null) {
      modelPopup = new PopupWindow(getActivity());
      modelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      modelPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      ColorDrawable dw = new ColorDrawable(0x66000000);
      modelPopup.setBackgroundDrawable(dw);
      // Unlike the other two popups, this one is focusable and asks for the input method so the
      // search field can take typing. The resize mode makes the window resize for the keyboard.
      modelPopup.setFocusable(true);
      modelPopup.setOutsideTouchable(true);
      modelPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
      modelPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    modelPopup.setContentView(modelView);
    modelPopup.showAtLocation(tvModel, Gravity.BOTTOM, 0, 0);
    modelPopup.update();
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Detaches the release presenter so its callbacks no longer reach this destroyed screen.
    if (releasePresenter != null) {
      releasePresenter.detachView();
      releasePresenter = null;
    }
  }

  //////////////////////////////////////////////// 功能回调 ////////////////////////////////////////////////

  public void selectBrand(BrandBean brand) {
    // Called when a brand is picked. The popup closes either way, but state changes only when the
    // id differs from the current brand's trimmed id. Then all of the new brand's models are
    // unselected, model, capacity and cached capacities are cleared, and the labels reset.
    if (brand == null) {
      return;
    }
    if (brandPopup != null && brandPopup.isShowing()) {
      brandPopup.dismiss();
    }
    if (selectedBrand == null
        || !AppUtils.trimSafe(selectedBrand.getId()).equals(brand.getId())) {
      selectedBrand = brand;
      if (selectedBrand.getChildren() != null) {
        for (ModelBean model : selectedBrand.getChildren()) {
          model.setSelected(false);
        }
      }
      selectedModel = null;
      tvBrand.setText(AppUtils.trimSafe(selectedBrand.getName()));
      tvModel.setText("");
      tvCapacity.setText("");
      selectedCapacity = null;
      capacityList = null;
      // Clearing the search text also fires the model watcher. Because selectedBrand is already
      // the new brand, the watcher refills an existing model adapter with the new brand's
      // children.
      if (modelSearch != null) {
        modelSearch.setText("");
      }
    }
  }

  public void selectModel(ModelBean model) {
    if (model == null) {
      return;
    }
    // Hides the keyboard before dismissing, since the focusable model popup's search field may
    // hold it.
    if (modelPopup != null && modelPopup.isShowing()) {
      if (modelSearch != null) {
        AppUtils.toggleKeyboard(getActivity(), modelSearch, false);
      }
      modelPopup.dismiss();
    }
    // A different model clears the capacity and its cached list, so the next capacity tap fetches
    // for this model.
    if (selectedModel == null || !AppUtils.trimSafe(selectedModel.getId()).equals(model.getId())) {
      selectedModel = model;
      tvModel.setText(AppUtils.trimSafe(selectedModel.getName()));
      tvCapacity.setText("");
      selectedCapacity = null;
      capacityList = null;
    }
  }

  public void selectCapacity(CapacityBean capacity) {
    if (capacity == null) {
      return;
    }
    if (capacityPopup != null && capacityPopup.isShowing()) {
      capacityPopup.dismiss();
    }
    // The selection and label change only when the id differs. Capacity is the last link of the
    // chain, so nothing else is reset.
    if (selectedCapacity == null
        || !AppUtils.trimSafe(selectedCapacity.getId()).equals(capacity.getId())) {
      selectedCapacity = capacity;
      tvCapacity.setText(AppUtils.trimSafe(selectedCapacity.getVal()));
    }
  }

  //////////////////////////////////////////////// 网络回调 ////////////////////////////////////////////////

  @Override public void getBrandResult(ObjModeBean<List<BrandBean>> result) {
    DialogHelper.getInstance().dismissLoading();
    // An empty or failed result leaves brandList as it was and opens nothing, so the next tap on
    // the brand field asks again.
    if (result != null && result.getData() != null && result.getData().size() > 0) {
      brandList = result.getData();
      showBrandPopup();
    }
  }

  @Override public void getCapacityResult(ObjModeBean<List<CapacityBean>> result) {
    // Only ends the loading dialog, because this screen fetches capacities through
    // getCapacityByModel.
    DialogHelper.getInstance().dismissLoading();
  }

  @Override public void getCapacityByModelResult(ObjModeBean<List<CapacityBean>> result) {
    DialogHelper.getInstance().dismissLoading();
    if (result != null && result.getData() != null && result.getData().size() > 0) {
      // Stored for showCapacityPopup, which copies it into its adapter.
      capacityList = result.getData();
      showCapacityPopup();
    }
  }

  @Override public void releaseResult(ObjModeBean<ResourceBean> result) {
    DialogHelper.getInstance().dismissLoading();
    // Restores the submit listener whatever the outcome, with the activity itself as the listener.
    btnRelease.setOnClickListener(this);
    if (result != null && result.getData() != null) {
      // The returned resource gets isSecured "1" before it goes into the event.
      result.getData().setIsSecured("1");
      ReleaseEvent event = new ReleaseEvent();
      event.setSuccess(true);
      event.setStatus(AppUtils.trimSafe(result.getData().getStatus()));
      event.setType(1);
      event.setResource(result.getData());
      // The event is handed to EventBus.getDefault().post before navigating and finishing.
      EventBus.getDefault().post(event);
      // Status "1" gets the success toast and opens MyReleaseActivity with last argument 0. Any
      // other status, including a missing one, gets the pending toast and 1. A null result or data
      // keeps the user on this screen with the form intact.
      if (AppUtils.trimSafe(result.getData().getStatus()).equals("1")) {
        AppUtils.showToastRes(getActivity(), R.string.release_success);
        MyReleaseActivity.start(getActivity(), 1, 0);
      } else {
        AppUtils.showToastRes(getActivity(), R.string.release_success_pending);
        MyReleaseActivity.start(getActivity(), 1, 1);
      }
      finish();
    }
  }

  @Override public void requestFailureWithCode(int code, String msg) {
    DialogHelper.getInstance().dismissLoading();
    // Only a failure of the release request restores the submit listener and falls back to a
    // default message. Other codes show msg as received.
    if (code == requestCode) {
      btnRelease.setOnClickListener(this);
      if (TextUtils.isEmpty(msg)) {
        msg = getString(R.string.release_fail);
      }
    }
    AppUtils.showToast(getActivity(), msg);
  }
}
