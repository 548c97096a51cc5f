package com.telrorix.marriage.bean;

/**
 * One bill or gift-record row as the server lists it (pay/app/bills/osBeanBills, pay/app/gift/record).
 */
public class GroupGiftDetail {
    public String id;
    public String remark;
    public String amount;
    public String createTime;
}
