/*
 * Declares the backend HTTP API as Retrofit service methods, one per endpoint, grouped by path
 * prefix: "im/app/" covers login, profiles, friends, teams, greetings and reports, and "pay/app/"
 * covers wallet, gifts, bills, bank cards and withdrawals. Retrofit builds the implementation at
 * runtime. Each call turns its arguments into either a form-encoded POST body (@Field/@FieldMap)
 * or URL query parameters (@Query). Most methods emit a BaseResponseData parsed by the configured
 * converter, while the two file downloads hand back the raw ResponseBody. The interface holds no
 * state, and each method issues its own independent request.
 */
package com.telrorix.marriage.api;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every path here is relative and has no leading slash, so Retrofit resolves it against the base
 * URL given when the instance is created, keeping that URL's path segments. A base URL ending in
 * "/api/" turns "im/app/getUserInfo" into "/api/im/app/getUserInfo". Retrofit requires the base
 * URL to end with "/".
 */
public interface RetrofitInterface {

    @POST("im/app/login/phoneNumber")
    @FormUrlEncoded
    Observable<BaseResponseData> loginSms(@Field("invitationCode") String code, @Field("phoneNumber") String phone,
                                             @Field("code") String token, @Field("unique") String unique,
                                             @Field("deviceType") String deviceType,
                                             @Field("cityCode") String cityCode,
                                             @Field("latitude") double latitude,
                                             @Field("longitude") double longitude,
                                             @Field("versions") String versions
    );

    /**
     * Carries the same device and location fields as loginSms, with accountNumber and password in
     * place of the phone and SMS code. The `identify` argument is sent under the wire name
     * "unique".
     */
    @POST("im/app/login/account")
    @FormUrlEncoded
    Observable<BaseResponseData> pwdLogin(@Field("accountNumber") String account,@Field("password") String password,
                                                                   @Field("unique") String identify,@Field("deviceType") String deviceType,
                                             @Field("cityCode") String cityCode,
                                             @Field("latitude") double latitude,
                                             @Field("longitude") double longitude,
                                             @Field("versions") String versions
                                               );

    /**
     * As a GET, the code travels URL-encoded in the query string, for example "?code=1234", not in
     * a body.
     */
    @GET("im/app/set/retrieveChangePhone")
    Observable<BaseResponseData> retrieveChangePhone(@Query("code") String code);

    @GET("im/app/getUserInfo")
    Observable<BaseResponseData> getUserInfo();

    @GET("im/app/getPersonalInfo")
    Observable<BaseResponseData> getPersonalInfo(@Query("type") int type);

    /**
     * This path has no "im/app/" or "pay/app/" prefix, so it resolves directly under the base URL,
     * next to the two prefixed groups.
     */
    @GET("appCode")
    Observable<BaseResponseData> getVerifyCode();

