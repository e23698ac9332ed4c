/*
 * Collects the options for a page of drawables, texts, colors, sizes, offsets, visibility flags
 * and animation settings as plain mutable state. Every option is a public field that callers can
 * write directly or through a setter, and read back through a getter. No constructor is declared
 * and no field has an initializer, so a new instance starts with every boolean false, every int 0,
 * every float 0.0f and every reference null. Each setter overwrites exactly one field and returns
 * this so calls can be chained. Each getter returns its field as it stands. Nothing validates,
 * copies or combines values, and nothing synchronizes access.
 */
package com.mob.secverify.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 页面Settings
 */
public class PageSettings {

	/**
	 * 授权页面标题隐藏与否
	 */
	public boolean agreementPageTitleHidden;
	/**
	 * 授权页面标题内容
	 */
	public String agreementPageTitle;
	/**
	 * 授权页面标题文字大小
	 */
	public int agreementPageTitleTextSize;
	/**
	 * 授权页面标题文字颜色
	 */
	public int agreementPageTitleTextColor;
	/**
	 * 授权页面标题文字是否粗体
	 */
	public boolean agreementPageTitleTextBold;
	/**
	 * 授权页面关闭按钮图片
	 */
	public Drawable agreementPageCloseImg;
	/**
	 * 授权页面关闭按钮拉伸类型
	 */
	public ImageView.ScaleType agreementPageCloseImgScaleType;
	/**
	 * 授权页面关闭按钮隐藏与否
	 */
	public boolean agreementPageCloseImgHidden;
	/**
	 * 授权页面关闭按钮宽度
	 */
	public int agreementPageCloseImgWidth;
	/**
	 * 授权页面关闭按钮高度
	 */
	public int agreementPageCloseImgHeight;
	/**
	 * 授权协议页面 协议文字内容
	 */
	public SpannableString agreementText;
	/**
	 * 授权页面协议文字基础文字颜色ID
	 */
	public int agreementBaseTextColorId;
	/**
	 * 授权页面协议跟运营商协议文字连接词1
	 */
	public String agreementTextAnd1;
	/**
	 * 授权页面协议跟运营商协议文字连接词2
	 */
	public String agreementTextAnd2;
	/**
	 * 授权页面协议跟运营商协议文字连接词3
	 */
	public String agreementTextAnd3;
	/**
	 * 授权页面协议跟运营商协议文字前字符
	 */
	public String agreementTextStart;
	/**
	 * 授权页面协议跟运营商协议文字后字符
	 */
	public String agreementTextEnd;
	/**
	 * 授权页面协议文字字体颜色
	 */
	public int agreementColor;
	/**
	 * 移动协议名字
	 */
	public String agreementCmccText;
	/**
	 * 电信协议名字
	 */
	public String agreementCtccText;
	/**
	 * 联通协议名字
	 */
	public String agreementCuccText;
	/**
	 * 授权页面协议文字大小
	 */
	public int agreementTextSize;
	/**
	 * 授权页面协议距离右边的偏移量
	 */
	public int agreementOffsetRightX;
	/**
	 * 授权页面协议是否贴近右边同时offsetRight生效
	 */
	public boolean agreementAlignParentRight;
	/**
	 * 授权页面协议相对于左边的偏移
	 */
	public int agreementOffsetX;
	/**
	 * 隐私条款相对于底部偏移量
	 */
	public int agreementOffsetBottomY;
	/**
	 * 隐私条款相对于顶部偏移量
	 */
	public int agreementOffsetY;
	/**
	 * 授权页面协议文字是否靠左
	 */
	public boolean agreementGravityLeft;
	/**
	 * 未勾选隐私协议时提示形式
	 */
	public int agreementUncheckHintType;
	/**
	 * 未勾选隐私协议时提示文案内容
	 */
	public String agreementUncheckHintText;
	/**
	 * 授权页面协议是否隐藏
	 */
	public boolean agreementHidden;
	/**
	 * 授权页面勾选框默认状态
	 */
	public boolean checkboxDefaultState;
	/**
	 * 授权页面隐私勾选框不勾选时提示Toast
	 */
	public Toast agreementUncheckToast;
	/**
	 * 授权页面勾选框图片
	 */
	public Drawable checkboxImg;
	/**
	 * 授权页面勾选框隐藏
	 */
	public boolean checkboxHidden;
	/**
	 * 授权页面勾选框距离右边的偏移量
	 */
	public int checkboxOffsetRightX;
	/**
	 * 授权页面勾选框相对于左边的偏移
	 */
	public int checkboxOffsetX;
	/**
	 * 授权页面勾选框相对于底部偏移量
	 */
	public int checkboxOffsetBottomY;
	/**
	 * 授权页面勾选框相对于顶部偏移量
	 */
	public int checkboxOffsetY;
	/**
	 * 自定义协议第一个条款名称
	 */
	public String cusAgreementName1;
	/**
	 * 自定义协议第一个条款页面标题
	 */
	public String cusAgreementPageOneTitle;
	/**
	 * 自定义协议第一个条款url
	 */
	public String cusAgreementUrl1;
	/**
	 * 自定义协议第一个条款协议字体颜色
	 */
	public int cusAgreementColor1;
	/**
	 * 自定义协议第二个条款名称
	 */
	public String cusAgreementName2;
	/**
	 * 自定义协议第二个条款页面标题
	 */
	public String cusAgreementPageTwoTitle;
	/**
	 * 自定义协议第二个条款url
	 */
	public String cusAgreementUrl2;
	/**
	 * 自定义协议第二个条款协议字体颜色
	 */
	public int cusAgreementColor2;
	/**
	 * 自定义协议第三个条款名称
	 */
	public String cusAgreementName3;
	/**
	 * 自定义协议第三个条款页面标题
	 */
	public String cusAgreementPageThreeTitle;
	/**
	 * 自定义协议第三个条款url
	 */
	public String cusAgreementUrl3;
	/**
	 * 自定义协议第三个条款协议字体颜色
	 */
	public int cusAgreementColor3;
	/**
	 * 授权页面勾选框X轴缩放级别
	 */
	public float checkboxScaleX;
	/**
	 * 授权页面勾选框Y轴缩放级别
	 */
	public float checkboxScaleY;
	/**
	 * 标题栏返回按钮图片
	 */
	public Drawable navCloseImg;
	/**
	 * 授权页面标题栏返回键拉伸类型
	 */
	public ImageView.ScaleType navCloseImgScaleType;
	/**
	 * 标题栏返回图标隐藏与否
	 */
	public boolean navCloseImgHidden;
	/**
	 * 标题栏返回按钮图标宽度
	 */
	public int navCloseImgWidth;
	/**
	 * 标题栏返回按钮图标高度
	 */
	public int navCloseImgHeight;
	/**
	 * 标题栏返回按钮离右边偏移量
	 */
	public int navCloseImgOffsetRightX;
	/**
	 * 标题栏返回按钮离左边偏移量
	 */
	public int navCloseImgOffsetX;
	/**
	 * 标题栏返回按钮距离上方偏移量
	 */
	public int navCloseImgOffsetY;
	/**
	 * 顶部标题文字
	 */
	public String navText;
	/**
	 * 顶部标题文字颜色
	 */
	public int navTextColor;
	/**
	 * 顶部标题栏是否隐藏
	 */
	public boolean navHidden;
	/**
	 * 顶部标题栏背景颜色
	 */
	public int navColor;
	/**
	 * 顶部标题文字粗体
	 */
	public boolean navTextBold;
	/**
	 * 顶部标题栏文字大小
	 */
	public int navTextSize;
	/**
	 * 是否启用透明标题栏
	 */
	public boolean navTransparent;
	/**
	 * 登录按钮文字
	 */
	public String loginBtnText;
	/**
	 * 登录按钮文字颜色
	 */
	public int loginBtnTextColor;
	/**
	 * 登录按钮文字大小
	 */
	public int loginBtnTextSize;
	/**
	 * 登录按钮文字是否粗体
	 */
	public boolean loginBtnTextBold;
	/**
	 * 登录按钮背景图片
	 */
	public Drawable loginBtnImg;
	/**
	 * 登录按钮是否隐藏
	 */
	public boolean loginBtnHidden;
	/**
	 * 一键登录按钮宽度
	 */
	public int loginBtnWidth;
	/**
	 * 一键登录按钮高度
	 */
	public int loginBtnHeight;
	/**
	 * 登录按钮距离右边的偏移量
	 */
	public int loginBtnOffsetRightX;
	/**
	 * 登录按钮相对X轴偏移量
	 */
	public int loginBtnOffsetX;
	/**
	 * 登录按钮距离底部的偏移量
	 */
	public int loginBtnOffsetBottomY;
	/**
	 * 登录按钮距离顶部的偏移量
	 */
	public int loginBtnOffsetY;
	/**
	 * 登录按钮是否贴近右边同时offsetRight生效
	 */
	public boolean loginBtnAlignParentRight;
	/**
	 * 授权页面 logo
	 */
	public Drawable logoImg;
	/**
	 * 授权页面 logo 宽度
	 */
	public int logoWidth;
	/**
	 * 授权页面 logo 高度
	 */
	public int logoHeight;
	/**
	 * 授权页面 logo 距离右边的偏移量
	 */
	public int logoOffsetRightX;
	/**
	 * 授权页面 logo 相对于左边偏移的偏移量
	 */
	public int logoOffsetX;
	/**
	 * 授权页面 logo 距离底部的偏移量
	 */
	public int logoOffsetBottomY;
	/**
	 * 授权页面 logo 距离顶部的偏移量
	 */
	public int logoOffsetY;
	/**
	 * Logo图标是否隐藏
	 */
	public boolean logoHidden;
	/**
	 * 授权页面Logo是否贴近右边同时offsetRight生效
	 */
	public boolean logoAlignParentRight;
	/**
	 * 授权页面状态栏文字是否使用深色
	 */
	public boolean immersiveStatusTextColorBlack;
	/**
	 * 授权页面是否沉浸
	 */
	public boolean immersiveTheme;
	/**
	 * 授权页面是否使用dialog的样式
	 */
	public boolean dialogTheme;
	/**
	 * 授权页面是否全屏
	 */
	public boolean fullScreen;
	/**
	 * 弹窗宽度
	 */
	public int dialogWidth;
	/**
	 * 弹窗高度
	 */
	public int dialogHeight;
	/**
	 * 弹窗距离屏幕左边的offset
	 */
	public int dialogOffsetX;
	/**
	 * 弹窗距离屏幕顶边的offset
	 */
	public int dialogOffsetY;
	/**
	 * 弹窗是否是底边栏
	 */
	public boolean dialogAlignBottom;
	/**
	 * 当前页面是否支持虚拟按键透明
	 */
	public boolean virtualButtonTransparent;
	/**
	 * 一键登陆页面启动时是否使用自定义动画
	 */
	public boolean hasStartActivityAnim;
	/**
	 * 一键登陆页面关闭时是否使用自定义动画
	 */
	public boolean hasFinishActivityAnim;
	/**
	 * 启动一键登陆页面时的进入动画
	 */
	public int startInAnim;
	/**
	 * 启动一键登陆页面时的退出动画
	 */
	public int startOutAnim;
	/**
	 * 关闭一键登陆页面时的进入动画
	 */
	public int finishInAnim;
	/**
	 * 关闭一键登陆页面时的退出动画
	 */
	public int finishOutAnim;
	/**
	 * 授权页面是否有渐隐渐显入场/退场的动画
	 */
	public boolean fadeAnim;
	/**
	 * 一键登陆页面是否有缩⼩⼊场/退场的动画
	 */
	public boolean zoomAnim;
	/**
	 * 一键登陆页面是否有从下到上的⼊场、从上到下的退场的动画
	 */
	public boolean bottomTranslateAnim;
	/**
	 * 授权页面是否有从右到左的⼊场、从左到右的退场的动画
	 */
	public boolean rightTranslateAnim;
	/**
	 * 是否是平移入场/退场动画
	 */
	public boolean translateAnim;
	/**
	 * 手机号码颜色
	 */
	public int numberColor;
	/**
	 * 手机号码字体大小
	 */
	public int numberSize;
	/**
	 * 手机号码相对于左边的偏移量
	 */
	public int numberOffsetX;
	/**
	 * 手机号相对于底部偏移量
	 */
	public int numberOffsetBottomY;
	/**
	 * 手机号相对于顶部偏移量
	 */
	public int numberOffsetY;
	/**
	 * 手机号距离右边的偏移量
	 */
	public int numberOffsetRightX;
	/**
	 * 手机号码是否贴近右边同时offsetRight生效
	 */
	public boolean numberAlignParentRight;
	/**
	 * 手机号码是否隐藏
	 */
	public boolean numberHidden;
	/**
	 * 页面背景图片
	 */
	public Drawable backgroundImg;
	/**
	 * 页面背景视频
	 */
	public String backgroundVideo;
	/**
	 * 页面背景动图
	 */
	public String backgroundGif;
	/**
	 * 切换账号按钮是否隐藏
	 */
	public boolean switchAccHidden;
	/**
	 * 其他登陆方式切换按钮文本
	 */
	public String switchAccText;
	/**
	 * 其他登陆方式切换按钮字体颜色
	 */
	public int switchAccColor;
	/**
	 * 其他登陆方式切换按钮字体大小
	 */
	public int switchAccTextSize;
	/**
	 * 其他登陆方式切换按钮字体是否粗体
	 */
	public boolean switchAccTextBold;
	/**
	 * 其他登陆方式切换按钮距离右边的偏移量
	 */
	public int switchAccOffsetRightX;
	/**
	 * 其他登陆方式切换按钮相对于X轴的偏移量
	 */
	public int switchAccOffsetX;
	/**
	 * 其他登陆方式切换按钮相对于底部偏移量
	 */
	public int switchAccOffsetBottomY;
	/**
	 * 其他登陆方式切换按钮相对于顶部偏移量
	 */
	public int switchAccOffsetY;
	/**
	 * 其他登陆方式切换按钮是否贴近右边同时offsetRight生效
	 */
	public boolean switchAccAlignParentRight;
	/**
	 * slogan是否隐藏
	 */
	public boolean sloganHidden;
	/**
	 * slogan文字颜色
	 */
	public int sloganTextColor;
	/**
	 * slogan文字字号
	 */
	public int sloganTextSize;
	/**
	 * slogan文字粗体
	 */
	public boolean sloganTextBold;
	/**
	 * slogan相对于X轴偏移量
	 */
	public int sloganOffsetX;
	/**
	 * slogan距离右边的偏移量
	 */
	public int sloganOffsetRightX;
	/**
	 * slogan相对于底部偏移量
	 */
	public int sloganOffsetBottomY;
	/**
	 * slogan相对于顶部偏移量
	 */
	public int sloganOffsetY;
	/**
	 * slogan是否贴近右边同时offsetRight生效
	 */
	public boolean sloganAlignParentRight;
	/**
	 * 协议条款是否需要下划线
	 */
	public boolean agreementTextWithUnderLine;
	/**
	 * 协议条款字体粗体
	 */
	public boolean agreementTextBold;
	/**
	 * 点击背景是否关闭授权弹窗
	 */
	public boolean backgroundClickClose;
	/**
	 * 手机号码是否粗体
	 */
	public boolean numberBold;
	/**
	 * 登陆页面授权弹窗的蒙版层背景
	 */
	public Drawable dialogMaskBackground;
	/**
	 * 点击弹窗蒙版背景是否关闭弹窗
	 */
	public boolean dialogBackgroundClickClose;

