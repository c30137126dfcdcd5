package com.bridaro.cps.shoping.model.http;

import com.bridaro.cps.shoping.model.BrandCategoryBean;
import com.bridaro.cps.shoping.model.FansHeaderModel;
import com.bridaro.cps.shoping.model.FansModel;
import com.bridaro.cps.shoping.model.HaoDanKuBrandGatherBean;
import com.bridaro.cps.shoping.model.MyIncomeFootModel;
import com.bridaro.cps.shoping.model.MyIncomeModel;
import com.bridaro.cps.shoping.model.MyOtherModel;
import com.bridaro.cps.shoping.model.MyorderSecBean;
import com.bridaro.cps.shoping.model.OfficialModel;
import com.bridaro.cps.shoping.model.OrderModel;
import com.bridaro.cps.shoping.model.SelfListModel;
import com.bridaro.cps.shoping.model.SingleBrandListBean;
import com.bridaro.cps.shoping.model.entity.ActivityEntity;
import com.bridaro.cps.shoping.model.entity.ActivityMessageEntity;
import com.bridaro.cps.shoping.model.entity.BalanceSecondEntity;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntitySecond;
import com.bridaro.cps.shoping.model.entity.BindRelationEntity;
import com.bridaro.cps.shoping.model.entity.BrandFlashEntity;
import com.bridaro.cps.shoping.model.entity.BrandFlashSalesEntity;
import com.bridaro.cps.shoping.model.entity.BrandSaleEntity;
import com.bridaro.cps.shoping.model.entity.BusinessIndexBean;
import com.bridaro.cps.shoping.model.entity.CategoryEntity;
import com.bridaro.cps.shoping.model.entity.CityInfoModel;
import com.bridaro.cps.shoping.model.entity.ClassifyEntity;
import com.bridaro.cps.shoping.model.entity.ContractStatusBean;
import com.bridaro.cps.shoping.model.entity.DayShareEntity;
import com.bridaro.cps.shoping.model.entity.DayShareSecEntity;
import com.bridaro.cps.shoping.model.entity.ElectricsignBean;
import com.bridaro.cps.shoping.model.entity.FansInfoEntity;
import com.bridaro.cps.shoping.model.entity.FristMsgEntity;
import com.bridaro.cps.shoping.model.entity.GoodDetailEntity;
import com.bridaro.cps.shoping.model.entity.HomePageEntity;
import com.bridaro.cps.shoping.model.entity.JdOpenpromotionBean;
import com.bridaro.cps.shoping.model.entity.JdPorduceBean;
import com.bridaro.cps.shoping.model.entity.JdPorduceDetailBean;
import com.bridaro.cps.shoping.model.entity.JdcategoryBean;
import com.bridaro.cps.shoping.model.entity.JdsecGoodsBean;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.LogisticalEntity;
import com.bridaro.cps.shoping.model.entity.MackMoneyEntity;
import com.bridaro.cps.shoping.model.entity.ManageElectricsignBean;
import com.bridaro.cps.shoping.model.entity.MessageEntity;
import com.bridaro.cps.shoping.model.entity.MyBalanceEntity;
import com.bridaro.cps.shoping.model.entity.MyCommissionEntity;
import com.bridaro.cps.shoping.model.entity.NewestRushBuy;
import com.bridaro.cps.shoping.model.entity.PddGenerateBean;
import com.bridaro.cps.shoping.model.entity.PddGoodDetailBean;
import com.bridaro.cps.shoping.model.entity.PddMemberBindBean;
import com.bridaro.cps.shoping.model.entity.PddPorduceBean;
import com.bridaro.cps.shoping.model.entity.PopupEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.entity.PublicityMaterialChildBean;
import com.bridaro.cps.shoping.model.entity.QGoTimeEntity;
import com.bridaro.cps.shoping.model.entity.QiangGoEntity;
import com.bridaro.cps.shoping.model.entity.QiangGoSecBean;
import com.bridaro.cps.shoping.model.entity.RushbuyHomeBean;
import com.bridaro.cps.shoping.model.entity.SchoolEntity;
import com.bridaro.cps.shoping.model.entity.SchoolWordEntity;
import com.bridaro.cps.shoping.model.entity.SelectedActivitiesEntity;
import com.bridaro.cps.shoping.model.entity.SplashEntity;
import com.bridaro.cps.shoping.model.entity.SubClassifyEntity;
import com.bridaro.cps.shoping.model.entity.TBKShareEntity;
import com.bridaro.cps.shoping.model.entity.TaskScoreListBean;
import com.bridaro.cps.shoping.model.entity.TbkGoodsEntity;
import com.bridaro.cps.shoping.model.entity.TopBarEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.entity.VersionBean;
import com.bridaro.cps.shoping.model.entity.VipListBean;
import com.bridaro.cps.shoping.model.entity.VipPromotionListBean;
import com.bridaro.cps.shoping.model.entity.VipTaskRuleListBean;
import com.bridaro.cps.shoping.model.entity.WordEntity;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The backend interface (base address AppConfig.BASE_URL). Every path is "rest/&lt;module&gt;/&lt;name&gt;":
 * CommonParamInterceptor turns it into the method name "&lt;module&gt;.&lt;name&gt;" that the assets
 * InterfaceEncryptionSignature.json and PortMethodList.json list. The full contract for the
 * backend is in tools/api-contract.md.
 */
