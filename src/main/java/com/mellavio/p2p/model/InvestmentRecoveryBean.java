package com.mellavio.p2p.model;

/**
 * Investment record with every value kept as text; Id is an Integer, so it may be null.
 */
public class InvestmentRecoveryBean {

    public String lendTime;///<p>投资时间</p>
    public String lendAmount;///<p>投资金额</p>
    public String loanStatus;///<p>借款标状态</p>
    public String rechargeType;///<p>资金状态</p>
    public String investmenagreement;///<p>电子协议</p>
    public String investmengetyield;///<p>预计回款收益</p>
    public String investmenway;///<p>回款方式</p>
    public String investmenmoney;///<p>定投金额</p>
    public String investmenstartday;///<p>开始计息日</p>
    public String investmenname;///<p>债权转让名称</p>
    public String investmengetmoney;///<p>应收利息</p>
    public String investmengetrepayment;///<p>收款到期日</p>
    public String productCode;///<p>产品编号</p>
    public String openTime;///<p>开标时间</p>
    public String loanMonths;///<p>借款期限</p>
    public String productType;///<p>产品类型</p>
    public String productTypeValue;///<p>产品类型描述</p>
    public String loanId;///<p>loan Id</p>
    public String loanTitle;///<p>loan 标题</p>
    public Integer Id;//主键

}