	/**
	 * Returns whatever setAgreementTextAnd2 or a direct field write last stored, or null if
	 * neither ever ran. The connectors agreementTextAnd1, And2 and And3 are independent slots with
	 * no fallback from one to another.
	 */
	public String getAgreementTextAnd2() {
		return agreementTextAnd2;
	}

	/**
	 * Like every setter in the class, this overwrites one field, does no null or empty check, and
	 * returns this, so settings can be chained as in new
	 * PageSettings().setAgreementTextAnd2(a).setAgreementTextAnd3(b).
	 */
	public PageSettings setAgreementTextAnd2(String agreementTextAnd2) {
		this.agreementTextAnd2 = agreementTextAnd2;
		// This returns the same instance, not a copy, so the chain and the original variable refer
		// to one object. A later setter called through either is seen by both.
		return this;
	}

	/**
	 * Returns null if the third connector was never assigned; no value is borrowed from
	 * agreementTextAnd1 or agreementTextAnd2.
	 */
	public String getAgreementTextAnd3() {
		return agreementTextAnd3;
	}

	public PageSettings setAgreementTextAnd3(String agreementTextAnd3) {
		this.agreementTextAnd3 = agreementTextAnd3;
		return this;
	}

	/**
	 * Returns the plain int as stored. Because 0 is both the field default and a legal offset, a
	 * reader cannot tell from this value whether setAgreementOffsetX was ever called.
	 */
	public int getAgreementOffsetX() {
		return agreementOffsetX;
	}

