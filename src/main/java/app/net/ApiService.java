/*
 * Declares the Retrofit endpoint table the app's networking goes through: each method maps one
 * server path to a Call whose payload is wrapped in ObjModeBean and typed per endpoint. Requests
 * take one of four shapes: no arguments, a string map sent as URL query or form fields on /front
 * paths, a Request body on /ljh/api paths, or a GkRequest body on /gk/api paths. Methods share no
 * state. A Retrofit instance turns this interface into an implementation and supplies the base URL
 * and the converter that writes request beans and reads responses back into ObjModeBean.
 */
package app.net;

import com.valviro.ljh.bean.AccountBean;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.AdminBean;
import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.BalanceBean;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.BillBean;
import com.valviro.ljh.bean.BrandBean;
import com.valviro.ljh.bean.BuyRecordBean;
import com.valviro.ljh.bean.CYMeetingBean;
import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.bean.CommandBean;
import com.valviro.ljh.bean.CommentBean;
import com.valviro.ljh.bean.CommissionBean;
import com.valviro.ljh.bean.CommunicationGroupBean;
import com.valviro.ljh.bean.CountryBean;
import com.valviro.ljh.bean.FaceAuthBean;
import com.valviro.ljh.bean.FounderBean;
import com.valviro.ljh.bean.FuncBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.HotKeywordBean;
import com.valviro.ljh.bean.LifeVipConfigBean;
import com.valviro.ljh.bean.LjhAdBean;
import com.valviro.ljh.bean.LjhUserInfoBean;
import com.valviro.ljh.bean.MeetingConfigBean;
import com.valviro.ljh.bean.MenuBean;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OptionalInfoBean;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayStatusInfo;
import com.valviro.ljh.bean.PmCsBean;
import com.valviro.ljh.bean.PostCompanyBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.bean.QueryResultBean;
import com.valviro.ljh.bean.RechargeConfigBean;
import com.valviro.ljh.bean.RecommendDataBean;
import com.valviro.ljh.bean.RecommendInfoBean;
import com.valviro.ljh.bean.ReleaseGoodsRightBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.RightCSBean;
import com.valviro.ljh.bean.RightReportBean;
import com.valviro.ljh.bean.SetTopBean;
import com.valviro.ljh.bean.SignBean;
import com.valviro.ljh.bean.StoreInfoBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.bean.TempSignBean;
import com.valviro.ljh.bean.TimestampBean;
import com.valviro.ljh.bean.TkInfoBean;
import com.valviro.ljh.bean.TraceBean;
import com.valviro.ljh.bean.UserInfoResultBean;
import com.valviro.ljh.bean.VipConfigBean;
import com.valviro.ljh.bean.VipInfoBean;
import com.valviro.ljh.bean.WithdrawBean;
import com.valviro.ljh.check.bean.BaseRecordBean;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.check.bean.ModelBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Description: 服务
 */
public interface ApiService {

    /**
     * Every path here begins with a slash, so Retrofit resolves it against the host root of the
     * base URL and drops any path segment the base URL carries. Moving these endpoints under a
     * prefix therefore means editing each path, not only the base URL. Each returned Call runs
     * once, through execute or enqueue; a retry needs clone().
     */
    @GET("/front/member/isAdmin")
    Call<ObjModeBean<AdminBean>> isAdmin();

    /**
     * Uses a different path from getVipInfo's /front/payConfig and a different payload bean, so
     * the two calls cannot stand in for each other.
     */
    @GET("/front/member/payConfig")
    Call<ObjModeBean<VipConfigBean>> getMemberPayConfig();

    @FormUrlEncoded
    @POST("/front/member/topup")
    Call<ObjModeBean<String>> topUpMember(@FieldMap Map<String, String> params);

    @GET("/front/user/isPay")
    Call<ObjModeBean<PayStatusInfo>> isPay();

    /**
     * Retrofit hands the full generic type ObjModeBean<List<BuyRecordBean>> to the converter, so
     * the element type survives erasure and items arrive as BuyRecordBean instances.
     */
    @GET("/front/user/orderRecord")
    Call<ObjModeBean<List<BuyRecordBean>>> getOrderRecord();

