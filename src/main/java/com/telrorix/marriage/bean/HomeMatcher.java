/*
 * Holds one matchmaker card as public fields, each with a read-only getter.
 */
package com.telrorix.marriage.bean;

/** One matchmaker of the home list (im/app/getHomePageMatchmaker). */
public class HomeMatcher {

    /**
     * The numeric fields are boxed Integers, so getBeanId, getAge and getGroupCount return null
     * when a value is absent; assigning that to an int throws NullPointerException.
     */
    public Integer beanId;
    public String aesId;
    public String avatar;
    public String nickName;
    public Integer age;
    public String city;
    public Integer groupCount;
    public String matchmakerInfo;

    public Integer getBeanId() {
        return beanId;
    }

    public String getAesId() {
        return aesId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public Integer getGroupCount() {
        return groupCount;
    }

    public String getMatchmakerInfo() {
        return matchmakerInfo;
    }
}
