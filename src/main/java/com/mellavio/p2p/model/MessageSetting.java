/*
 * Holds one user's choice of channels, internal message, SMS and email, for a single kind of
 * notice named by informOperate. The four constants are the expected values of informOperate, one
 * per notice kind. The three channel flags are primitive booleans, so each starts switched off.
 */
package com.mellavio.p2p.model;

public class MessageSetting {
    public static final String MESSAGE_TOPUP = "TOPUP";//充值成功
    public static final String MESSAGE_WITHDRAWDEPOSIT = "WITHDRAWDEPOSIT";//提现成功
    public static final String MESSAGE_INVESTSUCCESS = "INVESTSUCCESS";//投标成功
    public static final String MESSAGE_REFUND = "REFUND";//项目还款
    private String id;
    private String userId;
    private String informOperate;//通知的操作，如：充值
    private boolean isOpenInstationSms;//站内信
    private boolean isOpenSms;//短信
    private boolean isOpenEmail;//邮箱

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInformOperate() {
        return informOperate;
    }

    public void setInformOperate(String informOperate) {
        this.informOperate = informOperate;
    }

    public boolean isOpenInstationSms() {
        return isOpenInstationSms;
    }

    /**
     * The field carries the is prefix while the parameter does not, so the bare assignment still
     * writes the field; the other two setters follow the same pattern.
     */
    public void setOpenInstationSms(boolean openInstationSms) {
        isOpenInstationSms = openInstationSms;
    }

    public boolean isOpenSms() {
        return isOpenSms;
    }

    public void setOpenSms(boolean openSms) {
        isOpenSms = openSms;
    }

    public boolean isOpenEmail() {
        return isOpenEmail;
    }

    public void setOpenEmail(boolean openEmail) {
        isOpenEmail = openEmail;
    }
}