public interface ApiService {

    // ======================= user: account and login =======================

    /** 发送短信验证码 */
    @FormUrlEncoded
    @POST("rest/user/getSms")
    Observable<BaseEntity<String>> getSms(@Field("mobile") String mobile);

    /** 密码登录 */
    @FormUrlEncoded
    @POST("rest/user/loginByPassword")
    Observable<BaseEntity<UserEntity>> loginByPassword(@Field("mobile") String mobile, @Field("password") String password,
                                                       @Field("deviceId") String deviceId);

    /** 验证码登录 */
    @FormUrlEncoded
    @POST("rest/user/loginBySms")
    Observable<BaseEntity<UserEntity>> loginBySms(@Field("mobile") String mobile, @Field("code") String code,
                                                  @Field("deviceId") String deviceId);

    /** 注册 */
    @FormUrlEncoded
    @POST("rest/user/register")
    Observable<BaseEntity<UserEntity>> register(@Field("mobile") String mobile, @Field("code") String code,
                                                @Field("password") String password, @Field("managerId") String managerId);

    /** 忘记密码：用短信验证码重设密码 */
    @FormUrlEncoded
    @POST("rest/user/forgetPassWord")
    Observable<BaseEntity<UserEntity>> forgetPassWord(@Field("mobile") String mobile, @Field("code") String code,
                                                      @Field("password") String password);

    /** 用户信息 */
    @GET("rest/user/getUserInfo")
    Observable<BaseEntity<UserEntity>> getUserInfo(@Query("userId") String userId);

    /** 刷新用户信息（带登录 token） */
    @FormUrlEncoded
    @POST("rest/user/updateUserInfo")
    Observable<BaseEntity<UserEntity>> updateUserInfo(@Field("userId") String userId, @Field("token") String token);

    /** 修改资料：map 里是要改的字段（userId、nickname、headpic、gender、birthday ...） */
    @FormUrlEncoded
    @POST("rest/user/editInfo")
    Observable<BaseEntity<UserEntity>> editInfo(@FieldMap Map<String, String> map);

    /** 绑定手机号 */
    @FormUrlEncoded
    @POST("rest/user/bindMobile")
    Observable<BaseEntity<UserEntity>> bindMobile(@Field("userId") String userId, @Field("mobile") String mobile,
                                                  @Field("code") String code);

    /** 更换手机号 */
    @FormUrlEncoded
    @POST("rest/user/modifyPhone")
    Observable<BaseEntity<UserEntity>> modifyPhone(@Field("userId") String userId, @Field("mobile") String mobile,
                                                   @Field("newMobile") String newMobile, @Field("password") String password,
                                                   @Field("code") String code);

    /** 绑定邀请码 */
    @FormUrlEncoded
    @POST("rest/user/bindRecommendCode")
    Observable<BaseEntity<UserEntity>> bindRecommendCode(@Field("userId") String userId, @Field("recommendCode") String recommendCode);

    /** 淘宝渠道授权绑定：code 1 已绑定（customer 带 relationId/specialId），0 需要授权，-1 失败 */
    @FormUrlEncoded
    @POST("rest/user/bindRelation")
    Observable<BaseEntity<BindRelationEntity>> bindRelation(@Field("userId") String userId, @Field("accessToken") String accessToken);

    /** 每日签到 */
    @FormUrlEncoded
    @POST("rest/user/userTick")
    Observable<BaseEntity<String>> userTick(@Field("userId") String userId);

    /** 积分 */
    @GET("rest/user/score")
    Observable<BaseEntity<String>> score(@Query("userId") String userId);

    /** 我的页面的其他信息 */
    @GET("rest/user/getUserOtherMsg")
    Observable<BaseEntity<MyOtherModel>> GetUserOtherMsg(@Query("userId") String userId);