	/**
	 * Accepts any int, including negative ones, with no clamping. agreementOffsetRightX is a
	 * separate field that this call leaves untouched.
	 */
	public PageSettings setAgreementOffsetX(int agreementOffsetX) {
		this.agreementOffsetX = agreementOffsetX;
		return this;
	}

	/**
	 * agreementOffsetY and agreementOffsetBottomY are stored independently. Setting one never
	 * resets the other, so both can be nonzero at once, and any choice between them is left to
	 * whatever code reads them.
	 */
	public int getAgreementOffsetBottomY() {
		return agreementOffsetBottomY;
	}

	public PageSettings setAgreementOffsetBottomY(int agreementOffsetBottomY) {
		this.agreementOffsetBottomY = agreementOffsetBottomY;
		return this;
	}

	/**
	 * Returns the top offset unchanged. For example, after
	 * setAgreementOffsetY(40).setAgreementOffsetBottomY(20) this still returns 40.
	 */
	public int getAgreementOffsetY() {
		return agreementOffsetY;
	}

	public PageSettings setAgreementOffsetY(int agreementOffsetY) {
		this.agreementOffsetY = agreementOffsetY;
		return this;
	}

	/**
	 * Returns false both when the flag was explicitly cleared and when it was never set, since
	 * false is the boolean default.
	 */
	public boolean isAgreementGravityLeft() {
		return agreementGravityLeft;
	}

	public PageSettings setAgreementGravityLeft(boolean agreementGravityLeft) {
		this.agreementGravityLeft = agreementGravityLeft;
		return this;
	}

	/**
	 * From here the setters are grouped by element, separate from their getters further down. Each
	 * getter still returns exactly the field its matching setter writes.
	 */
	public PageSettings setAgreementPageTitleHidden(boolean agreementPageTitleHidden) {
		this.agreementPageTitleHidden = agreementPageTitleHidden;
		return this;
	}

	/**
	 * A null or empty title is stored as given; this class substitutes no default text.
	 */
	public PageSettings setAgreementPageTitle(String agreementPageTitle) {
		this.agreementPageTitle = agreementPageTitle;
		return this;
	}

	/**
	 * The size is stored as a bare int with no unit conversion, so an explicit 0 and a missing
	 * call look the same to readers.
	 */
	public PageSettings setAgreementPageTitleTextSize(int agreementPageTitleTextSize) {
		this.agreementPageTitleTextSize = agreementPageTitleTextSize;
		return this;
	}

	/**
	 * Any int is accepted as the color, including 0, which is also what a reader sees if this
	 * setter is never called.
	 */
	public PageSettings setAgreementPageTitleTextColor(int agreementPageTitleTextColor) {
		this.agreementPageTitleTextColor = agreementPageTitleTextColor;
		return this;
	}

	public PageSettings setAgreementPageTitleTextBold(boolean agreementPageTitleTextBold) {
		this.agreementPageTitleTextBold = agreementPageTitleTextBold;
		return this;
	}

	/**
	 * Keeps the caller's Drawable reference itself, not a copy. Any change the caller later makes
	 * to that Drawable object shows through getAgreementPageCloseImg.
	 */
	public PageSettings setAgreementPageCloseImg(Drawable agreementPageCloseImg) {
		this.agreementPageCloseImg = agreementPageCloseImg;
		return this;
	}

	/**
	 * ImageView.ScaleType is an enum, so the field holds one of its constants or null. Null is the
	 * default and is passed through unchanged.
	 */
	public PageSettings setAgreementPageCloseImgScaleType(ImageView.ScaleType agreementPageCloseImgScaleType) {
		this.agreementPageCloseImgScaleType = agreementPageCloseImgScaleType;
		return this;
	}

	public PageSettings setAgreementPageCloseImgHidden(boolean agreementPageCloseImgHidden) {
		this.agreementPageCloseImgHidden = agreementPageCloseImgHidden;
		return this;
	}

	/**
	 * Width and height have separate setters with no shared check. Setting only the width leaves
	 * the height at its current value, 0 by default.
	 */
	public PageSettings setAgreementPageCloseImgWidth(int agreementPageCloseImgWidth) {
		this.agreementPageCloseImgWidth = agreementPageCloseImgWidth;
		return this;
	}

	public PageSettings setAgreementPageCloseImgHeight(int agreementPageCloseImgHeight) {
		this.agreementPageCloseImgHeight = agreementPageCloseImgHeight;
		return this;
	}

	/**
	 * SpannableString lets spans be attached after construction. Because the reference is kept
	 * rather than copied, spans the caller adds later also appear in what getAgreementText
	 * returns.
	 */
	public PageSettings setAgreementText(SpannableString agreementText) {
		this.agreementText = agreementText;
		return this;
	}

	/**
	 * Kept as a bare int apart from agreementColor. The two are not linked, so setting one leaves
	 * the other as it was.
	 */
	public PageSettings setAgreementBaseTextColorId(int agreementBaseTextColorId) {
		this.agreementBaseTextColorId = agreementBaseTextColorId;
		return this;
	}

	/**
	 * This connector, the other two connectors, agreementTextStart and agreementTextEnd are only
	 * stored here. No concatenation into one sentence happens in this class.
	 */
	public PageSettings setAgreementTextAnd1(String agreementTextAnd1) {
		this.agreementTextAnd1 = agreementTextAnd1;
		return this;
	}

	public PageSettings setAgreementTextStart(String agreementTextStart) {
		this.agreementTextStart = agreementTextStart;
		return this;
	}

	public PageSettings setAgreementTextEnd(String agreementTextEnd) {
		this.agreementTextEnd = agreementTextEnd;
		return this;
	}

	public PageSettings setAgreementColor(int agreementColor) {
		this.agreementColor = agreementColor;
		return this;
	}

	/**
	 * agreementCmccText, agreementCtccText and agreementCuccText are three unrelated slots.
	 * Setting one never fills or clears the other two, and a slot that was never set stays null.
	 */
	public PageSettings setAgreementCmccText(String agreementCmccText) {
		this.agreementCmccText = agreementCmccText;
		return this;
	}

	public PageSettings setAgreementCtccText(String agreementCtccText) {
		this.agreementCtccText = agreementCtccText;
		return this;
	}

