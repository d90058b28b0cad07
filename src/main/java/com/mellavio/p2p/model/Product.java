/*
 * Describes a loan product: its name, owning organisation, type, repayment-day rule, parameters,
 * agreement and enable flag. Parameters are held twice, as a Set and as an ArrayList, with
 * separate accessors, and neither is filled from the other. guaranteed starts true while the other
 * wrapper fields start null. Identity is id plus name in equals and hashCode, and clone returns a
 * shallow Object.clone copy.
 */
package com.mellavio.p2p.model;

import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.common.RepaymentDateType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/** <pre>
 * 类名：Product.java
 * 功能：借款标所关联的产品
 * <p>
 * @see RepaymentDateType
 * @see ProductParamter
 * @see Organization
 * @see ProductType
 * </p></pre>
 */

public class Product implements Serializable, Cloneable{

  /** <p>序列化ID</p> */
  private static final long serialVersionUID = 3902512980863548245L;

  /** <p>主键ID</p> */
  private Integer id;
  
  /** <p>名称</p> */
  private String name;
  
  /** <p>还款日类型</p> */
  private RepaymentDateType repaymentDateType;
  
  /** <p>所属机构</p> */
  private Organization org;//借款机构
  
  /** <p>产品类型</p> */
  private ProductType productType;
  
  /** <p>产品参数</p> */
  private Set<ProductParamter> paramters;
  
  /** <p>产品参数</p> */
  private ArrayList<ProductParamter> paras;
  
  /** <p>产品是否可以创建loan</p> */
  private Boolean enable;
  
  /** <p>产品创建时间</p> */
  private Date createTime;
  
  /** <p>产品配置的协议ID</p> */
  private String agreementId;
  
  /** <p>产品配置的协议name</p> */
  private String agreementname;
  
  /** <p>产品版本</p> */
  private int version;

  /** <p>担保借款用户</p> */
  private Integer securityPaymentsUser;
  
  /** <p>担保产品，默认是true</p> */
  private Boolean guaranteed = true;
  
  /**<p>借款机构</p>*/
  private String  orgname;
  
  /**
   * Shallow copy: both parameter collections, the organisation and the creation date are shared
   * with the source, so adding a parameter through the copy changes the original too. Being
   * protected, it is reachable from this package and subclasses, such as Loan in the same package.
   */
  @Override
  protected Product clone() throws CloneNotSupportedException {
    return (Product) super.clone();
  }
  
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public RepaymentDateType getRepaymentDateType() {
    return repaymentDateType;
  }

  public void setRepaymentDateType(RepaymentDateType repaymentDateType) {
    this.repaymentDateType = repaymentDateType;
  }
  
  /**
   * Stored apart from orgname; setting one does not update the other.
   */
  public Organization getOrg() {
    return org;
  }

  public void setOrg(Organization org) {
    this.org = org;
  }

  /**
   * Returns the stored set itself; the paras list is a separate collection and is not updated from
   * it.
   */
  public Set<ProductParamter> getParamters() {
    return paramters;
  }

  public void setParamters(Set<ProductParamter> paramters) {
    this.paramters = paramters;
  }
  
  public Boolean getEnable() {
    return enable;
  }

  public void setEnable(Boolean enable) {
    this.enable = enable;
  }
  
  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }
  
  public String getAgreementId() {
    return agreementId;
  }

  public void setAgreementId(String agreementId) {
    this.agreementId = agreementId;
  }
  
  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }
  
  public Integer getSecurityPaymentsUser() {
    return securityPaymentsUser;
  }

  public void setSecurityPaymentsUser(Integer securityPaymentsUser) {
    this.securityPaymentsUser = securityPaymentsUser;
  }
  
  /**
   * Starts as true; the setter accepts null, so callers that unbox the result must allow for that.
   */
  public Boolean getGuaranteed() {
    return guaranteed;
  }

  public void setGuaranteed(Boolean guaranteed) {
    this.guaranteed = guaranteed;
  }

  public ProductType getProductType() {
    return productType;
  }

  public void setProductType(ProductType productType) {
    this.productType = productType;
  }

  public String getOrgname() {
    return orgname;
  }

  public void setOrgname(String orgname) {
    this.orgname = orgname;
  }

  public String getAgreementname() {
    return agreementname;
  }

  public void setAgreementname(String agreementname) {
    this.agreementname = agreementname;
  }
  
  public ArrayList<ProductParamter> getParas() {
    return paras;
  }

  public void setParas(ArrayList<ProductParamter> paras) {
    this.paras = paras;
  }

  /**
   * Requires a non-null id on both sides and a non-null name on this one, since id is unboxed and
   * name.equals is called on it; a null temp.name yields false. Product 3 named A and product 3
   * named B are unequal.
   */
  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    if (obj != null && this.getClass() == obj.getClass()) {
      Product temp = (Product) obj;
      result = (id.intValue() == temp.id.intValue()) && (name.equals(temp.name));
    }
    return result;
  }
  
  @Override
  public int hashCode() {
    int result = 0;
    // The seed is 341 plus the id: id 3 gives 344.
    result += (31 * 11) + id.intValue();
    // Null or empty names add nothing, so id 3 with a null or empty name hashes to 344; otherwise
    // the result is 344 * 11 plus the name hash. Equal products share id and name, so they always
    // share a hash.
    if (null != name && !"".equals(name)) {
      result = result * 11 + name.hashCode();
    }
    return result;
  }
 
}
