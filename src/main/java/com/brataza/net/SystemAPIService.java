/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: each abstract method describes
 * one request. Its annotations give the verb and a path relative to the base URL. Its parameters
 * become URL query values, a caller-built JSON body or multipart parts. Every reply is decoded
 * into the generic SystemBaseBean wrapper typed by its payload, except the avatar upload, which
 * uses BaseRespBean. Calls return RxJava Observables, so through Retrofit's RxJava adapter a
 * request is only sent when subscribed, and each new subscription sends it again. The interface
 * holds no state of its own.
 */
package com.brataza.net;

import com.brataza.bean.BaseRespBean;
import com.brataza.bean.SystemBaseBean;
import com.brataza.ui.ConfigsBean;
import com.brataza.ui.bean.CardListBean;
import com.brataza.ui.bean.DeviceManagerBean;
import com.brataza.ui.bean.ExchangeBean;
import com.brataza.ui.bean.MineBean;
import com.brataza.ui.bean.ShopListIteamBean;
import com.brataza.ui.igo.main_haohuo.bean.HHTitleBean;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.brataza.ui.igo.main_shop.bean.EquityBean;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
import com.brataza.ui.igo.main_shop.bean.IgoOrderDetailsBean;
import com.brataza.ui.igo.main_shop.bean.LotteryMsgBean;
import com.brataza.ui.igo.main_shop.bean.MainParticipatetBean;
import com.brataza.ui.igo.main_shop.bean.MainShopBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.ui.igo.main_shop.bean.ShopEquityBean;
import com.brataza.ui.igo.main_shop.bean.ShopSeckillBean;
import com.brataza.ui.igo.main_zjf.bean.ZJFGameBean;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.bean.MainOpenAdBean;
import com.brataza.zwyt.bean.MyWithdrawalInfoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Methods have no bodies, so adding an endpoint means adding one annotated method whose reply type
 * the Retrofit converter in use can build; overloads are allowed, as home_page shows.
 */
public interface SystemAPIService {


    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Headers({"Content-Type: application/json"})
    @POST("api/user/register")
    Observable<SystemBaseBean<CYLoginBean>> register(@Body RequestBody body);

    /**
     * Like register, the caller builds the RequestBody itself, so the JSON field names and
     * encoding are chosen outside this interface.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user/doLogin")
    Observable<SystemBaseBean<CYLoginBean>> login(@Body RequestBody body);

    /**
     * Posts to the same path as wxLogin, but carries its data in a JSON body instead of query
     * parameters; both decode the payload as CYLoginBean.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/wx/oauth/login")
    Observable<SystemBaseBean<CYLoginBean>> thirdAccountCheck(@Body RequestBody body);

    /**
     * The payload is a plain String whose content is decided by the server.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user/smssend")
    Observable<SystemBaseBean<String>> sendLoginSms(@Body RequestBody body);
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Headers({"Content-Type: application/json"})
    @POST("api/wx/oauth/login")
    Observable<SystemBaseBean<CYLoginBean>> wxLogin(@Query("code") String code, @Query("imei") String imei);

    @Headers({"Content-Type: application/json"})
    @POST("api/wx/oauth/loginByMobile")
    Observable<SystemBaseBean<CYLoginBean>> loginByMobile(@Query("mobile") String mobile, @Query("code") String code, @Query("pwd") String pwd);

    /**
     * Takes no arguments and sends no token here; the payload is a Boolean.
     */
    @GET("api/wx/oauth/doLogout")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> doLogout();

    /**
     * The token is passed explicitly as a query parameter, while most endpoints further down take
     * no token argument at all.
     */
    @GET("api/user/detail")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<CYLoginBean>> getUserInfo(@Query("token") String token);

    /**
     * Sends token and type as query strings; the reply reuses MainOpenAdBean, the same payload
     * type as user_captcha and the notify endpoints.
     */
    @GET("api/user/visit_over")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainOpenAdBean>> visit_over(@Query("token") String token, @Query("type") String type);

