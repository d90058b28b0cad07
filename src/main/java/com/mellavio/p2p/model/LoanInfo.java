/*
 * Carries the descriptive text of a loan project, such as purpose, repayment source, credit, risk
 * and lawsuit notes, plus the loan and product it belongs to. All fields are set and read through
 * plain accessors with no checks. Identity is the pair of id and loanId, which both equals and
 * hashCode use, so an instance can serve as a set member or map key once both are fixed and left
 * unchanged.
 */
package com.mellavio.p2p.model;

import java.io.Serializable;

/** <pre>
 * 类名：LoanInfo.java
 * 功能：借款项目描述
 * <p>
 * @see Product
 * @see Loan
 * </p></pre>
 */

public class LoanInfo implements Serializable, Cloneable{
    
    /**<p>序列化ID</p>*/
    private static final long serialVersionUID = 6177168433788645285L;

    /**<p>主键ID</p>*/
    private Integer id;
    
    /**<p>项目描述</p>*/
    private String proDesc;
    
    /**<p>还款来源</p>*/
    private String returnSource;
    
    /**<p>公司征信信息</p>*/
    private String comInfo;
    
    /**<p>破产风险</p>*/
    private String businessField;
    
    /**<p>经营状况</p>*/
    private String businessStatus;
    
    /**<p>财务报表</p>*/
    private String comAttch;
    
    /**
     * Stored and returned unchanged like the other text fields; equals and hashCode ignore it.
     */
    private String guarantAttch;
    
    /**<p>保证措施</p>*/
    private String guaranty;
    
    /**<p>风控措施</p>*/
    private String riskControl;
    
    /**<p>诉讼详情</p>*/
    private String lawsuit;
    
    /**<p>备注</p>*/
    private String comment;
    
    /**<p>loanID</p>*/
    private Integer loanId;
    
    /**<p>对应的借款标</p>*/
    private Loan loan;
    
    /**<p>借款类型</p>*/
    private String borrowType;
    
    /**
     * Product reference kept next to loanId and loan; none of the three is checked against the
     * others.
     */
    private Product product;
    

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProDesc() {
        return proDesc;
    }

    public void setProDesc(String proDesc) {
        this.proDesc = proDesc;
    }

    public String getReturnSource() {
        return returnSource;
    }

    public void setReturnSource(String returnSource) {
        this.returnSource = returnSource;
    }

    public String getComInfo() {
        return comInfo;
    }

    public void setComInfo(String comInfo) {
        this.comInfo = comInfo;
    }

    public String getBusinessField() {
        return businessField;
    }

    public void setBusinessField(String businessField) {
        this.businessField = businessField;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getComAttch() {
        return comAttch;
    }

    public void setComAttch(String comAttch) {
        this.comAttch = comAttch;
    }

    public String getGuarantAttch() {
        return guarantAttch;
    }

    public void setGuarantAttch(String guarantAttch) {
        this.guarantAttch = guarantAttch;
    }

    public String getGuaranty() {
        return guaranty;
    }

    public void setGuaranty(String guaranty) {
        this.guaranty = guaranty;
    }

    public String getRiskControl() {
        return riskControl;
    }

    public void setRiskControl(String riskControl) {
        this.riskControl = riskControl;
    }

    public String getLawsuit() {
        return lawsuit;
    }

    public void setLawsuit(String lawsuit) {
        this.lawsuit = lawsuit;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Integer key, unlike the string loanId on Loan; setting it does not update the loan
     * reference.
     */
    public Integer getLoanId() {
        return loanId;
    }

    public void setLoanId(Integer loanId) {
        this.loanId = loanId;
    }

    public Loan getLoan() {
        return loan;
    }

    public void setLoan(Loan loan) {
        this.loan = loan;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
    
    /**
     * Both objects need a non-null id, since each is unboxed with intValue. loanId then matches
     * when both are null, the same object, or equal values, so ids 5 and 5 with loanIds 9 and null
     * are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && this.getClass() == obj.getClass()) {
            LoanInfo temp = (LoanInfo) obj;
            result = (id.intValue() == temp.id.intValue())
                    && (loanId == temp.loanId || (loanId != null && loanId.equals(temp.loanId)));
        }
        return result;
    }
    
    @Override
    public int hashCode() {
        int result = 0;
        // Unboxes id, so id must be set. The seed is 341 plus the id: id 5 gives 346.
        result += (31 * 11) + id.intValue();
        // loanId is folded in only when present: id 5 with loanId 7 gives 346 * 11 + 7 = 3813,
        // while a null loanId leaves 346.
        if (null != loanId) {
            result = result * 11 + loanId.hashCode();
        }
        return result;
    }
}
