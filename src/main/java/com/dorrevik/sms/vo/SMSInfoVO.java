package com.dorrevik.sms.vo;

import java.util.List;
import java.util.Map;

/**
 * Billing settings read by SMSPackInfoUtil.paseSMSInfoVO. feeSMS maps a code prefix to its amount,
 * and feeMoneys holds the same amounts as a list.
 */
public class SMSInfoVO {
	/** 短信上行用户手机(接收服务号码) **/
	private String moNum;
	/** 回执短信号码 **/
	private String confirmNum;
	/** 短信title **/
	private String feeSMSTitle;
	private Map<String, Integer> feeSMS;
	/**产品信道号码**/	
	private String channelId;  
	/** 可用的短信额度列表 **/
	private List<Integer> feeMoneys;
	
	public String getMoNum() {
		return moNum;
	}
	public void setMoNum(String moNum) {
		this.moNum = moNum;
	}
	public String getConfirmNum() {
		return confirmNum;
	}
	public void setConfirmNum(String confirmNum) {
		this.confirmNum = confirmNum;
	}
	public String getFeeSMSTitle() {
		return feeSMSTitle;
	}
	public void setFeeSMSTitle(String feeSMSTitle) {
		this.feeSMSTitle = feeSMSTitle;
	}
	public Map<String, Integer> getFeeSMS() {
		return feeSMS;
	}
	public void setFeeSMS(Map<String, Integer> feeSMS) {
		this.feeSMS = feeSMS;
	}
	public List<Integer> getFeeMoneys() {
		return feeMoneys;
	}
	public void setFeeMoneys(List<Integer> feeMoneys) {
		this.feeMoneys = feeMoneys;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