    /** 商务合作 */
    @FormUrlEncoded
    @POST("rest/user/cooperation")
    Observable<BaseEntity<String>> cooperation(@Field("userId") int userId, @Field("intention") String intention,
                                               @Field("phone") String phone, @Field("brand") String brand, @Field("wx") String wx);

    /** 意见反馈：imgIds 是上传图片的 id，逗号分隔 */
    @FormUrlEncoded
    @POST("rest/user/addFeedBack2")
    Observable<BaseEntity<String>> addFeedBack2(@Field("userId") String userId, @Field("imgIds") String imgIds,
                                                @Field("content") String content, @Field("type") int type);

    /** 上传图片（multipart 字段 upfile）：返回 id 和 value（图片地址） */
    @Multipart
    @POST("rest/user/upfile")
    Observable<BaseEntity<String>> upfile(@Part MultipartBody.Part file);

    /** 提交微信群审核图片 */
    @FormUrlEncoded
    @POST("rest/user/commitAudit")
    Observable<BaseEntity<String>> commitAudit(@Field("userId") String userId, @Field("imgUrl") String imgUrl);

    /** 升级 */
    @FormUrlEncoded
    @POST("rest/user/upgrad")
    Observable<BaseEntity<String>> upgrad(@Field("userId") String userId);

    /** 赚钱计划 */
    @GET("rest/user/getMoneyPlan")
    Observable<BaseEntity<MackMoneyEntity>> getMoneyPlan(@Query("userId") String userId);

    /** 我的任务积分明细 */
    @GET("rest/user/getTaskScoreList")
    Observable<BaseEntity<TaskScoreListBean>> getTaskScoreList(@Query("userId") String userId, @Query("page") String page,
                                                               @Query("pageSize") String pageSize);

    // ======================= cash: withdrawal account, balance, income =======================

    /** 提现账号（签约）状态 */
    @GET("rest/cash/getContractStatus")
    Observable<BaseEntity<ContractStatusBean>> getContractStatus(@Query("userId") String userId);

    /** 绑定银行卡 */
    @FormUrlEncoded
    @POST("rest/cash/bindBank")
    Observable<BaseEntity<String>> bindBank(@Field("userId") int userId, @Field("bankNum") String bankNum,
                                            @Field("personId") String personId, @Field("name") String name,
                                            @Field("mobile") String mobile, @Field("code") String code);

    /** 绑定提现账号（客户经理：type 1 和身份证号） */
    @FormUrlEncoded
    @POST("rest/cash/bindWithDraw")
    Observable<BaseEntity<ManageElectricsignBean>> bindWithDraw(@Field("name") String name, @Field("mobile") String mobile,
                                                                @Field("code") String code, @Field("type") int type,
                                                                @Field("personId") String personId, @Field("bankNum") String bankNum,
                                                                @Field("userId") String userId, @Field("isSync") String isSync);

    /** 绑定提现账号 */
    @FormUrlEncoded
    @POST("rest/cash/bindWithDraw")
    Observable<BaseEntity<ElectricsignBean>> bindWithDraw(@Field("name") String name, @Field("mobile") String mobile,
                                                          @Field("code") String code, @Field("bankNum") String bankNum,
                                                          @Field("userId") String userId, @Field("isSync") String isSync);

    /** 更换提现账号：isSync "0" 先试，code 2 表示有关联账号，确认后 "1" 一起修改 */
    @FormUrlEncoded
    @POST("rest/cash/syncBankAccount")
    Observable<BaseEntity<String>> syncBankAccount(@Field("userId") String userId, @Field("bankNum") String bankNum,
                                                   @Field("name") String name, @Field("mobile") String mobile,
                                                   @Field("code") String code, @Field("isSync") String isSync);

    /** 提现申请 */
    @FormUrlEncoded
    @POST("rest/cash/userWithdrawal")
    Observable<BaseEntity<Object>> userWithdrawal(@Field("userId") String userId, @Field("amount") String amount);

    /** 提现记录 */
    @GET("rest/cash/balances")
    Observable<BaseEntity<BalanceSecondEntity>> balances(@Query("userId") String userId, @Query("page") int page,
                                                         @Query("pageSize") int pageSize, @Query("type") int type);

    /** 删除一条提现记录 */
    @FormUrlEncoded
    @POST("rest/cash/deleteMsg")
    Observable<BaseEntity<String>> deleteMsg(@Field("id") int id, @Field("userId") String userId);