    @POST("/front/pay/wechatOrder")
    Call<ObjModeBean<PayInfoBean>> createPayWechatOrder(@QueryMap Map<String, String> params);

    /**
     * Takes the same query-string shape as createPayWechatOrder, but the payload is declared as
     * String rather than PayInfoBean, so the result is a single string value and not a structured
     * bean.
     */
    @POST("/front/pay/alipayOrder")
    Call<ObjModeBean<String>> createPayAlipayOrder(@QueryMap Map<String, String> params);

    /**
     * createWechatOrder targets this same path with identical parameter and return types, so the
     * two methods build identical requests from the same map.
     */
    @POST("/front/payConference/wechatOrder")
    Call<ObjModeBean<PayInfoBean>> createConferenceWechatOrder(@QueryMap Map<String, String> params);

    /**
     * getCyMeetingPayConfig uses this same path and query style but declares CYMeetingBean. The
     * converter maps a response onto whichever bean the chosen method declares.
     */
    @GET("/front/payConference/getPayConfig")
    Call<ObjModeBean<MeetingConfigBean>> getMeetingPayConfig(@QueryMap Map<String, String> params);

    @POST("/front/payConference/wechatOrder")
    Call<ObjModeBean<PayInfoBean>> createWechatOrder(@QueryMap Map<String, String> params);

    /**
     * createAlipayOrder and createAlipayOrderWithParams share the same path, HTTP method and
     * signature, so the name suffix changes nothing about the request.
     */
    @POST("/front/payConference/alipayOrder")
    Call<ObjModeBean<String>> createAlipayOrder(@QueryMap Map<String, String> params);

    @POST("/front/payConference/alipayOrder")
    Call<ObjModeBean<String>> createAlipayOrderWithParams(@QueryMap Map<String, String> params);

    @GET("/front/payConference/getPayConfig")
    Call<ObjModeBean<CYMeetingBean>> getCyMeetingPayConfig(@QueryMap Map<String, String> params);

    @GET("/front/user/memberInfo")
    Call<ObjModeBean<LjhUserInfoBean>> getMemberInfo(@QueryMap Map<String, String> params);

    @GET("/front/groupCustomerService/info")
    Call<ObjModeBean<CommunicationGroupBean>> getGroupCustomerService();

    @GET("/front/payConfig")
    Call<ObjModeBean<VipInfoBean>> getVipInfo();

    /**
     * getInviteQrcode delivers the code as a plain String payload. This interface does not fix the
     * form of that string.
     */
    @GET("/front/invite")
    Call<ObjModeBean<RecommendInfoBean>> getInviteInfo();

    @GET("/front/invite/getQrcode")
    Call<ObjModeBean<String>> getInviteQrcode();

    /**
     * getEarningsList yields a bare list, while getPromoteList wraps its data in
     * RecommendDataBean. Both take a query map, but their results are read differently.
     */
    @GET("/front/invite/earningsList")
    Call<ObjModeBean<List<CommissionBean>>> getEarningsList(@QueryMap Map<String, String> params);

    @GET("/front/invite/promoteList")
    Call<ObjModeBean<RecommendDataBean>> getPromoteList(@QueryMap Map<String, String> params);