	public PageSettings setAgreementCuccText(String agreementCuccText) {
		this.agreementCuccText = agreementCuccText;
		return this;
	}

	/**
	 * Stores the agreement text size separately from agreementPageTitleTextSize. Changing one has
	 * no effect on the other.
	 */
	public PageSettings setAgreementTextSize(int agreementTextSize) {
		this.agreementTextSize = agreementTextSize;
		return this;
	}

	/**
	 * The right offset and agreementAlignParentRight are written by separate setters, so setting
	 * one does not switch on the other. A caller who wants both must call both.
	 */
	public PageSettings setAgreementOffsetRightX(int agreementOffsetRightX) {
		this.agreementOffsetRightX = agreementOffsetRightX;
		return this;
	}

	public PageSettings setAgreementAlignParentRight(boolean agreementAlignParentRight) {
		this.agreementAlignParentRight = agreementAlignParentRight;
		return this;
	}

	/**
	 * The hint type is an unrestricted int. No set of allowed values is checked, so any number is
	 * stored the same way.
	 */
	public PageSettings setAgreementUncheckHintType(int agreementUncheckHintType) {
		this.agreementUncheckHintType = agreementUncheckHintType;
		return this;
	}

	/**
	 * Stored independently of agreementUncheckToast, so the hint text and the Toast can carry
	 * unrelated content.
	 */
	public PageSettings setAgreementUncheckHintText(String agreementUncheckHintText) {
		this.agreementUncheckHintText = agreementUncheckHintText;
		return this;
	}

	/**
	 * Only records the flag. The texts, colors and offsets of the agreement group keep their
	 * values whether it is true or false.
	 */
	public PageSettings setAgreementHidden(boolean agreementHidden) {
		this.agreementHidden = agreementHidden;
		return this;
	}

	/**
	 * This one field is exposed by two readers, getCheckboxDefaultState and
	 * isCheckboxDefaultState. They always agree because both return the field directly.
	 */
	public PageSettings setCheckboxDefaultState(boolean checkboxDefaultState) {
		this.checkboxDefaultState = checkboxDefaultState;
		return this;
	}

	/**
	 * Stores the Toast object itself, not a message. Nothing in this class calls show on it; it is
	 * only handed back by getAgreementUncheckToast.
	 */
	public PageSettings setAgreementUncheckToast(Toast agreementUncheckToast) {
		this.agreementUncheckToast = agreementUncheckToast;
		return this;
	}

	/**
	 * Keeps the Drawable reference as given. checkboxHidden is a separate flag, so a non-null
	 * image does not make the checkbox visible, and a null image does not hide it.
	 */
	public PageSettings setCheckboxImg(Drawable checkboxImg) {
		this.checkboxImg = checkboxImg;
		return this;
	}

	public PageSettings setCheckboxHidden(boolean checkboxHidden) {
		this.checkboxHidden = checkboxHidden;
		return this;
	}

	/**
	 * The checkbox group has left, right, top and bottom offsets but no align-right flag, unlike
	 * the agreement, logo, login button, number, switch and slogan groups.
	 */
	public PageSettings setCheckboxOffsetRightX(int checkboxOffsetRightX) {
		this.checkboxOffsetRightX = checkboxOffsetRightX;
		return this;
	}

	public PageSettings setCheckboxOffsetX(int checkboxOffsetX) {
		this.checkboxOffsetX = checkboxOffsetX;
		return this;
	}

	public PageSettings setCheckboxOffsetBottomY(int checkboxOffsetBottomY) {
		this.checkboxOffsetBottomY = checkboxOffsetBottomY;
		return this;
	}

	public PageSettings setCheckboxOffsetY(int checkboxOffsetY) {
		this.checkboxOffsetY = checkboxOffsetY;
		return this;
	}

	/**
	 * Scale factors are floats that read as 0.0f when never set. No bound is enforced, so zero,
	 * negative or NaN values pass through unchanged.
	 */
	public PageSettings setCheckboxScaleX(float checkboxScaleX) {
		this.checkboxScaleX = checkboxScaleX;
		return this;
	}

	/**
	 * Independent of checkboxScaleX. For example, setCheckboxScaleX(1.5f) alone leaves
	 * getCheckboxScaleY returning 0.0f.
	 */
	public PageSettings setCheckboxScaleY(float checkboxScaleY) {
		this.checkboxScaleY = checkboxScaleY;
		return this;
	}

	/**
	 * Each of the three custom entries is spread over four fields: name, page title, url and
	 * color. They are set one call at a time, so an entry can be half filled, for example a name
	 * with a null url, and nothing here checks that an entry is complete.
	 */
	public PageSettings setCusAgreementName1(String cusAgreementName1) {
		this.cusAgreementName1 = cusAgreementName1;
		return this;
	}

	public PageSettings setCusAgreementPageOneTitle(String cusAgreementPageOneTitle) {
		this.cusAgreementPageOneTitle = cusAgreementPageOneTitle;
		return this;
	}

	/**
	 * The url is a plain String. No parsing or format check happens, so an empty or malformed
	 * value is kept as is.
	 */
	public PageSettings setCusAgreementUrl1(String cusAgreementUrl1) {
		this.cusAgreementUrl1 = cusAgreementUrl1;
		return this;
	}

	public PageSettings setCusAgreementColor1(int cusAgreementColor1) {
		this.cusAgreementColor1 = cusAgreementColor1;
		return this;
	}

	/**
	 * The second entry mirrors the first field for field. Its title setter is named with
	 * PageTwoTitle, while its name, url and color setters use a digit suffix.
	 */
	public PageSettings setCusAgreementName2(String cusAgreementName2) {
		this.cusAgreementName2 = cusAgreementName2;
		return this;
	}

	public PageSettings setCusAgreementPageTwoTitle(String cusAgreementPageTwoTitle) {
		this.cusAgreementPageTwoTitle = cusAgreementPageTwoTitle;
		return this;
	}

	public PageSettings setCusAgreementUrl2(String cusAgreementUrl2) {
		this.cusAgreementUrl2 = cusAgreementUrl2;
		return this;
	}

	public PageSettings setCusAgreementColor2(int cusAgreementColor2) {
		this.cusAgreementColor2 = cusAgreementColor2;
		return this;
	}

	/**
	 * The third entry has the same four independent fields. Filling it does not require the first
	 * or second entry to be filled.
	 */
	public PageSettings setCusAgreementName3(String cusAgreementName3) {
		this.cusAgreementName3 = cusAgreementName3;
		return this;
	}

	public PageSettings setCusAgreementPageThreeTitle(String cusAgreementPageThreeTitle) {
		this.cusAgreementPageThreeTitle = cusAgreementPageThreeTitle;
		return this;
	}

	public PageSettings setCusAgreementUrl3(String cusAgreementUrl3) {
		this.cusAgreementUrl3 = cusAgreementUrl3;
		return this;
	}

	public PageSettings setCusAgreementColor3(int cusAgreementColor3) {
		this.cusAgreementColor3 = cusAgreementColor3;
		return this;
	}

	/**
	 * Stores a close image apart from agreementPageCloseImg. The two images have separate scale
	 * type, hidden flag, width and height fields that share no values.
	 */
	public PageSettings setNavCloseImg(Drawable navCloseImg) {
		this.navCloseImg = navCloseImg;
		return this;
	}

	public PageSettings setNavCloseImgScaleType(ImageView.ScaleType navCloseImgScaleType) {
		this.navCloseImgScaleType = navCloseImgScaleType;
		return this;
	}

	public PageSettings setNavCloseImgHidden(boolean navCloseImgHidden) {
		this.navCloseImgHidden = navCloseImgHidden;
		return this;
	}

	public PageSettings setNavCloseImgWidth(int navCloseImgWidth) {
		this.navCloseImgWidth = navCloseImgWidth;
		return this;
	}

