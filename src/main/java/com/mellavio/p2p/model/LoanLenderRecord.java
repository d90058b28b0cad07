/*
 * Records a single lending entry on a loan: who lent, how much, when, its record and payment
 * status, and a version counter. It is a serializable holder with plain accessors and no checks.
 * With no equals or hashCode override, two records compare by object identity even when they share
 * an id. It declares Cloneable without overriding clone, so only the class itself or subclasses
 * can call the inherited shallow Object.clone.
 */
package com.mellavio.p2p.model;

import com.mellavio.p2p.common.LoanLenderRecordPayStatus;
import com.mellavio.p2p.common.LoanLenderRecordStatus;

import java.io.Serializable;
import java.util.Date;

/** <pre>
 * 类名：LoanLenderRecord.java
 * 功能：借款记录
 * <p>
 * @see LoanLender
 * @see Loan
 * </p></pre>
 */

public class LoanLenderRecord implements Serializable, Cloneable{

    /**<p>序列化ID</p>*/
    private static final long serialVersionUID = 7517426699012561559L;

    /**<p>主键ID</p>*/
    private Integer id;
    
    /**<p>loan ID</p>*/
    private Integer loanId;
    
    /**<p>lender ID</p>*/
    private Integer lenderId;
    
    /**<p>出借金额</p>*/
    private Double lendAmount;
    
    /**<p>出借记录状态</p>*/
    private LoanLenderRecordStatus loanLenderRecordStatus;
    
    /**<p>出借时间</p>*/
    private Date lendTime;
    
    /**<p>借款记录版本号</p>*/
    private int version;
    
    /**<p>出借人</p>*/
    private LoanLender loanLender;
    
    /**<p>实收状态</p>*/
    private LoanLenderRecordPayStatus loanLenderRecordPayStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * loanId and lenderId are raw keys kept apart from the loanLender reference; setting one does
     * not update the other.
     */
    public Integer getLoanId() {
        return loanId;
    }

    public void setLoanId(Integer loanId) {
        this.loanId = loanId;
    }

    public Integer getLenderId() {
        return lenderId;
    }

    public void setLenderId(Integer lenderId) {
        this.lenderId = lenderId;
    }

    /**
     * Boxed Double, so it reads null until set and callers that unbox it must allow for that.
     */
    public Double getLendAmount() {
        return lendAmount;
    }

    public void setLendAmount(Double lendAmount) {
        this.lendAmount = lendAmount;
    }

    public LoanLenderRecordStatus getLoanLenderRecordStatus() {
        return loanLenderRecordStatus;
    }

    public void setLoanLenderRecordStatus(LoanLenderRecordStatus loanLenderRecordStatus) {
        this.loanLenderRecordStatus = loanLenderRecordStatus;
    }

    public Date getLendTime() {
        return lendTime;
    }

    public void setLendTime(Date lendTime) {
        this.lendTime = lendTime;
    }

    /**
     * Starts at 0 as a primitive int, and only the setter changes it.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public LoanLender getLoanLender() {
        return loanLender;
    }

    public void setLoanLender(LoanLender loanLender) {
        this.loanLender = loanLender;
    }
    
    public LoanLenderRecordPayStatus getLoanLenderRecordPayStatus() {
        return loanLenderRecordPayStatus;
    }

    public void setLoanLenderRecordPayStatus(LoanLenderRecordPayStatus loanLenderRecordPayStatus) {
        this.loanLenderRecordPayStatus = loanLenderRecordPayStatus;
    }

}
