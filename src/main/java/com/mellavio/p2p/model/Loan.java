/*
 * Holds one loan listing: its borrower, amounts, rates, status enums, key times, fees, related
 * organisations and product, and the set of lenders bidding on it. Nearly every member is a plain
 * field with a getter and setter, so callers fill it in any order and nothing checks values or
 * links between fields. Identity rests on the id alone, since equals and hashCode read only that
 * field, which lets instances sit in sets and maps keyed by row. clone makes a copy whose borrower
 * and lender entries are separate objects, while every other reference stays shared with the
 * source.
 */
package com.mellavio.p2p.model;

import com.mellavio.p2p.common.FeeType;
import com.mellavio.p2p.common.GuaranteeFeeType;
import com.mellavio.p2p.common.InsuranceType;
import com.mellavio.p2p.common.LoanLenderIncomeStatus;
import com.mellavio.p2p.common.LoanMonths;
import com.mellavio.p2p.common.LoanStatus;
import com.mellavio.p2p.common.LoanType;
import com.mellavio.p2p.common.RepaymentType;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** <pre>
 * 类名：Loan.java
 * 功能：借款标
 * <p>
 * @see Product
 * @see LoanLender
 * @see LoanLenderRecord
 * @see LoanInfo
 * </p></pre>
 */

public class Loan implements Serializable, Cloneable{

    /**<p>序列化ID</p>*/
    private static final long serialVersionUID = -3695559982178742075L;

    /**<p>主键ID</p>*/
    private Integer id;
    
    /**
     * Listing number kept as a string, apart from the Integer id; equals and hashCode ignore it,
     * so two loans with the same listing number but different ids are unequal.
     */
    private String  loanId;//标编号
    
    /**<p>借款人</p>*/
    private User borrower;
    
    /**<p>合同金额</p>*/
    private Double contactAmount;
    
    /**<p>开标金额</p>*/
    private Double openAmount;
    
    /**<p>年利率</p>*/
    private Double interest;
    
    /**<p>借款标所处的状态</p>*/
    private LoanStatus loanStatus;
    
    /**<p>还款方式</p>*/
    private RepaymentType repaymentType;
    
    /**<p>借款期限</p>*/
    private LoanMonths loanMonths;
    
    /**<p>借款标的完成率</p>*/
    private Double finishedRatio;
    
    /**<p>借款出借的已收款金额</p>*/
    private double finishedAmount;
    
    /**<p>收款中的收款金额</p>*/
    private double waittingPayAmount;
    
    /**<p>收款中的收款比例</p>*/
    private Double waittingPayRatio;
    
    /**<p>创建时间</p>*/
    private Date createTime;
    
    /**<p>过期时间</p>*/
    private Date overDueDate;
    
    /**<p>开标时间</p>*/
    private Date openTime;
    
    /**<p>放款时间</p>*/
    private Date readyTime;
    
    /**<p>投标通过时间</p>*/
    private Date passTime;
    
    /**<p>定义当前借款标是否逾期，true表示逾期，false表示没有逾期，系统初始设定是false</p>*/
    private Boolean overDued = false;
    
    /**<p>担保服务费费率</p>*/
    private Double guaranteeFeeRate;
    
    /**<p>信息服务费费率</p>*/
    private Double serviceFeeRate;
    
    /**<p>关联的产品ID</p>*/
    private Integer productId;
    
    /**<p>投标人</p>*/
    private Set<LoanLender> loanLenders;
    
    /**<p>借款标版本号</p>*/
    private int version;
    
    /**<p>借款标投资费用</p>*/
    private Double profit;
    
    /**<p>借款标的收支金额表的状态</p>*/
    private LoanLenderIncomeStatus loanLenderIncomeStatus;
    
    /**<p>借款标的类型</p>*/
    private LoanType loanType;
    
    /**<p>投保类型</p>*/
    private InsuranceType insuranceType;
    
    /**<p>产品类型</p>*/
    private String productType;
    
    /**<p>借款标的标题</p>*/
    private String loanTitle;
    
    /**<p>服务费组织机构</p>*/
    private Organization org;
    
    /**<p>担保机构</p>*/
    private Organization securityOrg;
    
    /**<p>费用收取方式</p>*/
    private FeeType feeType;
    
    /**<p>担保费用收取方式</p>*/
    private GuaranteeFeeType guaranteeFeeType;
    
    /**<p>组织简写</p>*/
    private String orgname;
    
    /**<p>担保机构简写</p>*/
    private String securityOrgName;
    
    /**<p>借款人</p>*/
    private String borrowerName;
    
    /**<p>产品</p>*/
    private Product product;
    
    /**<p>最低借款期限</p>*/
    private Integer minLoanMonth;
    
    /**<p>最高借款期限</p>*/
    private Integer maxLoanMonth;
    
    /**<p>最低借款利率</p>*/
    private Double minInterest;
    
