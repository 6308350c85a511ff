/*
 * Builds the requests the app sends to its backend through an ApiService proxy that FastRetrofit
 * creates. Each request method packs its arguments, often with the logged-in user's id read from
 * App, into a HashMap, a multipart part or an entity object. It then calls the matching ApiService
 * method, attaches a new FastRetryWhen through retryWhen, and passes the chain to
 * FastTransformer.switchSchedulers. The Observables are cold: nothing is sent until a caller
 * subscribes, and each retry resubscribes and so sends the request again. Callers reach the shared
 * object through getInstance, since the constructor is private.
 */
package com.belletia.doufang.retrofit.repository;

import android.text.TextUtils;

import com.aries.library.common.retrofit.FastRetrofit;
import com.aries.library.common.retrofit.FastRetryWhen;
import com.aries.library.common.retrofit.FastTransformer;
import com.belletia.doufang.App;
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
import com.belletia.doufang.entity.Pager;
import com.belletia.doufang.entity.QueryTypeEntity;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.RecordEntity;
import com.belletia.doufang.entity.RecordItemEntity;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.entity.SearchGoodsEntity;
import com.belletia.doufang.entity.SearchResultEntity;
import com.belletia.doufang.entity.SonListEntity;
import com.belletia.doufang.entity.SonResult;
import com.belletia.doufang.entity.SortInfo;
import com.belletia.doufang.entity.VipItemEntity;
import com.belletia.doufang.entity.WithdrawEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.enums.ListType;
import com.belletia.doufang.retrofit.service.ApiService;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Extends BaseRepository for getRequestBody, which the JSON-body methods (register,
 * forgetPassword, feedback, searchGoods, addGoodsComment, addSeeHouse) use to wrap their parameter
 * map before the service call.
 */
public class ApiRepository extends BaseRepository {
    /**
     * The field is volatile so that, under the double-checked locking in getInstance, a thread
     * that reads a non-null value also sees a fully constructed repository.
     */
    private static volatile ApiRepository instance = null;
    /**
     * Overwritten by every getApiService call. The request methods call getApiService() rather
     * than reading this field directly.
     */
    private ApiService mApiService;

    private ApiRepository() {
        // The proxy is first created here, so a repository never exists without a service
        // assigned.
        mApiService = getApiService();
    }

