/*
 * Static gateway between the app's screens and its HTTP services. Each public method builds one
 * call from HttpServiceManager.getRetrofit(), labels it with a path-like request code, and hands
 * both to the private request method. request runs the call on the RxJava io scheduler and reports
 * back on the Android main thread. A BaseResponseData with code 200 becomes onSuccess; any other
 * code, or any stream error, becomes onFailure, and the shared OnTimeOutListener fires when an
 * error message contains 30000ms or when AppPreferences reports the login as expired. Payment and
 * identity methods first pack their fields into a JSONObject and pass its string through
 * RequestEncryptor, sending only the resulting body, while the two download methods bypass request
 * and stream the response into a file. All state is static, so init must store a Context before
 * any method that reads it.
 */
package com.telrorix.marriage.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import prefs.AppPreferences;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import utils.DeviceUtils;
import utils.NetworkUtils;
import utils.RequestEncryptor;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.observers.DisposableObserver;

/**
 * 请求客户端
 */
public class HttpClient {

    /**
     * Log tag used by request for both its onNext and onError lines.
     */
    private static final String TAG = "HttpClient";

    /**
     * The only Context this class uses, and only init sets it. It is read by the RequestEncryptor
     * calls, by DeviceUtils in the two login methods and by NetworkUtils in request's error path,
     * so init has to run before any of these or they receive null.
     */
    private static Context context;

    /**
     * Single shared listener slot, replaced by direct assignment or by setOnTimeOutListener, so
     * the last assignment wins. request calls onTimeout on it for error messages containing
     * 30000ms and, after a response reaches a listener, when AppPreferences.isLoginExpired() is
     * true. A null value turns both triggers off, because every use checks for null first.
     */
    public static OnTimeOutListener onTimeOutListener;

    /**
     * Stores the Context in the static field; a second call replaces the first one. It must run
     * once at startup, before any method that builds a RequestEncryptor body, logs in or can reach
     * request's error path.
     */
    public static void init(Context context) {
        HttpClient.context = context;
    }