    /**<p>最高借款利率</p>*/
    private Double maxInterest;
    
    /**<p>最低借款金额</p>*/
    private Double minContactAmount;
    
    /**<p>最高借款金额</p>*/
    private Double maxContactAmount;
    
    /**<p>关闭时间</p>*/
    private Date closedTime;
    
    /**<p>流标时间</p>*/
    private Date failedTime;

    
    /**
     * Starts from Object.clone, which copies every field by reference, then swaps in cloned
     * borrower and lender objects so edits to those on the copy do not reach the source. Dates,
     * product, organisations and enums stay shared, so mutating a shared Date through one loan
     * shows in the other.
     */
    @Override
    public Loan clone() throws CloneNotSupportedException {
        Loan copyLoan = (Loan) super.clone();
        // Requires a non-null borrower; with none set, this call throws NullPointerException
        // before the lenders are copied.
        copyLoan.setBorrower(borrower.clone());
        
        // A null or empty lender set is left as super.clone copied it, so an empty set is the same
        // instance in both loans and adding to it through one adds to the other.
        if(loanLenders != null && !loanLenders.isEmpty()){
            // A fresh HashSet holds the cloned lenders, so the copy's set can be changed without
            // touching the original set.
            Set<LoanLender> copyLenders = new HashSet<LoanLender>();
            for (LoanLender loanLender : loanLenders) {
                copyLenders.add(loanLender.clone());
            }
            copyLoan.setLoanLenders(copyLenders);
        }
        return copyLoan;
    }
    
    /**
     * Null until assigned; a loan with a null id equals every other Loan whose id is also null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public User getBorrower() {
        return borrower;
    }

    public void setBorrower(User borrower) {
        this.borrower = borrower;
    }

    public Double getContactAmount() {
        return contactAmount;
    }

    public void setContactAmount(Double contactAmount) {
        this.contactAmount = contactAmount;
    }

    public Double getOpenAmount() {
        return openAmount;
    }

    public void setOpenAmount(Double openAmount) {
        this.openAmount = openAmount;
    }

    public Double getInterest() {
        return interest;
    }

    public void setInterest(Double interest) {
        this.interest = interest;
    }

    public LoanStatus getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(LoanStatus loanStatus) {
        this.loanStatus = loanStatus;
    }

    public RepaymentType getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(RepaymentType repaymentType) {
        this.repaymentType = repaymentType;
    }

    public LoanMonths getLoanMonths() {
        return loanMonths;
    }

    public void setLoanMonths(LoanMonths loanMonths) {
        this.loanMonths = loanMonths;
    }

    public Double getFinishedRatio() {
        return finishedRatio;
    }

    public void setFinishedRatio(Double finishedRatio) {
        this.finishedRatio = finishedRatio;
    }

    /**
     * Returns the stored Date itself, which a clone also shares, so mutating it changes every loan
     * holding that object.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getOverDueDate() {
        return overDueDate;
    }

    public void setOverDueDate(Date overDueDate) {
        this.overDueDate = overDueDate;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public Date getReadyTime() {
        return readyTime;
    }

    public void setReadyTime(Date readyTime) {
        this.readyTime = readyTime;
    }

    public Date getPassTime() {
        return passTime;
    }

    public void setPassTime(Date passTime) {
        this.passTime = passTime;
    }

    /**
     * Starts as Boolean.FALSE, but the setter accepts null, so callers that unbox the result must
     * allow for null.
     */
    public Boolean getOverDued() {
        return overDued;
    }

    public void setOverDued(Boolean overDued) {
        this.overDued = overDued;
    }

    public Double getGuaranteeFeeRate() {
        return guaranteeFeeRate;
    }

    public void setGuaranteeFeeRate(Double guaranteeFeeRate) {
        this.guaranteeFeeRate = guaranteeFeeRate;
    }

    public Double getServiceFeeRate() {
        return serviceFeeRate;
    }

