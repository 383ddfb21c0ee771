package com.dorrevik.sms.vo;

/**
 * One outgoing billing message built by SMSPackInfoUtil.getSMSPayInfo.
 */
public class SMSPayInfoVO {
	/** 短信内容 */
	private String feeSMSContent;
	/** 短代号码 */
	private String moNum;
	/** 短信描述 */
	private String feeSMSDesc;
	/** 产品名 */
	private String product;

	public String getFeeSMSContent() {
		return feeSMSContent;
	}

	public void setFeeSMSContent(String feeSMSContent) {
		this.feeSMSContent = feeSMSContent;
	}

	public String getMoNum() {
		return moNum;
	}

	public void setMoNum(String moNum) {
		this.moNum = moNum;
	}

	public String getFeeSMSDesc() {
		return feeSMSDesc;
	}

	public void setFeeSMSDesc(String feeSMSDesc) {
		this.feeSMSDesc = feeSMSDesc;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

}