    /**
     * Here pageNum comes before pageSize. Other paged methods such as getTeamMemberList take them
     * the other way round, and since both are ints the compiler cannot catch a swap.
     */
    @GET("im/app/getHomePageMatchmaker")
    Observable<BaseResponseData> getHomePageMatchmaker(@Query("type") int type,
                                                          @Query("latitude")double latitude,
                                                          @Query("longitude") double longitude,
                                                          @Query("cityCode") String cityCode,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    @GET("im/app/getRollNotice")
    Observable<BaseResponseData> getRollNotice();

    @GET("im/app/getDictData")
    Observable<BaseResponseData> getDictData();

    @GET("im/app/getEditUserDetail")
    Observable<BaseResponseData> getEditUserInfo();

    /**
     * One endpoint updates several profile fields: the int type chooses which field is changed,
     * and data carries its new value as text.
     */
    @POST("im/app/editUserInfo")
    @FormUrlEncoded
    Observable<BaseResponseData> editUserInfo(@Field("type")int type,@Field("data") String data);

    /**
     * The tags go out as a single string field, so a caller with several tags has to join them
     * before the call.
     */
    @FormUrlEncoded
    @POST("im/app/editUserTag")
    Observable<BaseResponseData> editUserLabel(@Field("tagTypeId") int tagTypeId,@Field("tags") String tags);

    @GET("im/app/searchUser")
    Observable<BaseResponseData> searchUser(@Query("param") String param);

    /**
     * The wire names again differ from the Java names: friendId goes as "aesId" and params as
     * "msg". A null alias omits that field.
     */
    @FormUrlEncoded
    @POST("im/app/applyAddFriend")
    Observable<BaseResponseData> addFriend(@Field("aesId")String friendId,@Field("msg") String params,@Field("alias") String alias);

    @POST("im/app/applyFriendList")
    Observable<BaseResponseData> newFriendList();

    /**
     * The boolean is sent as the literal text "true" or "false" under the name "option", not under
     * "type".
     */
    @FormUrlEncoded
    @POST("im/app/disposeApply")
    Observable<BaseResponseData> newFriendOp(@Field("applyId") long applyId,@Field("option") boolean type);

    @GET("im/app/getMatchmakerInfo")
    Observable<BaseResponseData> getMatchmakerInfo(@Query("aesId") String aesId);

    /**
     * Paging and location arrive as query parameters. The trailing type argument sits after
     * pageSize, unlike getHomePageMatchmaker, where type comes first.
     */
    @GET("im/app/getMarriageList")
    Observable<BaseResponseData> getMarriageSolicitation(@Query("cityCode") String code, @Query("latitude") double latitude,
                                                                              @Query("longitude") double longitude, @Query("pageNum")int pageNum,
                                                                              @Query("pageSize") int pageSize, @Query("type")int type);
    /**
     * The whole contact set travels in one form field named "map", so the caller must serialize it
     * to a string first.
     */
    @FormUrlEncoded
    @POST("im/app/contactsFriends")
    Observable<BaseResponseData> getLocalContactsFriend(@Field("map") String map);

    @FormUrlEncoded
    @POST("im/app/addOrUpdatePreferences")
    Observable<BaseResponseData> editMarriagePreference(@Field("sex") int sex,@Field("startAge")int startAge,@Field("endAge") int endAge);

    @GET("im/app/getPreferencesInfo")
    Observable<BaseResponseData> getMarriagePreference();

    @GET("im/app/getUserDetail")
    Observable<BaseResponseData> getUserDetail(@Query("aesId") String aesId);

    /**
     * Only the location is posted. Any content being published is not part of this request.
     */
    @FormUrlEncoded
    @POST("im/app/publishMarriage")
    Observable<BaseResponseData> publishMarriageSolicitation(@Field("cityCode") String code, @Field("latitude") double latitude,
                                                                              @Field("longitude") double longitude);

    /**
     * Friend operations identify users by a numeric id (friendId, beanId), whereas lookups such as
     * getMatchmakerInfo and getUserDetail take an aesId string, and each method fixes which form
     * it accepts.
     */
    @FormUrlEncoded
    @POST("im/app/deleteFriend")
    Observable<BaseResponseData> deleteFriend(@Field("friendId") long friendId);


    @FormUrlEncoded
    @POST("im/app/friendAlias")
    Observable<BaseResponseData> setFriendAlias(@Field("friendId")long friendId,@Field("alias") String alias);

    @FormUrlEncoded
    @POST("im/app/set/changePhone")
    Observable<BaseResponseData> changePhone(@Field("code")String code,@Field("codeToken") String codeToken,@Field("newPhone") String newPhone);


    @POST("im/app/cancellation")
    Observable<BaseResponseData> cancellation();

    /**
     * Two sendCode overloads post to the same path. This one leaves out isExists, and the overload
     * below adds it as the first field. Java picks between them by argument count.
     */
    @FormUrlEncoded
    @POST("im/app/sms/sendCode")
    Observable<BaseResponseData> sendCode(@Field("phone")String phone,@Field("code")String validateCode,@Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("im/app/sms/sendCode")
    Observable<BaseResponseData> sendCode(@Field("isExists") boolean isExists,@Field("phone")String phone,@Field("code")String validateCode,@Field("uuid") String uuid);

    /**
     * Unlike sendCode, no phone number is sent, only the validation code and its uuid.
     */
    @FormUrlEncoded
    @POST("im/app/sms/sendCodeToken")
    Observable<BaseResponseData> sendCodeWithoutPhone(@Field("code")String validateCode,@Field("uuid") String uuid);

    /**
     * The sex is a String here but an int in editMarriagePreference. The form body carries text
     * either way, so the Java type only sets what callers may pass.
     */
    @FormUrlEncoded
    @POST("im/app/setBaseUserInfo")
    Observable<BaseResponseData> setBasicInfo(@Field("password")String pwd,
                                                                      @Field("avatar")String avatarUrl,
                                                                      @Field("nickName")String nickName,
                                                                      @Field("sex")String sex);

    @GET("im/app/set/getUserConfig")
    Observable<BaseResponseData> getUserConfig();

    @FormUrlEncoded
    @POST("im/app/set/updateUserConfig")
    Observable<BaseResponseData> updateUserConfig(@Field("type")int type);

    @FormUrlEncoded
    @POST("pay/app/account/accountCertification")
    Observable<BaseResponseData>   accountCertification(@FieldMap Map<String,Object> map);

    @GET("pay/app/account/getRealInfo")
    Observable<BaseResponseData> getRealNameInfo();

    /**
     * A parameterless POST that sends an empty body, served from the pay side rather than the
     * im/app/sms paths used by the other send-code calls.
     */
    @POST("pay/app/account/sendCodeNotPhone")
    Observable<BaseResponseData> send_code_without_phone();

    @FormUrlEncoded
    @POST("pay/app/account/verifyUpdatePayPwdByCode")
    Observable<BaseResponseData> verifySmsCode(@Field("code")String code);

    @FormUrlEncoded
    @POST("pay/app/account/updatePayPwdConfirm")
    Observable<BaseResponseData> update_paypwd_confirm(@FieldMap Map<String, Object> params);

    @GET("im/app/set/getUserPhone")
    Observable<BaseResponseData> getUserPhone();

    /**
     * originPwd goes out under the wire name "orderPassword".
     */
    @FormUrlEncoded
    @POST("im/app/updatePassWord")
    Observable<BaseResponseData> updatePwd(@Field("orderPassword") String originPwd,@Field("newPassword") String newPwd);

    @GET("im/app/set/getUserBlackList")
    Observable<BaseResponseData> getUserBlackList();

    @FormUrlEncoded
    @POST("im/app/setUserBlack")
    Observable<BaseResponseData> setUserBlack(@Field("beanId") long beanId);

    @FormUrlEncoded
    @POST("im/app/setUserMute")
    Observable<BaseResponseData> setUserMute(@Field("beanId") long beanId);

    @FormUrlEncoded
    @POST("pay/app/account/addPayPassword")
    Observable<BaseResponseData> setPayPwd(@FieldMap Map<String,Object> params);

    /**
     * The member list is one string field, so the caller joins ids before the call.
     */
    @FormUrlEncoded
    @POST("im/app/team/createTeam")
    Observable<BaseResponseData> createTeam(@Field("members") String members);

    @FormUrlEncoded
    @POST("im/app/team/leaveTeam")
    Observable<BaseResponseData> leaveTeam(@Field("teamId") long teamId);


    @GET("im/app/team/getTeamList")
    Observable<BaseResponseData> getTeamList();

    /**
     * This is the only team lookup that takes teamId as a String. The other team calls take a
     * long, so the caller has to convert before calling.
     */
    @GET("im/app/team/getTeamInfo")
    Observable<BaseResponseData> getTeamInfo(@Query("teamId") String teamId);

    @GET("im/app/team/getTeamMemberList")
    Observable<BaseResponseData> getTeamMemberList(@Query("teamId") long teamId,@Query("type") int type,@Query("pageSize") int pageSize,
                                                      @Query("pageNum") int pageNum,@Query("memberName")String memberName);

    @GET("im/app/team/memberList")
    Observable<BaseResponseData> getTeamNormalMemberList(@Query("teamId") long teamId,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageNum") int pageNum);


    /**
     * Like editUserInfo, type picks the team attribute and data carries its new value as text.
     */
    @FormUrlEncoded
    @POST("im/app/team/editTeamInfo")
    Observable<BaseResponseData> editTeamInfo(@Field("data") String data,@Field("teamId") long teamId,@Field("type") int type);

    @FormUrlEncoded
    @POST("im/app/team/addTeamMember")
    Observable<BaseResponseData> invite2Team(@Field("teamId") long teamId,@Field("addFriends") String data);

    @FormUrlEncoded
    @POST("im/app/team/updateTeamAlias")
    Observable<BaseResponseData> updateTeamAlias(@Field("teamId") long teamId,@Field("alias") String alias);

    /**
     * This posts to the same path as updateTeamAlias but adds beanId, so the request names a
     * specific member in addition to the team and alias.
     */
    @FormUrlEncoded
    @POST("im/app/team/updateTeamAlias")
    Observable<BaseResponseData> updateTeamMemberAlias(@Field("teamId") long teamId, @Field("beanId") long beanId,@Field("alias") String alias);

    @FormUrlEncoded
    @POST("im/app/team/removeTeam")
    Observable<BaseResponseData> removeTeam(@Field("teamId") long teamId);


    @FormUrlEncoded
    @POST("im/app/team/removeMember")
    Observable<BaseResponseData> removeTeamMember(@Field("teamId") long teamId,@Field("memberIds") String memberIds);

    /**
     * The int type chooses the team setting and data sends it as "true" or "false".
     */
    @FormUrlEncoded
    @POST("im/app/team/managerTeamConfig")
    Observable<BaseResponseData> manageTeam(@Field("teamId") long teamId,
                                               @Field("type") int type,@Field("data") boolean config);

    @FormUrlEncoded
    @POST("im/app/team/muteTeamAll")
    Observable<BaseResponseData> muteTeam(@Field("teamId") long teamId);

    /**
     * muteMember sends a type with the member, while removeMuteMember below sends only team and
     * member to a separate path.
     */
    @FormUrlEncoded
    @POST("im/app/team/muteTeamMember")
    Observable<BaseResponseData> muteMember(@Field("teamId") long teamId,@Field("memberId") long memberId,@Field("type") int type);

    @FormUrlEncoded
    @POST("im/app/team/muteTeamRelieve")
    Observable<BaseResponseData> removeMuteMember(@Field("teamId") long teamId,@Field("memberId") long memberId);

    /**
     * The inviter is a boxed Long, so passing null omits the "inviter" field entirely. The
     * primitive long teamId is always sent, even when it is 0.
     */
    @FormUrlEncoded
    @POST("im/app/team/applyTeamMember")
    Observable<BaseResponseData> applyTeam(@Field("inviter")Long inviterId, @Field("teamId") long teamId, @Field("type") int type);


    @FormUrlEncoded
    @POST("im/app/team/addManager")
    Observable<BaseResponseData> addManager(@Field("teamId") long teamId,@Field("memberIds") String memberIds);

    @FormUrlEncoded
    @POST("im/app/team/removeManager")
    Observable<BaseResponseData> removeManager(@Field("teamId") long teamId, @Field("memberIds") String memberIds);

    @GET("im/app/team/getTeamManagerInfo")
    Observable<BaseResponseData> getTeamManageInfo(@Query("teamId")long teamId);


    /**
     * The boolean decision goes out as "param=true" or "param=false" for the given applyId.
     */
    @FormUrlEncoded
    @POST("im/app/team/applyMemberCheck")
    Observable<BaseResponseData> applyCheck(@Field("applyId") long applyId,@Field("param") boolean param);

    @GET("im/app/team/applyTeamList")
    Observable<BaseResponseData> applyTeamList(@Query("teamId")long teamId);

    @FormUrlEncoded
    @POST("im/app/team/teamRemind")
    Observable<BaseResponseData> teamMessageNotify(@Field("teamId")long teamId);


    /**
     * memberIds is one string field, and the type int is sent with it. relieveTeamMemberRose below
     * takes the same three values on its own path.
     */
    @FormUrlEncoded
    @POST("im/app/team/banTeamMember")
    Observable<BaseResponseData> banTeamMemberRose(@Field("memberIds")String memberIds,@Field("teamId")long teamId,@Field("type") int type);

    @FormUrlEncoded
    @POST("im/app/team/relieveTeamMember")
    Observable<BaseResponseData> relieveTeamMemberRose(@Field("memberIds")String memberIds,@Field("teamId")long teamId,@Field("type") int type);

    /**
     * Announcements are addressed by a String id for update, top and delete, and created from a
     * long teamId.
     */
    @FormUrlEncoded
    @POST("im/app/team/updateTeamNotice")
    Observable<BaseResponseData> updateTeamAnnouncement(@Field("id")String id, @Field("content") String content);

    @FormUrlEncoded
    @POST("im/app/team/addTeamNotice")
    Observable<BaseResponseData> addTeamAnnouncement(@Field("teamId")long teamId, @Field("content") String content);

    @GET("im/app/team/teamNoticeList")
    Observable<BaseResponseData> teamAnnouncementList(@Query("teamId")long teamId,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("im/app/team/teamNoticeTop")
    Observable<BaseResponseData> setTopTeamAnnouncement(@Field("id")String id);

    @FormUrlEncoded
    @POST("im/app/team/deleteTeamNotice")
    Observable<BaseResponseData> deleteTeamAnnouncement(@Field("id")String id);

    @FormUrlEncoded
    @POST("im/app/team/teamHelperRefreshToken")
    Observable<BaseResponseData> refreshTeamToken(@Field("teamId")long teamId);

    @GET("im/app/team/getTeamHelperInfo")
    Observable<BaseResponseData> getTeamHelper(@Query("teamId")long teamId);

    /**
     * The blank line between the annotations has no effect; both still apply to leaveAnewinvite.
     */
    @FormUrlEncoded

    @POST("im/app/team/leaveAnewInvite")
    Observable<BaseResponseData> leaveAnewinvite(@Field("leaveId") String leaveId);

    @FormUrlEncoded
    @POST("pay/app/certificate/verification")
    Observable<BaseResponseData> verification(@FieldMap Map<String,Object> map);

    @GET("im/app/team/getTeamLeaveList")
    Observable<BaseResponseData> getTeamLeaveList(@Query("teamId")long teamId,@Query("pageSize") int pageSize,
                                                     @Query("pageNum") int pageNum);

    /**
     * The Java and wire names differ: beanId is sent as "friendId" and friendAesId as "aesId". Any
     * null String among aesId and teamId is dropped from the query.
     */
    @GET("im/app/getUserRelation")
    Observable<BaseResponseData> getUserRelation(@Query("friendId")long beanId,@Query("aesId") String friendAesId,@Query("teamId") String teamId);

    @FormUrlEncoded
    @POST("pay/app/gift/payGiftPacket")
    Observable<BaseResponseData> payGroupGift(@FieldMap Map<String,Object> params);

    @GET("pay/app/beanPacket/getDelayGrantList")
    Observable<BaseResponseData> getGroupGiftDelayList(@Query("teamId") long teamId,@Query("pageNum")int pageNum,@Query("pageSize") int pageSize);

    @GET("pay/app/beanPacket/delayGrantDispose")
    Observable<BaseResponseData> delayGrantDispose(@Query("id") String id,@Query("option") boolean option);

    /**
     * setGroupGiftDelayCount and setGroupGiftDelayTime post to the same path. Each sends only its
     * own field (delayAmount or delayTime) together with teamId.
     */
    @FormUrlEncoded
    @POST("im/app/team/packetSetDelay")
    Observable<BaseResponseData> setGroupGiftDelayCount(@Field("delayAmount") int delayAmount,@Field("teamId") long teamId);

    @FormUrlEncoded
    @POST("im/app/team/packetSetDelay")
    Observable<BaseResponseData> setGroupGiftDelayTime(@Field("delayTime") int delayTime,@Field("teamId") long teamId);

    @FormUrlEncoded
    @POST("pay/app/gift/batchGetGiftPacket")
    Observable<BaseResponseData> clearLeftGroupGift(@Field("teamId") long teamId);

    /**
     * Here amount is a double and is form-encoded through String.valueOf, so 5 is sent as "5.0".
     * createGift takes an int amount, which is sent as "5".
     */
    @FormUrlEncoded
    @POST("pay/app/gift/createPacket")
    Observable<BaseResponseData> sendGroupGift(@Field("giftKey")int giftKey,@Field("exclusive")long exclusive,@Field("amount")double amount,@Field("packetCount")int packetCount,
                                                  @Field("packetType")int packetType,@Field("teamId")long teamId,@Field("remark")String remark);

    @GET("pay/app/bills/getOsBag")
    Observable<BaseResponseData> getCurrentBeanCount();

    /**
     * The fee is always sent, even when feeSwitch is false, because a primitive double cannot be
     * omitted.
     */
    @FormUrlEncoded
    @POST("im/app/team/teamApplyRule")
    Observable<BaseResponseData> teamApplyRule(@Field("teamId")long teamId,@Field("feeSwitch") boolean feeSwitch,@Field("fee") double fee);

    @GET("im/app/team/teamApplyInfo")
    Observable<BaseResponseData> teamApplyInfo(@Query("teamId") long teamId);

    @FormUrlEncoded
    @POST("im/app/team/teamChangeOwner")
    Observable<BaseResponseData> teamChangeOwner(@Field("teamId")long teamId,@Field("toBeanId") long toBeanId);

    @GET("im/app/team/queryGroupDevote")
    Observable<BaseResponseData> teamContribution(@Query("teamId") long teamId);

    /**
     * The applyId is a String here, while applyCheck takes a long applyId.
     */
    @FormUrlEncoded
    @POST("im/app/team/addTeamApply")
    Observable<BaseResponseData> teamInvitedConfirm(@Field("applyId") String applyId);

    @GET("im/app/getOsNoticeInfo")
    Observable<BaseResponseData> msgDetail(@Query("id") int id);

    @GET("im/app/cardDetails")
    Observable<BaseResponseData> cardQueryInfo(@Query("beanId") long beanId);

    @GET("im/app/getCustomerService")
    Observable<BaseResponseData> getCustomerService();

    /**
     * Team entry payment fields come from the caller's map. Its keys are the wire names.
     */
    @FormUrlEncoded
    @POST("im/app/team/payTeamApply")
    Observable<BaseResponseData> payTeamApply(@FieldMap Map<String,Object> map);
    @FormUrlEncoded
    @POST("pay/app/gift/createGift")
    Observable<BaseResponseData> createGift(@Field("beanId") long beanId,@Field("teamId")long teamId, @Field("giftKey") int giftKey, @Field("amount")int amount);

    @GET("pay/app/gift/exhibition")
    Observable<BaseResponseData> exhibition(@Query("beanId") long beanId);

    @FormUrlEncoded
    @POST("pay/app/gift/giveGift")
    Observable<BaseResponseData> sendGift(@FieldMap Map<String,Object> params);

    @GET("pay/app/common/getBalance")
    Observable<BaseResponseData> getBalance();

    /**
     * yearAndMonth is passed as given, and a null omits it from the query. The paged bill and gift
     * lists below use the same three paging and month parameters, in a different order in
     * getGiftRecord and getGroupGiftDetailList, where type comes first.
     */
    @GET("pay/app/bills/inviteEarningsList")
    Observable<BaseResponseData> getMoreBenefitList(@Query("pageNum")int pageNum,@Query("pageSize") int pageSize,@Query("yearAndMonth")String yearAndMonth);

    @GET("pay/app/bills/dailyInviterIncomeInfo")
    Observable<BaseResponseData> dailyInviterIncomeInfo(@Query("id")String id);

    @GET("pay/app/gift/record")
    Observable<BaseResponseData> getGiftRecord(@Query("type")int type,@Query("pageNum") int pageNum, @Query("pageSize")int pageSize,@Query("yearAndMonth") String yearAndMonth);

    @GET("pay/app/common/getInviteUserList")
    Observable<BaseResponseData> getInviteUserList(@Query("pageNum")int pageNum,@Query("pageSize") int pageSize);

    @GET("pay/app/bills/osBeanBills")
    Observable<BaseResponseData> getGroupGiftDetailList(@Query("type")int type,@Query("pageNum")int pageNum,@Query("pageSize") int pageSize,@Query("yearAndMonth")String yearAndMonth);

    @GET("pay/app/gift/packetRecord")
    Observable<BaseResponseData> getRoseRecord(@Query("pageNum")int pageNum,@Query("pageSize") int pageSize,@Query("yearAndMonth")String yearAndMonth);

    @GET("pay/app/gift/packetInfo")
    Observable<BaseResponseData> getRoseDetail(@Query("orderId") String orderId);

    @GET("pay/app/gift/statistics")
    Observable<BaseResponseData> giftStatistics();

    /**
     * Both checkRose and grapRosePacket identify the packet by its orderId string.
     */
    @FormUrlEncoded
    @POST("pay/app/gift/checkPacket")
    Observable<BaseResponseData> checkRose(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("pay/app/gift/grabGiftPacket")
    Observable<BaseResponseData> grapRosePacket(@Field("orderId") String orderId);

    /**
     * The name says list, but the request is a form POST carrying only teamId.
     */
    @FormUrlEncoded
    @POST("pay/app/gift/getCanReceiveGiftPacket")
    Observable<BaseResponseData> leftGroupGiftList(@Field("teamId") long teamId);

    /**
     * checkRetrievePassword sends phone and code. updateRetrievePassword below sends phone, a
     * codeToken and the new password.
     */
    @FormUrlEncoded
    @POST("im/app/checkRetrievePassword")
    Observable<BaseResponseData> checkRetrievePassword(@Field("phone")String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("im/app/updateRetrievePassword")
    Observable<BaseResponseData> updateRetrievePassword(@Field("phone")String phone, @Field("codeToken") String codeToken, @Field("newPassword") String newPwd);

    @GET("pay/app/common/getBankCardList")
    Observable<BaseResponseData> getBankCardList();

    @GET("pay/app/common/getBankCardInfo")
    Observable<BaseResponseData> getBankCardInfo(@Query("id")String id);

    /**
     * The Java argument `type` is sent as "billType".
     */
    @GET("pay/app/bills/getBeanBillInfo")
    Observable<BaseResponseData> billDetailInfo(@Query("orderId") String orderId,@Query("billType") String type);

    @FormUrlEncoded
    @POST("pay/app/bills/deleteAllBeanBills")
    Observable<BaseResponseData> deleteAllOrders(@Field("type") int type);

    @FormUrlEncoded
    @POST("pay/app/bills/deleteBeanBills")
    Observable<BaseResponseData> deleteBeanBills(@Field("type") int type,@Field("ids") ArrayList<Integer> ids);

    @POST("pay/app/account/moneyTransform")
    @FormUrlEncoded
    Observable<BaseResponseData> moneyTransform(@FieldMap Map<String,Object> params);

    /**
     * The apply step sends amount and bankCardId. The confirm step below takes a caller-built map.
     */
    @FormUrlEncoded
    @POST("pay/app/xsPay/exchangeBankCardApply")
    Observable<BaseResponseData> bankCardWithdraw(@Field("amount")double amount,@Field("bankCardId") String bankCardId);

    @FormUrlEncoded
    @POST("pay/app/xsPay/exchangeBankCard")
    Observable<BaseResponseData> bankCardWithdrawConfirm(@FieldMap Map<String,Object> params);

    @POST("pay/app/alipay/transfer")
    @FormUrlEncoded
    Observable<BaseResponseData> realWithdraw(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("pay/app/alipay/alipayWithdraw")
    Observable<BaseResponseData> alipayWithdraw(@Field("amount")double amount);

    /**
     * rechargeBankCard sends type, amount and card id. rechargeBankCardConfirm below sends a code
     * and a token.
     */
    @FormUrlEncoded
    @POST("pay/app/xsPay/beanRegister")
    Observable<BaseResponseData> rechargeBankCard(@Field("rechargeType")int rechargeType,@Field("amount")double amount,@Field("cardId")String cardId);

    @FormUrlEncoded
    @POST("pay/app/xsPay/beanRegisterConfirm")
    Observable<BaseResponseData> rechargeBankCardConfirm(@Field("code")String code,@Field("token")String token);

    @FormUrlEncoded
    @POST("pay/app/alipay/appPayRecharge")
    Observable<BaseResponseData> aliPay(@Field("rechargeType")int type,@Field("amount")double amount);

    @FormUrlEncoded
    @POST("pay/app/alipay/queryRechargeStatus")
    Observable<BaseResponseData> queryRechargeStatus(@Field("orderId")String orderId);

    /**
     * Location uses the query names "userLat" and "userLng" here, not "latitude" and "longitude"
     * as in the other calls.
     */
    @GET("im/app/nearbyUser")
    Observable<BaseResponseData> nearByUser(@Query("distance") double distance,
                                               @Query("userLat")double userLat,
                                               @Query("userLng") double userLng);

    /**
     * Both relieveAlipay and the GETs below carry no parameters. The POST goes out with an empty
     * body.
     */
    @POST("pay/app/alipay/relieveAlipay")
    Observable<BaseResponseData> relieveAlipay();

    @GET("pay/app/alipay/queryAlipay")
    Observable<BaseResponseData> queryAlipayBind();

    @GET("pay/app/alipay/getAuthInfo")
    Observable<BaseResponseData> getAuthInfo();

    /**
     * The authCode is forwarded unchanged in a single form field.
     */
    @FormUrlEncoded
    @POST("pay/app/alipay/alipayOauthLogin")
    Observable<BaseResponseData> alipayOauthLogin(@Field("authCode") String authCode);

    /**
     * The greeting target's numeric id is sent as "receiveId".
     */
    @POST("im/app/greeting/createGreeting")
    @FormUrlEncoded
    Observable<BaseResponseData> createGreeting(@Field("receiveId")long beanId,@Field("content") String content);

    @GET("im/app/greeting/greetingList")
    Observable<BaseResponseData> greetList();

    @GET("im/app/greeting/isGreeting")
    Observable<BaseResponseData> isGreetingConversation(@Query("beanId")long beanId);

    @POST("im/app/greeting/greetingReply")
    @FormUrlEncoded
    Observable<BaseResponseData> greetReply(@Field("beanId")long beanId);

    @POST("pay/app/certificate/signCertificate")
    @FormUrlEncoded
    Observable<ResponseBody>   downloadCertificate(@Field("token")String toke);

    @GET("im/app/set/getLastApkVersion")
    Observable<BaseResponseData>   getLastestApk(@Query("type")String type);

    @GET
    Observable<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * The whole face-verification payload goes in one form field named "request".
     */
    @POST("pay/app/faceBody/tyFaceIdCardVerification")
    @FormUrlEncoded
    Observable<BaseResponseData> uploadFaceImage(@Field("request")String token);

    @FormUrlEncoded
    @POST("pay/app/common/defaultBank")
    Observable<BaseResponseData> setDefaultCard(@Field("id")String id);

    /**
     * reportedId is a primitive int and is always sent. Each null String among the others (images,
     * ID-card fields and so on) is left out of the form body.
     */
    @FormUrlEncoded
    @POST("im/app/question/addReport")
    Observable<BaseResponseData> addReport(@Field("content") String content, @Field("reportedId") int reportedId,
                                              @Field("type") String type, @Field("targetId") String targetId, @Field("reportContent") String reportContent,
                                              @Field("images") String images, @Field("idCardFront") String idCardFront, @Field("idCardBack") String idCardBack);

    @GET("im/app/question/getReportItem")
    Observable<BaseResponseData> getReportItem(@Query("type") String type);

    @GET("im/app/question/questionInfo")
    Observable<BaseResponseData> getQuestion();

    /**
     * The phone argument is sent as "mobile". signContractConfirm below sends the orderId and the
     * smsCode.
     */
    @FormUrlEncoded
    @POST("pay/app/xsPay/signContractApply")
    Observable<BaseResponseData> signContractApply(@Field("idCard") String idCard,@Field("mobile") String phone,@Field("cardAvailableDate") String cardAvailableDate,
                                                      @Field("cvv2") String cvv2);

    @FormUrlEncoded
    @POST("pay/app/xsPay/signContractAffirm")
    Observable<BaseResponseData> signContractConfirm(@Field("orderId")String orderId,@Field("smsCode") String smsCode);

    /**
     * The card is identified by the same String id used by getBankCardInfo and setDefaultCard.
     */
    @FormUrlEncoded
    @POST("pay/app/xsPay/signCancel")
    Observable<BaseResponseData> unbindCard(@Field("id")String id);
}