	public PageSettings setNavCloseImgHeight(int navCloseImgHeight) {
		this.navCloseImgHeight = navCloseImgHeight;
		return this;
	}

	/**
	 * The nav close image can be offset from the right, the left and the top, but has no bottom
	 * offset field.
	 */
	public PageSettings setNavCloseImgOffsetRightX(int navCloseImgOffsetRightX) {
		this.navCloseImgOffsetRightX = navCloseImgOffsetRightX;
		return this;
	}

	public PageSettings setNavCloseImgOffsetX(int navCloseImgOffsetX) {
		this.navCloseImgOffsetX = navCloseImgOffsetX;
		return this;
	}

	public PageSettings setNavCloseImgOffsetY(int navCloseImgOffsetY) {
		this.navCloseImgOffsetY = navCloseImgOffsetY;
		return this;
	}

	/**
	 * A null or empty title string is kept as given, independently of navHidden.
	 */
	public PageSettings setNavText(String navText) {
		this.navText = navText;
		return this;
	}

	public PageSettings setNavTextColor(int navTextColor) {
		this.navTextColor = navTextColor;
		return this;
	}

	public PageSettings setNavHidden(boolean navHidden) {
		this.navHidden = navHidden;
		return this;
	}

	/**
	 * navColor and navTextColor are distinct ints written by different setters. Setting the
	 * background color leaves the text color at its previous value.
	 */
	public PageSettings setNavColor(int navColor) {
		this.navColor = navColor;
		return this;
	}

	public PageSettings setNavTextBold(boolean navTextBold) {
		this.navTextBold = navTextBold;
		return this;
	}

	public PageSettings setNavTextSize(int navTextSize) {
		this.navTextSize = navTextSize;
		return this;
	}

	/**
	 * Stored independently of navHidden. Both flags can be true at once, and this class does not
	 * decide which one wins.
	 */
	public PageSettings setNavTransparent(boolean navTransparent) {
		this.navTransparent = navTransparent;
		return this;
	}

	/**
	 * The button label is kept as a plain String. Its color, size and bold flag are separate
	 * fields with their own setters.
	 */
	public PageSettings setLoginBtnText(String loginBtnText) {
		this.loginBtnText = loginBtnText;
		return this;
	}

	public PageSettings setLoginBtnTextColor(int loginBtnTextColor) {
		this.loginBtnTextColor = loginBtnTextColor;
		return this;
	}

	public PageSettings setLoginBtnTextSize(int loginBtnTextSize) {
		this.loginBtnTextSize = loginBtnTextSize;
		return this;
	}

	public PageSettings setLoginBtnTextBold(boolean loginBtnTextBold) {
		this.loginBtnTextBold = loginBtnTextBold;
		return this;
	}

	/**
	 * Keeps the caller's Drawable reference. A later setLoginBtnImg replaces it, and the previous
	 * object is no longer reachable through this instance.
	 */
	public PageSettings setLoginBtnImg(Drawable loginBtnImg) {
		this.loginBtnImg = loginBtnImg;
		return this;
	}

	public PageSettings setLoginBtnHidden(boolean loginBtnHidden) {
		this.loginBtnHidden = loginBtnHidden;
		return this;
	}

	/**
	 * Width and height are stored as given, with no minimum. A reader sees 0 for any dimension
	 * that was never set.
	 */
	public PageSettings setLoginBtnWidth(int loginBtnWidth) {
		this.loginBtnWidth = loginBtnWidth;
		return this;
	}

	public PageSettings setLoginBtnHeight(int loginBtnHeight) {
		this.loginBtnHeight = loginBtnHeight;
		return this;
	}

	/**
	 * The login button has the same five independent placement values as several other groups:
	 * left offset, right offset, top offset, bottom offset and an align-right flag.
	 */
	public PageSettings setLoginBtnOffsetRightX(int loginBtnOffsetRightX) {
		this.loginBtnOffsetRightX = loginBtnOffsetRightX;
		return this;
	}

	public PageSettings setLoginBtnOffsetX(int loginBtnOffsetX) {
		this.loginBtnOffsetX = loginBtnOffsetX;
		return this;
	}

	public PageSettings setLoginBtnOffsetBottomY(int loginBtnOffsetBottomY) {
		this.loginBtnOffsetBottomY = loginBtnOffsetBottomY;
		return this;
	}

	public PageSettings setLoginBtnOffsetY(int loginBtnOffsetY) {
		this.loginBtnOffsetY = loginBtnOffsetY;
		return this;
	}

	/**
	 * Only records the flag. Unlike what its Chinese name suggests for the pairing, this setter
	 * does not itself read or change loginBtnOffsetRightX.
	 */
	public PageSettings setLoginBtnAlignParentRight(boolean loginBtnAlignParentRight) {
		this.loginBtnAlignParentRight = loginBtnAlignParentRight;
		return this;
	}

	/**
	 * Stores the logo Drawable by reference. Its width and height are separate ints that are not
	 * derived from the Drawable's own size.
	 */
	public PageSettings setLogoImg(Drawable logoImg) {
		this.logoImg = logoImg;
		return this;
	}

	/**
	 * Repeated calls simply overwrite. For example, setLogoWidth(80).setLogoWidth(120) leaves
	 * getLogoWidth returning 120.
	 */
	public PageSettings setLogoWidth(int logoWidth) {
		this.logoWidth = logoWidth;
		return this;
	}

	public PageSettings setLogoHeight(int logoHeight) {
		this.logoHeight = logoHeight;
		return this;
	}

	public PageSettings setLogoOffsetRightX(int logoOffsetRightX) {
		this.logoOffsetRightX = logoOffsetRightX;
		return this;
	}

	public PageSettings setLogoOffsetX(int logoOffsetX) {
		this.logoOffsetX = logoOffsetX;
		return this;
	}

	public PageSettings setLogoOffsetBottomY(int logoOffsetBottomY) {
		this.logoOffsetBottomY = logoOffsetBottomY;
		return this;
	}

	public PageSettings setLogoOffsetY(int logoOffsetY) {
		this.logoOffsetY = logoOffsetY;
		return this;
	}

	/**
	 * Hiding is a separate flag from logoImg. A logo can be hidden while its Drawable stays set,
	 * and a null logoImg does not set this flag.
	 */
	public PageSettings setLogoHidden(boolean logoHidden) {
		this.logoHidden = logoHidden;
		return this;
	}

	public PageSettings setLogoAlignParentRight(boolean logoAlignParentRight) {
		this.logoAlignParentRight = logoAlignParentRight;
		return this;
	}

	/**
	 * Stored whether or not immersiveTheme is true. The two booleans are not tied together here.
	 */
	public PageSettings setImmersiveStatusTextColorBlack(boolean immersiveStatusTextColorBlack) {
		this.immersiveStatusTextColorBlack = immersiveStatusTextColorBlack;
		return this;
	}

	/**
	 * immersiveTheme, dialogTheme and fullScreen are three independent flags. Nothing in this
	 * class stops more than one of them from being true at the same time.
	 */
	public PageSettings setImmersiveTheme(boolean immersiveTheme) {
		this.immersiveTheme = immersiveTheme;
		return this;
	}

	public PageSettings setDialogTheme(boolean dialogTheme) {
		this.dialogTheme = dialogTheme;
		return this;
	}