    /** 账单明细，date 为空时是全部 */
    @GET("rest/cash/getMyBalance")
    Observable<BaseEntity<List<MyBalanceEntity>>> getMyBalance(@Query("date") String date, @Query("userId") String userId);

    /** 佣金明细，date 为空时是全部 */
    @GET("rest/cash/getMyCommission")
    Observable<BaseEntity<List<MyCommissionEntity>>> getMyCommission(@Query("date") String date, @Query("userId") String userId);

    /** 我的收益头部 */
    @GET("rest/cash/getMyIncomeHeader")
    Observable<BaseEntity<MyIncomeModel>> GetMyIncomeHeader(@Query("userId") String userId);

    /** 我的收益明细 */
    @GET("rest/cash/getMyIncomeFoot")
    Observable<BaseEntity<MyIncomeFootModel>> GetMyIncomeFoot(@Query("userId") String userId, @Query("type") int type);

    // ======================= fans =======================

    /** 粉丝列表：recommend 1 全部，2 专属，3 普通 */
    @GET("rest/fans/getFans")
    Observable<BaseEntity<FansModel>> GetFans(@Query("userId") String userId, @Query("page") int page,
                                              @Query("pageSize") int pageSize, @Query("recommend") int recommend);

    /** 粉丝列表（排序、筛选） */
    @GET("rest/fans/getFans")
    Observable<BaseEntity<FansModel>> GetFans(@Query("keyword") String keyword, @Query("sort") int sort,
                                              @Query("sortType") int sortType, @Query("screen") int screen,
                                              @Query("userId") String userId, @Query("page") int page,
                                              @Query("pageSize") int pageSize, @Query("recommend") int recommend,
                                              @Query("customerVip") int customerVip);

    /** 粉丝页头部 */
    @GET("rest/fans/getFansHeader")
    Observable<BaseEntity<FansHeaderModel>> GetFansHeader(@Query("userId") String userId);

