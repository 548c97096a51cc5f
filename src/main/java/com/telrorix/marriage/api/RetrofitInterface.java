package com.telrorix.marriage.api;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL and keeps the
 * base path. That base URL must end in '/'. A leading '/' here would drop the base path.
 */
public interface RetrofitInterface {

    /**
     * Fields bind by annotation name, not by parameter name. The parameter code goes out as
     * "invitationCode" and token goes out as "code". Doubles are written with toString, e.g. 30.0
     * becomes "30.0".
     */
    @POST("im/app/login/phoneNumber")
    @FormUrlEncoded
    j7.e_2<BaseResponseData> loginSms(@Field("invitationCode") String code, @Field("phoneNumber") String phone,
                                             @Field("code") String token, @Field("unique") String unique,
                                             @Field("deviceType") String deviceType,
                                             @Field("cityCode") String cityCode,
                                             @Field("latitude") double latitude,
                                             @Field("longitude") double longitude,
                                             @Field("versions") String versions
    );

    /**
     * Parameter order matters only for callers. identify is sent as "unique".
     */
    @POST("im/app/login/account")
    @FormUrlEncoded
    j7.e_2<BaseResponseData> pwdLogin(@Field("accountNumber") String account,@Field("password") String password,
                                                                   @Field("unique") String identify,@Field("deviceType") String deviceType,
                                             @Field("cityCode") String cityCode,
                                             @Field("latitude") double latitude,
                                             @Field("longitude") double longitude,
                                             @Field("versions") String versions
                                               );

    @GET("im/app/set/retrieveChangePhone")
    j7.e_2<BaseResponseData> retrieveChangePhone(@Query("code") String code);

    /**
     * These are GETs with no parameters. The result still arrives wrapped in BaseResponseData.
     */
    @GET("im/app/getUserInfo")
    j7.e_2<BaseResponseData> getUserInfo();

    @GET("im/app/getPersonalInfo")
    j7.e_2<BaseResponseData> getPersonalInfo(@Query("type") int type);

    @GET("appCode")
    j7.e_2<BaseResponseData> getVerifyCode();

