/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method maps to a path under api/.
 * Single values go into the query string through @Query, and @QueryMap turns every map entry into
 * a parameter with the same name. @Body methods send an entity or a prepared RequestBody as JSON.
 * Most calls return an Observable of the BaseEntity envelope, so they can be unwrapped by
 * BaseRepository.transform, while those typed as raw BaseEntity carry no typed payload. Some paths
 * are shared by two methods, such as GetUserInformation, GetMySon and uploadfile, which differ
 * only in parameters or in the declared result type. updateUserImageUrl marks its map as encoded,
 * so Retrofit does not percent-encode those values and the caller must encode them.
 */
package com.belletia.doufang.retrofit.service;

import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.AgreementEntity;
import com.belletia.doufang.entity.AreasListEntity;
import com.belletia.doufang.entity.BaseListEntity;
import com.belletia.doufang.entity.CommentItemEntity;
import com.belletia.doufang.entity.CommentResult;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.entity.FansItemEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.GoodsInfoResultEntity;
import com.belletia.doufang.entity.HouseItemEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.entity.MessageItemEntity;
import com.belletia.doufang.entity.QueryTypeEntity;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.RecordEntity;
import com.belletia.doufang.entity.RecordItemEntity;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.entity.SearchGoodsEntity;
import com.belletia.doufang.entity.SearchResultEntity;
import com.belletia.doufang.entity.SonListEntity;
import com.belletia.doufang.entity.SonResult;
import com.belletia.doufang.entity.VipItemEntity;
import com.belletia.doufang.entity.WithdrawEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 网络请求接口
 *
 */
public interface ApiService {

    /**
     * 获取短信验证码
     *
     * @param phone
     * @return
     */
    @GET("api/GetCode")
    Observable<BaseEntity> getMessageCode(@Query("Phone") String phone);

    /**
     * 获取公告/协议  user agreements
     *
     * @param code
     * @return
     */
    @GET("api/GetAgreementByCode")
    Observable<BaseEntity<AgreementEntity>> getAgreementByCode(@Query("Code") String code);

    /**
     * 地区列表 省市区列表数据
     *
     * @param con
     * @return
     */
    @GET("api/GetAllAreasList")
    Observable<BaseEntity<AreasListEntity>> getAllAreasList(@Query("Con") String con);

    /**
     * 根据经纬度获取城市
     *
     * @param Lng
     * @param Lat
     * @return
     */
    @GET("api/GetCityByLngandLat")
    Observable<BaseEntity> getCityByLL(@Query("Lng") String Lng, @Query("Lat") String Lat);

    /**
     * 用户密码注册
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostRegisterUser")
    Observable<BaseEntity<LoginEntity>> register(@Body RequestBody body);


    /**
     * 用户登录
     *
     * @param params
     * @return
     */
    @GET("api/GetLogin")
    Observable<BaseEntity<LoginEntity>> userLogin(@QueryMap Map<String, Object> params);

    /**
     * 查询症断类型列表,IsIndex为1，表示首页查询
     *
     * @param type
     * @param isIndex
     * @param goods_QuYu
     * @return
     */
    @GET("api/GetQueryTypeList")
    Observable<BaseListEntity<QueryTypeListEntity>> updateQueryType(@Query("Type") int type, @Query("IsIndex") int isIndex,
                                                                    @Query("Goods_QuYu") String goods_QuYu);

    /**
     * 查询列表
     *
     * @param type
     * @return
     */
    @GET("api/GetQueryListByTypeNum")
    Observable<BaseListEntity<QueryTypeEntity>> getQueryListByTypeNum(@Query("Type") int type);

    /*
     * 查询模块定制
     * */
    @GET("api/GetSpecialQuery")
    Observable<BaseEntity<QueryTypeListEntity>> getSpecialquery(@QueryMap Map<String, Object> params);

    /**
     * 获取用户个人信息
     *
     * @param userId
     * @return
     */
    @GET("api/GetUserInformation")
    Observable<BaseEntity<LoginEntity>> getUserInfo(@Query("UserID") String userId);

    /**
     * 获取他人个人详情
     *
     * @param SeeUserID
     * @param UserID
     * @return
     */
    @GET("api/GetUserInformation")
    Observable<BaseEntity<LoginEntity>> getOtherUserInfo(@Query("SeeUserID") String SeeUserID, @Query("UserID") String UserID);

    /**
     * 好友/粉丝/关注列表
     *
     * @param params
     * @return
     */
    @GET("api/GetFollowOrFansList")
    Observable<BaseEntity<List<FansItemEntity>>> getFolloworfansOrSubs(@QueryMap Map<String, Object> params);

    /**
     * 添加关注
     *
     * @param params
     * @return
     */
    @GET("api/GetFollowLike")
    Observable<BaseEntity<Integer>> getFollowLike(@QueryMap Map<String, Object> params);

    /**
     * 评论点赞/回复点赞
     *
     * @param params
     * @return
     */
    @GET("api/GetCommentLike")
    Observable<BaseEntity> getCommentLike(@QueryMap Map<String, Object> params);

