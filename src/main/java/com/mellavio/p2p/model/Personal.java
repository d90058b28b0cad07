/*
 * Carries a user's profile as plain strings and flags, filled through setters and read back
 * through getters. CommonUtils.appSetUser reads id, realName, email and phoneNumber from it. It
 * treats each non-empty value as a sign that the matching check is done, then stores the whole
 * object on the logged-in user. Several fields (sex, idNumber, permanent) can be set but have no
 * getter here.
 */
package com.mellavio.p2p.model;

/**
 * 用户个人信息
 */
public class Personal {

	private String id;
	private String realName;
	private String sex;
	private String idNumber;
	private String phoneNumber;
	private String email;
	private String education;
	private String academy;
	private String marriage;
	private String placeOfAbode;
	private String companyIndustry;
	private String companyScale;
	private String post;
	private String avartar;
	private String salary;
	/**
	 * Primitive, so it reads false until it is set.
	 */
	private boolean permanent;
	/**
	 * Boxed, so it stays null until setIsFirstInAmount is called; callers of getFirstInAmount must
	 * handle null before unboxing.
	 */
	private Boolean isFirstInAmount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getAcademy() {
		return academy;
	}

	public void setAcademy(String academy) {
		this.academy = academy;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getPlaceOfAbode() {
		return placeOfAbode;
	}

	public void setPlaceOfAbode(String placeOfAbode) {
		this.placeOfAbode = placeOfAbode;
	}

	public String getCompanyIndustry() {
		return companyIndustry;
	}

	public void setCompanyIndustry(String companyIndustry) {
		this.companyIndustry = companyIndustry;
	}

	public String getCompanyScale() {
		return companyScale;
	}

	public void setCompanyScale(String companyScale) {
		this.companyScale = companyScale;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getAvartar() {
		return avartar;
	}

	public void setAvartar(String avartar) {
		this.avartar = avartar;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setPermanent(boolean permanent) {
		this.permanent = permanent;
	}

	public void setIsFirstInAmount(Boolean isFirstInAmount) {
		this.isFirstInAmount = isFirstInAmount;
	}

	/**
	 * The getter is named getFirstInAmount while the setter is setIsFirstInAmount; both read and
	 * write the same field.
	 */
	public Boolean getFirstInAmount() {
		return isFirstInAmount;
	}

}