	public PageSettings setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		return this;
	}

	/**
	 * Dialog width, height and X/Y offsets are stored regardless of dialogTheme, and each reads as
	 * 0 until its own setter runs.
	 */
	public PageSettings setDialogWidth(int dialogWidth) {
		this.dialogWidth = dialogWidth;
		return this;
	}

	public PageSettings setDialogHeight(int dialogHeight) {
		this.dialogHeight = dialogHeight;
		return this;
	}

	public PageSettings setDialogOffsetX(int dialogOffsetX) {
		this.dialogOffsetX = dialogOffsetX;
		return this;
	}

	public PageSettings setDialogOffsetY(int dialogOffsetY) {
		this.dialogOffsetY = dialogOffsetY;
		return this;
	}

	/**
	 * Stored independently of dialogOffsetY, so setting this flag does not zero or override the
	 * vertical offset.
	 */
	public PageSettings setDialogAlignBottom(boolean dialogAlignBottom) {
		this.dialogAlignBottom = dialogAlignBottom;
		return this;
	}

	public PageSettings setVirtualButtonTransparent(boolean virtualButtonTransparent) {
		this.virtualButtonTransparent = virtualButtonTransparent;
		return this;
	}

	/**
	 * The flag and the startInAnim/startOutAnim ints are set separately. Turning the flag on
	 * supplies no values, so both ints stay 0 until their own setters are called.
	 */
	public PageSettings setHasStartActivityAnim(boolean hasStartActivityAnim) {
		this.hasStartActivityAnim = hasStartActivityAnim;
		return this;
	}

	public PageSettings setHasFinishActivityAnim(boolean hasFinishActivityAnim) {
		this.hasFinishActivityAnim = hasFinishActivityAnim;
		return this;
	}

	/**
	 * Any int is accepted, with no check of what it refers to; 0 is the default.
	 */
	public PageSettings setStartInAnim(int startInAnim) {
		this.startInAnim = startInAnim;
		return this;
	}

	public PageSettings setStartOutAnim(int startOutAnim) {
		this.startOutAnim = startOutAnim;
		return this;
	}

	/**
	 * Pairs with finishOutAnim and hasFinishActivityAnim, but each of the three is written only by
	 * its own setter.
	 */
	public PageSettings setFinishInAnim(int finishInAnim) {
		this.finishInAnim = finishInAnim;
		return this;
	}

	public PageSettings setFinishOutAnim(int finishOutAnim) {
		this.finishOutAnim = finishOutAnim;
		return this;
	}

	/**
	 * fadeAnim, zoomAnim, bottomTranslateAnim, rightTranslateAnim and translateAnim are five
	 * separate booleans. Nothing here makes them mutually exclusive, so several can be true
	 * together.
	 */
	public PageSettings setFadeAnim(boolean fadeAnim) {
		this.fadeAnim = fadeAnim;
		return this;
	}

	public PageSettings setZoomAnim(boolean zoomAnim) {
		this.zoomAnim = zoomAnim;
		return this;
	}

	public PageSettings setBottomTranslateAnim(boolean bottomTranslateAnim) {
		this.bottomTranslateAnim = bottomTranslateAnim;
		return this;
	}

	public PageSettings setRightTranslateAnim(boolean rightTranslateAnim) {
		this.rightTranslateAnim = rightTranslateAnim;
		return this;
	}

	public PageSettings setTranslateAnim(boolean translateAnim) {
		this.translateAnim = translateAnim;
		return this;
	}

	/**
	 * The number color, size and bold flag live in three fields set by three setters. The bold
	 * flag's setter, setNumberBold, appears near the end of the class.
	 */
	public PageSettings setNumberColor(int numberColor) {
		this.numberColor = numberColor;
		return this;
	}

	public PageSettings setNumberSize(int numberSize) {
		this.numberSize = numberSize;
		return this;
	}

	public PageSettings setNumberOffsetX(int numberOffsetX) {
		this.numberOffsetX = numberOffsetX;
		return this;
	}

	public PageSettings setNumberOffsetBottomY(int numberOffsetBottomY) {
		this.numberOffsetBottomY = numberOffsetBottomY;
		return this;
	}

	public PageSettings setNumberOffsetY(int numberOffsetY) {
		this.numberOffsetY = numberOffsetY;
		return this;
	}

	public PageSettings setNumberOffsetRightX(int numberOffsetRightX) {
		this.numberOffsetRightX = numberOffsetRightX;
		return this;
	}

	public PageSettings setNumberAlignParentRight(boolean numberAlignParentRight) {
		this.numberAlignParentRight = numberAlignParentRight;
		return this;
	}

	/**
	 * Recorded apart from the number's color and offsets, which keep their values while this flag
	 * is true.
	 */
	public PageSettings setNumberHidden(boolean numberHidden) {
		this.numberHidden = numberHidden;
		return this;
	}

	/**
	 * backgroundImg, backgroundVideo and backgroundGif are three independent slots. Setting one
	 * does not clear the others, so all three can be set at once.
	 */
	public PageSettings setBackgroundImg(Drawable backgroundImg) {
		this.backgroundImg = backgroundImg;
		return this;
	}

	/**
	 * The video is identified by a String, not a Drawable. Its content is stored without any check
	 * of format or existence.
	 */
	public PageSettings setBackgroundVideo(String backgroundVideo) {
		this.backgroundVideo = backgroundVideo;
		return this;
	}

	public PageSettings setBackgroundGif(String backgroundGif) {
		this.backgroundGif = backgroundGif;
		return this;
	}

	/**
	 * Hiding the switch control leaves its text, color, size and offsets stored unchanged.
	 */
	public PageSettings setSwitchAccHidden(boolean switchAccHidden) {
		this.switchAccHidden = switchAccHidden;
		return this;
	}

	public PageSettings setSwitchAccText(String switchAccText) {
		this.switchAccText = switchAccText;
		return this;
	}

	/**
	 * Held in switchAccColor, whose name has no Text part, while the size and bold fields for the
	 * same control do include Text.
	 */
	public PageSettings setSwitchAccColor(int switchAccColor) {
		this.switchAccColor = switchAccColor;
		return this;
	}

	public PageSettings setSwitchAccTextSize(int switchAccTextSize) {
		this.switchAccTextSize = switchAccTextSize;
		return this;
	}

	public PageSettings setSwitchAccTextBold(boolean switchAccTextBold) {
		this.switchAccTextBold = switchAccTextBold;
		return this;
	}

	public PageSettings setSwitchAccOffsetRightX(int switchAccOffsetRightX) {
		this.switchAccOffsetRightX = switchAccOffsetRightX;
		return this;
	}

	public PageSettings setSwitchAccOffsetX(int switchAccOffsetX) {
		this.switchAccOffsetX = switchAccOffsetX;
		return this;
	}

	public PageSettings setSwitchAccOffsetBottomY(int switchAccOffsetBottomY) {
		this.switchAccOffsetBottomY = switchAccOffsetBottomY;
		return this;
	}

	public PageSettings setSwitchAccOffsetY(int switchAccOffsetY) {
		this.switchAccOffsetY = switchAccOffsetY;
		return this;
	}

	public PageSettings setSwitchAccAlignParentRight(boolean switchAccAlignParentRight) {
		this.switchAccAlignParentRight = switchAccAlignParentRight;
		return this;
	}

	/**
	 * The slogan group's flags and ints are independent of every other group. Hiding it here does
	 * not affect logoHidden or numberHidden.
	 */
	public PageSettings setSloganHidden(boolean sloganHidden) {
		this.sloganHidden = sloganHidden;
		return this;
	}

	public PageSettings setSloganTextColor(int sloganTextColor) {
		this.sloganTextColor = sloganTextColor;
		return this;
	}

	public PageSettings setSloganTextSize(int sloganTextSize) {
		this.sloganTextSize = sloganTextSize;
		return this;
	}

	public PageSettings setSloganTextBold(boolean sloganTextBold) {
		this.sloganTextBold = sloganTextBold;
		return this;
	}

	public PageSettings setSloganOffsetX(int sloganOffsetX) {
		this.sloganOffsetX = sloganOffsetX;
		return this;
	}

	public PageSettings setSloganOffsetRightX(int sloganOffsetRightX) {
		this.sloganOffsetRightX = sloganOffsetRightX;
		return this;
	}

	public PageSettings setSloganOffsetBottomY(int sloganOffsetBottomY) {
		this.sloganOffsetBottomY = sloganOffsetBottomY;
		return this;
	}

	public PageSettings setSloganOffsetY(int sloganOffsetY) {
		this.sloganOffsetY = sloganOffsetY;
		return this;
	}

	public PageSettings setSloganAlignParentRight(boolean sloganAlignParentRight) {
		this.sloganAlignParentRight = sloganAlignParentRight;
		return this;
	}

	/**
	 * This and agreementTextBold are separate booleans, so underline and bold can each be on or
	 * off independently.
	 */
	public PageSettings setAgreementTextWithUnderLine(boolean agreementTextWithUnderLine) {
		this.agreementTextWithUnderLine = agreementTextWithUnderLine;
		return this;
	}

	public PageSettings setAgreementTextBold(boolean agreementTextBold) {
		this.agreementTextBold = agreementTextBold;
		return this;
	}

	/**
	 * backgroundClickClose and dialogBackgroundClickClose are separate flags written by different
	 * setters. Changing one leaves the other as it was.
	 */
	public PageSettings setBackgroundClickClose(boolean backgroundClickClose) {
		this.backgroundClickClose = backgroundClickClose;
		return this;
	}

	public PageSettings setNumberBold(boolean numberBold) {
		this.numberBold = numberBold;
		return this;
	}

	/**
	 * Stored by reference, independently of backgroundImg. It is null until this setter or a
	 * direct field write supplies a Drawable.
	 */
	public PageSettings setDialogMaskBackground(Drawable dialogMaskBackground) {
		this.dialogMaskBackground = dialogMaskBackground;
		return this;
	}

	public PageSettings setDialogBackgroundClickClose(boolean dialogBackgroundClickClose) {
		this.dialogBackgroundClickClose = dialogBackgroundClickClose;
		return this;
	}

	/**
	 * 授权页面标题文字大小
	 */
	public int getAgreementPageTitleTextSize() {
		// From here the getters follow roughly the field declaration order. Each returns its field
		// directly and substitutes no default for 0, false or null.
		return agreementPageTitleTextSize;
	}

	public int getAgreementPageTitleTextColor() {
		return agreementPageTitleTextColor;
	}

	public boolean isAgreementPageTitleTextBold() {
		return agreementPageTitleTextBold;
	}

	public String getAgreementPageTitle() {
		return agreementPageTitle;
	}

	public boolean isAgreementPageTitleHidden() {
		return agreementPageTitleHidden;
	}

	/**
	 * Returns the stored Drawable reference, or null if it was never set. Callers share that one
	 * object with whoever set it.
	 */
	public Drawable getAgreementPageCloseImg() {
		return agreementPageCloseImg;
	}

	public ImageView.ScaleType getAgreementPageCloseImgScaleType() {
		return agreementPageCloseImgScaleType;
	}

	public boolean isAgreementPageCloseImgHidden() {
		return agreementPageCloseImgHidden;
	}

	public int getAgreementPageCloseImgWidth() {
		return agreementPageCloseImgWidth;
	}

	public int getAgreementPageCloseImgHeight() {
		return agreementPageCloseImgHeight;
	}

	/**
	 * Returns the same SpannableString object that was stored, so spans changed on it by any
	 * holder are visible to all.
	 */
	public SpannableString getAgreementText() {
		return agreementText;
	}

	public int getAgreementBaseTextColorId() {
		return agreementBaseTextColorId;
	}

	public String getAgreementTextStart() {
		return agreementTextStart;
	}

	public String getAgreementTextAnd1() {
		return agreementTextAnd1;
	}

	/**
	 * Returns null unless agreementTextEnd was assigned; no value is inferred from
	 * agreementTextStart.
	 */
	public String getAgreementTextEnd() {
		return agreementTextEnd;
	}

	public int getAgreementColor() {
		return agreementColor;
	}

	public String getAgreementCmccText() {
		return agreementCmccText;
	}

	public String getAgreementCtccText() {
		return agreementCtccText;
	}

	public String getAgreementCuccText() {
		return agreementCuccText;
	}

	public int getAgreementTextSize() {
		return agreementTextSize;
	}

	public int getAgreementOffsetRightX() {
		return agreementOffsetRightX;
	}

	public boolean isAgreementAlignParentRight() {
		return agreementAlignParentRight;
	}

	public int getAgreementUncheckHintType() {
		return agreementUncheckHintType;
	}

	public String getAgreementUncheckHintText() {
		return agreementUncheckHintText;
	}

	public boolean isAgreementHidden() {
		return agreementHidden;
	}

	/**
	 * Uses the get prefix for a boolean, while isCheckboxDefaultState just below reads the same
	 * field. Either can be called with identical results.
	 */
	public boolean getCheckboxDefaultState() {
		return checkboxDefaultState;
	}

	public boolean isCheckboxDefaultState() {
		return checkboxDefaultState;
	}

	/**
	 * Returns the very Toast instance that was stored, so every caller receives the same object
	 * rather than a new one.
	 */
	public Toast getAgreementUncheckToast() {
		return agreementUncheckToast;
	}

	public Drawable getCheckboxImg() {
		return checkboxImg;
	}

	public boolean isCheckboxHidden() {
		return checkboxHidden;
	}

	public int getCheckboxOffsetRightX() {
		return checkboxOffsetRightX;
	}

	public int getCheckboxOffsetX() {
		return checkboxOffsetX;
	}

	public int getCheckboxOffsetBottomY() {
		return checkboxOffsetBottomY;
	}

	public int getCheckboxOffsetY() {
		return checkboxOffsetY;
	}

	/**
	 * Reads 0.0f on a fresh instance, because float fields default to zero and no initializer sets
	 * another value.
	 */
	public float getCheckboxScaleX() {
		return checkboxScaleX;
	}

	public float getCheckboxScaleY() {
		return checkboxScaleY;
	}

	public String getCusAgreementName1() {
		return cusAgreementName1;
	}

	public String getCusAgreementPageOneTitle() {
		return cusAgreementPageOneTitle;
	}

	/**
	 * May return null or an empty string when the entry was never filled. No fallback url is
	 * substituted.
	 */
	public String getCusAgreementUrl1() {
		return cusAgreementUrl1;
	}

	public int getCusAgreementColor1() {
		return cusAgreementColor1;
	}

	public String getCusAgreementName2() {
		return cusAgreementName2;
	}

	public String getCusAgreementPageTwoTitle() {
		return cusAgreementPageTwoTitle;
	}

	public String getCusAgreementUrl2() {
		return cusAgreementUrl2;
	}

	public int getCusAgreementColor2() {
		return cusAgreementColor2;
	}

	public String getCusAgreementName3() {
		return cusAgreementName3;
	}

	public String getCusAgreementPageThreeTitle() {
		return cusAgreementPageThreeTitle;
	}

	public String getCusAgreementUrl3() {
		return cusAgreementUrl3;
	}

	public int getCusAgreementColor3() {
		return cusAgreementColor3;
	}

	/**
	 * Independent of getAgreementPageCloseImg. The two can return different objects, the same
	 * object, or null.
	 */
	public Drawable getNavCloseImg() {
		return navCloseImg;
	}

	public ImageView.ScaleType getNavCloseImgScaleType() {
		return navCloseImgScaleType;
	}

	public boolean isNavCloseImgHidden() {
		return navCloseImgHidden;
	}

	public int getNavCloseImgWidth() {
		return navCloseImgWidth;
	}

	public int getNavCloseImgHeight() {
		return navCloseImgHeight;
	}

	public int getNavCloseImgOffsetRightX() {
		return navCloseImgOffsetRightX;
	}

	public int getNavCloseImgOffsetX() {
		return navCloseImgOffsetX;
	}

	public int getNavCloseImgOffsetY() {
		return navCloseImgOffsetY;
	}

	public String getNavText() {
		return navText;
	}

	public int getNavTextColor() {
		return navTextColor;
	}

	/**
	 * Reports only the stored flag; it does not consider navTransparent or whether navText is
	 * null.
	 */
	public boolean isNavHidden() {
		return navHidden;
	}

	public int getNavColor() {
		return navColor;
	}

	public boolean isNavTextBold() {
		return navTextBold;
	}

	public int getNavTextSize() {
		return navTextSize;
	}

	public boolean isNavTransparent() {
		return navTransparent;
	}

	public String getLoginBtnText() {
		return loginBtnText;
	}

	public int getLoginBtnTextColor() {
		return loginBtnTextColor;
	}

	public int getLoginBtnTextSize() {
		return loginBtnTextSize;
	}

	public boolean isLoginBtnTextBold() {
		return loginBtnTextBold;
	}

	/**
	 * Returns null when no image was set. The button's text fields are returned by their own
	 * getters regardless.
	 */
	public Drawable getLoginBtnImg() {
		return loginBtnImg;
	}

	public boolean isLoginBtnHidden() {
		return loginBtnHidden;
	}

	public int getLoginBtnWidth() {
		return loginBtnWidth;
	}

	public int getLoginBtnHeight() {
		return loginBtnHeight;
	}

	public int getLoginBtnOffsetRightX() {
		return loginBtnOffsetRightX;
	}

	public int getLoginBtnOffsetX() {
		return loginBtnOffsetX;
	}

	public int getLoginBtnOffsetBottomY() {
		return loginBtnOffsetBottomY;
	}

	public int getLoginBtnOffsetY() {
		return loginBtnOffsetY;
	}

	public boolean isLoginBtnAlignParentRight() {
		return loginBtnAlignParentRight;
	}

	/**
	 * Returns the Drawable last given to setLogoImg, even while isLogoHidden returns true.
	 */
	public Drawable getLogoImg() {
		return logoImg;
	}

	public int getLogoWidth() {
		return logoWidth;
	}

	public int getLogoHeight() {
		return logoHeight;
	}

	public int getLogoOffsetRightX() {
		return logoOffsetRightX;
	}

	public int getLogoOffsetX() {
		return logoOffsetX;
	}

	public int getLogoOffsetBottomY() {
		return logoOffsetBottomY;
	}

	public int getLogoOffsetY() {
		return logoOffsetY;
	}

	public boolean isLogoHidden() {
		return logoHidden;
	}

	public boolean isLogoAlignParentRight() {
		return logoAlignParentRight;
	}

	public boolean isImmersiveStatusTextColorBlack() {
		return immersiveStatusTextColorBlack;
	}

	public boolean isImmersiveTheme() {
		return immersiveTheme;
	}

	/**
	 * Reads only dialogTheme. The dialog size and offset getters return their stored values
	 * whatever this flag is.
	 */
	public boolean isDialogTheme() {
		return dialogTheme;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public int getDialogWidth() {
		return dialogWidth;
	}

	public int getDialogHeight() {
		return dialogHeight;
	}

	public int getDialogOffsetX() {
		return dialogOffsetX;
	}

	public int getDialogOffsetY() {
		return dialogOffsetY;
	}

	public boolean isDialogAlignBottom() {
		return dialogAlignBottom;
	}

	public boolean isVirtualButtonTransparent() {
		return virtualButtonTransparent;
	}

	/**
	 * Shares its name with the field it returns. Java allows this because fields and methods live
	 * in separate namespaces, so the return refers to the field.
	 */
	public boolean hasStartActivityAnim() {
		return hasStartActivityAnim;
	}

	public boolean hasFinishActivityAnim() {
		return hasFinishActivityAnim;
	}

	/**
	 * Returns 0 on a fresh instance whether or not hasStartActivityAnim is true.
	 */
	public int getStartInAnim() {
		return startInAnim;
	}

	public int getStartOutAnim() {
		return startOutAnim;
	}

	public int getFinishInAnim() {
		return finishInAnim;
	}

	public int getFinishOutAnim() {
		return finishOutAnim;
	}

	/**
	 * Each of the five animation flags has its own reader. Checking one says nothing about the
	 * others, which can also be true.
	 */
	public boolean isFadeAnim() {
		return fadeAnim;
	}

	public boolean isZoomAnim() {
		return zoomAnim;
	}

	public boolean isBottomTranslateAnim() {
		return bottomTranslateAnim;
	}

	public boolean isRightTranslateAnim() {
		return rightTranslateAnim;
	}

	public boolean isTranslateAnim() {
		return translateAnim;
	}

	public int getNumberColor() {
		return numberColor;
	}

	public int getNumberSize() {
		return numberSize;
	}

	public int getNumberOffsetX() {
		return numberOffsetX;
	}

	public int getNumberOffsetBottomY() {
		return numberOffsetBottomY;
	}

	public int getNumberOffsetY() {
		return numberOffsetY;
	}

	public int getNumberOffsetRightX() {
		return numberOffsetRightX;
	}

	public boolean isNumberAlignParentRight() {
		return numberAlignParentRight;
	}

	public boolean isNumberHidden() {
		return numberHidden;
	}

	/**
	 * May return a Drawable even when getBackgroundVideo or getBackgroundGif also return non-null
	 * strings, since setting one slot never clears the others.
	 */
	public Drawable getBackgroundImg() {
		return backgroundImg;
	}

	public String getBackgroundVideo() {
		return backgroundVideo;
	}

	public String getBackgroundGif() {
		return backgroundGif;
	}

	public boolean isSwitchAccHidden() {
		return switchAccHidden;
	}

	public String getSwitchAccText() {
		return switchAccText;
	}

	public int getSwitchAccColor() {
		return switchAccColor;
	}

	public int getSwitchAccTextSize() {
		return switchAccTextSize;
	}

	public boolean isSwitchAccTextBold() {
		return switchAccTextBold;
	}

	public int getSwitchAccOffsetRightX() {
		return switchAccOffsetRightX;
	}

	public int getSwitchAccOffsetX() {
		return switchAccOffsetX;
	}

	public int getSwitchAccOffsetBottomY() {
		return switchAccOffsetBottomY;
	}

	public int getSwitchAccOffsetY() {
		return switchAccOffsetY;
	}

	public boolean isSwitchAccAlignParentRight() {
		return switchAccAlignParentRight;
	}

	public boolean isSloganHidden() {
		return sloganHidden;
	}

	public int getSloganTextColor() {
		return sloganTextColor;
	}

	public int getSloganTextSize() {
		return sloganTextSize;
	}

	public boolean isSloganTextBold() {
		return sloganTextBold;
	}

	public int getSloganOffsetX() {
		return sloganOffsetX;
	}

	public int getSloganOffsetRightX() {
		return sloganOffsetRightX;
	}

	public int getSloganOffsetBottomY() {
		return sloganOffsetBottomY;
	}

	public int getSloganOffsetY() {
		return sloganOffsetY;
	}

	public boolean isSloganAlignParentRight() {
		return sloganAlignParentRight;
	}

	/**
	 * Returns only the underline flag; bold is read separately through isAgreementTextBold.
	 */
	public boolean isAgreementTextWithUnderLine() {
		return agreementTextWithUnderLine;
	}

	public boolean isNumberBold() {
		return numberBold;
	}

	public boolean isAgreementTextBold() {
		return agreementTextBold;
	}

	public boolean isBackgroundClickClose() {
		return backgroundClickClose;
	}

	/**
	 * Returns the mask Drawable by reference, or null, independently of getBackgroundImg.
	 */
	public Drawable getDialogMaskBackground() {
		return dialogMaskBackground;
	}

	/**
	 * Like every getter here, this has no side effects, so readers may call any getter in any
	 * order and any number of times without changing the settings.
	 */
	public boolean isDialogBackgroundClickClose() {
		return dialogBackgroundClickClose;
	}
}
