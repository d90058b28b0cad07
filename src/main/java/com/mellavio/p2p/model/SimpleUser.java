/*
 * Holds one user's profile for the app: identifiers, invite code, bank cards, an asset summary,
 * two lists of investing records, messages, validation flags, mail and personal details. Every
 * accessor reads or writes one field directly, with no checks or derived values.
 */
package com.mellavio.p2p.model;

import java.util.List;

/**
 * 用户个人信息实体类
 *
 */
public class SimpleUser {

    private String id;
    private String nineNums;//用户邀请码
    private List<UserCard> cards;  //银行卡信息
    private UserAssets assets;

    /**
     * This list has the same element type as investingList. The only thing that separates the two
     * kinds of record is which list holds them.
     */
    private List<UserInvestingRecord> tradingList;

    private List<UserInvestingRecord> investingList;

    private List<Message> messageList;  //消息列表


    /**
     * These flags are primitives, so they read false until a setter is called. An object filled in
     * without them therefore reports every check as not passed.
     */
    private boolean mobileValidated;  // 手机认证
    private boolean enable;
    private boolean idCardValidated;  //身份证认证

    private String mail;
    private boolean mailValidated;

    private Personal personInfo;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNineNums() {
        return nineNums;
    }

    public void setNineNums(String nineNums) {
        this.nineNums = nineNums;
    }

    public List<UserCard> getCards() {
        return cards;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getCards. The same holds for the other list setters.
     */
    public void setCards(List<UserCard> cards) {
        this.cards = cards;
    }


    public List<UserInvestingRecord> getTradingList() {
        return tradingList;
    }

    public void setTradingList(List<UserInvestingRecord> tradingList) {
        this.tradingList = tradingList;
    }

    public List<UserInvestingRecord> getInvestingList() {
        return investingList;
    }

    public void setInvestingList(List<UserInvestingRecord> investingList) {
        this.investingList = investingList;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public boolean isMobileValidated() {
        return mobileValidated;
    }

    public void setMobileValidated(boolean mobileValidated) {
        this.mobileValidated = mobileValidated;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isIdCardValidated() {
        return idCardValidated;
    }

    public void setIdCardValidated(boolean idCardValidated) {
        this.idCardValidated = idCardValidated;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public boolean isMailValidated() {
        return mailValidated;
    }

    public void setMailValidated(boolean mailValidated) {
        this.mailValidated = mailValidated;
    }

    public UserAssets getAssets() {
        return assets;
    }

    public void setAssets(UserAssets assets) {
        this.assets = assets;
    }

    public Personal getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(Personal personInfo) {
        this.personInfo = personInfo;
    }



}
