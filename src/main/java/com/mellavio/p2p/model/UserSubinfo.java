/*
 * Holds a user's extra profile details: graduate school, education level, marriage status, home
 * address, industry, company scale, position, monthly income and a photo name, linked to a user by
 * userId. The category values are enums from the common package, and the rest are Strings or boxed
 * ids. It is Serializable and Cloneable, and each accessor reads or writes one field directly.
 */
package com.mellavio.p2p.model;

import com.mellavio.p2p.common.CompanyIndustry;
import com.mellavio.p2p.common.CompanyScale;
import com.mellavio.p2p.common.EducationalType;
import com.mellavio.p2p.common.IncomeMonthly;
import com.mellavio.p2p.common.MarriageStatus;

import java.io.Serializable;

/**
 * 用户附加资料实体
 * **/

public class UserSubinfo implements Serializable, Cloneable {
	/**
	 * The fixed serialVersionUID keeps objects serialized by an earlier build readable while the
	 * field layout stays compatible. The enum fields are serialized by constant name, so renaming
	 * a constant in those enums breaks reading stored data.
	 */
	private static final long serialVersionUID = 680141100812029672L;
	/**
	 * Both ids are boxed, so they read null until set rather than 0.
	 */
	private Integer id;
	private Integer userId;
	/**
	 * 毕业院校
	 */
	private String graduateInstitutions;
	/**
	 * 学历
	 */
	private EducationalType educationalType;
	/**
	 * 婚姻状况
	 */
	private MarriageStatus marriageStatus;
	/**
	 *　居住地址
	 */
	private String residentialAddress;
	/**
	 * 所在行业
	 */
	private CompanyIndustry companyIndustry;
	/**
	 * 公司规模
	 */
	private CompanyScale companyScale;
	/**
	 * 职业/职位
	 */
	private String position;
	/**
	 * 月均收入
	 */
	private IncomeMonthly incomeMonthly;

	/** 个人头像*/
	private String photoName;


	public String getPhotoName() {
		// The stored photo name is returned exactly as set, with no path or address added.
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	/**
	 *
	 * @return Id
	 */
	public Integer getId() {
		// Returns null until setId is called.
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}



	/**
	 * 用户ID
	 * @return
	 */
	public Integer getUserId() {
		return userId;
	}

	/**
	 * 用户ID
	 * @param userId
	 */
	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * 教育程度
	 * @return
	 */
	public EducationalType getEducationalType() {
		// Returns null when no education level has been set, so callers must check before using
		// the enum.
		return educationalType;
	}

	/**
	 * 学历
	 * @param educationalType 教育程度
	 */
	public void setEducationalType(EducationalType educationalType) {
		this.educationalType = educationalType;
	}

	/**
	 * 毕业院校
	 * @return
	 */
	public String getGraduateInstitutions() {
		return graduateInstitutions;
	}

	public void setGraduateInstitutions(String graduateInstitutions) {
		// Stores the text as given, with no trimming or length check.
		this.graduateInstitutions = graduateInstitutions;
	}

	/**
	 * 婚姻状况
	 * @return
	 */
	public MarriageStatus getMarriageStatus() {
		return marriageStatus;
	}

	/**
	 * 婚姻状况
	 * @param marriageStatus
	 */
	public void setMarriageStatus(MarriageStatus marriageStatus) {
		this.marriageStatus = marriageStatus;
	}


	/**
	 * 居住地址
	 * @return
	 */
	public String getResidentialAddress() {
		return residentialAddress;
	}

	/**
	 * 居住地址
	 * @param residentialAddress
	 */
	public void setResidentialAddress(String residentialAddress) {
		// The address is kept as one free-text String, with no parsing into parts.
		this.residentialAddress = residentialAddress;
	}

	/**
	 * 所在行业
	 * @return
	 */
	public CompanyIndustry getCompanyIndustry() {
		return companyIndustry;
	}

	/**
	 * 所在行业
	 * @param companyIndustry
	 */
	public void setCompanyIndustry(CompanyIndustry companyIndustry) {
		this.companyIndustry = companyIndustry;
	}

	/**
	 * 所在公司规模
	 * @return
	 */
	public CompanyScale getCompanyScale() {
		return companyScale;
	}

	/**
	 * 公司规模
	 * @param companyScale
	 */
	public void setCompanyScale(CompanyScale companyScale) {
		this.companyScale = companyScale;
	}

	/**
	 * 公司职位
	 * @return
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * 公司职位
	 * @param position
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * 月均收入
	 * @return
	 */
	public IncomeMonthly getIncomeMonthly() {
		return incomeMonthly;
	}

	/**
	 * 月均收入
	 * @param incomeMonthly
	 */
	public void setIncomeMonthly(IncomeMonthly incomeMonthly) {
		// Stores the enum constant directly, and null clears the value.
		this.incomeMonthly = incomeMonthly;
	}



}