    @GET("/front/quote/lookv2")
    Call<ObjModeBean<TimestampBean>> getQuoteLookup(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/front/popup/saveGiftAddress")
    Call<ObjModeBean<String>> saveGiftAddress(@FieldMap Map<String, String> params);

    /**
     * The answer is declared as a String, not a boolean, so callers must compare the string value
     * themselves.
     */
    @GET("/front/popup/isHasGift")
    Call<ObjModeBean<String>> isHasGift();

    /*特惠弹出广告*/
    @GET("/front/popup/getPopup")
    Call<ObjModeBean<LjhAdBean>> getPopup();

    /**
     * The payload is typed Object, so the converter imposes no bean structure and no specific
     * field can be read from it without casting.
     */
    @FormUrlEncoded
    @POST("/front/popup/savePopupRecord")
    Call<ObjModeBean<Object>> savePopupRecord(@FieldMap Map<String, String> params);

    /*会员活动*/
    @GET("/front/activity/memberActivityData")
    Call<ObjModeBean<LifeVipConfigBean>> getMemberActivityData();

    /**
     * The six /front/applyFor submissions share one shape: a form POST of a string map that
     * returns a String payload. Only the last path segment differs between them.
     */
    @FormUrlEncoded
    @POST("/front/applyFor/submit")
    Call<ObjModeBean<String>> submitApply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/front/applyFor/custodyLockgroup")
    Call<ObjModeBean<String>> submitCustodyLockGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/front/applyFor/join")
    Call<ObjModeBean<String>> submitJoinApply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/front/applyFor/douyin")
    Call<ObjModeBean<String>> submitDouyinApply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/front/applyFor/rental")
    Call<ObjModeBean<String>> submitRentalApply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/front/applyFor/trade")
    Call<ObjModeBean<String>> submitTradeApply(@FieldMap Map<String, String> params);

    /**
     * Unlike the applyFor submissions, this is a parameterless GET even though its path ends in
     * submit, so no user data can be attached to it through this method.
     */
    @GET("/front/releaseApplyFor/submit")
    Call<ObjModeBean<String>> submitReleaseApply();

    /*权益申请*/
    @FormUrlEncoded
    @POST("/front/privilege/fill")
    Call<ObjModeBean<String>> fillPrivilege(@FieldMap Map<String, String> params);

    @GET("/front/privilege/quoteList")
    Call<ObjModeBean<List<RightReportBean>>> getQuoteList();

    @GET("/front/privilege/getQuoteUrl")
    Call<ObjModeBean<String>> getQuoteUrl(@QueryMap Map<String, String> params);

    @GET("/front/privilege/kefu")
    Call<ObjModeBean<RightCSBean>> getKefu();

    /*获取店铺地址*/
    @GET("/front/company/nearAddress")
    Call<ObjModeBean<StoreInfoBean>> getNearAddress(@QueryMap Map<String, String> params);

    @GET("/front/privilege/getPermanentMemberKefu")
    Call<ObjModeBean<PmCsBean>> getPermanentMemberKefu();

    @GET("/front/privilege/bossInfo")
    Call<ObjModeBean<FounderBean>> getBossInfo();

    @POST("/ljh/api/home/getHomeList")
    Call<ObjModeBean<List<FuncBean>>> getHomeList(@Body Request postBean);

    @POST("/ljh/api/menu/list")
    Call<ObjModeBean<List<MenuBean>>> getMenuList(@Body Request postBean);

    /**
     * clickMenu, queryOrder and queryRequest all return List<QueryResultBean>, so one
     * result-handling path can serve all three.
     */
    @POST("/ljh/api/menu/click")
    Call<ObjModeBean<List<QueryResultBean>>> clickMenu(@Body Request postBean);

    @POST("/ljh/api/query/order")
    Call<ObjModeBean<List<QueryResultBean>>> queryOrder(@Body Request postBean);

    @POST("/ljh/api/query/sn/allins")
    Call<ObjModeBean<List<CommandBean>>> getAllSnCommands(@Body Request postBean);

    @POST("/ljh/api/query/req")
    Call<ObjModeBean<List<QueryResultBean>>> queryRequest(@Body Request postBean);

    /**
     * The by-IMEI lookup yields a list of CheckRecordBean, while getCheckRecordById yields a
     * single CheckRecordBean.
     */
    @POST("/ljh/api/phone/getCheckRecordsByImei")
    Call<ObjModeBean<List<CheckRecordBean>>> getCheckRecordsByImei(@Body Request postBean);

    @POST("/ljh/api/phone/getCheckRecordsById")
    Call<ObjModeBean<CheckRecordBean>> getCheckRecordById(@Body Request postBean);

    /**
     * Paged check records arrive in BaseRecordBean from the check.bean package, not in the
     * BaseResultBean wrapper that the other paged endpoints use.
     */
    @POST("/ljh/api/phone/pageList")
    Call<ObjModeBean<BaseRecordBean>> getCheckRecordPage(@Body Request postBean);

    @POST("/ljh/api/phone/saveCheckReport")
    Call<ObjModeBean<String>> saveCheckReport(@Body Request postBean);

    @POST("/ljh/api/phone/clickCheck")
    Call<ObjModeBean<Object>> clickCheck(@Body Request postBean);

    @POST("/ljh/api/phoneData/phoneInfo")
    Call<ObjModeBean<ModelBean>> getPhoneInfo(@Body Request postBean);

    /**
     * loginByWeixin, register and loginBySimpleMobile all return SignBean, so code that stores a
     * sign-in result can handle all three the same way.
     */
    @POST("/ljh/api/oauth/login_by_weixin")
    Call<ObjModeBean<SignBean>> loginByWeixin(@Body Request postBean);

    @POST("/ljh/api/oauth/getUserInfo")
    Call<ObjModeBean<UserInfoResultBean>> getUserInfo(@Body Request postBean);

    @POST("/ljh/api/oauth/register")
    Call<ObjModeBean<SignBean>> register(@Body Request postBean);

    @POST("/ljh/api/oauth/sendCheckCode")
    Call<ObjModeBean<String>> sendLoginCheckCode(@Body Request postBean);

    @POST("/ljh/api/oauth/simpleMobileLogin")
    Call<ObjModeBean<SignBean>> loginBySimpleMobile(@Body Request postBean);

    /**
     * Returns TempSignBean, a separate type from the SignBean that the login and register calls
     * return.
     */
    @POST("/ljh/api/oauth/getUserId")
    Call<ObjModeBean<TempSignBean>> getUserId(@Body Request postBean);

    /**
     * Also returns SignBean, like the login and register calls, so an upload response has the same
     * shape as a sign-in result.
     */
    @POST("/ljh/api/oauth/upLoadHeadImg")
    Call<ObjModeBean<SignBean>> uploadHeadImg(@Body Request postBean);

    @POST("/ljh/api/oauth/getUserQrcode")
    Call<ObjModeBean<String>> getUserQrcode(@Body Request postBean);

    @POST("/ljh/api/phone/aiQuerySn")
    Call<ObjModeBean<String>> queryAiSn(@Body Request postBean);

    @POST("/ljh/api/sysparam/getSysParams")
    Call<ObjModeBean<SysParamBean>> getSysParams(@Body Request postBean);

    /**
     * The ext variants (addUserTradeExtCert and getUserTradeCertExtInfo) carry OptionalInfoBean,
     * while the base cert calls carry AuthInfoBean. Keep each pair on its own bean when changing
     * fields.
     */
    @POST("/ljh/api/tradecert/addUserTradeExtCert")
    Call<ObjModeBean<OptionalInfoBean>> addUserTradeExtCert(@Body Request postBean);

    @POST("/ljh/api/tradecert/addUserTradeCert")
    Call<ObjModeBean<AuthInfoBean>> addUserTradeCert(@Body Request postBean);

    @POST("/ljh/api/tradecert/userCertifyQuery")
    Call<ObjModeBean<String>> queryUserCertify(@Body Request postBean);

    @POST("/ljh/api/tradecert/getUserTradeCertInfo")
    Call<ObjModeBean<AuthInfoBean>> getUserTradeCertInfo(@Body Request postBean);

    @POST("/ljh/api/tradecert/getUserTradeCert")
    Call<ObjModeBean<AuthInfoBean>> getUserTradeCert(@Body Request postBean);

    @POST("/ljh/api/tradecert/getUserTradeCertExtInfo")
    Call<ObjModeBean<OptionalInfoBean>> getUserTradeCertExtInfo(@Body Request postBean);

    @POST("/ljh/api/tradecert/mingjingVerify")
    Call<ObjModeBean<FaceAuthBean>> verifyFaceAuth(@Body Request postBean);

    /**
     * Shares the List<ProvinceBean> result type with getAreas and getFullAreas, but uses the
     * /ljh/api path and takes a Request instead of a GkRequest.
     */
    @POST("/ljh/api/common/getAreas")
    Call<ObjModeBean<List<ProvinceBean>>> getLjhAreas(@Body Request postBean);

    @POST("/ljh/api/nationcode/queryNationCodeList")
    Call<ObjModeBean<List<CountryBean>>> getNationCodeList(@Body Request postBean);

    @POST("/ljh/api/notice/getNoticeById")
    Call<ObjModeBean<NoticeBean>> getNoticeById(@Body Request postBean);

    @POST("/ljh/api/notice/getNewNotice")
    Call<ObjModeBean<NoticeBean>> getNewNotice(@Body Request postBean);

    /**
     * Pages NoticeBean inside BaseResultBean; getNoticeById and getNewNotice return the same bean
     * one at a time.
     */
    @POST("/ljh/api/notice/getNoticeList")
    Call<ObjModeBean<BaseResultBean<NoticeBean>>> getNoticeList(@Body Request postBean);

    @POST("/ljh/api/notice/setLike")
    Call<ObjModeBean<String>> setNoticeLike(@Body Request postBean);

    @POST("/ljh/api/user/personalCenter")
    Call<ObjModeBean<BalanceBean>> getPersonalCenter(@Body Request postBean);

    @POST("/ljh/api/recharge/page/getData")
    Call<ObjModeBean<RechargeConfigBean>> getRechargeConfig(@Body Request postBean);

    /**
     * Returns PayInfoBean, the same payload type as the /front WeChat orders, payBlogTopOrder and
     * the /gk payOrder calls.
     */
    @POST("/ljh/api/recharge/order/pay")
    Call<ObjModeBean<PayInfoBean>> payRechargeOrder(@Body Request postBean);

    @POST("/ljh/api/pay/order/checkTopOrderPayStatus")
    Call<ObjModeBean<String>> checkTopOrderPayStatus(@Body Request postBean);

    /**
     * Both pay-status checks return only a String payload, so any polling loop must decide
     * completion by comparing that string.
     */
    @POST("/ljh/api/pay/order/checkPayStatus")
    Call<ObjModeBean<String>> checkPayStatus(@Body Request postBean);

    /**
     * Creating and paying are separate calls here: createBlogTopOrder returns a SetTopBean, not
     * PayInfoBean. Creating a top order therefore does not by itself yield payment data.
     */
    @POST("/ljh/api/blog/blog/getMyTopOrderList")
    Call<ObjModeBean<BaseResultBean<SetTopBean>>> getMyTopOrderList(@Body Request postBean);

    @POST("/ljh/api/blog/blog/createTopOrder")
    Call<ObjModeBean<SetTopBean>> createBlogTopOrder(@Body Request postBean);

    @POST("/ljh/api/blog/blog/payBlogTopOrder")
    Call<ObjModeBean<PayInfoBean>> payBlogTopOrder(@Body Request postBean);

    @POST("/ljh/api/commission/loadUserData")
    Call<ObjModeBean<WithdrawBean>> loadCommissionData(@Body Request postBean);

    @POST("/ljh/api/commission/withdraw")
    Call<ObjModeBean<String>> withdrawCommission(@Body Request postBean);

    @POST("/ljh/api/ad/getHomeAdLast")
    Call<ObjModeBean<TkInfoBean>> getHomeAdLast(@Body Request postBean);

    /**
     * Both count endpoints return their counts as String payloads. Callers must parse them into
     * numbers, and a non-numeric string fails at that parse.
     */
    @POST("/ljh/api/cgcount/activeUserCount")
    Call<ObjModeBean<String>> getActiveUserCount(@Body Request postBean);

    @POST("/ljh/api/cgcount/categoryCount")
    Call<ObjModeBean<String>> getCategoryCount(@Body Request postBean);


    /**
     * 商品发布
     */

    @POST("/gk/api/security/segoodsExtend/checkPublish")
    Call<ObjModeBean<ReleaseGoodsRightBean>> checkPublishGoods(@Body GkRequest gkRequest);

    /**
     * The /gk/api endpoints take a GkRequest body instead of Request. Because these are distinct
     * types, passing the wrong one does not compile. A null GkRequest is rejected by Retrofit,
     * just as a null Request is.
     */
    @POST("/gk/api/security/segoodsExtend/publishGoods")
    Call<ObjModeBean<GoodsBean>> publishGoods(@Body GkRequest gkRequest);

    /**
     * Returns a GoodsBean, as publishGoods does, so local goods data can be refreshed from the
     * response.
     */
    @POST("/gk/api/security/segoodsExtend/updateGoods")
    Call<ObjModeBean<GoodsBean>> updateGoods(@Body GkRequest gkRequest);

    @POST("/gk/api/security/segoodsExtend/downGoods")
    Call<ObjModeBean<String>> downGoods(@Body GkRequest gkRequest);

    @POST("/gk/api/security/segoodsExtend/delGoods")
    Call<ObjModeBean<String>> deleteGoods(@Body GkRequest gkRequest);

    @POST("/gk/api/security/segoodsExtend/apply")
    Call<ObjModeBean<String>> applyGoods(@Body GkRequest gkRequest);

    /**
     * getMyGoodsList and getCommonGoodsList share the BaseResultBean<GoodsBean> result type but
     * use separate path groups, segoodsExtend and commonExtend.
     */
    @POST("/gk/api/security/segoodsExtend/getMyGoodsList")
    Call<ObjModeBean<BaseResultBean<GoodsBean>>> getMyGoodsList(@Body GkRequest gkRequest);

    @POST("/gk/api/security/commonExtend/getGoodsList")
    Call<ObjModeBean<BaseResultBean<GoodsBean>>> getCommonGoodsList(@Body GkRequest gkRequest);

    @POST("/gk/api/security/commonExtend/getSellOrderCommentList")
    Call<ObjModeBean<BaseResultBean<CommentBean>>> getSellOrderCommentList(@Body GkRequest gkRequest);

    /**
     * 订单
     */

    @POST("/gk/api/security/seorderExtend/payOrder")
    Call<ObjModeBean<PayInfoBean>> payOrder(@Body GkRequest gkRequest);

    /**
     * cancelPayAgain returns only a String, while payOrderAgain returns PayInfoBean, the same
     * payload as payOrder.
     */
    @POST("/gk/api/security/seorderExtend/cancelPayAgain")
    Call<ObjModeBean<String>> cancelPayAgain(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/payOrderAgain")
    Call<ObjModeBean<PayInfoBean>> payOrderAgain(@Body GkRequest gkRequest);

    /**
     * Unlike its neighbours, this path has no /security segment and sits under /gk/api/pay/order.
     */
    @POST("/gk/api/pay/order/checkSecuOrderPayStatus")
    Call<ObjModeBean<String>> checkSecuOrderPayStatus(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/applyReject")
    Call<ObjModeBean<String>> applyReject(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/applyPass")
    Call<ObjModeBean<String>> applyPass(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/getRefundGoods")
    Call<ObjModeBean<String>> getRefundGoods(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/sendRefundGoods")
    Call<ObjModeBean<String>> sendRefundGoods(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/upRefundGoodsLogist")
    Call<ObjModeBean<String>> updateRefundGoodsLogist(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/getGoods")
    Call<ObjModeBean<String>> getOrderGoods(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/sendGoods")
    Call<ObjModeBean<String>> sendGoods(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/updateGoodsLogist")
    Call<ObjModeBean<String>> updateGoodsLogist(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/getOrderInfoById")
    Call<ObjModeBean<OrderBean>> getOrderInfoById(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/closeOrder")
    Call<ObjModeBean<String>> closeOrder(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/applyRefund")
    Call<ObjModeBean<String>> applyRefund(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/addOrderMoment")
    Call<ObjModeBean<String>> addOrderMoment(@Body GkRequest gkRequest);

    /**
     * Buy-side and sell-side deletions use separate endpoints, so choosing the wrong method sends
     * the request to the other path.
     */
    @POST("/gk/api/security/seorderExtend/delBuyOrder")
    Call<ObjModeBean<String>> deleteBuyOrder(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/delSellOrder")
    Call<ObjModeBean<String>> deleteSellOrder(@Body GkRequest gkRequest);

    /**
     * getSellOrderList and getBuyOrderList page the same OrderBean that getOrderInfoById returns
     * singly.
     */
    @POST("/gk/api/security/seorderExtend/getSellOrderList")
    Call<ObjModeBean<BaseResultBean<OrderBean>>> getSellOrderList(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/getBuyOrderList")
    Call<ObjModeBean<BaseResultBean<OrderBean>>> getBuyOrderList(@Body GkRequest gkRequest);

    /**
     * Trace data comes back as bare lists, not BaseResultBean pages. The paths spell TracInfo
     * while the method names spell TraceInfo.
     */
    @POST("/gk/api/security/seorderExtend/getOrderTracInfo")
    Call<ObjModeBean<List<TraceBean>>> getOrderTraceInfo(@Body GkRequest gkRequest);

    @POST("/gk/api/security/seorderExtend/getOrderSaleTracInfo")
    Call<ObjModeBean<List<TraceBean>>> getOrderSaleTraceInfo(@Body GkRequest gkRequest);

    /**
     * 公共接口
     */

    @POST("/gk/api/common/getPostCompanList")
    Call<ObjModeBean<List<PostCompanyBean>>> getPostCompanyList(@Body GkRequest gkRequest);

    /**
     * getAreas and getFullAreas return the same List<ProvinceBean> type from different paths.
     */
    @POST("/gk/api/common/getAreas")
    Call<ObjModeBean<List<ProvinceBean>>> getAreas(@Body GkRequest gkRequest);

    @POST("/gk/api/common/getFullAreas")
    Call<ObjModeBean<List<ProvinceBean>>> getFullAreas(@Body GkRequest gkRequest);

    /**
     * Returns a list of SysParamBean, whereas getSysParams on the /ljh/api side returns a single
     * one.
     */
    @POST("/gk/api/common/selectParamByCode")
    Call<ObjModeBean<List<SysParamBean>>> getParamByCode(@Body GkRequest gkRequest);

    /**
     * 用户
     */

    @POST("/gk/api/userExtend/getUserBusiContact")
    Call<ObjModeBean<MerchantBean>> getUserBusinessContact(@Body GkRequest gkRequest);

    /**
     * This is the /gk/api counterpart of sendLoginCheckCode. Both return a String payload, but
     * they take different body types.
     */
    @POST("/gk/api/userExtend/sendCheckCode")
    Call<ObjModeBean<String>> sendUserCheckCode(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/netCertifyQuery")
    Call<ObjModeBean<String>> queryNetCertify(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/getKdUserAddrList")
    Call<ObjModeBean<List<AddressBean>>> getKdUserAddrList(@Body GkRequest gkRequest);

    /**
     * The method name setDefaultUserAddr is spelled differently from the path segment
     * setDefalutUserAddr. Only the path string is sent, so renaming the method leaves the request
     * unchanged.
     */
    @POST("/gk/api/userExtend/setDefalutUserAddr")
    Call<ObjModeBean<String>> setDefaultUserAddr(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/removeKdUserAddr")
    Call<ObjModeBean<String>> removeKdUserAddr(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/addKdUserAddr")
    Call<ObjModeBean<String>> addKdUserAddr(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/updateKdUserAddr")
    Call<ObjModeBean<String>> updateKdUserAddr(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/submitRemit")
    Call<ObjModeBean<String>> submitRemit(@Body GkRequest gkRequest);

    /**
     * The path segments spell Iunfo while the method names use Info. Retrofit sends the annotated
     * path verbatim.
     */
    @POST("/gk/api/userExtend/getUserIunfoParam")
    Call<ObjModeBean<GkUserInfoBean>> getUserInfoParam(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/updateUserIunfoParam")
    Call<ObjModeBean<String>> updateUserInfoParam(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/userMoneyCount")
    Call<ObjModeBean<AccountBean>> getUserMoneyCount(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/getUserChangeSum")
    Call<ObjModeBean<String>> getUserChangeSum(@Body GkRequest gkRequest);

    /**
     * getUserChangeList pages BillBean inside BaseResultBean, while getUserChangeSum returns its
     * total as a String.
     */
    @POST("/gk/api/userExtend/getUserChangeList")
    Call<ObjModeBean<BaseResultBean<BillBean>>> getUserChangeList(@Body GkRequest gkRequest);

    /**
     * The collection list pages MerchantBean, the same bean that getUserBusinessContact returns.
     */
    @POST("/gk/api/userExtend/getUserCollect")
    Call<ObjModeBean<BaseResultBean<MerchantBean>>> getUserCollect(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/addUserCollect")
    Call<ObjModeBean<String>> addUserCollect(@Body GkRequest gkRequest);

    @POST("/gk/api/userExtend/delUserCollect")
    Call<ObjModeBean<String>> deleteUserCollect(@Body GkRequest gkRequest);

    //blog

    @POST("/gk/api/blog/product/getProCategoryList")
    Call<ObjModeBean<List<BrandBean>>> getProductCategoryList(@Body GkRequest gkRequest);

    /**
     * getVolumeByProductId and getVolume both return List<CapacityBean>, from different paths.
     */
    @POST("/gk/api/blog/product/getVolumeByProId")
    Call<ObjModeBean<List<CapacityBean>>> getVolumeByProductId(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/product/getVolume")
    Call<ObjModeBean<List<CapacityBean>>> getVolume(@Body GkRequest gkRequest);

    /**
     * getBlogList, getMyBlogList and getUserBlogList all page ResourceBean, while publishBlog and
     * republishBlog return a single ResourceBean.
     */
    @POST("/gk/api/blog/blogExtend/getBlogList")
    Call<ObjModeBean<BaseResultBean<ResourceBean>>> getBlogList(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/blogExtend/getMyBlogList")
    Call<ObjModeBean<BaseResultBean<ResourceBean>>> getMyBlogList(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/blogExtend/publishBlog")
    Call<ObjModeBean<ResourceBean>> publishBlog(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/blogExtend/rePublishBlog")
    Call<ObjModeBean<ResourceBean>> republishBlog(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/blogExtend/getBlogKeywords")
    Call<ObjModeBean<List<HotKeywordBean>>> getBlogKeywords(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/blogExtend/updateBlog")
    Call<ObjModeBean<String>> updateBlog(@Body GkRequest gkRequest);

    /**
     * The all-blogs variants still return one ResourceBean, not a list.
     */
    @POST("/gk/api/blog/blogExtend/rePublishAllBlog")
    Call<ObjModeBean<ResourceBean>> republishAllBlogs(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/blogExtend/publishAllBlog")
    Call<ObjModeBean<ResourceBean>> publishAllBlogs(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/blogExtend/getUserBlogList")
    Call<ObjModeBean<BaseResultBean<ResourceBean>>> getUserBlogList(@Body GkRequest gkRequest);

    @POST("/gk/api/blog/blogExtend/checkCertUser")
    Call<ObjModeBean<String>> checkCertUser(@Body GkRequest gkRequest);

    /**
     * The method reportBlog maps to the path segment accusatBlog, so search by the path string
     * when tracing this request.
     */
    @POST("/gk/api/blog/blogExtend/accusatBlog")
    Call<ObjModeBean<String>> reportBlog(@Body GkRequest gkRequest);

    /**
     * Like updateBlog, checkCertUser and reportBlog, this blog action returns only a String
     * payload; among the blog writes, only the publish and republish calls return a ResourceBean.
     */
    @POST("/gk/api/blog/blogExtend/hideBlog")
    Call<ObjModeBean<String>> hideBlog(@Body GkRequest gkRequest);
}
