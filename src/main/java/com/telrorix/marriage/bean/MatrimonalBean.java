package com.telrorix.marriage.bean;

/** One marriage post of the matrimonial list (im/app/getMarriageList). */
public class MatrimonalBean {

    public long id;
    public String avatar;
    public String nickName;
    public Integer age;
    public String city;
    public String content;
}