    /**
     * Only the token is sent; a null token removes the parameter entirely rather than sending an
     * empty value.
     */
    @GET("api/user/captcha")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainOpenAdBean>> user_captcha(@Query("token") String token);

    /**
     * This is the only multipart endpoint: each element of parts becomes one part of a
     * multipart/form-data body. No JSON Content-Type is declared, which leaves room for the
     * multipart type and its boundary. The reply is BaseRespBean rather than the SystemBaseBean
     * wrapper used elsewhere.
     */
    @Multipart
    @POST("api/user/profile/avatar")
    Observable<BaseRespBean> uploadUserPic(@Part List<MultipartBody.Part> parts);

    /**
     * Sends a caller-built JSON body; the String payload is passed through undecoded beyond the
     * wrapper.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user/edit")
    Observable<SystemBaseBean<String>> user_edit(@Body RequestBody body);

    /**
     * The dots in this path are part of the relative URL and are sent verbatim; they are not
     * package separators.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user.dealer.withdraw/submit")
    Observable<SystemBaseBean<String>> withdraw(@Body RequestBody body);

    /**
     * Shares the withdraw path family but decodes its payload as CYLoginBean rather than String.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/user.dealer.withdraw/junior_submit")
    Observable<SystemBaseBean<CYLoginBean>> junior_submit(@Body RequestBody body);

    /**
     * page and status are primitive ints, so both are always sent, for example page=1&status=0;
     * status cannot be left out.
     */
    @GET("api/user.dealer.withdraw/lists")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MyWithdrawalInfoBean>> withdrawList(@Query("page") int page, @Query("status") int status, @Query("token") String token);

    /**
     * Same parameters and payload type as withdrawList, differing only in the path segment.
     */
    @GET("api/user.dealer.withdraw/junior_lists")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MyWithdrawalInfoBean>> junior_lists(@Query("page") int page, @Query("status") int status, @Query("token") String token);

    /**
     * Uses level in place of status but still decodes into MyWithdrawalInfoBean, so that bean
     * carries both withdrawal and team data.
     */
    @GET("api/user.dealer.team/lists")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MyWithdrawalInfoBean>> dealerTeamList(@Query("page") int page, @Query("level") int level, @Query("token") String token);

    /**
     * Seven query parameters: user_id and ecpm are ints and always present, while transid, extra,
     * sig and timestamp are Strings and vanish from the URL when null.
     */
    @GET("api/notify/ks")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainOpenAdBean>> notify_ks(@Query("token") String token, @Query("transid") String transid, @Query("user_id") int user_id,
                                                         @Query("extra") String extra, @Query("sig") String sig, @Query("ecpm") int ecpm, @Query("timestamp") String timestamp);

    /**
     * Signature and payload are identical to notify_ks; only the path differs, so callers choose
     * the endpoint by method name.
     */
    @GET("api/notify/ks_new")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainOpenAdBean>> notify_ks_new(@Query("token") String token, @Query("transid") String transid, @Query("user_id") int user_id,
                                                             @Query("extra") String extra, @Query("sig") String sig, @Query("ecpm") int ecpm, @Query("timestamp") String timestamp);

    /**
     * Same parameters as notify_ks minus timestamp, so any signature check on the server can only
     * rely on the six values sent.
     */
    @GET("api/notify/ylh")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainOpenAdBean>> notify_ylh(@Query("token") String token, @Query("transid") String transid, @Query("user_id") int user_id,
                                                          @Query("extra") String extra, @Query("sig") String sig, @Query("ecpm") int ecpm);

    /**
     * Token-only GET whose settings payload reuses CYLoginBean, the same type as the login
     * replies.
     */
    @GET("api/page/get_setting")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<CYLoginBean>> getSetting(@Query("token") String token);

