/*
 * Holds one repayment period of a plan as public fields; the interest and principal amounts are
 * primitive doubles that read 0.0 when absent.
 */
package com.mellavio.p2p.model;

public class PaymentPlanBean {

	
	 public String loanTypeName;///<p>项目类型</p>
	    public String productName;///<p>产品名称</p>
	    public String repayDate;///<p>还款日</p>
	    public double repayInterest;///<p>本期利息</p>
	    public double repayPrincipal;///<p>本期本金</p>
	    public String loanTitle;///<p>标题</p>
	    public String realyRepayDate;///<p>实际还款日</p>
	    public String code;
	    public String phaseNumber;///<p>期数</p>

}