    /**
     * 账号实名认证
     *
     * @param name
     * @param code
     * @param httpInterface
     */
    public static void accountCertification(String name, String code, HttpInterface httpInterface) {
        // Builds the JSON payload with keys realName and idCard. Any exception from put is caught
        // and ignored, and a null name or code leaves that key out, because JSONObject.put with a
        // null value removes the mapping; the request is still sent either way.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", name);
            jsonObject.put("idCard", code);
        } catch (Exception e) {
        }
        // Uses RequestEncryptor.encrypt, as verification does, while the payment methods further
        // down use encryptPayload. Only getBody() of the returned bean goes to the service call.
        BaseRequestBean newbody = RequestEncryptor.encrypt(context, jsonObject.toString());
        request(HttpServiceManager.getRetrofit().accountCertification(newbody.getBody()), httpInterface, "pay/app/account/accountCertification");
    }

    /**
     * 添加好友
     *
     * @param userId
     * @param reason
     * @param source
     * @param httpInterface
     */
    public static void addFriend(String userId, String reason, String source, HttpInterface httpInterface) {
        // The pattern every plain wrapper follows: the service call is only built here and nothing
        // runs until request subscribes to it. The last argument is the requestCode the listener
        // gets back with the result.
        request(HttpServiceManager.getRetrofit().addFriend(userId, reason, source), httpInterface, "im/app/applyAddFriend");
    }

    public static void addManager(long teamId, String userId, HttpInterface httpInterface) {
        // teamId is a long and userId a string, passed through unchanged; removeManager mirrors
        // this call with its own request code.
        request(HttpServiceManager.getRetrofit().addManager(teamId, userId), httpInterface, "im/app/team/addManager");
    }

    /**
     * 提交举报问题
     *
     * @param userId
     * @param reportType
     * @param type
     * @param reason
     * @param imgUrls
     * @param evidenceInfo
     * @param evidenceType
     * @param description
     * @param httpInterface
     */
    public static void addReport(String userId, int reportType, String type, String reason, String imgUrls,
                                 String evidenceInfo, String evidenceType, String description,
                                 HttpInterface httpInterface) {
        // The service method takes description first and userId fourth, which is not this method's
        // parameter order. Keep that mapping intact when either signature changes.
        request(HttpServiceManager.getRetrofit().addReport(description, reportType, type, userId, reason,
                imgUrls, evidenceInfo, evidenceType), httpInterface, "im/app/question/addReport");
    }

    public static void addTeamAnnouncement(long teamId, String content, HttpInterface httpInterface) {
        // The announcement content goes out as given, with no length or empty check in this class.
        request(HttpServiceManager.getRetrofit().addTeamAnnouncement(teamId, content), httpInterface, "im/app/team/addTeamNotice");
    }

    /**
     * 支付宝充值
     *
     * @param beanId        奥斯币id
     * @param payMoney      实际支付金额
     * @param aliPayHttpInterface 平台方法回调接口
     */
    public static void aliPay(int beanId, double payMoney, HttpInterface aliPayHttpInterface) {
        // payMoney is passed as a double next to beanId; no rounding or range check happens here.
        request(HttpServiceManager.getRetrofit().aliPay(beanId, payMoney), aliPayHttpInterface, "pay/app/alipay/appPayRecharge");
    }

    /**
     * 支付宝授权登录
     * @param authCode
     * @param httpInterface
     */
    public static void alipayOauthLogin(String authCode, HttpInterface httpInterface) {
        // The authCode is forwarded unchanged and the listener's result comes back under the
        // alipayOauthLogin request code.
        request(HttpServiceManager.getRetrofit().alipayOauthLogin(authCode), httpInterface, "pay/app/alipay/alipayOauthLogin");
    }

    /**
     * 支付宝提现
     *
     * @param beanCount
     * @param httpInterface
     */
    public static void alipayWithdraw(double beanCount, HttpInterface httpInterface) {
        // Sends only the bean count. realWithdraw reports under the same request code, so a
        // listener keyed on that code sees both as one.
        request(HttpServiceManager.getRetrofit().alipayWithdraw(beanCount), httpInterface, "pay/app/alipay/alipayWithdraw");
    }

    /**
     * 审批 加入申请
     *
     * @param applyId       申请id
     * @param passStatus    是否同意
     * @param httpInterface 平台方法回调接口
     */

    public static void applyCheck(long applyId, boolean passStatus, HttpInterface httpInterface) {
        // passStatus is a boolean here even though the Javadoc calls it agree or not; the service
        // call receives it as is.
        request(HttpServiceManager.getRetrofit().applyCheck(applyId, passStatus), httpInterface, "im/app/team/applyMemberCheck");
    }

    /**
     * 申请加入群组
     *
     * @param applyId       群主id
     * @param teamId        群id
     * @param type          审核类型(1:需要审批 2:不需要审批 3:不允许加群)
     * @param httpInterface 平台方法回调接口
     */
    public static void applyTeam(Long applyId, long teamId, int type, HttpInterface httpInterface) {
        // applyId is a boxed Long and goes to the service untouched, so a null value reaches that
        // call unchanged. type carries the 1, 2 or 3 values from the Javadoc and is not checked
        // here.
        request(HttpServiceManager.getRetrofit().applyTeam(applyId, teamId, type), httpInterface, "im/app/team/applyTeamMember");
    }

    /**
     * 加群申请记录
     *
     * @param teamId        群id
     * @param httpInterface 平台方法回调接口
     */
    public static void applyTeamList(long teamId, HttpInterface httpInterface) {
        // Single-argument lookup; the records arrive through onSuccess as a BaseResponseData.
        request(HttpServiceManager.getRetrofit().applyTeamList(teamId), httpInterface, "im/app/team/applyTeamList");
    }

    public static void banTeamMemberRose(String ids, long teamId, int times, HttpInterface httpInterface) {
        // Shares the request code im/app/team/banTeamMember with relieveTeamMemberRose, so a
        // listener cannot tell these two calls apart by code alone.
        request(HttpServiceManager.getRetrofit().banTeamMemberRose(ids, teamId, times), httpInterface, "im/app/team/banTeamMember");
    }


    /**
     * 银行卡提现
     *
     * @param money
     * @param id
     * @param httpInterface
     */
    public static void bankCardWithdraw(double money, String id, HttpInterface httpInterface) {
        // money is a double and id a string; the service call takes them in the same order as this
        // method.
        request(HttpServiceManager.getRetrofit().bankCardWithdraw(money, id), httpInterface, "pay/app/xsPay/exchangeBankCardApply");
    }

    /**
     * 银行卡提现确认
     *
     * @param payToken
     * @param smsCode
     * @param httpInterface
     */
    public static void bankCardWithdrawConfirm(String payToken, String smsCode, HttpInterface httpInterface) {
        // The smsCode argument is stored under the key payPwd, next to payToken. payGroupGift,
        // realWithdraw, sendGift and update_paypwd_confirm build the same two-key payload.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payToken", payToken);
            jsonObject.put("payPwd", smsCode);
        } catch (Exception e) {
        }
        // Uses encryptPayload, not encrypt. Its request code is the same as verification's, so
        // listeners see both calls under one label.
        BaseRequestBean newbody = RequestEncryptor.encryptPayload(context, jsonObject.toString());
        request(HttpServiceManager.getRetrofit().bankCardWithdrawConfirm(newbody.getBody()), httpInterface,
                "pay/app/certificate/verification");
    }

    public static void billDetailInfo(String id, String type, HttpInterface httpInterface) {
        // id and type go to the service unchanged; type is a string here, not a number.
        request(HttpServiceManager.getRetrofit().billDetailInfo(id, type), httpInterface, "pay/app/bills/getBeanBillInfo");
    }


    /**
     * 注销账户
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void cancellation(HttpInterface httpInterface) {
        // Takes no arguments besides the listener; the account to cancel is whatever the service
        // associates with the current session.
        request(HttpServiceManager.getRetrofit().cancellation(), httpInterface, "im/app/cancellation");
    }

    /**
     * 名片详情
     *
     * @param userId        用户ID
     * @param httpInterface 平台方法回调接口
     */
    public static void cardQueryInfo(long userId, HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().cardQueryInfo(userId), httpInterface, "im/app/cardDetails");
    }


    public static void changePhone(String phone, String code, String token, HttpInterface httpInterface) {
        // The service call receives code, token and phone in that order, which differs from this
        // method's parameter order.
        request(HttpServiceManager.getRetrofit().changePhone(code, token, phone), httpInterface, "im/app/set/changePhone");
    }

    public static void checkRetrievePassword(String phone, String code, HttpInterface httpInterface) {
        // Shares its request code with updateRetrievePassword.
        request(HttpServiceManager.getRetrofit().checkRetrievePassword(phone, code), httpInterface, "im/app/checkRetrievePassword");
    }

    /**
     * 校验红包
     *
     * @param id            红包id
     * @param httpInterface 平台方法回调接口
     */
    public static void checkRose(String id, HttpInterface httpInterface) {
        // The packet id is forwarded as a string.
        request(HttpServiceManager.getRetrofit().checkRose(id), httpInterface, "pay/app/gift/checkPacket");
    }

    public static void clearLeftGroupGift(long teamId, HttpInterface httpInterface) {
        // The service method name and the request code differ; the request code follows the path
        // string batchGetGiftPacket.
        request(HttpServiceManager.getRetrofit().clearLeftGroupGift(teamId), httpInterface, "pay/app/gift/batchGetGiftPacket");
    }

    public static void createGift(long beanId, long teamId, int giftKey, int amount, HttpInterface httpInterface) {
        // All four numeric arguments are passed through in the order received; amount is an int
        // here, while sendGroupGift takes a double.
        request(HttpServiceManager.getRetrofit().createGift(beanId, teamId, giftKey, amount), httpInterface, "pay/app/gift/createGift");
    }

    /**
     * 打招呼-发送
     *
     * @param toUserId      对方的userId
     * @param content       打招呼内容
     * @param httpInterface 平台方法回调接口
     */

    public static void createGreeting(long toUserId, String content, HttpInterface httpInterface) {
        // toUserId is a long and content a free-text string, neither checked here.
        request(HttpServiceManager.getRetrofit().createGreeting(toUserId, content), httpInterface, "im/app/greeting/createGreeting");
    }

    /**
     * 创建群聊
     *
     * @param members       成员列表
     * @param httpInterface 平台方法回调接口
     */
    public static void createTeam(String members, HttpInterface httpInterface) {
        // members is one string, so the caller must join the member ids before calling.
        request(HttpServiceManager.getRetrofit().createTeam(members), httpInterface, "im/app/team/createTeam");
    }

    public static void dailyInviterIncomeInfo(String date, HttpInterface httpInterface) {
        // date is forwarded as a string; its format is decided by the caller.
        request(HttpServiceManager.getRetrofit().dailyInviterIncomeInfo(date), httpInterface, "pay/app/bills/dailyInviterIncomeInfo");
    }

    public static void delayGrantDispose(String packetId, boolean canReceive, HttpInterface httpInterface) {
        // canReceive is forwarded as a boolean together with the packet id.
        request(HttpServiceManager.getRetrofit().delayGrantDispose(packetId, canReceive), httpInterface, "pay/app/beanPacket/delayGrantDispose");
    }

    public static void deleteAllOrders(int type, HttpInterface httpInterface) {
        // type selects which bills the service clears; nothing is checked here.
        request(HttpServiceManager.getRetrofit().deleteAllOrders(type), httpInterface, "pay/app/bills/deleteAllBeanBills");
    }

    public static void deleteBeanBills(int status, ArrayList<Integer> ids, HttpInterface httpInterface) {
        // The ids list goes to the service call as given; an empty list is not filtered out here.
        request(HttpServiceManager.getRetrofit().deleteBeanBills(status, ids), httpInterface, "pay/app/bills/deleteBeanBills");
    }

    /**
     * 删除好友
     *
     * @param id            好友userId
     * @param httpInterface 平台方法回调接口
     */
    public static void deleteFriend(long id, HttpInterface httpInterface) {
        // id is the friend's numeric userId.
        request(HttpServiceManager.getRetrofit().deleteFriend(id), httpInterface, "im/app/deleteFriend");
    }

    public static void deleteTeamAnnouncement(String id, HttpInterface httpInterface) {
        // Announcement ids are strings here, as in setTopTeamAnnouncement and
        // updateTeamAnnouncement.
        request(HttpServiceManager.getRetrofit().deleteTeamAnnouncement(id), httpInterface, "im/app/team/deleteTeamNotice");
    }


    /**
     * 解散群
     *
     * @param teamId        群ID
     * @param httpInterface 平台方法回调接口
     */

    public static void dismissTeam(long teamId, HttpInterface httpInterface) {
        // Calls the service's removeTeam; the request code follows that service path rather than
        // this method's name.
        request(HttpServiceManager.getRetrofit().removeTeam(teamId), httpInterface, "im/app/team/removeTeam");
    }

    /**
     * 下载文件
     *
     * @param downloadUrl
     * @param saveFile
     */
    public static void download(String downloadUrl, String saveFile, DownloadInterface downloadInterface) {
        // The body is read and written to disk on the io thread, before observeOn; all three
        // callbacks then run on the main thread.
        HttpServiceManager.getRetrofit().downloadFileWithDynamicUrlSync(downloadUrl).subscribeOn(Schedulers.io())
                .map(responseBody -> writeResponseBodyToDisk(responseBody, saveFile))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    // Receives network failures and any unchecked exception thrown inside map.
                    // writeResponseBodyToDisk turns IOException into false, so disk errors arrive
                    // in onNext instead, and a null exception message is handed on as null.
                    @Override
                    public void onError(Throwable e) {
                        downloadInterface.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean writtenToDisk) {
                        // writtenToDisk can be false when the file could not be created or the
                        // copy failed, so this onSuccess does not by itself mean the file exists;
                        // callers have to check the flag.
                        downloadInterface.onSuccess(writtenToDisk);
                    }

                    @Override
                    public void onComplete() {
                        // For a successful stream this runs after onNext, so a caller sees
                        // onSuccess and then onComplete; after onError it is not called.
                        downloadInterface.onComplete();
                    }
                });
    }

    /**
     * Unlike download, the body is written inside onNext, which runs after observeOn, so here the
     * file copy happens on the main thread.
     */
    public static void downloadCertificate(String url, String savePath, CertificateDownInterface downloadInterface) {
        HttpServiceManager.getRetrofit().downloadCertificate(url).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                // Network-level failures end here with the raw exception message; onSuccess is not
                // called afterwards.
                downloadInterface.onFailure(e.getMessage());
            }

            // Left empty because the outcome has already been reported from onNext or onError.
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The same copy routine as download; it returns false instead of throwing on any
                // IOException.
                boolean writtenToDisk = writeResponseBodyToDisk(responseBody, savePath);
                // Maps the boolean to exactly one callback: true gives onSuccess with no
                // arguments, false gives onFailure with a fixed message.
                if (writtenToDisk) {
                    downloadInterface.onSuccess();
                } else {
                    downloadInterface.onFailure("证书下载失败");
                }
            }
        });
    }

    /**
     * 编辑择偶偏好信息
     *
     * @param lowAge        最低年龄
     * @param heightAge     最高年龄
     * @param sex           性别
     * @param httpInterface 平台方法回调接口
     */
    public static void editMarriagePreference(int lowAge, int heightAge, int sex, HttpInterface httpInterface) {
        // The service receives sex first, then lowAge and heightAge.
        request(HttpServiceManager.getRetrofit().editMarriagePreference(sex, lowAge, heightAge), httpInterface, "im/app/addOrUpdatePreferences");
    }


    /**
     * 修改群信息
     *
     * @param teamName
     * @param teamId
     * @param mode
     * @param httpInterface
     */
    public static void editTeamInfo(String teamName, long teamId, int mode, HttpInterface httpInterface) {
        // mode is an int passed next to teamName and teamId; no validation is done here.
        request(HttpServiceManager.getRetrofit().editTeamInfo(teamName, teamId, mode), httpInterface, "im/app/team/editTeamInfo");
    }

    /**
     * @param type          1:输入昵称 2:输入个人简介 3:选择爱情宣言4:情感状态(0:无 1:单身 2:eq 3:恋爱中(无人交流)  4:恋爱中(有人交流) 5:已婚 6:同居) 5:学历
     * @param content       修改的内容
     * @param httpInterface 平台方法回调接口
     */
    public static void editUserInfo(int type, String content, HttpInterface httpInterface) {
        // type selects which profile field content replaces; the codes are listed in the Javadoc
        // above and are not checked here.
        request(HttpServiceManager.getRetrofit().editUserInfo(type, content), httpInterface, "im/app/editUserInfo");
    }

    /**
     * 编辑标签
     *
     * @param tagId         标签ID
     * @param value         标签值
     * @param httpInterface 平台方法回调接口
     */
    public static void editUserLabel(int tagId, String value, HttpInterface httpInterface) {
        // tagId and value are forwarded unchanged.
        request(HttpServiceManager.getRetrofit().editUserLabel(tagId, value), httpInterface, "im/app/editUserTag");
    }

    /**
     * 展示送礼物
     *
     * @param id            专属礼物id
     * @param httpInterface 平台方法回调接口
     */
    public static void exhibition(long id, HttpInterface httpInterface) {
        // The exclusive gift id is a long and is forwarded unchanged.
        request(HttpServiceManager.getRetrofit().exhibition(id), httpInterface, "pay/app/gift/exhibition");
    }

    /**
     * 获取授权信息
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getAuthInfo(HttpInterface httpInterface) {
        // Takes no arguments besides the listener; the service decides what authorization data to
        // return.
        request(HttpServiceManager.getRetrofit().getAuthInfo(), httpInterface, "pay/app/alipay/getAuthInfo");
    }

    /**
     * 获取支持的银行卡列表
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getBankCardList(HttpInterface httpInterface) {
        // Returns the list of supported banks through the standard callback path.
        request(HttpServiceManager.getRetrofit().getBankCardList(), httpInterface, "pay/app/common/getBankCardList");
    }

    /**
     * 获取银行卡信息
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getBankCardInfo(String id, HttpInterface httpInterface) {
        // Looks up one card by its string id.
        request(HttpServiceManager.getRetrofit().getBankCardInfo(id), httpInterface, "pay/app/common/getBankCardInfo");
    }

    /**
     * 获取用户当前STB
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getCurrentBeanCount(HttpInterface httpInterface) {
        // The bean count arrives inside the BaseResponseData passed to onSuccess.
        request(HttpServiceManager.getRetrofit().getCurrentBeanCount(), httpInterface, "pay/app/bills/getOsBag");
    }

    /**
     * 获取主页客服
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getCustomerService(HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().getCustomerService(), httpInterface, "im/app/getCustomerService");
    }

    /**
     * 获取公告类型
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getDictData(HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().getDictData(), httpInterface, "im/app/getDictData");
    }

    /**
     * 获取修改信息
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getEditUserInfo(HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().getEditUserInfo(), httpInterface, "im/app/getEditUserDetail");
    }

    /**
     * 获取赠送礼物列表
     *
     * @param type          列表类型
     * @param page          页数
     * @param pageSize      每页条数
     * @param yearAndMonth  月份 (yyyy-MM)
     * @param httpInterface 平台方法回调接口
     */
    public static void getGiftDetailList(int type, int page, int pageSize, String yearAndMonth, HttpInterface httpInterface) {
        // Calls getGroupGiftDetailList but reports under pay/app/bills/osBeanBills, the same code
        // getGiftRecord uses, so a listener cannot tell the two apart by code.
        request(HttpServiceManager.getRetrofit().getGroupGiftDetailList(type, page, pageSize, yearAndMonth), httpInterface, "pay/app/bills/osBeanBills");
    }

    /**
     * 获取礼物列表
     *
     * @param page          页数
     * @param pageSize      每页条数
     * @param direction     策略 1:转出(送出)
     * @param targetType    交易种类 (-1:全部 5:铂金酒店钻石)
     * @param httpInterface 平台方法回调接口
     */
    public static void getGiftRecord(int page, int pageSize, int direction, String targetType, HttpInterface httpInterface) {
        // The service call receives direction first, then page, pageSize and targetType.
        request(HttpServiceManager.getRetrofit().getGiftRecord(direction, page, pageSize, targetType), httpInterface, "pay/app/bills/osBeanBills");
    }

    public static void getGroupGiftDelayList(long teamId, int page, int count, HttpInterface httpInterface) {
        // count is forwarded in the position named count; it is not the same as the pageSize used
        // by other paged calls.
        request(HttpServiceManager.getRetrofit().getGroupGiftDelayList(teamId, page, count), httpInterface, "pay/app/beanPacket/getDelayGrantList");
    }

    /**
     * 首页推荐
     *
     * @param type          1:身高 2:匹配
     * @param page          页数
     * @param pageSize      每页数量
     * @param httpInterface 平台方法回调接口
     */
    public static void getHomePageMatchmaker(int type, int page, int pageSize, HttpInterface httpInterface) {
        // Location is read from AppPreferences at call time.
        request(HttpServiceManager.getRetrofit().getHomePageMatchmaker(type, AppPreferences.getLatitude(), AppPreferences.getLongitude(), AppPreferences.getCityCode(), page, pageSize), httpInterface, "im/app/getHomePageMatchmaker");
    }

    public static void getInviteUserList(int page, int pageSize, HttpInterface httpInterface) {
        // Paging values are forwarded unchanged.
        request(HttpServiceManager.getRetrofit().getInviteUserList(page, pageSize), httpInterface, "pay/app/common/getInviteUserList");
    }

    /**
     * 检查是否有最新版本
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getLastestApk(HttpInterface httpInterface) {
        // The literal "1" is always sent as the argument; callers cannot choose another value.
        request(HttpServiceManager.getRetrofit().getLastestApk("1"), httpInterface, "im/app/set/getLastApkVersion");
    }

    /**
     * 获取本地通讯录朋友
     *
     * @param datas         符合好友条件的通讯录
     * @param httpInterface 平台方法回调接口
     */
    public static void getLocalContactsFriend(String datas, HttpInterface httpInterface) {
        // datas is one preformatted string built by the caller.
        request(HttpServiceManager.getRetrofit().getLocalContactsFriend(datas), httpInterface, "im/app/contactsFriends");
    }

    /**
     * 获取择偶偏好信息
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getMarriagePreference(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().getMarriagePreference(), httpInterface, "im/app/getPreferencesInfo");
    }


    /**
     * 获取征婚列表
     *
     * @param page          页数
     * @param pageSize      每页数量
     * @param type          (1:父母征婚，2:父母求婚，3:子女征婚，4:子女求婚）
     * @param httpInterface 平台方法回调接口
     */
    public static void getMarriageSolicitation(int page, int pageSize, int type, HttpInterface httpInterface) {
        // Location is read from AppPreferences at call time, in the order cityCode, latitude,
        // longitude, ahead of the paging arguments and type.
        request(HttpServiceManager.getRetrofit().getMarriageSolicitation(AppPreferences.getCityCode(), AppPreferences.getLatitude(), AppPreferences.getLongitude(), page, pageSize, type), httpInterface, "im/app/getMarriageList");
    }

    public static void getMatchmakerInfo(String matchMakerId, HttpInterface httpInterface) {
        // The matchmaker id is a string.
        request(HttpServiceManager.getRetrofit().getMatchmakerInfo(matchMakerId), httpInterface, "im/app/getMatchmakerInfo");
    }

    public static void getMoreBenefitList(int page, int pageSize, String targetType, HttpInterface httpInterface) {
        // Shares the request code pay/app/bills/transactionRecord with getRoseRecord.
        request(HttpServiceManager.getRetrofit().getMoreBenefitList(page, pageSize, targetType), httpInterface, "pay/app/bills/transactionRecord");
    }

    public static void getPersonalInfo(int userId, HttpInterface httpInterface) {
        // userId is an int here, while cardQueryInfo and getUserRelation take a long.
        request(HttpServiceManager.getRetrofit().getPersonalInfo(userId), httpInterface, "im/app/getPersonalInfo");
    }


    /**
     * 帮助中心
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getQuestion(HttpInterface httpInterface) {
        // Shares the request code im/app/getOsNoticeInfo with msgDetail.
        request(HttpServiceManager.getRetrofit().getQuestion(), httpInterface, "im/app/getOsNoticeInfo");
    }

    /**
     * 获取实名认证的用户信息
     *
     * @param listener http接口回调
     */
    public static void getRealNameInfo(HttpInterface listener) {
        // The listener parameter is named listener here but is handled exactly like httpInterface
        // elsewhere.
        request(HttpServiceManager.getRetrofit().getRealNameInfo(), listener, "pay/app/account/getRealInfo");
    }

    /**
     * 获取举报问题类型
     *
     * @param type          类型
     * @param httpInterface 平台方法回调接口
     */
    public static void getReportItem(String type, HttpInterface httpInterface) {
        // type is a string and is forwarded unchanged.
        request(HttpServiceManager.getRetrofit().getReportItem(type), httpInterface, "im/app/question/getReportItem");
    }

    /**
     * 获取跑马灯通知
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getRollNotice(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().getRollNotice(), httpInterface, "im/app/getRollNotice");
    }

    /**
     * 获取红包详情
     *
     * @param packetId      口令红包id
     * @param httpInterface 平台方法回调接口
     */
    public static void getRoseDetail(String packetId, HttpInterface httpInterface) {
        // The packet id is forwarded as a string.
        request(HttpServiceManager.getRetrofit().getRoseDetail(packetId), httpInterface, "pay/app/gift/packetInfo");
    }

    /**
     * 获取记录
     *
     * @param page          页数
     * @param pageSize      每页条数
     * @param targetType    交易种类 (-1:全部 5:铂金酒店钻石)
     * @param httpInterface 平台方法回调接口
     */
    public static void getRoseRecord(int page, int pageSize, String targetType, HttpInterface httpInterface) {
        // Shares its request code with getMoreBenefitList.
        request(HttpServiceManager.getRetrofit().getRoseRecord(page, pageSize, targetType), httpInterface, "pay/app/bills/transactionRecord");
    }

    public static void getTeamHelper(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().getTeamHelper(teamId), httpInterface, "im/app/team/getTeamHelperInfo");
    }

    /**
     * 群详情
     *
     * @param groupId       群id
     * @param httpInterface 平台方法回调接口
     */
    public static void getTeamInfo(String groupId, HttpInterface httpInterface) {
        // groupId is a string here, while most team methods take a long teamId.
        request(HttpServiceManager.getRetrofit().getTeamInfo(groupId), httpInterface, "im/app/team/getTeamInfo");
    }

    /**
     * 便利群列表
     *
     * @param teamId        群id
     * @param pageNo        页码
     * @param pageSize      条数
     * @param httpInterface 平台方法回调接口
     */

    public static void getTeamLeaveList(long teamId, int pageNo, int pageSize, HttpInterface httpInterface) {
        // pageSize goes to the service before pageNo, the reverse of this method's parameters.
        request(HttpServiceManager.getRetrofit().getTeamLeaveList(teamId, pageSize, pageNo), httpInterface, "im/app/team/getTeamLeaveList");
    }

    /**
     * 获取群列表
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getTeamList(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().getTeamList(), httpInterface, "im/app/team/getTeamList");
    }

    public static void getTeamManageInfo(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().getTeamManageInfo(teamId), httpInterface, "im/app/team/getTeamManagerInfo");
    }

    public static void getTeamMemberList(long teamId, int page, int pageSize, int sortType, String keyword, HttpInterface httpInterface) {
        // The service call receives teamId, sortType, pageSize, page and keyword in that order,
        // which differs from this signature.
        request(HttpServiceManager.getRetrofit().getTeamMemberList(teamId, sortType, pageSize, page, keyword), httpInterface, "im/app/team/getTeamMemberList");
    }

    public static void getTeamNormalMemberList(long teamId, int page, int pageSize, HttpInterface httpInterface) {
        // pageSize goes before page in the service call.
        request(HttpServiceManager.getRetrofit().getTeamNormalMemberList(teamId, pageSize, page), httpInterface, "im/app/team/memberList");
    }

    public static void getUserBlackList(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().getUserBlackList(), httpInterface, "im/app/set/getUserBlackList");
    }

    /**
     * 系统设置
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getUserConfig(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().getUserConfig(), httpInterface, "im/app/set/getUserConfig");
    }

    /**
     * 获取好友详细资料(包含相亲资料)
     *
     * @param userId        要获取信息的用户ID
     * @param listener      接口回调
     */
    public static void getUserDetail(String userId, HttpInterface listener) {
        // userId is a string here.
        request(HttpServiceManager.getRetrofit().getUserDetail(userId), listener, "im/app/getUserDetail");
    }

    public static void getUserInfo(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().getUserInfo(), httpInterface, "im/app/getUserInfo");
    }

    /**
     * 系统设置获取用户手机号
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void getUserPhone(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().getUserPhone(), httpInterface, "im/app/set/getUserPhone");
    }

    /**
     * 获取用户关系
     *
     * @param userId        用户id
     * @param aesId         对方的aesId
     * @param teamId        群id
     * @param httpInterface 平台方法回调接口
     */
    public static void getUserRelation(long userId, String aesId, String teamId, HttpInterface httpInterface) {
        // userId, aesId and teamId are forwarded in the same order as received; teamId is a string
        // here.
        request(HttpServiceManager.getRetrofit().getUserRelation(userId, aesId, teamId), httpInterface, "im/app/getUserRelation");
    }

    public static void getVerifyCode(HttpInterface httpInterface) {
        // The request code is the short label appCode rather than a path.
        request(HttpServiceManager.getRetrofit().getVerifyCode(), httpInterface, "appCode");
    }

    public static void giftStatistics(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().giftStatistics(), httpInterface, "pay/app/gift/statistics");
    }

    /**
     * 快速抢红包
     *
     * @param groupId
     * @param httpInterface
     */
    public static void grapRosePacket(String groupId, HttpInterface httpInterface) {
        // groupId is a string and is forwarded unchanged.
        request(HttpServiceManager.getRetrofit().grapRosePacket(groupId), httpInterface, "pay/app/gift/grabGiftPacket");
    }

    public static void greetList(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().greetList(), httpInterface, "im/app/greeting/greetingList");
    }

    public static void greetReply(long conversationId, HttpInterface httpInterface) {
        // conversationId is a long.
        request(HttpServiceManager.getRetrofit().greetReply(conversationId), httpInterface, "im/app/greeting/greetingReply");
    }

    /**
     * 邀请进群
     *
     * @param teamId        群ID
     * @param userIds       用户ID集合，用逗号分隔
     * @param httpInterface 平台方法回调接口
     */
    public static void invite2Team(long teamId, String userIds, HttpInterface httpInterface) {
        // userIds is one comma-separated string, as the Javadoc states; it is not split or checked
        // here.
        request(HttpServiceManager.getRetrofit().invite2Team(teamId, userIds), httpInterface, "im/app/team/addTeamMember");
    }

    public static void isGreetingConversation(long userId, HttpInterface httpInterface) {
        // The answer comes back through the standard callback path.
        request(HttpServiceManager.getRetrofit().isGreetingConversation(userId), httpInterface, "im/app/greeting/isGreeting");
    }

    public static void leaveAnewinvite(String userId, HttpInterface httpInterface) {
        // Reports under im/app/team/getTeamLeaveList, the same code getTeamLeaveList uses.
        request(HttpServiceManager.getRetrofit().leaveAnewinvite(userId), httpInterface, "im/app/team/getTeamLeaveList");
    }

    public static void leaveTeam(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().leaveTeam(teamId), httpInterface, "im/app/team/leaveTeam");
    }

    public static void leftGroupGiftList(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().leftGroupGiftList(teamId), httpInterface, "pay/app/gift/getCanReceiveGiftPacket");
    }

    /**
     * 短信登录
     *
     * @param phone         手机号
     * @param code          短信验证码
     * @param httpInterface 平台方法回调接口
     */
    public static void loginSms(String phone, String code, String spreadCode, String pushId, HttpInterface httpInterface) {
        // Location is read from AppPreferences on every call, so the login carries whatever values
        // were last stored there.
        double longitude = AppPreferences.getLongitude();
        double latitude = AppPreferences.getLatitude();
        String cityCode = AppPreferences.getCityCode();
        // DeviceUtils.getDeviceId needs the Context stored by init.
        String androidId = DeviceUtils.getDeviceId(context);
        // androidId fills two argument positions of the service call and the literal "1" a third;
        // spreadCode goes first, ahead of phone and code.
        request(HttpServiceManager.getRetrofit().loginSms(spreadCode, phone, code, androidId, "1", cityCode, latitude, longitude, androidId), httpInterface, "im/app/login/phoneNumber");
    }

    /**
     * 管理群
     *
     * @param teamId        群ID
     * @param type          类型(1、邀请确认开关 2、全员禁言 3、仅群主可加好友)
     * @param state         状态(0:关闭 1:打开)
     * @param httpInterface 平台方法回调接口
     */
    public static void manageTeam(long teamId, int type, boolean state, HttpInterface httpInterface) {
        // state is a boolean here, although the Javadoc lists 0 and 1.
        request(HttpServiceManager.getRetrofit().manageTeam(teamId, type, state), httpInterface, "im/app/team/managerTeamConfig");
    }

    public static void moneyTransform(String amount, String password, HttpInterface httpInterface) {
        // Builds an amount and password JSON payload; amount stays a string, so no numeric
        // conversion happens here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("password", password);
        } catch (Exception e) {
        }
        // Uses encryptPayload and sends only getBody() of the result.
        BaseRequestBean newbody = RequestEncryptor.encryptPayload(context, jsonObject.toString());
        request(HttpServiceManager.getRetrofit().moneyTransform(newbody.getBody()), httpInterface, "pay/app/account/moneyTransform");
    }

    /**
     * 消息详情
     *
     * @param id            消息的id
     * @param httpInterface 平台方法回调接口
     */
    public static void msgDetail(int id, HttpInterface httpInterface) {
        // Shares its request code with getQuestion, although it passes a message id.
        request(HttpServiceManager.getRetrofit().msgDetail(id), httpInterface, "im/app/getOsNoticeInfo");
    }

    public static void muteMember(long teamId, long id, int type, HttpInterface httpInterface) {
        // type is forwarded with the member id; removeMuteMember takes no type.
        request(HttpServiceManager.getRetrofit().muteMember(teamId, id, type), httpInterface, "im/app/team/muteTeamMember");
    }

    public static void muteTeam(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().muteTeam(teamId), httpInterface, "im/app/team/muteTeamAll");
    }


    /**
     * 新朋友
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void newFriendList(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().newFriendList(), httpInterface, "im/app/applyFriendList");
    }

    /**
     * 新朋友-操作
     *
     * @param applyId       申请记录id
     * @param status        状态(1:同意 0:拒绝)
     * @param httpInterface 平台方法回调接口
     */
    public static void newFriendOp(long applyId, boolean status, HttpInterface httpInterface) {
        // status is a boolean here; the Javadoc's 1 and 0 map to true and false.
        request(HttpServiceManager.getRetrofit().newFriendOp(applyId, status), httpInterface, "im/app/disposeApply");
    }

    public static void payGroupGift(String smsCode, String payToken, HttpInterface httpInterface) {
        // Same payPwd and payToken payload as sendGift and realWithdraw; only the service call and
        // request code differ.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payPwd", smsCode);
            jsonObject.put("payToken", payToken);
        } catch (Exception e) {
        }
        BaseRequestBean newbody = RequestEncryptor.encryptPayload(context, jsonObject.toString());
        request(HttpServiceManager.getRetrofit().payGroupGift(newbody.getBody()), httpInterface, "pay/app/gift/payGiftPacket");
    }


    /**
     * 支付群申请
     *
     * @param inviter
     * @param type
     * @param smsCode
     * @param teamId
     * @param httpInterface
     */
    public static void payTeamApply(Long inviter, int type, String smsCode, long teamId, HttpInterface httpInterface) {
        // teamId and type are stored as numbers and inviter as a Long. A null inviter leaves that
        // key out, because JSONObject.put with a null value removes the mapping.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payPwd", smsCode);
            jsonObject.put("teamId", teamId);
            jsonObject.put("type", type);
            jsonObject.put("inviter", inviter);
        } catch (Exception e) {
        }
        // Uses encryptPayload, and only getBody() of the result is sent.
        BaseRequestBean newbody = RequestEncryptor.encryptPayload(context, jsonObject.toString());
        request(HttpServiceManager.getRetrofit().payTeamApply(newbody.getBody()), httpInterface, "im/app/team/payTeamApply");
    }

    /**
     * 发布征婚
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void publishMarriageSolicitation(HttpInterface httpInterface) {
        // Sends only location data read from AppPreferences, in the order cityCode, latitude,
        // longitude.
        request(HttpServiceManager.getRetrofit().publishMarriageSolicitation(AppPreferences.getCityCode(), AppPreferences.getLatitude(), AppPreferences.getLongitude()), httpInterface, "im/app/publishMarriage");
    }

    /**
     * 账号密码登录
     *
     * @param phoneNumber   手机号
     * @param pwd           密码
     * @param httpInterface 平台方法回调接口
     */
    public static void pwdLogin(String phoneNumber, String pwd, String spreadCode, HttpInterface httpInterface) {
        // Reads location and the device id the same way as loginSms, so it also depends on init.
        double longitude = AppPreferences.getLongitude();
        double latitude = AppPreferences.getLatitude();
        String cityCode = AppPreferences.getCityCode();
        String androidId = DeviceUtils.getDeviceId(context);
        // androidId again fills two positions of the service call and the literal "1" a third.
        request(HttpServiceManager.getRetrofit().pwdLogin(phoneNumber, pwd, androidId, "1", cityCode, latitude, longitude, androidId), httpInterface, "im/app/login/account");
    }

    /**
     * 查询支付宝绑定
     *
     * @param httpInterface 平台方法回调接口
     */
    public static void queryAlipayBind(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().queryAlipayBind(), httpInterface, "pay/app/alipay/queryAlipay");
    }

    /**
     * 查询充值状态
     *
     * @param orderNo       充值订单号
     * @param httpInterface 平台方法回调接口
     */
    public static void queryRechargeStatus(String orderNo, HttpInterface httpInterface) {
        // orderNo is the recharge order number returned by an earlier recharge call.
        request(HttpServiceManager.getRetrofit().queryRechargeStatus(orderNo), httpInterface, "pay/app/alipay/queryRechargeStatus");
    }

    /**
     * Shares the request code pay/app/alipay/alipayWithdraw with alipayWithdraw, but sends a
     * payPwd and payToken body instead of a bean count.
     */
    public static void realWithdraw(String smsCode, String payToken, HttpInterface httpInterface) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payPwd", smsCode);
            jsonObject.put("payToken", payToken);
        } catch (Exception e) {
        }
        BaseRequestBean newbody = RequestEncryptor.encryptPayload(context, jsonObject.toString());
        request(HttpServiceManager.getRetrofit().realWithdraw(newbody.getBody()), httpInterface, "pay/app/alipay/alipayWithdraw");
    }

    public static void rechargeBankCard(int type, double payMoney, String id, HttpInterface httpInterface) {
        // type, payMoney and id go to the service in this order.
        request(HttpServiceManager.getRetrofit().rechargeBankCard(type, payMoney, id), httpInterface, "pay/app/xsPay/beanRegister");
    }

    public static void rechargeBankCardConfirm(String code, String token, HttpInterface httpInterface) {
        // code and token go to the service in the same order as received.
        request(HttpServiceManager.getRetrofit().rechargeBankCardConfirm(code, token), httpInterface, "pay/app/xsPay/beanRegisterConfirm");
    }

    public static void refreshTeamToken(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().refreshTeamToken(teamId), httpInterface, "im/app/team/teamHelperRefreshToken");
    }

    public static void relieveAlipay(HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().relieveAlipay(), httpInterface, "pay/app/alipay/relieveAlipay");
    }

    public static void relieveTeamMemberRose(String ids, long teamId, int times, HttpInterface httpInterface) {
        // Shares the request code im/app/team/banTeamMember with banTeamMemberRose.
        request(HttpServiceManager.getRetrofit().relieveTeamMemberRose(ids, teamId, times), httpInterface, "im/app/team/banTeamMember");
    }

    public static void removeManager(long teamId, String userId, HttpInterface httpInterface) {
        // Mirrors addManager with its own request code.
        request(HttpServiceManager.getRetrofit().removeManager(teamId, userId), httpInterface, "im/app/team/removeManager");
    }

    public static void removeMuteMember(long teamId, long id, HttpInterface httpInterface) {
        // Unlike muteMember, no type is sent.
        request(HttpServiceManager.getRetrofit().removeMuteMember(teamId, id), httpInterface, "im/app/team/muteTeamRelieve");
    }

    public static void removeTeamMember(long teamId, String memberId, HttpInterface httpInterface) {
        // memberId is a string here.
        request(HttpServiceManager.getRetrofit().removeTeamMember(teamId, memberId), httpInterface, "im/app/team/removeMember");
    }

    /**
     * 完全代理异步请求
     *
     * @param observable    订阅回调
     * @param httpInterface 平台方法回调接口
     * @param requestCode   请求标识
     */
    private static void request(Observable<BaseResponseData> observable, final HttpInterface httpInterface, final String requestCode) {
        // Central dispatcher for every call except the two downloads. The observable is subscribed
        // on Schedulers.io() and results are delivered on the main thread. Inside here
        // requestCode is only logged and handed back to the listener, so several methods can share
        // one label.
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableObserver<BaseResponseData>() {
                    // Receives every stream failure: connection errors, HTTP error statuses and
                    // exceptions thrown while the call runs or parses.
                    @Override
                    public void onError(Throwable e) {
                        // Logged before the listener check, so errors appear in the log even for
                        // calls made with a null listener.
                        Log.e(TAG, "onError: requestCode = " + requestCode + ", message = " + e.getMessage());
                        // A null listener is allowed: the call still runs, and only logging and
                        // the timeout check below take place.
                        if (httpInterface != null) {
                            // Connectivity is checked when the error arrives, not when the request
                            // starts; with no network every error becomes the same fixed message,
                            // whatever its real cause.
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                String message = e.getMessage();
                                // Exact, case-sensitive match on the whole exception message; a
                                // 429 message worded any other way passes through unchanged.
                                if ("HTTP 429 Too Many Requests".equals(message)) {//请求过快
                                    message = "操作太频繁了，休息一会吧！";
                                }
                                // Transport errors always carry the code -9999, which lets a
                                // listener tell them apart from server replies, whose code is the
                                // numeric response code as text.
                                httpInterface.onFailure(requestCode, message, "-9999");
                            } else {
                                // The real exception message is dropped here in favour of the
                                // fixed no-network text.
                                httpInterface.onFailure(requestCode, "无法连接网络，请开启移动或无线网络", "-9999");
                            }
                        }

                        // This block sits outside the listener check, so the timeout hook fires
                        // even for calls made without a listener.
                        String message = e.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            // Substring match: any message containing 30000ms triggers onTimeout,
                            // and an empty or null message is skipped by the isEmpty check above.
                            if (message.contains("30000ms")) {
                                if (onTimeOutListener != null) {
                                    onTimeOutListener.onTimeout();
                                }
                            }
                        }
                    }

                    // Empty because every outcome is reported from onNext or onError.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponseData result) {
                        // Each response is logged in full at error level, successful ones
                        // included.
                        Log.e(TAG, "onNext: requestCode = " + requestCode + ", result = " + result.toString());
                        if (httpInterface != null) {

                            // Only code 200 counts as success. For example, code 401 with msg "x"
                            // becomes onFailure(requestCode, "x", "401"); no other field of the
                            // result takes part in the decision.
                            if (result.getCode() == 200) {
                                httpInterface.onSuccess(requestCode, result);
                            } else {
                                // The numeric code is turned into a string by concatenation with
                                // an empty string, matching the string form of -9999 used in
                                // onError.
                                httpInterface.onFailure(requestCode, result.getMsg(), result.getCode() + "");
                            }

                            // Checked only when a listener exists and only after it has been
                            // called, so the listener's handling runs before onTimeout. Nothing in
                            // this class changes the expired flag; it is only read here on the
                            // main thread.
                            if (AppPreferences.isLoginExpired()) {
                                if (onTimeOutListener != null) {
                                    onTimeOutListener.onTimeout();
                                }
                            }
                        }
                    }
                });
    }

    public static void retrieveChangePhone(String phone, HttpInterface httpInterface) {
        // Only the new phone number is sent.
        request(HttpServiceManager.getRetrofit().retrieveChangePhone(phone), httpInterface, "im/app/set/retrieveChangePhone");
    }


    /**
     * 搜索用户
     *
     * @param nameOrPhone   搜索的关键字
     * @param httpInterface 平台方法回调接口
     */
    public static void searchUser(String nameOrPhone, HttpInterface httpInterface) {
        // The keyword is forwarded as typed; no trimming happens here.
        request(HttpServiceManager.getRetrofit().searchUser(nameOrPhone), httpInterface, "im/app/searchUser");
    }

    /**
     * 发送验证码
     *
     * @param area          地区码
     * @param phone         手机号
     * @param sign          sha256加密，简单方式可写时间戳
     * @param httpInterface 平台方法回调接口
     */
    public static void sendCode(String area, String phone, String sign, HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().sendCode(phone, null, sign), httpInterface, "im/app/sms/sendCode");
    }

    /**
     * Second overload: the service receives isExists, phone, validateCode and uuid in that order,
     * and both overloads report under im/app/sms/sendCode.
     */
    public static void sendCode(boolean isExists, String validateCode, String phone, String uuid, HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().sendCode(isExists, phone, validateCode, uuid), httpInterface, "im/app/sms/sendCode");
    }

    public static void sendCodeWithoutPhone(String smsType, String token, HttpInterface httpInterface) {
        // smsType and token go to the service unchanged.
        request(HttpServiceManager.getRetrofit().sendCodeWithoutPhone(smsType, token), httpInterface, "im/app/sms/sendCodeToken");
    }

    /**
     * 赠送礼物
     *
     * @param smsCode
     * @param payToken
     * @param httpInterface
     */
    public static void sendGift(String smsCode, String payToken, HttpInterface httpInterface) {
        // The smsCode argument is stored under payPwd, alongside payToken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payPwd", smsCode);
            jsonObject.put("payToken", payToken);
        } catch (Exception e) {
        }
        BaseRequestBean newbody = RequestEncryptor.encryptPayload(context, jsonObject.toString());
        // Uses encryptPayload, and only getBody() of the result is sent.
        request(HttpServiceManager.getRetrofit().sendGift(newbody.getBody()), httpInterface, "pay/app/gift/giveGift");
    }

    /**
     * 发送群红包
     *
     * @param giftKey       礼物
     * @param exclusive     领取用户id
     * @param amount        雅币个数
     * @param packetCount   派发人数
     * @param packetType    红包类型(1:口令红包 2:拼手气 3:普通红包)
     * @param teamId        群id
     * @param remark        口令
     * @param httpInterface 平台方法回调接口
     */
    public static void sendGroupGift(int giftKey, long exclusive, double amount, int packetCount, int packetType, long teamId, String remark, HttpInterface httpInterface) {
        // All seven values go to the service in the order received; amount is a double here.
        request(HttpServiceManager.getRetrofit().sendGroupGift(giftKey, exclusive, amount, packetCount, packetType, teamId, remark), httpInterface, "pay/app/gift/createPacket");
    }

    public static void send_code_without_phone(HttpInterface httpInterface) {
        // Takes no arguments besides the listener.
        request(HttpServiceManager.getRetrofit().send_code_without_phone(), httpInterface, "pay/app/account/sendCodeNotPhone");
    }

    /**
     * 设置基础资料
     *
     * @param nickName      昵称
     * @param area          所在地区编码
     * @param avatarUrl     头像地址
     * @param birthday      生日
     * @param httpInterface 平台方法回调接口
     */
    public static void setBasicInfo(String nickName, String avatarUrl, String birthday, String area, HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().setBasicInfo(null, avatarUrl, nickName, null), httpInterface, "im/app/setBaseUserInfo");
    }

    public static void setDefaultCard(String id, HttpInterface httpInterface) {
        // Only the card id is sent.
        request(HttpServiceManager.getRetrofit().setDefaultCard(id), httpInterface, "pay/app/common/defaultBank");
    }

    /**
     * 设置好友备注
     *
     * @param friendId      说要添加备注的好友id
     * @param reMark        备注内容
     * @param httpInterface 平台方法回调接口
     */
    public static void setFriendAlias(long friendId, String reMark, HttpInterface httpInterface) {
        // friendId is a long and reMark a free-text string.
        request(HttpServiceManager.getRetrofit().setFriendAlias(friendId, reMark), httpInterface, "im/app/friendAlias");
    }

    public static void setGroupGiftDelayCount(int count, long teamId, HttpInterface httpInterface) {
        // Shares the request code im/app/team/packetSetDelay with setGroupGiftDelayTime.
        request(HttpServiceManager.getRetrofit().setGroupGiftDelayCount(count, teamId), httpInterface, "im/app/team/packetSetDelay");
    }

    public static void setGroupGiftDelayTime(int time, long teamId, HttpInterface httpInterface) {
        // Shares its request code with setGroupGiftDelayCount; the service call receives time
        // first.
        request(HttpServiceManager.getRetrofit().setGroupGiftDelayTime(time, teamId), httpInterface, "im/app/team/packetSetDelay");
    }

    /**
     * Replaces the shared listener; passing null stops all timeout callbacks, because every
     * trigger checks for null.
     */
    public static void setOnTimeOutListener(OnTimeOutListener listener) {
        onTimeOutListener = listener;
    }

    public static void setPayPwd(String pwd, HttpInterface httpInterface) {
        // Unlike the other payment calls, the raw pwd string, not a JSON object, is handed to
        // encryptPayload.
        BaseRequestBean newbody = RequestEncryptor.encryptPayload(context, pwd);
        request(HttpServiceManager.getRetrofit().setPayPwd(newbody.getBody()), httpInterface, "pay/app/account/addPayPassword");
    }

    public static void setTopTeamAnnouncement(String id, HttpInterface httpInterface) {
        // Only the announcement id is sent.
        request(HttpServiceManager.getRetrofit().setTopTeamAnnouncement(id), httpInterface, "im/app/team/teamNoticeTop");
    }

    /**
     * 加入到黑名单
     *
     * @param id            用户ID
     * @param httpInterface 平台方法回调接口
     */
    public static void setUserBlack(long id, HttpInterface httpInterface) {
        // id is the user's numeric id.
        request(HttpServiceManager.getRetrofit().setUserBlack(id), httpInterface, "im/app/setUserBlack");
    }

    public static void setUserMute(long id, HttpInterface httpInterface) {
        // id is the user's numeric id.
        request(HttpServiceManager.getRetrofit().setUserMute(id), httpInterface, "im/app/setUserMute");
    }

    /**
     * 支付提交银行卡签约
     *
     * @param no
     * @param bankCode
     * @param phone
     * @param bankCardNo
     * @param httpInterface
     */
    public static void signContractApply(String no, String bankCode, String phone, String bankCardNo, HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().signContractApply(no, phone, null, null), httpInterface, "pay/app/xsPay/signContractApply");
    }

    /**
     * 支付提交银行卡签约二次确认
     *
     * @param code
     * @param id
     * @param httpInterface
     */
    public static void signContractConfirm(String code, String id, HttpInterface httpInterface) {
        // The service call receives id before code, the reverse of this method's parameters.
        request(HttpServiceManager.getRetrofit().signContractConfirm(id, code), httpInterface, "pay/app/xsPay/signContractAffirm");
    }

    /**
     * 获取群公告
     *
     * @param teamId
     * @param pageNo
     * @param pageSize
     * @param httpInterface
     */
    public static void teamAnnouncementList(long teamId, int pageNo, int pageSize, HttpInterface httpInterface) {
        // teamId, pageNo and pageSize go to the service in the same order as received.
        request(HttpServiceManager.getRetrofit().teamAnnouncementList(teamId, pageNo, pageSize), httpInterface, "im/app/team/teamNoticeList");
    }

    /**
     * 获取群申请设置
     *
     * @param teamId
     * @param httpInterface
     */
    public static void teamApplyInfo(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().teamApplyInfo(teamId), httpInterface, "im/app/team/teamApplyInfo");
    }

    /**
     * 群管理设置
     *
     * @param teamId
     * @param mode
     * @param amount
     * @param httpInterface
     */
    public static void teamApplyRule(long teamId, boolean mode, double amount, HttpInterface httpInterface) {
        // mode is a boolean and amount a double; both are forwarded unchanged.
        request(HttpServiceManager.getRetrofit().teamApplyRule(teamId, mode, amount), httpInterface, "im/app/team/teamApplyRule");
    }

    /**
     * 转让群主
     *
     * @param teamId
     * @param userId
     * @param httpInterface
     */
    public static void teamChangeOwner(long teamId, long userId, HttpInterface httpInterface) {
        // Both ids are longs.
        request(HttpServiceManager.getRetrofit().teamChangeOwner(teamId, userId), httpInterface, "im/app/team/teamChangeOwner");
    }

    public static void teamContribution(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().teamContribution(teamId), httpInterface, "im/app/team/queryGroupDevote");
    }

    public static void teamInvitedConfirm(String id, HttpInterface httpInterface) {
        // Confirms by invitation id, a string.
        request(HttpServiceManager.getRetrofit().teamInvitedConfirm(id), httpInterface, "im/app/team/addTeamApply");
    }

    public static void teamMessageNotify(long teamId, HttpInterface httpInterface) {
        // Only the team id is sent.
        request(HttpServiceManager.getRetrofit().teamMessageNotify(teamId), httpInterface, "im/app/team/teamRemind");
    }

    public static void unbindCard(String id, HttpInterface httpInterface) {
        // Only the card id is sent.
        request(HttpServiceManager.getRetrofit().unbindCard(id), httpInterface, "pay/app/xsPay/signCancel");
    }

    public static void updateRetrievePassword(String phone, String code, String pwd, HttpInterface httpInterface) {
        // This uses the same requestCode as checkRetrievePassword, so the check step and the
        // update step report under one label.
        request(HttpServiceManager.getRetrofit().updateRetrievePassword(phone, code, pwd), httpInterface, "im/app/checkRetrievePassword");
    }

    public static void updatePwd(String oldPassword, String newPassword, HttpInterface httpInterface) {
        // oldPassword and newPassword are sent as plain form values, without RequestEncryptor.
        request(HttpServiceManager.getRetrofit().updatePwd(oldPassword, newPassword), httpInterface, "im/app/updatePassWord");
    }

    public static void updateTeamAlias(String alias, long teamId, HttpInterface httpInterface) {
        // Shares the request code im/app/team/updateTeamAlias with updateTeamMemberAlias; teamId
        // is passed before alias.
        request(HttpServiceManager.getRetrofit().updateTeamAlias(teamId, alias), httpInterface, "im/app/team/updateTeamAlias");
    }

    public static void updateTeamAnnouncement(String id, String content, HttpInterface httpInterface) {
        request(HttpServiceManager.getRetrofit().updateTeamAnnouncement(id, content), httpInterface, "im/app/team/updateTeamNotice");
    }

    public static void updateTeamMemberAlias(String alias, long teamId, long id, HttpInterface httpInterface) {
        // The service receives teamId, id and alias in that order.
        request(HttpServiceManager.getRetrofit().updateTeamMemberAlias(teamId, id, alias), httpInterface, "im/app/team/updateTeamAlias");
    }

    public static void updateUserConfig(int type, HttpInterface httpInterface) {
        // type is the only value sent.
        request(HttpServiceManager.getRetrofit().updateUserConfig(type), httpInterface, "im/app/set/updateUserConfig");
    }

    public static void update_paypwd_confirm(String payToken, String smsCode, HttpInterface httpInterface) {
        // Same payToken and payPwd payload as bankCardWithdrawConfirm, with smsCode stored as
        // payPwd.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payToken", payToken);
            jsonObject.put("payPwd", smsCode);
        } catch (Exception e) {
        }
        BaseRequestBean newbody = RequestEncryptor.encryptPayload(context, jsonObject.toString());
        request(HttpServiceManager.getRetrofit().update_paypwd_confirm(newbody.getBody()), httpInterface, "pay/app/account/updatePayPwdConfirm");
    }

    public static void uploadFaceImage(String url, HttpInterface httpInterface) {
        // The image URL is forwarded unchanged.
        request(HttpServiceManager.getRetrofit().uploadFaceImage(url), httpInterface, "pay/app/faceBody/tyFaceIdCardVerification");
    }

    /**
     * 认证二次确认
     */
    public static void verification(String idCard, String smsCode, HttpInterface listener) {
        // Builds an idCard and smsCode payload; keys set to null are left out, as in
        // accountCertification.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idCard", idCard);
            jsonObject.put("smsCode", smsCode);
        } catch (Exception e) {
        }
        // Uses encrypt like accountCertification, and reports under the same request code as
        // bankCardWithdrawConfirm.
        BaseRequestBean newbody = RequestEncryptor.encrypt(context, jsonObject.toString());
        request(HttpServiceManager.getRetrofit().verification(newbody.getBody()), listener, "pay/app/certificate/verification");
    }

    public static void verifySmsCode(String code, HttpInterface httpInterface) {
        // Only the code is sent.
        request(HttpServiceManager.getRetrofit().verifySmsCode(code), httpInterface, "pay/app/account/verifyUpdatePayPwdByCode");
    }

    /**
     * Copies the whole response body into saveFile and returns true only when every byte has been
     * written and flushed. Any IOException, whether from creating, reading, writing or closing,
     * yields false after its stack trace is printed, and the file may then hold a partial copy.
     */
    private static boolean writeResponseBodyToDisk(ResponseBody body, String saveFile) {
        try {
            File file = new File(saveFile);

            // An existing file is kept here, but FileOutputStream below truncates it. If the
            // parent folder does not exist, createNewFile throws IOException and the outer catch
            // returns false.
            if (!file.exists()) {
                //文件不存在时先创建
                file.createNewFile();
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // For example, if each read fills the buffer, a 10000-byte body is copied in reads
                // of 4096, 4096 and 1808 bytes, after which read returns -1.
                byte[] buffer = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                // The loop ends only when read returns -1 at the end of the stream.
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                // Flushing before returning true means a successful result covers data still held
                // by the stream.
                outputStream.flush();

                return true;
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            } finally {
                // The finally block closes both streams even after return true. If close throws,
                // that IOException replaces the pending true, and the outer catch returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }
}