    /**
     * ecpm is a double, which Retrofit turns into text with String.valueOf, so 12.5 is sent as
     * ecpm=12.5. networkFirmId and version are ints and always sent. The payload is a Long.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/taku/callback")
    Observable<SystemBaseBean<Long>> takuCallback(@Query("adsourceId") String adsourceId,
                                                  @Query("ecpm") double ecpm,
                                                  @Query("networkFirmId") int networkFirmId,
                                                  @Query("placementId") String placementId,
                                                  @Query("scenarioId") String scenarioId,
                                                  @Query("sign") String sign,
                                                  @Query("transId") String transId,
                                                  @Query("userId") String userId,
                                                  @Query("rewardName") String rewardName,
                                                  @Query("version") int version);

    ////////////////////////////////////////////////////////////////////////////////////////////////穿山甲shiti

    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/ecpm/getEcpm")
    Observable<SystemBaseBean<Double>> csjGetEcpm();

    /**
     * An empty POST with no parameters; the payload is decoded as CYLoginBean.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/ecpm/getDivisor")
    Observable<SystemBaseBean<CYLoginBean>> getDivisor();

    /**
     * The reply data is a Boolean: true when the message was marked as read.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/message/submit")
    Observable<SystemBaseBean<Boolean>> messageSubmit(@Query("id") String id);

    /**
     * current and size are sent as given, for example current=2&size=20; how they map to a page is
     * up to the server.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/message/page")
    Observable<SystemBaseBean<ExchangeBean>> messagePage(@Query("current") int current, @Query("size") int size);

    /**
     * Sends twelve String flags plus an int version. Each null flag is omitted from the query, and
     * the names are case-sensitive, so AHook keeps its capital A. The payload is typed Object,
     * leaving its shape to the caller.
     */
    @GET("api/mobile/taku/checkAdNum")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Object>> checkAdNum(@Query("debug") String debug,
                                                  @Query("doubleOpen") String doubleOpen,
                                                  @Query("javaHook") String javaHook,
                                                  @Query("nativeHook") String nativeHook,
                                                  @Query("riskLevel") String riskLevel,
                                                  @Query("riskScore") String riskScore,
                                                  @Query("root") String root,
                                                  @Query("simulator") String simulator,
                                                  @Query("vpnProxy") String vpnProxy,
                                                  @Query("wifiProxy") String wifiProxy,
                                                  @Query("zid") String zid,
                                                  @Query("AHook") String AHook,
                                                  @Query("version") int version);

    /**
     * Takes no arguments; the Boolean payload reports the outcome of the sign action.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/signin/sign")
    Observable<SystemBaseBean<Boolean>> postSign();

    ////////////////////////////////////////////////////////////////////////////////////////

    @GET("api/mobile/service/getAdService")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<CYLoginBean>> getAdService();

    /**
     * Same payload type as getAdService; only the video path segment differs.
     */
    @GET("api/mobile/video/getAdService")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<CYLoginBean>> getVideoAdService();

    /**
     * beginTime and endTime are plain Strings, so their format is whatever the caller produces;
     * nothing here validates it.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/video/video")
    Observable<SystemBaseBean<Boolean>> videoVideo(@Query("beginTime") String beginTime, @Query("endTime") String endTime, @Query("id") String id);

    //分享奖励
    @GET("api/mobile/share/getShare")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<CYLoginBean>> getShare();

    //修改首页排序
    @GET("api/mobile/home/sort")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<CYLoginBean>> getHomeSort(@Query("sortModel") int sortModel, @Query("sortType") String sortType);

    /**
     * Version information comes back as CYLoginBean, the same catch-all payload type used by the
     * login and settings calls.
     */
    @GET("api/mobile/version/getVersion")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<CYLoginBean>> getVersion();

    /**
     * Uses the (id, num) pair shared with pointsSubmit, specialSubmit and hotSubmit; num is an int
     * and always sent.
     */
    @POST("api/mobile/lottery/enroll")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> lotteryEnroll(@Query("id") String id, @Query("num") int num);

    /**
     * Unlike the other submit calls, this one sends only an id and no quantity.
     */
    @POST("api/mobile/kill/submit")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> killSubmit(@Query("id") String id);