    public void setServiceFeeRate(Double serviceFeeRate) {
        this.serviceFeeRate = serviceFeeRate;
    }


    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }
 
    /**
     * Returns the live set rather than a copy, so changes made by the caller alter this loan's
     * lenders.
     */
    public Set<LoanLender> getLoanLenders() {
        return loanLenders;
    }

    public void setLoanLenders(Set<LoanLender> loanLenders) {
        // Stores the caller's set directly; clone relies on this to install its own copied set.
        this.loanLenders = loanLenders;
    }

    /**
     * Primitive int, so it reads 0 on a fresh loan.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
    
    public Double getProfit() {
        return profit;
    }

    public void setProfit(Double profit) {
        this.profit = profit;
    }

    public LoanType getLoanType() {
        return loanType;
    }

    public void setLoanType(LoanType loanType) {
        this.loanType = loanType;
    }

    public InsuranceType getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(InsuranceType insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public void setLoanTitle(String loanTitle) {
        this.loanTitle = loanTitle;
    }
    
    public LoanLenderIncomeStatus getLoanLenderIncomeStatus() {
		return loanLenderIncomeStatus;
	}

	public void setLoanLenderIncomeStatus(
			LoanLenderIncomeStatus loanLenderIncomeStatus) {
		this.loanLenderIncomeStatus = loanLenderIncomeStatus;
	}

	/**
	 * Unlike most amounts here this is a primitive double, so it reads 0.0 when unset instead of
	 * null; waittingPayAmount behaves the same way.
	 */
	public double getFinishedAmount() {
		return finishedAmount;
	}

	public void setFinishedAmount(double finishedAmount) {
		this.finishedAmount = finishedAmount;
	}

	public double getWaittingPayAmount() {
		return waittingPayAmount;
	}

	public void setWaittingPayAmount(double waittingPayAmount) {
		this.waittingPayAmount = waittingPayAmount;
	}

	public Double getWaittingPayRatio() {
		return waittingPayRatio;
	}

	public void setWaittingPayRatio(Double waittingPayRatio) {
		this.waittingPayRatio = waittingPayRatio;
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public FeeType getFeeType() {
		return feeType;
	}

	public void setFeeType(FeeType feeType) {
		this.feeType = feeType;
	}

	public GuaranteeFeeType getGuaranteeFeeType() {
		return guaranteeFeeType;
	}

	public void setGuaranteeFeeType(GuaranteeFeeType guaranteeFeeType) {
		this.guaranteeFeeType = guaranteeFeeType;
	}

	public Organization getOrg() {
		return org;
	}

	public void setOrg(Organization org) {
		this.org = org;
	}

	public Organization getSecurityOrg() {
		return securityOrg;
	}

	public void setSecurityOrg(Organization securityOrg) {
		this.securityOrg = securityOrg;
	}

	/**
	 * Full product object, held apart from productId; setting either leaves the other unchanged.
	 */
	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getOrgname() {
		return orgname;
	}

	/**
	 * Stored apart from org; setting one does not update the other.
	 */
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getSecurityOrgName() {
		return securityOrgName;
	}

	public void setSecurityOrgName(String securityOrgName) {
		this.securityOrgName = securityOrgName;
	}

	public String getBorrowerName() {
		return borrowerName;
	}

	/**
	 * Stored apart from the borrower object; setBorrower does not fill it in.
	 */
	public void setBorrowerName(String borrowerName) {
		this.borrowerName = borrowerName;
	}

	/**
	 * minLoanMonth and maxLoanMonth are stored independently; nothing here keeps the minimum at or
	 * below the maximum, and the same holds for the interest and amount pairs below.
	 */
	public Integer getMinLoanMonth() {
		return minLoanMonth;
	}

	public void setMinLoanMonth(Integer minLoanMonth) {
		this.minLoanMonth = minLoanMonth;
	}

	public Integer getMaxLoanMonth() {
		return maxLoanMonth;
	}

	public void setMaxLoanMonth(Integer maxLoanMonth) {
		this.maxLoanMonth = maxLoanMonth;
	}

	public Double getMinInterest() {
		return minInterest;
	}

	public void setMinInterest(Double minInterest) {
		this.minInterest = minInterest;
	}

	public Double getMaxInterest() {
		return maxInterest;
	}

	public void setMaxInterest(Double maxInterest) {
		this.maxInterest = maxInterest;
	}

	public Double getMinContactAmount() {
		return minContactAmount;
	}

	public void setMinContactAmount(Double minContactAmount) {
		this.minContactAmount = minContactAmount;
	}

	public Double getMaxContactAmount() {
		return maxContactAmount;
	}

	public void setMaxContactAmount(Double maxContactAmount) {
		this.maxContactAmount = maxContactAmount;
	}

	public Date getClosedTime() {
		return closedTime;
	}

	public void setClosedTime(Date closedTime) {
		this.closedTime = closedTime;
	}

	public Date getFailedTime() {
		return failedTime;
	}

	public void setFailedTime(Date failedTime) {
		this.failedTime = failedTime;
	}

	/**
	 * Compares only ids and requires the exact same runtime class, so a subclass instance never
	 * equals a plain Loan. The first test covers both ids null or the same Integer object;
	 * otherwise equals compares values, so ids 7 and 7 held in separate Integer objects still
	 * match.
	 */
	@Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && this.getClass() == obj.getClass()) {
            Loan temp = (Loan) obj;
            result = (id == temp.id) || (id != null && id.equals(temp.id));
        }
        return result;
    }
    
    @Override
    public int hashCode() {
        int result = 0;
        // Adds the id's hash to a fixed 485: id 12 gives 497 and a null id gives 485, which fits
        // equals treating all null-id loans as one.
        result += 485;
        result += (null != id ? id.hashCode() : 0);
        return result;
    }
	
}
