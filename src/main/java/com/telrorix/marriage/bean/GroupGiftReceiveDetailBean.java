/*
 * Pairs packet-level fields with a list of ReceiverDetail rows, each carrying its own amount,
 * time, luck flag and delayType. Everything is read through plain getters. The list starts as an
 * empty ArrayList, so a packet with no receivers iterates zero times instead of being null.
 */
package com.telrorix.marriage.bean;

import java.util.ArrayList;
import java.util.List;

/** One gift packet's receive detail (pay/app/gift/packetInfo). */
public class GroupGiftReceiveDetailBean {

    /**
     * getReceiveList returns this empty list, not null, unless something assigns null to the
     * public field.
     */
    public List<ReceiverDetail> receiveList = new ArrayList<>();
    public String teamId;
    public String avatar;
    public String nickName;
    /**
     * myAmount stays a string as received; packetCount is a primitive int and reads 0 when unset.
     */
    public String myAmount;
    public int packetCount;

    public List<ReceiverDetail> getReceiveList() {
        return receiveList;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMyAmount() {
        return myAmount;
    }

    public int getPacketCount() {
        return packetCount;
    }

    /** One receiver of the packet; delayType 0 none, 1 pending, 2 granted, other returned. */
    public static class ReceiverDetail {
        public String avatar;
        public String amount;
        public String createTime;
        public String nickName;
        public String sex;
        /**
         * Boxed Boolean, so isLuck can return null; using it directly in a condition unboxes it
         * and throws NullPointerException, while Boolean.TRUE.equals(luck) does not.
         */
        public Boolean luck;
        /**
         * Primitive int, so a missing value reads as 0, which is the "none" case.
         */
        public int delayType;
        /**
         * Boxed Long: null when absent, unlike the primitive ids elsewhere.
         */
        public Long beanId;

        public String getAvatar() {
            return avatar;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public Boolean isLuck() {
            return luck;
        }

        public int getDelayType() {
            return delayType;
        }

        public Long getBeanId() {
            return beanId;
        }
    }
}