    /**
     * Same query shape as lotteryEnroll, posted to the points path.
     */
    @POST("api/mobile/points/submit")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> pointsSubmit(@Query("id") String id, @Query("num") int num);

    /**
     * Same query shape as lotteryEnroll, posted to the special path.
     */
    @POST("api/mobile/special/submit")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> specialSubmit(@Query("id") String id, @Query("num") int num);

    /**
     * Same query shape as lotteryEnroll, posted to the hot path.
     */
    @POST("api/mobile/hot/submit")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> hotSubmit(@Query("id") String id, @Query("num") int num);

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @POST("api/mobile/message/getLotteryMsg")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<LotteryMsgBean>> getLotteryMsg();

    /**
     * All five ints are always sent. The overload below adds categoryId, and passing null there
     * produces exactly this request, because null query values are dropped.
     */
    @GET("api/mobile/home/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopBean>> home_page(@Query("current") int current, @Query("size") int size,
                                                       @Query("sort1") int sort1, @Query("sort2") int sort2, @Query("type") int type);

    //    商城首页 根据 分类获取商品
    @GET("api/mobile/home/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopBean>> home_page(@Query("current") int current, @Query("size") int size,
                                                       @Query("sort1") int sort1, @Query("sort2") int sort2, @Query("type") int type, @Query("categoryId") String categoryId);

    //获取商品类别
    @GET("api/mobile/good/list")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<List<HHTitleBean>>> goodList(@Query("name") String name);

    //    获取分类下的二级分类
    @GET("api/mobile/good/getChildCategory")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<List<HHTitleBean>>> getChildCategory(@Query("id") String id, @Query("name") String name);

    /**
     * Takes the same parameter list as the categoryId overload of home_page and returns the same
     * MainShopBean payload, but uses the points path.
     */
    @GET("api/mobile/points/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopBean>> points_page(@Query("current") int current, @Query("size") int size,
                                                         @Query("sort1") int sort1, @Query("sort2") int sort2, @Query("type") int type, @Query("categoryId") String categoryId);