    /**
     * 搜索列表
     * 查询模块中的筛选条件 输入的参数
     *
     * @param params
     * @return
     */
    @GET("api/GetSearchGoodsOrUserList")
    Observable<BaseEntity<SearchResultEntity>> getSearchList(@QueryMap Map<String, Object> params);

    /**
     * 搜索列表
     * 查询模块中的点击切换主题 和 首页菜单列表
     *
     * @param params
     * @return
     */
    @GET("api/GetAddSearchNum")
    Observable<BaseEntity> getAddSearchNum(@QueryMap Map<String, Object> params);


    /**
     * 添加通话记录
     *
     * @param params
     * @return
     */
    @GET("api/GetAddCallLog")
    Observable<BaseEntity> addCall(@QueryMap Map<String, Object> params);


    /**
     * 修改用户头像/签名/背景图
     *
     * @param params
     * @return
     */
    @GET("api/GetUpdateHeadImg")
    Observable<BaseEntity> updateUserImageUrl(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * 修改用户区域
     *
     * @param params
     * @return
     */
    @GET("api/GetUpdateArea")
    Observable<BaseEntity> updateArea(@QueryMap Map<String, Object> params);

    /**
     * 修改用户年龄
     *
     * @param params
     * @return
     */
    @GET("api/GetUpdateAge")
    Observable<BaseEntity> updateAge(@QueryMap Map<String, Object> params);

    /**
     * 修改用户昵称
     *
     * @param params
     * @return
     */
    @GET("api/GetUpdateNikeName")
    Observable<BaseEntity> updateNikeName(@QueryMap Map<String, Object> params);

    /**
     * 修改用户微信
     *
     * @param params
     * @return
     */
    @GET("api/GetUpdateWeChat")
    Observable<BaseEntity> updateWeChat(@QueryMap Map<String, Object> params);

    /**
     * 修改手机号
     *
     * @param params
     * @return
     */
    @GET("api/GetUpdatePhone")
    Observable<BaseEntity> updatePhone(@QueryMap Map<String, Object> params);


//----------------------------------  个  人  管  理  --------------------------------------------

    /**
     * 编辑/添加客户
     *
     * @param customer
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostEditCustomer")
    Observable<BaseEntity> postEditOrAddCustomer(@Body CustomersItemEntity customer);

    /**
     * 获取我的客户列表
     *
     * @param params
     * @return
     */
    @GET("api/GetMyCustomer")
    Observable<BaseEntity<List<CustomersItemEntity>>> getMyCustomer(@QueryMap Map<String, Object> params);

    /*
     * 获取听偏号信息
     * */
    @GET("api/GetMySon")
    Observable<BaseEntity<List<SonResult>>> getMySon(@QueryMap Map<String, Object> params);

    /**
     * 获取我的发布信息
     * 我的发布
     *
     * @param params
     * @return
     */
    @GET("api/GetMyGoods")
    Observable<BaseEntity<List<GoodsEntity>>> getMyGoodsInfo(@QueryMap Map<String, Object> params);

    /**
     * 删除发布
     *
     * @param user
     * @param goodsId
     * @return
     */
    @GET("api/GetDeleteGoods")
    Observable<BaseEntity> deleteVideo(@Query("UserID") String user, @Query("GoodsID") String goodsId);

    /**
     * 系统消息列表
     *
     * @param params
     * @return
     */
    @GET("api/GetMessageList")
    Observable<BaseEntity<List<MessageItemEntity>>> getMessageList(@QueryMap Map<String, Object> params);

    /**
     * 获取权益说明
     *
     * @return
     */
    @GET("api/GetRechargeList")
    Observable<BaseEntity<List<VipItemEntity>>> getRechargeList();

    /*
      优惠券接口
     */

    /**
     * 优惠券添加
     *
     * @param userId
     * @param rechargeId
     * @param type
     * @return
     */
    @GET("api/GetAddRechargeRecord")
    Observable<BaseEntity> addRechargeRecord(@Query("UserID") String userId, @Query("RechargeID") String rechargeId, @Query("Type") int type);

    /*
     * 获取用户的听偏号
     * */
    @GET("api/GetMySon")
    Observable<BaseEntity<ArrayList<SonListEntity>>> getSonList(@Query("UserID") String userId);


    /*
            谱号规则接口
     */

    /**
     * 获取背景音乐列表
     *
     * @return
     */
    @GET("api/GetYinYueList")
    Observable<BaseEntity> getMusicList();

    /**
     * 获取二维码（听偏号规则）
     *
     * @param UserID
     * @return
     */
    @GET("api/GetMyQRCode")
    Observable<BaseEntity> getQrCode(@Query("UserID") String UserID);

    /**
     * 笔记详情 商品详情
     *
     * @param params
     * @return
     */
    @GET("api/GetGoodsInformation")
    Observable<BaseEntity<GoodsInfoResultEntity>> getGoodsInfo(@QueryMap Map<String, Object> params);


    /**
     * 上传图片
     *
     * @param params
     * @param file
     * @return
     */
    @Multipart
    @POST("api/uploadfiles/uploadfile")
    Observable<BaseEntity<List<ResourceEntity>>> uploadFile(@QueryMap Map<String, Object> params, @Part MultipartBody.Part file);

    /**
     * 上传图片
     *
     * @param params
     * @param files
     * @return
     */
    @Multipart
    @POST("api/uploadfiles/uploadfile")
    Observable<BaseEntity<List<ResourceEntity>>> uploadFiles(@QueryMap Map<String, Object> params, @Part List<MultipartBody.Part> files);

    /**
     * 搜索商品列表
     *
     * @param data
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostSearchGoodsList")
    Observable<BaseEntity<SearchGoodsEntity>> searchGoods(@Body RequestBody data);

    /**
     * 发布信息
     *
     * @param params
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostAddOrUpdateGoods")
    Observable<BaseEntity> operateGoods(@Body GoodsEntity params);


    /**
     * 商品评论 留言
     *
     * @param params
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostAddGoodsComment")
    Observable<BaseEntity> addGoodsComment(@Body RequestBody params);

    /**
     * 获取评论列表
     *
     * @return
     */
    @GET("api/GetGoodsCommentList")
    Observable<BaseEntity<List<CommentResult>>> getGoodsCommentList(@QueryMap Map<String, Object> params);

    /**
     * 获取评论/回复列表
     *
     * @param params
     * @return
     */
    @GET("api/GetCommentInformation")
    Observable<BaseEntity<List<CommentItemEntity>>> getCommentInfo(@QueryMap Map<String, Object> params);

    /**
     * 修改密码
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostUpdatePwd")
    Observable<BaseEntity> forgetPassword(@Body RequestBody body);

    /**
     * 反馈
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostAddFeedback")
    Observable<BaseEntity> feedBack(@Body RequestBody body);

    /**
     * 增加播放次数
     *
     * @param GoodsID
     * @return
     */
    @GET("api/GetAddPlayNum")
    Observable<BaseEntity> addPlayNum(@Query("GoodsID") String GoodsID);

    /**
     * 取消账号
     *
     * @param UserID
     * @return
     */
    @GET("api/GetCancellationUser")
    Observable<BaseEntity> cancelUser(@Query("UserID") String UserID);

    /**
     * 查看客户的足迹
     *
     * @param params
     * @return
     */
    @GET("api/GetCustomerSustainList")
    Observable<BaseEntity<List<RecordItemEntity>>> getCustomerRecordList(@QueryMap Map<String, Object> params);

    /**
     * 添加行踪足迹
     *
     * @param record
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostAddCustomerSustain")
    Observable<BaseEntity> postAddCustomerSustain(@Body RecordItemEntity record);

    /**
     * 查看客户详情
     *
     * @param CustomerID
     * @return
     */
    @GET("api/GetCustomerInformation")
    Observable<BaseEntity<CustomersItemEntity>> getCustomerInfo(@Query("CustomerID") String CustomerID);

    /**
     * 获取消费记录
     *
     * @param params
     * @return
     */

    @Headers({"Content-Type: application/json"})
    @POST("api/GetMoneyRecordList")
    Observable<BaseEntity<List<RecordEntity>>> getMoneyRecordList(@QueryMap Map<String, Object> params);

    /**
     * 自动匹配客户
     *
     * @param params
     * @return
     */
    @GET("api/GetAutomaticMatching")
    Observable<BaseEntity> automaticMatching(@QueryMap Map<String, Object> params);

    /**
     * 获取自动匹配用户
     *
     * @param params
     * @return
     */
    @GET("api/GetMatchingUserList")
    Observable<BaseEntity<List<FansItemEntity>>> getMatchingUserList(@QueryMap Map<String, Object> params);

    /*
     * 获取客户匹配的买卖点及其他需求
     *
     * */
    @GET("api/GetMatchingUserListByCustomerID")
    Observable<BaseEntity<List<GoodsEntity>>> getMatchingUserListByCustomerID(@QueryMap Map<String, Object> params);

    /**
     * 三方签名
     *
     * @return
     */
    @GET("api/GetSignature")
    Observable<BaseEntity> getSignature();

    /**
     * 笔记预约
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostAddSeeHouse")
    Observable<BaseEntity> addSeeHouse(@Body RequestBody body);

    /**
     * Declares the same List<HouseItemEntity> result as getHouseList below but uses a different
     * path, and its filters are taken entirely from the map's entries.
     */
    @GET("api/GetSeeHouseList")
    Observable<BaseEntity<List<HouseItemEntity>>> getSeeHouseList(@QueryMap Map<String, Object> params);

    /**
     * 意向笔记  预约笔记
     *
     * @param params
     * @return
     */
    @GET("api/GetHouseList")
    Observable<BaseEntity<List<HouseItemEntity>>> getHouseList(@QueryMap Map<String, Object> params);

    /**
     * 编辑笔记  添加笔记信息
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/PostEditHouse")
    Observable<BaseEntity> postEditHouse(@Body HouseItemEntity body);

    /**
     * 申请提现
     */

    @Headers({"Content-Type: application/json"})
    @POST("api/PostAddMoneyRecord")
    Observable<BaseEntity> postAddMoneyRecord(@Body WithdrawEntity body);
}