    /** 搜索粉丝 */
    @GET("rest/fans/findFans")
    Observable<BaseEntity<FansModel>> findFans(@Query("userId") String userId, @Query("keyword") String keyword,
                                               @Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    /** 粉丝详情 */
    @GET("rest/fans/getFansInfo")
    Observable<BaseEntity<FansInfoEntity>> getFansInfo(@Query("fansId") String fansId);

    // ======================= order =======================

    /** 订单列表 */
    @GET("rest/order/getOrderList")
    Observable<BaseEntity<OrderModel>> GetOrder(@Query("userId") String userId, @Query("page") int page,
                                                @Query("pageSize") int pageSize, @Query("orderType") int orderType,
                                                @Query("orderStatus") int orderStatus);

    /** 订单物流 */
    @GET("rest/order/getOrder")
    Observable<BaseEntitySecond<LogisticalEntity>> getOrder(@Query("userId") String userId, @Query("orderId") String orderId);

    /** 会员订单 */
    @GET("rest/order/getVipOrderList")
    Observable<BaseEntity<MyorderSecBean>> getVipOrderList(@Query("userId") String userId, @Query("page") int page,
                                                           @Query("pageSize") int pageSize);

    // ======================= msg =======================

    /** 每类消息的第一条 */
    @GET("rest/msg/getFristMsg")
    Observable<BaseEntity<FristMsgEntity>> getFristMsg(@Query("userId") int userId);

    /** 每类消息的第一条 */
    @GET("rest/msg/getFristMsg")
    Observable<BaseEntity<FristMsgEntity>> getFristMsg(@Query("userId") int userId, @Query("type") int type);

    /** 消息列表：msgType 101 佣金通知，102 系统通知 */
    @GET("rest/msg/getMsgs")
    Observable<BaseEntity<MessageEntity>> getMsgs(@Query("type") String type, @Query("page") int page,
                                                  @Query("pageSize") int pageSize, @Query("userId") String userId,
                                                  @Query("msgType") int msgType);

    /** 活动公告：msgType 103 */
    @GET("rest/msg/getActivityMsgs")
    Observable<BaseEntity<ActivityMessageEntity>> getActivityMsgs(@Query("type") int type, @Query("keyword") String keyword,
                                                                  @Query("page") int page, @Query("pageSize") int pageSize,
                                                                  @Query("userId") String userId, @Query("msgType") int msgType);

    /** 一条消息全文 */
    @GET("rest/msg/getFullMsg")
    Observable<BaseEntity<MessageEntity.DatasBean>> getFullMsg(@Query("msgId") String msgId);

    /** 官方公告 */
    @GET("rest/msg/official")
    Observable<BaseEntity<OfficialModel>> Official(@Query("userId") String userId, @Query("page") int page,
                                                   @Query("pageSize") int pageSize, @Query("type") int type);

    // ======================= home =======================

    /** 启动页 */
    @GET("rest/home/bootPages")
    Observable<BaseEntity<List<SplashEntity>>> bootPages();

    /** 版本检查：code 3 有新版本 */
    @GET("rest/home/checkVersion")
    Observable<BaseEntity<VersionBean>> checkVersion(@Query("systemType") String systemType, @Query("versionCode") String versionCode,
                                                     @Query("channel") String channel);

    /** 首页弹窗 */
    @GET("rest/home/getPopup")
    Observable<BaseEntity<PopupEntity>> getPopup(@Query("id") int id);

    /** 轮播图，type 是位置 */
    @GET("rest/home/getBanner")
    Observable<BaseEntity<List<BannerEntity>>> getBanner(@Query("type") int type);

    /** 首页顶部导航 */
    @GET("rest/home/getTopBar")
    Observable<BaseEntity<List<TopBarEntity>>> getTopBar();

    /** 首页精选 */
    @GET("rest/home/getFeatured")
    Observable<BaseEntity<HomePageEntity>> getFeatured();

    /** 首页限时抢购 */
    @GET("rest/home/getHomeFastBuy")
    Observable<BaseEntity<List<RushbuyHomeBean>>> getHomeFastBuy();

    /** 最新抢购 */
    @GET("rest/home/getNewestRushBuy")
    Observable<BaseEntity<List<NewestRushBuy>>> getNewestRushBuy(@Query("userId") String userId);

    /** 精选专题 */
    @GET("rest/home/getHaoDanKuSubject")
    Observable<BaseEntity<List<SelectedActivitiesEntity>>> getHaoDanKuSubject(@Query("userId") String userId);

    /** 热销榜 */
    @GET("rest/home/getHaoDanKuSalesList")
    Observable<BaseEntity<List<LikeGuessEntity>>> getHaoDanKuSalesList(@Query("userId") String userId, @Query("page") int page,
                                                                      @Query("pageSize") int pageSize);

    /** 品牌闪购 */
    @GET("rest/home/getHaoDanKuBrandGather")
    Observable<BaseEntity<List<BrandFlashSalesEntity>>> getHaoDanKuBrandGather(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                              @Query("userId") String userId);

    /** 品牌特卖（按品牌分类） */
    @GET("rest/home/getHaoDanKuBrandGatherTwo")
    Observable<BaseEntity<List<HaoDanKuBrandGatherBean>>> getHaoDanKuBrandGatherTwo(@Query("userId") String userId,
                                                                                   @Query("brandCategory") int brandCategory,
                                                                                   @Query("page") int page, @Query("pageSize") int pageSize);

    /** 品牌分类 */
    @GET("rest/home/getBrandCategoryList")
    Observable<BaseEntity<List<BrandCategoryBean>>> getBrandCategoryList();

    /** 单个品牌的商品 */
    @GET("rest/home/getSingleBrandList")
    Observable<BaseEntity<SingleBrandListBean>> getSingleBrandList(@Query("userId") String userId, @Query("brandCategory") int brandCategory,
                                                                   @Query("page") int page, @Query("pageSize") int pageSize);

    /** 品牌快抢 */
    @GET("rest/home/getBrandFlash")
    Observable<BaseEntity<BrandFlashEntity>> getBrandFlash(@Query("page") int page, @Query("pageSize") int pageSize);

    /** 品牌特卖 */
    @GET("rest/home/getBrandSale")
    Observable<BaseEntity<List<BrandSaleEntity>>> getBrandSale();

    /** 爆款视频 */
    @GET("rest/home/getTrillData")
    Observable<BaseEntity<List<TrillDataEntity>>> getTrillData(@Query("userId") String userId, @Query("page") int page,
                                                              @Query("pageSize") int pageSize);

    /** 省市区：levelType 级别，parentId 上级 */
    @GET("rest/home/selectCities")
    Observable<BaseEntity<List<CityInfoModel>>> selectCities(@Query("levelType") String levelType, @Query("parentId") String parentId);

    /** 抢购时间段 */
    @GET("rest/home/getQiangGoTime")
    Observable<BaseEntity<List<QGoTimeEntity>>> getQiangGoTime();

    /** 某时间段的抢购商品 */
    @GET("rest/home/getQiangGoList")
    Observable<BaseEntity<QiangGoEntity>> getQiangGoList(@Query("id") int id, @Query("userId") String userId,
                                                         @Query("page") int page, @Query("pageSize") int pageSize);

    /** 发现好货 */
    @GET("rest/home/getFindOutList")
    Observable<BaseEntity<List<QiangGoSecBean>>> getFindOutList(@Query("id") int id, @Query("userId") String userId,
                                                               @Query("page") int page, @Query("pageSize") int pageSize);

    /** 9.9 分类：分类 id -> 名称 */
    @GET("rest/home/get9NiceCategory")
    Observable<BaseEntity<TreeMap<String, String>>> get9NiceCategory(@Query("userId") String userId);

    /** 9.9 分类商品 */
    @GET("rest/home/nineCommodityList")
    Observable<BaseEntity<List<ProductEntity.DatasBean>>> nineCommodityList(@Query("userId") String userId, @Query("type") String type,
                                                                           @Query("page") int page, @Query("pageSize") int pageSize);

    /** 值得买 */
    @GET("rest/home/getDeserveItem")
    Observable<BaseEntity<List<ProductEntity.DatasBean>>> getDeserveItem(@Query("userId") String userId);

    /** 排行榜 */
    @GET("rest/home/getRankingList")
    Observable<BaseEntity<List<ProductEntity.DatasBean>>> getRankingList(@Query("userId") String userId, @Query("type") int type);

    /** 聚划算 / 淘抢购 专题商品 */
    @GET("rest/home/specialCommodityList")
    Observable<BaseEntity<ProductEntity>> specialCommodityList(@Query("categoryIds") String categoryIds, @Query("keyword") String keyword,
                                                               @Query("type") int type, @Query("platform") int platform,
                                                               @Query("page") int page, @Query("pageSize") int pageSize,
                                                               @Query("userId") String userId);

    /** 包邮商品 */
    @GET("rest/home/getFreeShipping")
    Observable<BaseEntity<List<ProductEntity.DatasBean>>> getFreeShipping(@Query("userId") String userId, @Query("page") String page,
                                                                         @Query("pageSize") String pageSize, @Query("sort") String sort);

    /** 红包活动：code 1 有可领红包，0 没有 */
    @GET("rest/home/getActivityResult")
    Observable<BaseEntitySecond<ActivityEntity>> getActivityResult(@Query("userId") String userId, @Query("type") int type);

    /** 领红包：成功时 msg 是金额，code 4 已领过 */
    @FormUrlEncoded
    @POST("rest/home/fetchRedPacket")
    Observable<BaseEntitySecond<Object>> fetchRedPacket(@Field("userId") String userId, @Field("userPrizeId") String userPrizeId,
                                                        @Field("activityId") String activityId);

    // ======================= goods =======================

    /** 一级分类 */
    @GET("rest/goods/categories")
    Observable<BaseEntity<List<ClassifyEntity>>> categories(@Query("parentId") String parentId, @Query("type") String type);

    /** 子分类 */
    @GET("rest/goods/getSubCategories")
    Observable<BaseEntity<List<SubClassifyEntity>>> getSubCategories(@Query("parentId") String parentId, @Query("type") String type);

    /** 分类商品 */
    @GET("rest/goods/commodities")
    Observable<BaseEntity<ProductEntity>> commodities(@Query("userId") String userId, @Query("sort") int sort,
                                                      @Query("orderBy") int orderBy, @Query("thirdCategoryId") String thirdCategoryId,
                                                      @Query("categoryId") String categoryId, @Query("type") int type,
                                                      @Query("page") int page, @Query("pageSize") int pageSize);

    /** 淘宝商品搜索：hasCoupon 1 只要有券的 */
    @GET("rest/goods/tbkSearch")
    Observable<BaseEntity<ProductEntity>> tbkSearch(@Query("keyword") String keyword, @Query("userId") String userId,
                                                    @Query("hasCoupon") int hasCoupon, @Query("page") int page,
                                                    @Query("pageSize") int pageSize, @Query("sort") String sort);

    /** 商品详情 */
    @GET("rest/goods/getGoodDetail")
    Observable<BaseEntity<GoodDetailEntity>> getGoodDetail(@Query("itemId") String itemId, @Query("userId") String userId);

    /** 商品详情（全网） */
    @GET("rest/goods/getWholeGoodDetail")
    Observable<BaseEntity<GoodDetailEntity>> getWholeGoodDetail(@Query("id") String id, @Query("userId") String userId,
                                                                @Query("itemId") String itemId, @Query("type") String type);

    /** 淘宝客商品详情：envelope id 是商品的本地 id */
    @GET("rest/goods/getTbkGoodDetail")
    Observable<BaseEntity<TbkGoodsEntity>> getTbkGoodDetail(@Query("userId") String userId, @Query("itemId") String itemId);

    /** 天猫商品分享信息 */
    @GET("rest/goods/getTmailGoodDetail")
    Observable<BaseEntity<TBKShareEntity>> getTmailGoodDetail(@Query("userId") String userId, @Query("itemId") String itemId);

    /** 天猫活动链接 */
    @GET("rest/goods/getTmain")
    Observable<BaseEntity<String>> getTmain(@Query("userId") String userId, @Query("id") int id);

    /** 猜你喜欢 */
    @GET("rest/goods/getLickGuess")
    Observable<BaseEntity<List<LikeGuessEntity>>> getLickGuess(@Query("userId") String userId, @Query("itemId") String itemId,
                                                              @Query("page") int page);

    /** 领券链接 */
    @FormUrlEncoded
    @POST("rest/goods/clickUrl")
    Observable<BaseEntity<String>> clickUrl(@Field("userId") String userId, @Field("itemId") String itemId);

    /** 收藏 / 足迹 */
    @FormUrlEncoded
    @POST("rest/goods/addCollections")
    Observable<BaseEntity<String>> addCollections(@Field("userId") String userId, @Field("type") int type, @Field("itemId") String itemId);

    /** 收藏 / 足迹（带商品信息） */
    @FormUrlEncoded
    @POST("rest/goods/addSecCollections")
    Observable<BaseEntity<String>> addSecCollections(@Field("userId") String userId, @Field("type") int type,
                                                     @Field("itemId") String itemId, @Field("category") int category,
                                                     @Field("outIcon") String outIcon, @Field("name") String name,
                                                     @Field("couponAmount") String couponAmount, @Field("couponEndTime") String couponEndTime,
                                                     @Field("price") String price, @Field("discountPrice") String discountPrice,
                                                     @Field("sellNum") String sellNum, @Field("commision") String commision);

    /** 删除足迹：url 是相对地址 "api/personal/visit/{id}/delete?userId=..." */
    @GET
    Observable<BaseEntity<String>> deleteVisit(@Url String url);

    // ======================= jd =======================

    /** 京东搜索 */
    @GET("rest/jd/jdSearch")
    Observable<BaseEntity<JdPorduceBean>> jdSearch(@Query("keyword") String keyword, @Query("userId") String userId,
                                                   @Query("hasCoupon") int hasCoupon, @Query("page") int page,
                                                   @Query("pageSize") int pageSize, @Query("sort") String sort,
                                                   @Query("type") String type);

    /** 京东商品详情 */
    @GET("rest/jd/jdDetail")
    Observable<BaseEntity<JdPorduceDetailBean>> jdDetail(@Query("userId") String userId, @Query("itemId") String itemId);

    /** 京东推广链接 */
    @GET("rest/jd/jdOpenpromotion")
    Observable<BaseEntity<JdOpenpromotionBean>> jdOpenpromotion(@Query("userId") String userId, @Query("materialId") String materialId,
                                                                @Query("couponUrl") String couponUrl);

    /** 京东秒杀商品 */
    @GET("rest/jd/getJdsecGoods")
    Observable<BaseEntity<JdsecGoodsBean>> getJdsecGoods(@Query("isBrand") String isBrand, @Query("keyword") String keyword,
                                                         @Query("brandCode") String brandCode, @Query("categoryId") String categoryId,
                                                         @Query("priceFrom") String priceFrom, @Query("priceTo") String priceTo,
                                                         @Query("userId") String userId, @Query("page") String page,
                                                         @Query("pageSize") String pageSize, @Query("sortName") String sortName,
                                                         @Query("sort") String sort);

    /** 京东秒杀分类 */
    @GET("rest/jd/getJdsecSubCategories")
    Observable<BaseEntity<List<JdcategoryBean>>> getJdsecSubCategories(@Query("parentId") String parentId, @Query("type") String type);

    // ======================= pdd =======================

    /** 拼多多搜索 */
    @GET("rest/pdd/pddSearch")
    Observable<BaseEntity<PddPorduceBean>> pddSearch(@Query("keyword") String keyword, @Query("userId") String userId,
                                                     @Query("hasCoupon") int hasCoupon, @Query("page") int page,
                                                     @Query("pageSize") int pageSize, @Query("sort") String sort);

    /** 拼多多商品详情 */
    @GET("rest/pdd/pddDetail")
    Observable<BaseEntity<PddGoodDetailBean>> pddDetail(@Query("itemId") String itemId, @Query("userId") String userId,
                                                        @Query("searchId") String searchId);

    /** 拼多多推广链接 */
    @GET("rest/pdd/pddGenerate")
    Observable<BaseEntity<PddGenerateBean>> pddGenerate(@Query("itemId") String itemId, @Query("userId") String userId,
                                                        @Query("searchId") String searchId);

    /** 拼多多授权状态 */
    @GET("rest/pdd/pddMemberBind")
    Observable<BaseEntity<PddMemberBindBean>> pddMemberBind(@Query("userId") String userId);

    // ======================= share: share links and material =======================

    /** 分享链接模板：map 里有 apiMethod、version，可有 userId */
    @GET("rest/share/getShareMappingPath")
    Observable<BaseEntity<String>> getShareMappingPath(@QueryMap Map<String, String> map);

    /** 每日分享分类 */
    @GET("rest/share/getDayShare")
    Observable<BaseEntity<DayShareEntity>> getDayShare(@Query("page") int page, @Query("pageSize") int pageSize);

    /** 每日分享内容 */
    @GET("rest/share/getDayShareSec")
    Observable<BaseEntity<DayShareSecEntity>> getDayShareSec(@Query("userId") String userId, @Query("categoryId") String categoryId,
                                                             @Query("page") int page, @Query("pageSize") int pageSize);

    /** 素材分类 */
    @GET("rest/share/getCategorys")
    Observable<BaseEntity<List<CategoryEntity>>> getCategorys(@Query("type") int type);

    /** 素材内容 */
    @GET("rest/share/getPublicityMaterialChild")
    Observable<BaseEntity<PublicityMaterialChildBean>> getPublicityMaterialChild(@Query("pid") String pid, @Query("page") int page,
                                                                                 @Query("pageSize") int pageSize);

    /** 自营商品 */
    @GET("rest/share/getSelfList")
    Observable<BaseEntity<SelfListModel>> GetSelfList(@Query("userId") String userId, @Query("page") int page,
                                                      @Query("pageSize") int pageSize);

    /** 记一次分享：type 1 每日分享，2 素材 */
    @FormUrlEncoded
    @POST("rest/share/updatePassword")
    Observable<BaseEntity<Object>> updatePassword(@Field("type") String type, @Field("id") String id);

    // ======================= school =======================

    /** 商学院文章 */
    @GET("rest/school/getSchoolWord")
    Observable<BaseEntity<SchoolWordEntity>> getSchoolWord(@Query("page") int page, @Query("pageSize") int pageSize);

    /** 某分类的文章 */
    @GET("rest/school/getSchoolTypeWord")
    Observable<BaseEntity<SchoolWordEntity>> getSchoolTypeWord(@Query("category") int category, @Query("page") int page,
                                                               @Query("pageSize") int pageSize);

    /** 搜索文章 */
    @GET("rest/school/findWords")
    Observable<BaseEntity<SchoolWordEntity>> findWords(@Query("keyword") String keyword, @Query("page") int page,
                                                       @Query("pageSize") int pageSize);

    /** 文章详情 */
    @GET("rest/school/getWord")
    Observable<BaseEntity<WordEntity>> getWord(@Query("id") int id);

    /** 业务专区 */
    @GET("rest/school/getBusinessIndex")
    Observable<BaseEntity<List<BusinessIndexBean>>> getBusinessIndex();

    /** 课程 */
    @GET("rest/school/getSchools")
    Observable<BaseEntity<SchoolEntity>> getSchools(@Query("id") int id, @Query("type") int type, @Query("page") int page,
                                                    @Query("pageSize") int pageSize);

    // ======================= vip =======================

    /** 会员等级 */
    @GET("rest/vip/getVIPList")
    Observable<BaseEntity<List<VipListBean>>> getVIPList(@Query("userId") String userId, @Query("type") String type);

    /** 会员推广 */
    @GET("rest/vip/getVipPromotionList")
    Observable<BaseEntity<VipPromotionListBean>> getVipPromotionList(@Query("userId") String userId, @Query("page") String page,
                                                                     @Query("pageSize") String pageSize);

    /** 会员任务规则 */
    @GET("rest/vip/getVipTaskRuleList")
    Observable<BaseEntity<List<VipTaskRuleListBean>>> getVipTaskRuleList(@Query("userId") String userId, @Query("type") String type);

    /** 购买会员卡：下单并付款，返回这笔会员订单（orderStatus 0 未付款，1 已完成） */
    @GET("rest/vip/buyVip")
    Observable<BaseEntity<MyorderSecBean.DatasBean>> buyVip(@Query("userId") String userId, @Query("vipRuleId") int vipRuleId);
}