    @GET("im/app/getHomePageMatchmaker")
    j7.e_2<BaseResponseData> getHomePageMatchmaker(@Query("type") int type,
                                                          @Query("latitude")double latitude,
                                                          @Query("longitude") double longitude,
                                                          @Query("cityCode") String cityCode,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    @GET("im/app/getRollNotice")
    j7.e_2<BaseResponseData> getRollNotice();

    @GET("im/app/getDictData")
    j7.e_2<BaseResponseData> getDictData();

    @GET("im/app/getEditUserDetail")
    j7.e_2<BaseResponseData> getEditUserInfo();

    @POST("im/app/editUserInfo")
    @FormUrlEncoded
    j7.e_2<BaseResponseData> editUserInfo(@Field("type")int type,@Field("data") String data);

    @FormUrlEncoded
    @POST("im/app/editUserTag")
    j7.e_2<BaseResponseData> editUserLabel(@Field("tagTypeId") int tagTypeId,@Field("tags") String tags);

    @GET("im/app/searchUser")
    j7.e_2<BaseResponseData> searchUser(@Query("param") String param);

    /**
     * friendId is sent as "aesId" and params as "msg".
     */
    @FormUrlEncoded
    @POST("im/app/applyAddFriend")
    j7.e_2<BaseResponseData> addFriend(@Field("aesId")String friendId,@Field("msg") String params,@Field("alias") String alias);

    @POST("im/app/applyFriendList")
    j7.e_2<BaseResponseData> newFriendList();

    /**
     * The boolean is sent as the text "true" or "false" under "option".
     */
    @FormUrlEncoded
    @POST("im/app/disposeApply")
    j7.e_2<BaseResponseData> newFriendOp(@Field("applyId") long applyId,@Field("option") boolean type);

    @GET("im/app/getMatchmakerInfo")
    j7.e_2<BaseResponseData> getMatchmakerInfo(@Query("aesId") String aesId);

    /**
     * The parameter code is sent as "cityCode". Its position differs from getHomePageMatchmaker,
     * so callers must follow this order.
     */
    @GET("im/app/getMarriageList")
    j7.e_2<BaseResponseData> getMarriageSolicitation(@Query("cityCode") String code, @Query("latitude") double latitude,
                                                                              @Query("longitude") double longitude, @Query("pageNum")int pageNum,
                                                                              @Query("pageSize") int pageSize, @Query("type")int type);
    /**
     * "map" is a single String field. The caller serializes the contents before the call.
     */
    @FormUrlEncoded
    @POST("im/app/contactsFriends")
    j7.e_2<BaseResponseData> getLocalContactsFriend(@Field("map") String map);

    @FormUrlEncoded
    @POST("im/app/addOrUpdatePreferences")
    j7.e_2<BaseResponseData> editMarriagePreference(@Field("sex") int sex,@Field("startAge")int startAge,@Field("endAge") int endAge);

    @GET("im/app/getPreferencesInfo")
    j7.e_2<BaseResponseData> getMarriagePreference();

    @GET("im/app/getUserDetail")
    j7.e_2<BaseResponseData> getUserDetail(@Query("aesId") String aesId);

    @FormUrlEncoded
    @POST("im/app/publishMarriage")
    j7.e_2<BaseResponseData> publishMarriageSolicitation(@Field("cityCode") String code, @Field("latitude") double latitude,
                                                                              @Field("longitude") double longitude);

    @FormUrlEncoded
    @POST("im/app/deleteFriend")
    j7.e_2<BaseResponseData> deleteFriend(@Field("friendId") long friendId);


    @FormUrlEncoded
    @POST("im/app/friendAlias")
    j7.e_2<BaseResponseData> setFriendAlias(@Field("friendId")long friendId,@Field("alias") String alias);

    /**
     * code and codeToken are separate fields. Both are sent with newPhone.
     */
    @FormUrlEncoded
    @POST("im/app/set/changePhone")
    j7.e_2<BaseResponseData> changePhone(@Field("code")String code,@Field("codeToken") String codeToken,@Field("newPhone") String newPhone);


    @POST("im/app/cancellation")
    j7.e_2<BaseResponseData> cancellation();

    @FormUrlEncoded
    @POST("im/app/sms/sendCode")
    j7.e_2<BaseResponseData> sendCode(@Field("phone")String phone,@Field("code")String validateCode,@Field("uuid") String uuid);

    /**
     * This overload shares its path with the one above and only adds the isExists field. Retrofit
     * tells them apart by Java parameter types, so neither may change its types to match the
     * other.
     */
    @FormUrlEncoded
    @POST("im/app/sms/sendCode")
    j7.e_2<BaseResponseData> sendCode(@Field("isExists") boolean isExists,@Field("phone")String phone,@Field("code")String validateCode,@Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("im/app/sms/sendCodeToken")
    j7.e_2<BaseResponseData> sendCodeWithoutPhone(@Field("code")String validateCode,@Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("im/app/setBaseUserInfo")
    j7.e_2<BaseResponseData> setBasicInfo(@Field("password")String pwd,
                                                                      @Field("avatar")String avatarUrl,
                                                                      @Field("nickName")String nickName,
                                                                      @Field("sex")String sex);

    @GET("im/app/set/getUserConfig")
    j7.e_2<BaseResponseData> getUserConfig();

    @FormUrlEncoded
    @POST("im/app/set/updateUserConfig")
    j7.e_2<BaseResponseData> updateUserConfig(@Field("type")int type);

    @FormUrlEncoded
    @POST("pay/app/account/accountCertification")
    j7.e_2<BaseResponseData>   accountCertification(@FieldMap Map<String,Object> map);

    @GET("pay/app/account/getRealInfo")
    j7.e_2<BaseResponseData> getRealNameInfo();

    /**
     * This sends an empty POST body, like cancellation.
     */
    @POST("pay/app/account/sendCodeNotPhone")
    j7.e_2<BaseResponseData> send_code_without_phone();

    @FormUrlEncoded
    @POST("pay/app/account/verifyUpdatePayPwdByCode")
    j7.e_2<BaseResponseData> verifySmsCode(@Field("code")String code);

    @FormUrlEncoded
    @POST("pay/app/account/updatePayPwdConfirm")
    j7.e_2<BaseResponseData> update_paypwd_confirm(@FieldMap Map<String, Object> params);

    @GET("im/app/set/getUserPhone")
    j7.e_2<BaseResponseData> getUserPhone();

    /**
     * originPwd is sent under the field name "orderPassword".
     */
    @FormUrlEncoded
    @POST("im/app/updatePassWord")
    j7.e_2<BaseResponseData> updatePwd(@Field("orderPassword") String originPwd,@Field("newPassword") String newPwd);

    @GET("im/app/set/getUserBlackList")
    j7.e_2<BaseResponseData> getUserBlackList();

    @FormUrlEncoded
    @POST("im/app/setUserBlack")
    j7.e_2<BaseResponseData> setUserBlack(@Field("beanId") long beanId);

    @FormUrlEncoded
    @POST("im/app/setUserMute")
    j7.e_2<BaseResponseData> setUserMute(@Field("beanId") long beanId);

    @FormUrlEncoded
    @POST("pay/app/account/addPayPassword")
    j7.e_2<BaseResponseData> setPayPwd(@FieldMap Map<String,Object> params);

    /**
     * members is one String field. The caller builds the member list text.
     */
    @FormUrlEncoded
    @POST("im/app/team/createTeam")
    j7.e_2<BaseResponseData> createTeam(@Field("members") String members);

    @FormUrlEncoded
    @POST("im/app/team/leaveTeam")
    j7.e_2<BaseResponseData> leaveTeam(@Field("teamId") long teamId);


    @GET("im/app/team/getTeamList")
    j7.e_2<BaseResponseData> getTeamList();

    /**
     * teamId is a String here, while most team calls use long. The value is written as given.
     */
    @GET("im/app/team/getTeamInfo")
    j7.e_2<BaseResponseData> getTeamInfo(@Query("teamId") String teamId);

    @GET("im/app/team/getTeamMemberList")
    j7.e_2<BaseResponseData> getTeamMemberList(@Query("teamId") long teamId,@Query("type") int type,@Query("pageSize") int pageSize,
                                                      @Query("pageNum") int pageNum,@Query("memberName")String memberName);

    @GET("im/app/team/memberList")
    j7.e_2<BaseResponseData> getTeamNormalMemberList(@Query("teamId") long teamId,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageNum") int pageNum);


    @FormUrlEncoded
    @POST("im/app/team/editTeamInfo")
    j7.e_2<BaseResponseData> editTeamInfo(@Field("data") String data,@Field("teamId") long teamId,@Field("type") int type);

    @FormUrlEncoded
    @POST("im/app/team/addTeamMember")
    j7.e_2<BaseResponseData> invite2Team(@Field("teamId") long teamId,@Field("addFriends") String data);

    @FormUrlEncoded
    @POST("im/app/team/updateTeamAlias")
    j7.e_2<BaseResponseData> updateTeamAlias(@Field("teamId") long teamId,@Field("alias") String alias);

    /**
     * This shares updateTeamAlias with the call above. The beanId field is the only thing that
     * sets it apart in the request.
     */
    @FormUrlEncoded
    @POST("im/app/team/updateTeamAlias")
    j7.e_2<BaseResponseData> updateTeamMemberAlias(@Field("teamId") long teamId, @Field("beanId") long beanId,@Field("alias") String alias);

    @FormUrlEncoded
    @POST("im/app/team/removeTeam")
    j7.e_2<BaseResponseData> removeTeam(@Field("teamId") long teamId);


    /**
     * memberIds is one String, unlike the repeated "ids" field in deleteBeanBills.
     */
    @FormUrlEncoded
    @POST("im/app/team/removeMember")
    j7.e_2<BaseResponseData> removeTeamMember(@Field("teamId") long teamId,@Field("memberIds") String memberIds);

    /**
     * config is sent as "true" or "false" under "data". editTeamInfo uses the same "data" name for
     * a String.
     */
    @FormUrlEncoded
    @POST("im/app/team/managerTeamConfig")
    j7.e_2<BaseResponseData> manageTeam(@Field("teamId") long teamId,
                                               @Field("type") int type,@Field("data") boolean config);

    @FormUrlEncoded
    @POST("im/app/team/muteTeamAll")
    j7.e_2<BaseResponseData> muteTeam(@Field("teamId") long teamId);

    @FormUrlEncoded
    @POST("im/app/team/muteTeamMember")
    j7.e_2<BaseResponseData> muteMember(@Field("teamId") long teamId,@Field("memberId") long memberId,@Field("type") int type);

    @FormUrlEncoded
    @POST("im/app/team/muteTeamRelieve")
    j7.e_2<BaseResponseData> removeMuteMember(@Field("teamId") long teamId,@Field("memberId") long memberId);

    @FormUrlEncoded
    @POST("im/app/team/applyTeamMember")
    j7.e_2<BaseResponseData> applyTeam(@Field("inviter")Long inviterId, @Field("teamId") long teamId, @Field("type") int type);


    @FormUrlEncoded
    @POST("im/app/team/addManager")
    j7.e_2<BaseResponseData> addManager(@Field("teamId") long teamId,@Field("memberIds") String memberIds);

    @FormUrlEncoded
    @POST("im/app/team/removeManager")
    j7.e_2<BaseResponseData> removeManager(@Field("teamId") long teamId, @Field("memberIds") String memberIds);

    @GET("im/app/team/getTeamManagerInfo")
    j7.e_2<BaseResponseData> getTeamManageInfo(@Query("teamId")long teamId);


    @FormUrlEncoded
    @POST("im/app/team/applyMemberCheck")
    j7.e_2<BaseResponseData> applyCheck(@Field("applyId") long applyId,@Field("param") boolean param);

    @GET("im/app/team/applyTeamList")
    j7.e_2<BaseResponseData> applyTeamList(@Query("teamId")long teamId);

    @FormUrlEncoded
    @POST("im/app/team/teamRemind")
    j7.e_2<BaseResponseData> teamMessageNotify(@Field("teamId")long teamId);


    /**
     * memberIds is a single String here too.
     */
    @FormUrlEncoded
    @POST("im/app/team/banTeamMember")
    j7.e_2<BaseResponseData> banTeamMemberRose(@Field("memberIds")String memberIds,@Field("teamId")long teamId,@Field("type") int type);

    @FormUrlEncoded
    @POST("im/app/team/relieveTeamMember")
    j7.e_2<BaseResponseData> relieveTeamMemberRose(@Field("memberIds")String memberIds,@Field("teamId")long teamId,@Field("type") int type);

    /**
     * The notice id is a String. addTeamAnnouncement keys by teamId instead.
     */
    @FormUrlEncoded
    @POST("im/app/team/updateTeamNotice")
    j7.e_2<BaseResponseData> updateTeamAnnouncement(@Field("id")String id, @Field("content") String content);

    @FormUrlEncoded
    @POST("im/app/team/addTeamNotice")
    j7.e_2<BaseResponseData> addTeamAnnouncement(@Field("teamId")long teamId, @Field("content") String content);

    @GET("im/app/team/teamNoticeList")
    j7.e_2<BaseResponseData> teamAnnouncementList(@Query("teamId")long teamId,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("im/app/team/teamNoticeTop")
    j7.e_2<BaseResponseData> setTopTeamAnnouncement(@Field("id")String id);

    @FormUrlEncoded
    @POST("im/app/team/deleteTeamNotice")
    j7.e_2<BaseResponseData> deleteTeamAnnouncement(@Field("id")String id);

    @FormUrlEncoded
    @POST("im/app/team/teamHelperRefreshToken")
    j7.e_2<BaseResponseData> refreshTeamToken(@Field("teamId")long teamId);

    @GET("im/app/team/getTeamHelperInfo")
    j7.e_2<BaseResponseData> getTeamHelper(@Query("teamId")long teamId);

    /**
     * The blank line between the annotations has no effect. Both still apply to the method below.
     */
    @FormUrlEncoded

    @POST("im/app/team/leaveAnewInvite")
    j7.e_2<BaseResponseData> leaveAnewinvite(@Field("leaveId") String leaveId);

    @FormUrlEncoded
    @POST("pay/app/certificate/verification")
    j7.e_2<BaseResponseData> verification(@FieldMap Map<String,Object> map);

    @GET("im/app/team/getTeamLeaveList")
    j7.e_2<BaseResponseData> getTeamLeaveList(@Query("teamId")long teamId,@Query("pageSize") int pageSize,
                                                     @Query("pageNum") int pageNum);

    /**
     * Any null String here, such as teamId, is left out of the query instead of sent empty. beanId
     * goes out as "friendId".
     */
    @GET("im/app/getUserRelation")
    j7.e_2<BaseResponseData> getUserRelation(@Query("friendId")long beanId,@Query("aesId") String friendAesId,@Query("teamId") String teamId);

    @FormUrlEncoded
    @POST("pay/app/gift/payGiftPacket")
    j7.e_2<BaseResponseData> payGroupGift(@FieldMap Map<String,Object> params);

    @GET("pay/app/beanPacket/getDelayGrantList")
    j7.e_2<BaseResponseData> getGroupGiftDelayList(@Query("teamId") long teamId,@Query("pageNum")int pageNum,@Query("pageSize") int pageSize);

    /**
     * This is a GET, so id and option go in the query string. option is sent as "true" or "false".
     */
    @GET("pay/app/beanPacket/delayGrantDispose")
    j7.e_2<BaseResponseData> delayGrantDispose(@Query("id") String id,@Query("option") boolean option);

    /**
     * This posts to the same path as setGroupGiftDelayTime but sends only delayAmount. Each call
     * carries just one of the two delay fields.
     */
    @FormUrlEncoded
    @POST("im/app/team/packetSetDelay")
    j7.e_2<BaseResponseData> setGroupGiftDelayCount(@Field("delayAmount") int delayAmount,@Field("teamId") long teamId);

    /**
     * This is the same endpoint as setGroupGiftDelayCount, sending only delayTime.
     */
    @FormUrlEncoded
    @POST("im/app/team/packetSetDelay")
    j7.e_2<BaseResponseData> setGroupGiftDelayTime(@Field("delayTime") int delayTime,@Field("teamId") long teamId);

    @FormUrlEncoded
    @POST("pay/app/gift/batchGetGiftPacket")
    j7.e_2<BaseResponseData> clearLeftGroupGift(@Field("teamId") long teamId);

    /**
     * amount is a double and goes out through toString, so 100 is sent as "100.0". createGift
     * sends an int instead.
     */
    @FormUrlEncoded
    @POST("pay/app/gift/createPacket")
    j7.e_2<BaseResponseData> sendGroupGift(@Field("giftKey")int giftKey,@Field("exclusive")long exclusive,@Field("amount")double amount,@Field("packetCount")int packetCount,
                                                  @Field("packetType")int packetType,@Field("teamId")long teamId,@Field("remark")String remark);

    @GET("pay/app/bills/getOsBag")
    j7.e_2<BaseResponseData> getCurrentBeanCount();

    @FormUrlEncoded
    @POST("im/app/team/teamApplyRule")
    j7.e_2<BaseResponseData> teamApplyReluer(@Field("teamId")long teamId,@Field("feeSwitch") boolean feeSwitch,@Field("fee") double fee);

    @GET("im/app/team/teamApplyInfo")
    j7.e_2<BaseResponseData> teamApplyInfo(@Query("teamId") long teamId);

    @FormUrlEncoded
    @POST("im/app/team/teamChangeOwner")
    j7.e_2<BaseResponseData> teamChangeOwner(@Field("teamId")long teamId,@Field("toBeanId") long toBeanId);

    @GET("im/app/team/queryGroupDevote")
    j7.e_2<BaseResponseData> teamContribution(@Query("teamId") long teamId);

    @FormUrlEncoded
    @POST("im/app/team/addTeamApply")
    j7.e_2<BaseResponseData> teamInvitedConfirm(@Field("applyId") String applyId);

    @GET("im/app/getOsNoticeInfo")
    j7.e_2<BaseResponseData> msgDetail(@Query("id") int id);

    @GET("im/app/cardDetails")
    j7.e_2<BaseResponseData> cardQueryInfo(@Query("beanId") long beanId);

    @GET("im/app/getCustomerService")
    j7.e_2<BaseResponseData> getCustomerService();

    @FormUrlEncoded
    @POST("im/app/team/payTeamApply")
    j7.e_2<BaseResponseData> payTeamApply(@FieldMap Map<String,Object> map);
    /**
     * amount is an int here, so it is sent without a decimal part.
     */
    @FormUrlEncoded
    @POST("pay/app/gift/createGift")
    j7.e_2<BaseResponseData> createGift(@Field("beanId") long beanId,@Field("teamId")long teamId, @Field("giftKey") int giftKey, @Field("amount")int amount);

    @GET("pay/app/gift/exhibition")
    j7.e_2<BaseResponseData> exhibition(@Query("beanId") long beanId);

    @FormUrlEncoded
    @POST("pay/app/gift/giveGift")
    j7.e_2<BaseResponseData> sendGift(@FieldMap Map<String,Object> params);

    @GET("pay/app/common/getBalance")
    j7.e_2<BaseResponseData> getBalance();

    @GET("pay/app/bills/inviteEarningsList")
    j7.e_2<BaseResponseData> getMoreBenefitList(@Query("pageNum")int pageNum,@Query("pageSize") int pageSize,@Query("yearAndMonth")String yearAndMonth);

    @GET("pay/app/bills/dailyInviterIncomeInfo")
    j7.e_2<BaseResponseData> dailyInviterIncomeInfo(@Query("id")String id);

    /**
     * yearAndMonth is passed through as given, and a null value leaves it out of the query.
     */
    @GET("pay/app/gift/record")
    j7.e_2<BaseResponseData> getGiftRecord(@Query("type")int type,@Query("pageNum") int pageNum, @Query("pageSize")int pageSize,@Query("yearAndMonth") String yearAndMonth);

    @GET("pay/app/common/getInviteUserList")
    j7.e_2<BaseResponseData> getInviteUserList(@Query("pageNum")int pageNum,@Query("pageSize") int pageSize);

    @GET("pay/app/bills/osBeanBills")
    j7.e_2<BaseResponseData> getGroupGiftDetailList(@Query("type")int type,@Query("pageNum")int pageNum,@Query("pageSize") int pageSize,@Query("yearAndMonth")String yearAndMonth);

    @GET("pay/app/gift/packetRecord")
    j7.e_2<BaseResponseData> getRoseRecord(@Query("pageNum")int pageNum,@Query("pageSize") int pageSize,@Query("yearAndMonth")String yearAndMonth);

    @GET("pay/app/gift/packetInfo")
    j7.e_2<BaseResponseData> getRoseDetail(@Query("orderId") String orderId);

    @GET("pay/app/gift/statistics")
    j7.e_2<BaseResponseData> giftStatistics();

    @FormUrlEncoded
    @POST("pay/app/gift/checkPacket")
    j7.e_2<BaseResponseData> checkRose(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("pay/app/gift/grabGiftPacket")
    j7.e_2<BaseResponseData> grapRosePacket(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("pay/app/gift/getCanReceiveGiftPacket")
    j7.e_2<BaseResponseData> leftGroupGiftList(@Field("teamId") long teamId);

    @FormUrlEncoded
    @POST("im/app/checkRetrievePassword")
    j7.e_2<BaseResponseData> checkPetrievePassword(@Field("phone")String phone, @Field("code") String code);

    /**
     * newPwd is sent as "newPassword", beside phone and codeToken.
     */
    @FormUrlEncoded
    @POST("im/app/updateRetrievePassword")
    j7.e_2<BaseResponseData> updatePetrievePassword(@Field("phone")String phone, @Field("codeToken") String codeToken, @Field("newPassword") String newPwd);

    @GET("pay/app/common/getBankCardList")
    j7.e_2<BaseResponseData> getBanCardList();

    @GET("pay/app/common/getBankCardInfo")
    j7.e_2<BaseResponseData> getBankCardInfo(@Query("id")String id);

    /**
     * The parameter type is sent as "billType".
     */
    @GET("pay/app/bills/getBeanBillInfo")
    j7.e_2<BaseResponseData> billDetailInfo(@Query("orderId") String orderId,@Query("billType") String type);

    @FormUrlEncoded
    @POST("pay/app/bills/deleteAllBeanBills")
    j7.e_2<BaseResponseData> deleteAllOrders(@Field("type") int type);

    @FormUrlEncoded
    @POST("pay/app/bills/deleteBeanBills")
    j7.e_2<BaseResponseData> deleteBeanBills(@Field("type") int type,@Field("ids") ArrayList<Integer> ids);

    @POST("pay/app/account/moneyTransform")
    @FormUrlEncoded
    j7.e_2<BaseResponseData> moneyTransform(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("pay/app/xsPay/exchangeBankCardApply")
    j7.e_2<BaseResponseData> bankCardWithdraw(@Field("amount")double amount,@Field("bankCardId") String bankCardId);

    @FormUrlEncoded
    @POST("pay/app/xsPay/exchangeBankCard")
    j7.e_2<BaseResponseData> bankCardWithdrawConfirm(@FieldMap Map<String,Object> params);

    @POST("pay/app/alipay/transfer")
    @FormUrlEncoded
    j7.e_2<BaseResponseData> realWithdraw(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("pay/app/alipay/alipayWithdraw")
    j7.e_2<BaseResponseData> alipayWithdraw(@Field("amount")double amount);

    @FormUrlEncoded
    @POST("pay/app/xsPay/beanRegister")
    j7.e_2<BaseResponseData> rechargeBankCard(@Field("rechargeType")int rechargeType,@Field("amount")double amount,@Field("cardId")String cardId);

    @FormUrlEncoded
    @POST("pay/app/xsPay/beanRegisterConfirm")
    j7.e_2<BaseResponseData> rechargeBankCardConfirm(@Field("code")String code,@Field("token")String token);

    @FormUrlEncoded
    @POST("pay/app/alipay/appPayRecharge")
    j7.e_2<BaseResponseData> aliPay(@Field("rechargeType")int type,@Field("amount")double amount);

    @FormUrlEncoded
    @POST("pay/app/alipay/queryRechargeStatus")
    j7.e_2<BaseResponseData> queryRechargeStatus(@Field("orderId")String orderId);

    /**
     * This uses userLat and userLng rather than the latitude and longitude names used elsewhere.
     */
    @GET("im/app/nearbyUser")
    j7.e_2<BaseResponseData> nearByUser(@Query("distance") double distance,
                                               @Query("userLat")double userLat,
                                               @Query("userLng") double userLng);

    /**
     * This sends an empty POST body, like cancellation.
     */
    @POST("pay/app/alipay/relieveAlipay")
    j7.e_2<BaseResponseData> relieveAlipay();

    @GET("pay/app/alipay/queryAlipay")
    j7.e_2<BaseResponseData> queryAlipayBind();

    @GET("pay/app/alipay/getAuthInfo")
    j7.e_2<BaseResponseData> getAuthInfo();

    @FormUrlEncoded
    @POST("pay/app/alipay/alipayOauthLogin")
    j7.e_2<BaseResponseData> alipayOauthLogin(@Field("authCode") String authCode);

    /**
     * beanId is sent as "receiveId".
     */
    @POST("im/app/greeting/createGreeting")
    @FormUrlEncoded
    j7.e_2<BaseResponseData> createGreeting(@Field("receiveId")long beanId,@Field("content") String content);

    @GET("im/app/greeting/greetingList")
    j7.e_2<BaseResponseData> greetList();

    @GET("im/app/greeting/isGreeting")
    j7.e_2<BaseResponseData> isGreetingConversation(@Query("beanId")long beanId);

    @POST("im/app/greeting/greetingReply")
    @FormUrlEncoded
    j7.e_2<BaseResponseData> greetReply(@Field("beanId")long beanId);

    /**
     * This returns a raw ResponseBody instead of BaseResponseData, so callers read the bytes
     * themselves.
     */
    @POST("pay/app/certificate/signCertificate")
    @FormUrlEncoded
    j7.e_2<ResponseBody>   downloadCertificate(@Field("token")String toke);

    @GET("im/app/set/getLastApkVersion")
    j7.e_2<BaseResponseData>   getLastestApk(@Query("type")String type);

    @GET
    j7.e_2<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * The parameter token is sent under the field name "request".
     */
    @POST("pay/app/faceBody/tyFaceIdCardVerification")
    @FormUrlEncoded
    j7.e_2<BaseResponseData> uploadFaceImage(@Field("request")String token);

    @FormUrlEncoded
    @POST("pay/app/common/defaultBank")
    j7.e_2<BaseResponseData> setDefaultCard(@Field("id")String id);

    /**
     * reportedId is an int, while targetId is a String. Null Strings are left out of the form.
     */
    @FormUrlEncoded
    @POST("im/app/question/addReport")
    j7.e_2<BaseResponseData> addReport(@Field("content") String content, @Field("reportedId") int reportedId,
                                              @Field("type") String type, @Field("targetId") String targetId, @Field("reportContent") String reportContent,
                                              @Field("images") String images, @Field("idCardFront") String idCardFront, @Field("idCardBack") String idCardBack);

    @GET("im/app/question/getReportItem")
    j7.e_2<BaseResponseData> getReportItem(@Query("type") String type);

    @GET("im/app/question/questionInfo")
    j7.e_2<BaseResponseData> getQuestion();

    /**
     * The parameter phone is sent as "mobile".
     */
    @FormUrlEncoded
    @POST("pay/app/xsPay/signContractApply")
    j7.e_2<BaseResponseData> signContractApply(@Field("idCard") String idCard,@Field("mobile") String phone,@Field("cardAvailableDate") String cardAvailableDate,
                                                      @Field("cvv2") String cvv2);

    @FormUrlEncoded
    @POST("pay/app/xsPay/signContractAffirm")
    j7.e_2<BaseResponseData> signContractConfirm(@Field("orderId")String orderId,@Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("pay/app/xsPay/signCancel")
    j7.e_2<BaseResponseData> unbindCard(@Field("id")String id);
}
