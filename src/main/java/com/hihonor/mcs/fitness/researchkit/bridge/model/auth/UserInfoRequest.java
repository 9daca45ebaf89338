/*
 * Request body carrying eight user profile fields, built either all at once through the full
 * constructor or one by one through setters. Numbers use boxed types, so each field can be null to
 * mean not given, and birthday is kept as text in yyyy-MM-dd form. toString prints every field,
 * writing null for fields that are unset.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.auth;

/**
 * 用户信息实体类
 */
public class UserInfoRequest {

    /**
     * 用户身高，单位cm
     */
    private Integer height;
    /**
     * 用户体重，单位kg
     */
    private Double weight;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户年龄
     */
    private Integer age;
    /**
     * 用户的城市
     */
    private String city;
    /**
     * 用户头像的审计及链接
     */
    private String avatar;
    /**
     * 用户性别
     */
    private Integer gender;
    /**
     * 用户出生日期 yyyy-MM-dd
     */
    private String birthday;

    /**
     * Arguments go in field order: height, weight, nickName, age, city, avatar, gender, birthday;
     * nulls are stored as given.
     */
    public UserInfoRequest(Integer height, Double weight, String nickName, Integer age, String city, String avatar, Integer gender, String birthday) {
        this.height = height;
        this.weight = weight;
        this.nickName = nickName;
        this.age = age;
        this.city = city;
        this.avatar = avatar;
        this.gender = gender;
        this.birthday = birthday;
    }

    /**
     * Leaves every field null, so only the fields later set through setters carry values.
     */
    public UserInfoRequest() {
    }

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public Double getWeight() {
        return weight;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Example: height 170, weight 65.5 and the rest null give "UserInfoRequest{height=170,
        // weight=65.5, nickName='null', age=null, ...}", with quotes around the text fields even
        // when they are null.
        return "UserInfoRequest{" +
                "height=" + height +
                ", weight=" + weight +
                ", nickName='" + nickName + '\'' +
                ", age=" + age +
                ", city='" + city + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
