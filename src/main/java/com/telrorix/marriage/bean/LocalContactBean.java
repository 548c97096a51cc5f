package com.telrorix.marriage.bean;

/**
 * A phone contact: name and phone go to im/app/contactsFriends; the server's answer adds type
 * ("0" not a friend yet, "1" not a user, "2" a friend, else already invited), beanId and aesId.
 */
public class LocalContactBean {

    private String name;
    private String phone;
    private String type;
    private Long beanId;
    private String aesId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getBeanId() {
        return beanId;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public String getAesId() {
        return aesId;
    }

    public void setAesId(String aesId) {
        this.aesId = aesId;
    }
}