    /**
     * Pages the kill listing; id narrows the request and is dropped when null.
     */
    @GET("api/mobile/kill/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopBean>> kill_page(@Query("current") int current, @Query("size") int size, @Query("id") String id);

    /**
     * Only paging values are sent; the payload type is shared with the other shop listings.
     */
    @GET("api/mobile/collect/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopBean>> collect_page(@Query("current") int current, @Query("size") int size);

    /**
     * kill, points, hot, special and home details all decode into MainShopKillListBean, so a
     * change to that bean affects all five calls.
     */
    @GET("api/mobile/kill/details")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopKillListBean>> getKillDetails(@Query("id") String id);

    /**
     * Same id-only request and payload type as getKillDetails, on the points path.
     */
    @GET("api/mobile/points/details")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopKillListBean>> getPointsDetails(@Query("id") String id);

    /**
     * Same id-only request and payload type as getKillDetails, on the hot path.
     */
    @GET("api/mobile/hot/details")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopKillListBean>> getHotDetails(@Query("id") String id);

    /**
     * Same id-only request and payload type as getKillDetails, on the special path.
     */
    @GET("api/mobile/special/details")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopKillListBean>> getSpecialDetails(@Query("id") String id);

    /**
     * Same id-only request and payload type as getKillDetails, on the home path.
     */
    @GET("api/mobile/home/details")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopKillListBean>> getHomeDetails(@Query("id") String id);

    /**
     * Looks up one participation record by id and decodes it into MainParticipatetBean.
     */
    @GET("api/mobile/partake/details")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainParticipatetBean>> getPartakeDetails(@Query("id") String id);

    /**
     * The order id goes in the query string; the payload is IgoOrderDetailsBean.
     */
    @GET("api/mobile/exchange/order/details")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<IgoOrderDetailsBean>> getOrderDetails(@Query("id") String id);

    /**
     * status is an int, so a filter value is always sent with the paging values.
     */
    @GET("api/mobile/partake/my")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopBean>> partakeMy(@Query("current") int current, @Query("size") int size, @Query("status") int status);


    /**
     * Returns a single HaoHuoBean for the given id, whereas getSpecialTop returns a list of the
     * same type.
     */
    @GET("api/mobile/special/getSpecial")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<HaoHuoBean>> getSpecial(@Query("id") String id);

    /**
     * Takes no arguments; an empty result arrives as an empty or null list inside the wrapper,
     * depending on the server reply.
     */
    @GET("api/mobile/special/getSpecialTop")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<List<HaoHuoBean>>> getSpecialTop();

    /**
     * The list elements are ShopSeckillBean, a different type from the MainShopKillListBean items
     * returned by killList.
     */
    @GET("api/mobile/kill/navigationList")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<List<ShopSeckillBean>>> navigationList();

    /**
     * The payload is EquityBean; getMemberCard below uses the separate ShopEquityBean.
     */
    @GET("api/mobile/equity/getEquity")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<EquityBean>> getEquity();

    /**
     * Takes no arguments and decodes into ShopEquityBean.
     */
    @GET("api/mobile/membercard/getMemberCard")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ShopEquityBean>> getMemberCard();

    /**
     * The element type matches the kill detail endpoints, so list items and detail replies share
     * one bean.
     */
    @GET("api/mobile/kill/list")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<List<MainShopKillListBean>>> killList();

    /**
     * Unlike home_page, this sends no paging or sort values.
     */
    @GET("api/mobile/home/getHome")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MainShopBean>> getHome();


    /**
     * The query name YMonth is case-sensitive, and its String format is set by the caller; a null
     * value removes the month filter from the URL.
     */
    @GET("api/mobile/integral/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ExchangeBean>> getIntegralPage(@Query("current") int current, @Query("size") int size, @Query("YMonth") String YMonth);

    /**
     * Takes no arguments; returns the ExchangeBean payload shared by the integral, give and
     * exchange calls.
     */
    @GET("api/mobile/integral/getIntegral")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ExchangeBean>> getIntegral();

    /**
     * A POST with no parameters, returning ExchangeBean like its GET neighbours.
     */
    @POST("api/mobile/give/getGive")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ExchangeBean>> getGive();

    /**
     * Pages the give records with current and size.
     */
    @GET("api/mobile/give/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ExchangeBean>> givePage(@Query("current") int current, @Query("size") int size);

    /**
     * integral is a double turned into text with String.valueOf, so 10 becomes integral=10.0;
     * account is dropped when null.
     */
    @POST("api/mobile/give/toUser")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> giveToUser(@Query("account") String account, @Query("integral") double integral);

    /**
     * Pages through exchange records with current and size.
     */
    @GET("api/mobile/exchange/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ExchangeBean>> exchangePage(@Query("current") int current, @Query("size") int size);

    /**
     * Another parameterless POST that reuses ExchangeBean.
     */
    @POST("api/mobile/exchange/getExchange")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ExchangeBean>> getExchange();

    /**
     * Order pages also decode into ExchangeBean, so one bean serves several unrelated lists.
     */
    @GET("api/mobile/exchange/order/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ExchangeBean>> orderPage(@Query("current") int current, @Query("size") int size);

    /**
     * Same current and size paging and the same payload type as orderPage.
     */
    @GET("api/mobile/clientuser/page")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ExchangeBean>> clientuserPage(@Query("current") int current, @Query("size") int size);

    /**
     * A parameterless POST whose payload is MineBean.
     */
    @POST("api/mobile/mine/getMine")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<MineBean>> getMine();

//    收藏商品
    @POST("api/mobile/collect/add")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> collectAdd(@Query("id") String id);


//    取消收藏
    @POST("api/mobile/collect/cancel")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> collectCancel(@Query("id") String id);


//    删除收藏
    @POST("api/mobile/collect/delete")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> collectDelete(@Query("id") String id);




    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////地址
    @GET("api/mobile/address/list")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<List<MyAddressListBean>>> addressList();

    /**
     * All six address fields go in the query string. status is an int and always sent, while a
     * null id drops the id parameter; what the server does without an id is not decided here.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/address/save")
    Observable<SystemBaseBean<Boolean>> addressSave(@Query("address") String address, @Query("area") String area,
                                                    @Query("id") String id, @Query("mobile") String mobile,
                                                    @Query("status") int status, @Query("userName") String userName);

    /**
     * Only the address id is sent; the Boolean payload reports the result.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/address/delete")
    Observable<SystemBaseBean<Boolean>> addressDelete(@Query("id") String id);

    /**
     * Takes the same six parameters as addressSave, so callers pass the full address even when
     * only selecting it.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/address/select")
    Observable<SystemBaseBean<Boolean>> addressSelect(@Query("address") String address, @Query("area") String area,
                                                      @Query("id") String id, @Query("mobile") String mobile,
                                                      @Query("status") int status, @Query("userName") String userName);
    /**
     * Identical signature to addressSelect; only the path differs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/mobile/address/select2")
    Observable<SystemBaseBean<Boolean>> addressSelect2(@Query("address") String address, @Query("area") String area,
                                                      @Query("id") String id, @Query("mobile") String mobile,
                                                      @Query("status") int status, @Query("userName") String userName);

    /**
     * Sends the code as a query value; the payload is a String.
     */
    @POST("api/mobile/wx/bind/bindUser")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<String>> bindUserWX(@Query("code") String code);

    /**
     * The path starts with store/ rather than api/ but still resolves against the same base URL,
     * because relative paths keep the base URL's host and prefix.
     */
    @POST("store/nl/goods/list")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<List<ShopListIteamBean>>> goodsList(@Body RequestBody body);

    /**
     * Only the item id is sent; the order data comes back as CYLoginBean.
     */
    @POST("api/mobile/wx/pay/createOrder")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<CYLoginBean>> wxCreateOrder(@Query("id") String id);

    /**
     * version is an int and so is always sent alongside id.
     */
    @POST("api/mobile/wx/pay/transfer")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> payTransfer(@Query("id") String id,@Query("version") int version);

    /**
     * outTradeNo is sent as a query value; the Boolean payload reports the order status.
     */
    @GET("api/mobile/wx/pay/queryOrderStatus")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> queryOrderStatus(@Query("outTradeNo") String outTradeNo);

    /**
     * A GET with the mobile number as a query value, unlike sendLoginSms, which posts a JSON body.
     */
    @GET("api/mobile/sms/send")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<Boolean>> smsSend(@Query("mobile") String mobile);

    /**
     * Lives under the user/ prefix and takes a caller-built JSON body; it returns a list of
     * DeviceManagerBean.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/user/loginDeviceList")
    Observable<SystemBaseBean<List<DeviceManagerBean>>> loginDeviceList(@Body RequestBody body);

    /**
     * Under the game/ prefix, with a JSON body and a CardListBean payload.
     */
    @Headers({"Content-Type: application/json"})
    @POST("game/userMachine/findUserMachineDetailList")
    Observable<SystemBaseBean<CardListBean>> findUserMachineDetailList(@Body RequestBody body);

    /**
     * Returns a list of ConfigsBean decoded from the game routes reply.
     */
    @Headers({"Content-Type: application/json"})
    @POST("game/nl/game/findGameRoutes")
    Observable<SystemBaseBean<List<ConfigsBean>>> findGameRoutes(@Body RequestBody body);

    /**
     * Posts a caller-built JSON body; the payload is a String.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/user/userSecureException")
    Observable<SystemBaseBean<String>> userSecureException(@Body RequestBody body);

    /**
     * A separate profile path from user_edit, also taking a JSON body and returning a String
     * payload.
     */
    @POST("user/user/updateUserProfile")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<String>> updateUserProfile(@Body RequestBody body);

    /**
     * A parameterless POST whose payload is ZJFGameBean.
     */
    @POST("api/mobile/game/list")
    @Headers({"Content-Type: application/json"})
    Observable<SystemBaseBean<ZJFGameBean>> gameList();

}