    public static ApiRepository getInstance() {
        // The unlocked check lets every call after the first skip synchronization. The second
        // check inside the lock stops two threads that both saw null from each building a
        // repository.
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }
        return instance;
    }

    private ApiService getApiService() {
        // Each call asks FastRetrofit.createService for an ApiService, stores it in mApiService
        // and returns it. Every request method therefore gets its proxy through this call at
        // request time.
        return (mApiService = FastRetrofit.getInstance().createService(ApiService.class));
    }

    /**
     * Wraps the four values with getRequestBody and posts them as one body. The parent code may be
     * null, because HashMap accepts null values.
     */
    public Observable<BaseEntity<LoginEntity>> register(String phone, String code, String pwd, String parentCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("pwd", pwd);
        params.put("parendCode", parentCode);
        // retryWhen is applied before switchSchedulers, so a retry resubscribes to the raw service
        // Observable and sends the request again. Each call gets its own FastRetryWhen instance.
        return FastTransformer.switchSchedulers(getApiService().register(getRequestBody(params)).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> forgetPassword(String phone, String code, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("pwd", pwd);
        return FastTransformer.switchSchedulers(getApiService().forgetPassword(getRequestBody(params)).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> feedback(String content) {
        HashMap<String, Object> params = new HashMap<>();
        // The user id is read from App when this method runs, not when the Observable is
        // subscribed.
        params.put("userID", App.getInstance().getLoginUserId());
        params.put("content", content);
        return FastTransformer.switchSchedulers(getApiService().feedBack(getRequestBody(params)).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<AreasListEntity>> getAllAreasList(String name) {
        // The area name is passed to the service unchanged. How it reaches the server depends on
        // the ApiService declaration.
        return FastTransformer.switchSchedulers(getApiService().getAllAreasList(name).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseListEntity<QueryTypeListEntity>> updateQueryType(int type, int isIndex, String goodsQuYu) {
        // All three filter values go straight to the service call, and the response is a list
        // wrapper of QueryTypeListEntity.
        return FastTransformer.switchSchedulers(getApiService().updateQueryType(type, isIndex, goodsQuYu).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseListEntity<QueryTypeEntity>> getQueryListByTypeNum(int num) {
        return FastTransformer.switchSchedulers(getApiService().getQueryListByTypeNum(num).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> getMessageCode(String phone) {
        // Only the phone number is sent. The code that comes back is used by register,
        // forgetPassword, userLoginByCode and updatePhone.
        return FastTransformer.switchSchedulers(getApiService().getMessageCode(phone).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> cancelUser() {
        String userId = App.getInstance().getLoginUserId();
        // The account removed is the logged-in user from App, not a caller-supplied id.
        return FastTransformer.switchSchedulers(getApiService().cancelUser(userId).retryWhen(new FastRetryWhen()));
    }

    /**
     * Shares the userLogin endpoint with userLoginByCode. The two differ only in whether the map
     * carries "pwd" or "code" next to "phone".
     */
    public Observable<BaseEntity<LoginEntity>> userLoginByPassword(String phone, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", password);
        // The map goes to userLogin as is, without getRequestBody. The ApiService declaration
        // decides how it is encoded.
        return FastTransformer.switchSchedulers(getApiService().userLogin(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<LoginEntity>> userLoginByCode(String phone, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        return FastTransformer.switchSchedulers(getApiService().userLogin(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<LoginEntity>> getUserInfo(String userId) {
        return FastTransformer.switchSchedulers(getApiService().getUserInfo(userId).retryWhen(new FastRetryWhen()));
    }

    /**
     * Sends both the viewer's id from App and the viewed user's id, so the response can reflect
     * the viewer's relation to that user.
     */
    public Observable<BaseEntity<LoginEntity>> getOtherUserInfo(String otherId) {
        String userId = App.getInstance().getLoginUserId();
        return FastTransformer.switchSchedulers(getApiService().getOtherUserInfo(userId, otherId).retryWhen(new FastRetryWhen()));
    }

    /**
     * Each profile update (nickname, age, WeChat, phone, head image, area) sends a map of "UserID"
     * plus one capitalized field key. Here the user id comes from the caller rather than from App.
     */
    public Observable<BaseEntity> updateNikeName(String userId, String nikeName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("NikeName", nikeName);
        return FastTransformer.switchSchedulers(getApiService().updateNikeName(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> updateAge(String userId, String age) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("Age", age);
        return FastTransformer.switchSchedulers(getApiService().updateAge(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> updateWeChat(String userId, String weChat) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("WeChat", weChat);
        return FastTransformer.switchSchedulers(getApiService().updateWeChat(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * A phone change also carries the SMS code, which getMessageCode requests.
     */
    public Observable<BaseEntity> updatePhone(String userId, String phone, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("Phone", phone);
        params.put("Code", code);
        return FastTransformer.switchSchedulers(getApiService().updatePhone(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * url is expected to be a resource address, such as one returned by uploadHeadFile. It is sent
     * under "HeadImg".
     */
    public Observable<BaseEntity> updateUserImg(String userId, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("HeadImg", url);
        return FastTransformer.switchSchedulers(getApiService().updateUserImageUrl(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> updateArea(String userId, String area) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("Area", area);
        return FastTransformer.switchSchedulers(getApiService().updateArea(params).retryWhen(new FastRetryWhen()));
    }


    public Observable<BaseEntity<List<ResourceEntity>>> uploadHeadFile(String url) {
        // new File only wraps the path. OkHttp reads the file when the body is written during the
        // request, so a missing file shows up as an error from the Observable, not from this
        // method.
        File file = new File(url);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        HashMap<String, Object> params = new HashMap<>();
        params.put("foldername", "HeadImg");
        // The part is named "files" and its filename is the last path segment. For example,
        // "/sdcard/pic/head.jpg" is sent with filename "head.jpg".
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", file.getName(), fileBody);
        // The folder is fixed to "HeadImg". Otherwise this matches uploadFile called with that
        // folder name.
        return FastTransformer.switchSchedulers(getApiService().uploadFile(params, filePart).retryWhen(new FastRetryWhen()));
    }

    /**
     * Uploads one file into the folder named folderName ("foldername").
     */
    public Observable<BaseEntity<List<ResourceEntity>>> uploadFile(String folderName, String url) {
        File file = new File(url);
        // Each part is labelled "multipart/form-data" as its own content type. The uploadFiles
        // overload with a mime argument lets the caller choose this.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        HashMap<String, Object> params = new HashMap<>();
        params.put("foldername", folderName);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", file.getName(), fileBody);
        // The folder name travels in the map beside the single file part. Both go to the same
        // uploadFile endpoint that uploadHeadFile uses.
        return FastTransformer.switchSchedulers(getApiService().uploadFile(params, filePart).retryWhen(new FastRetryWhen()));
    }

    /**
     * mime is parsed with MediaType.parse and used as every part's content type. An unparseable
     * string gives those parts no declared media type. An empty urls list gives no file parts, and
     * build() on a builder with no parts throws IllegalStateException.
     */
    public Observable<BaseEntity<List<ResourceEntity>>> uploadFiles(String folderName, String mime, List<String> urls) {

        // 创建多图片上传的body
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Adds one part per path, in list order, all under the same name "files". Two paths give
        // two parts, and the server receives them in that order.
        for (String url : urls) {
            File file = new File(url);
            RequestBody fileBody = RequestBody.create(MediaType.parse(mime), file);
            builder.addFormDataPart("files", file.getName(), fileBody);
        }
        // Only the parts list is taken from the built body below. The FORM type set here stays on
        // that discarded MultipartBody.
        builder.setType(MultipartBody.FORM);
        // 创建RequestBody
        MultipartBody multipartBody = builder.build();
        HashMap<String, Object> params = new HashMap<>();
        params.put("foldername", folderName);
        // multipartBody.parts() hands the individual parts to uploadFiles. The folder name is sent
        // separately in the map.
        return FastTransformer.switchSchedulers(getApiService().uploadFiles(params, multipartBody.parts()).retryWhen(new FastRetryWhen()));
    }

    /**
     * Same steps as the overload above, except every part's content type is fixed to
     * "multipart/form-data". An empty list fails at build() in the same way.
     */
    public Observable<BaseEntity<List<ResourceEntity>>> uploadFiles(String folderName, List<String> urls) {

        // 创建多图片上传的body
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String url : urls) {
            File file = new File(url);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), fileBody);
        }
        builder.setType(MultipartBody.FORM);
        // 创建RequestBody
        MultipartBody multipartBody = builder.build();
        HashMap<String, Object> params = new HashMap<>();
        params.put("foldername", folderName);
        return FastTransformer.switchSchedulers(getApiService().uploadFiles(params, multipartBody.parts()).retryWhen(new FastRetryWhen()));
    }
    public Observable<BaseEntity<GoodsInfoResultEntity>> getGoodInfo(String id) {
       HashMap<String,Object> params = new HashMap<>();
        // Sends the viewer's id with the goods id, so a request by a guest carries whatever
        // getLoginUserId() returns.
        params.put("GoodsID", id);
        params.put("UserID", App.getInstance().getLoginUserId());
        return FastTransformer.switchSchedulers(getApiService().getGoodsInfo(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<SearchGoodsEntity>> searchGoods(Pager pager, Map<String,Object> map, SortInfo sortInfo) {
        HashMap<String, Object> params = new HashMap<>();
        // The pager, the filter map and the sort info are nested as values under "pagerInfo",
        // "queryJson" and "sortInfo" of one map. A null argument leaves a null value under its
        // key.
        params.put("pagerInfo", pager);
        params.put("queryJson", map);
        params.put("sortInfo", sortInfo);
        return FastTransformer.switchSchedulers(getApiService().searchGoods(getRequestBody(params)).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> operateGoods(GoodsEntity entity) {
        // The entity itself is the request payload. No user id is added here, so the caller must
        // fill any owner fields.
        return FastTransformer.switchSchedulers(getApiService().operateGoods(entity).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> operateHouse(HouseItemEntity entity) {
        // Goes to the postEditHouse service method. Whether it adds or edits is decided by the
        // entity's contents.
        return FastTransformer.switchSchedulers(getApiService().postEditHouse(entity).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<CommentResult>>> getGoodsCommentList(String goodsID, String page, String rows) {
        HashMap<String,Object> params = new HashMap<>();
        // A guest (no stored user) reads the comments too: getLoginUserId() gives "".
        params.put("UserID", App.getLoginUserId());
        // Here page and rows are strings, while the other paged methods in this class take ints.
        // They are sent unchanged.
        params.put("Page", page);
        params.put("Rows", rows);
        params.put("GoodsID", goodsID);
        return FastTransformer.switchSchedulers(getApiService().getGoodsCommentList(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> getCityByLL(String lng, String lat) {
        // Longitude comes first and latitude second, matching the order of the service method's
        // parameters.
        return FastTransformer.switchSchedulers(getApiService().getCityByLL(lng, lat).retryWhen(new FastRetryWhen()));
    }

    /**
     * isNiMing is 1 for an anonymous comment; score is sent as "stars". The content key is spelled
     * "conent" and is sent exactly as written.
     */
    public Observable<BaseEntity>  addGoodsComment(String goodsID, String commentID, int isNiMing, int score, String content, String imgs) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("goodsID", goodsID);
        // Uses the static App.getLoginUserId(), as getGoodsCommentList, getCommentLike and
        // getCommentInfo do. The other methods go through App.getInstance().
        params.put("userID", App.getLoginUserId());
        params.put("isNiMing",isNiMing);
        params.put("stars", score);
        params.put("commentID", commentID);
        params.put("conent", content);
        params.put("imgs", imgs);
        return FastTransformer.switchSchedulers(getApiService().addGoodsComment(getRequestBody(params)).retryWhen(new FastRetryWhen()));
    }

    /**
     * userId (the one who follows or likes) is sent as "UserID" and otherId (the user or video) as
     * "OtherID".
     */
    public Observable<BaseEntity<Integer>> followLike(String userId, String otherId, String type) {
        HashMap<String,Object> params = new HashMap<>();
        // type selects between following and liking, and the server returns an Integer result for
        // it.
        params.put("UserID",userId);
        params.put("OtherID",otherId);
        params.put("Type",type);
        return FastTransformer.switchSchedulers(getApiService().getFollowLike(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<GoodsEntity>>> getMyGoodsInfo(String id, int type, int page, int rows) {
        HashMap<String,Object> params = new HashMap<>();
        // The user id is taken from the caller, so this can list another user's goods. type picks
        // which list the server returns.
        params.put("UserID",id);
        params.put("Page",page);
        params.put("Rows",rows);
        params.put("Type",type);
        return FastTransformer.switchSchedulers(getApiService().getMyGoodsInfo(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * This reuses the getMyGoodsInfo endpoint with Type fixed to 所有房源 and adds a "keyword" filter.
     */
    public Observable<BaseEntity<List<GoodsEntity>>> searchHouseList(String id, int page, int rows,
                                                                     String keyWord) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", id);
        params.put("Page", page);
        params.put("Rows", rows);
        params.put("Type", CodeType.所有房源.getCode());
        params.put("keyword", keyWord);
        return FastTransformer.switchSchedulers(getApiService().getMyGoodsInfo(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity>getAddSearchNum(String userId, String seeCustomerId, String
            houseGoodsId) {
        // The signature takes the customer id before the goods id. Each value is mapped by name,
        // so the keys stay correct whatever the argument order.
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID",userId);
        params.put("GoodsID",houseGoodsId);
        params.put("CustomerID",seeCustomerId);
        return FastTransformer.switchSchedulers(getApiService().getAddSearchNum(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * Only the user and customer ids are sent, and the server does the matching.
     */
    public Observable<BaseEntity> automaticMatching(String userId, String seeCustomerId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID",userId);
        params.put("CustomerID",seeCustomerId);
        return FastTransformer.switchSchedulers(getApiService().automaticMatching(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> getCommentLike(String commentId) {
        HashMap<String, Object> params = new HashMap<>();
        // Likes a comment as the current login user.
        params.put("UserID", App.getLoginUserId());
        params.put("CommentID", commentId);
        return FastTransformer.switchSchedulers(getApiService().getCommentLike(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<VipItemEntity>>> getRechargeList() {
        // Takes no arguments: the list of recharge options is the same for every caller.
        return FastTransformer.switchSchedulers(getApiService().getRechargeList().retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<MessageItemEntity>>> getMessageList(int type, int page, int rows) {
        HashMap<String,Object> params = new HashMap<>();
        // This method and getFolloworfansOrSubs, getMatchingUserListByCustomerID, getHouseList,
        // getSeeHouseList, getMyCustomer and getCustomerInfo read the user id from the stored user
        // info via getAppPref(), not from getLoginUserId().
        params.put("UserID", App.getInstance().getAppPref().getUserInfo().getUser_ID());
        params.put("Page", page);
        params.put("Rows", rows);
        params.put("Type", type);
        return FastTransformer.switchSchedulers(getApiService().getMessageList(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<CommentItemEntity>>> getCommentInfo(String commentId, int page, int rows) {
        HashMap<String,Object> params = new HashMap<>();
        // Pages through the items under one comment, sending the current user id with the paging
        // values.
        params.put("UserID", App.getLoginUserId());
        params.put("Page", page);
        params.put("Rows", rows);
        params.put("CommentID", commentId);
        return FastTransformer.switchSchedulers(getApiService().getCommentInfo(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<FansItemEntity>>> getFolloworfansOrSubs(int code, int page, int rows) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID", App.getInstance().getAppPref().getUserInfo().getUser_ID());
        params.put("Page", page);
        params.put("Rows", rows);
        params.put("Type", code);
        // When code equals ListType.匹配用户's code, the same map, Type included, goes to
        // getMatchingUserList. Any other code goes to getFolloworfansOrSubs, and the response type
        // is the same either way.
        if (code == ListType.匹配用户.getCode()) {
            return FastTransformer.switchSchedulers(getApiService().getMatchingUserList(params).retryWhen(new FastRetryWhen()));
        }
        return FastTransformer.switchSchedulers(getApiService().getFolloworfansOrSubs(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * Pages the goods matched to one customer of the current user.
     */
    public Observable<BaseEntity<List<GoodsEntity>>> getMatchingUserListByCustomerID(String customerId, int page, int rows) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID", App.getInstance().getAppPref().getUserInfo().getUser_ID());
        params.put("Page", page);
        params.put("Rows", rows);
        params.put("CustomerID",customerId);
        return FastTransformer.switchSchedulers(getApiService().getMatchingUserListByCustomerID(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> getSignature() {
        // Takes no parameters and returns an untyped BaseEntity, so callers read the signature
        // from its data themselves.
        return FastTransformer.switchSchedulers(getApiService().getSignature().retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<HouseItemEntity>>> getHouseList(CodeType code, int page, int rows) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", App.getInstance().getAppPref().getUserInfo().getUser_ID());
        params.put("Page", page);
        params.put("Rows", rows);
        // Enum identity decides the branch. For CodeType.房源列表 the map built above is sent to
        // getHouseList. Any other value, null included, delegates to getSeeHouseList, which builds
        // its own map from page and rows.
        if (code == CodeType.房源列表) {
            return FastTransformer.switchSchedulers(getApiService().getHouseList(params).retryWhen(new FastRetryWhen()));
        }
        return getSeeHouseList(page, rows);
    }

    /**
     * Also reached through getHouseList for every code except 房源列表.
     */
    public Observable<BaseEntity<List<HouseItemEntity>>> getSeeHouseList(int page, int rows) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", App.getInstance().getAppPref().getUserInfo().getUser_ID());
        params.put("Page", page);
        params.put("Rows", rows);
        return FastTransformer.switchSchedulers(getApiService().getSeeHouseList(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<CustomersItemEntity>>> getMyCustomer(int page, int rows, String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", App.getInstance().getAppPref().getUserInfo().getUser_ID());
        params.put("Page", page);
        params.put("Rows", rows);
        // "keyword" is put in even when it is null or empty, unlike getSearchList, which leaves
        // its keyword out in that case.
        params.put("keyword", keyword);
        return FastTransformer.switchSchedulers(getApiService().getMyCustomer(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<CustomersItemEntity>> getCustomerInfo(String id) {
        HashMap params = new HashMap<String,Object>();
        params.put("UserID", App.getInstance().getAppPref().getUserInfo().getUser_ID());
        params.put("CustomerID", id);
        return FastTransformer.switchSchedulers(getApiService().getCustomerInfo(id).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<RecordItemEntity>>> getCustomerRecordList(String id, int page, int rows) {
        HashMap<String,Object> params = new HashMap<>();
        // Only the customer id and paging are sent, with no user id.
        params.put("CustomerID", id);
        params.put("Page", page);
        params.put("Rows", rows);
        return FastTransformer.switchSchedulers(getApiService().getCustomerRecordList(params).retryWhen(new FastRetryWhen()));
    }


    public Observable<BaseEntity> postEditOrAddCustomer(CustomersItemEntity entity) {
        // One endpoint serves both add and edit, and the entity's contents tell the server which
        // one applies.
        return FastTransformer.switchSchedulers(getApiService().postEditOrAddCustomer(entity).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> postAddCustomerSustain(RecordItemEntity entity) {
        // The record entity is sent whole as the payload for a customer follow-up entry.
        return FastTransformer.switchSchedulers(getApiService().postAddCustomerSustain(entity).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> addSeeHouse(String goodsID, String customerID, String seeHouseTime, String remark) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID", App.getInstance().getLoginUserId());
        params.put("goodsID", goodsID);
        params.put("customerID", customerID);
        // The viewing time is sent exactly as the string the caller built. This method does no
        // date formatting.
        params.put("seeHouse_CreateTime", seeHouseTime);
        params.put("remark", remark);
        return FastTransformer.switchSchedulers(getApiService().addSeeHouse(getRequestBody(params)).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> postAddMoneyRecord(WithdrawEntity entity) {
        // The withdrawal entity is posted as is, and the response is untyped.
        return FastTransformer.switchSchedulers(getApiService().postAddMoneyRecord(entity).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<List<RecordEntity>>> getMoneyRecordList(int page, int rows, int type) {
        HashMap<String, Object> params = new HashMap<>();
        // type picks which money records the server returns. Pages start wherever the caller's
        // page value starts.
        params.put("UserID", App.getInstance().getLoginUserId());
        params.put("Page", page);
        params.put("Rows", rows);
        params.put("Type", type);
        return FastTransformer.switchSchedulers(getApiService().getMoneyRecordList(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> getQrCode() {
        // This and getSonList pass the current user id directly as the service argument, with no
        // map.
        return FastTransformer.switchSchedulers(getApiService().getQrCode(App.getInstance().getLoginUserId()).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<ArrayList<SonListEntity>>> getSonList() {
        return FastTransformer.switchSchedulers(getApiService().getSonList(App.getInstance().getLoginUserId()).retryWhen(new FastRetryWhen()));
    }

    /**
     * Same data family as getSonList but paged, with the user id sent in a map.
     */
    public Observable<BaseEntity<List<SonResult>>> getMySon(int page, int rows){
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID",App.getInstance().getLoginUserId());
        params.put("Page", page);
        params.put("Rows", rows);
        return FastTransformer.switchSchedulers(getApiService().getMySon(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> addCall(String calledId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", App.getInstance().getLoginUserId());
        // Records a call from the current user to calledId.
        params.put("CalledID",calledId);
        return FastTransformer.switchSchedulers(getApiService().addCall(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> addPlayNum(String videoId) {
        // Only the video id is sent, so the play count is not tied to a user.
        return FastTransformer.switchSchedulers(getApiService().addPlayNum(videoId).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> addRechargeRecord(String money, int payPattern) {
        // The amount stays a string and payPattern an int. They go with the current user id as
        // three separate service arguments.
        return FastTransformer.switchSchedulers(getApiService().addRechargeRecord(App.getInstance().getLoginUserId(),money,payPattern).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<AgreementEntity>> getAgreeMentByCode(String code) {
        // The code goes to the service unchanged and selects which agreement text comes back.
        return FastTransformer.switchSchedulers(getApiService().getAgreementByCode(code).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity<SearchResultEntity>> getSearchList(int page, int rows, int codeType, String keyWord) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", App.getInstance().getLoginUserId());
        params.put("Page", page);
        params.put("Rows", rows);
        params.put("Type", codeType);
        // TextUtils.isEmpty is true for null and for "", so either leaves "Content" out of the
        // map. For example, keyWord "abc" adds Content=abc, while "" sends only the user, paging
        // and type.
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("Content", keyWord);
        }
        return FastTransformer.switchSchedulers(getApiService().getSearchList(params).retryWhen(new FastRetryWhen()));
    }

    public Observable<BaseEntity> deleteVideo(String id) {
        // The delete request carries the current user's id with the video id, so the server can
        // tie the deletion to that user.
        String userId = App.getInstance().getLoginUserId();
        return FastTransformer.switchSchedulers(getApiService().deleteVideo(userId,id).retryWhen(new FastRetryWhen()));
    }

}
