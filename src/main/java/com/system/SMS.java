/*
 * Handles SMS purchases. tipSendSMS records the purchase type, marks a request as pending and
 * opens SendSMSActivity with the billing codes and a confirmation text. purchase or failure later
 * settles the request. Unlock flags live in a 3-byte record of the "sms" record store, where a
 * byte of 100 marks type 0 or 1 as bought. Coin purchases (type 2) only add to
 * DataContainer.moneyNumber.
 */
package com.system;

import android.content.Intent;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core.MeteoroidActivity;

public class SMS {
	/** 此类用于手机短信方面的支付 */
	public static SMS instance = new SMS();
	public SMS() {}

	/** cpId 短信点播时候的短信编码 */
	private final String cpId = "599";
	/** 游戏编号 */
	private final String gameId = "003";
	/** 短信点播时候的action */
	private final String actionId = "00";
	/** 短信点播时候的渠道编号 */
	private final String eqpId = "000";
	/** 短信点播费用参数 */
	private final int fee = 2;
	/** 要购买的产品信息 */
	private String product = "";
	/** 购买信息分类 */
	private int type = -1;
	/** sms支付状态保存 **/
	private byte[] smsState = new byte[3];
	/** 支付完成返回状态 **/
	public String paySucceed = null;
	/** 是否已经发送购买信息**/
	public boolean demand = false;

	/**
	 * 短信点播功能
	 * 
	 * @param type 购买信息分类
	 */
	public void tipSendSMS(int type) {
		this.type = type;
		demand = true;
		// paySucceed becomes "6" when a request starts. failure keeps it for types 0 and 1, and
		// purchase clears it.
		paySucceed = "6";
		StringBuffer cpMemo = new StringBuffer();
		cpMemo.append("短信点播：您将发送收费短信用于");
		switch (type) {
		// Types 0 and 1 give identical text and product. Any other type adds no item text and
		// leaves product from the previous call.
		case 0: {
			cpMemo.append("激活5-1至6-5关并赠送48,888金币");
			product = "激活5-1至6-5关";
			break;
		}
		case 1: {
			cpMemo.append("激活5-1至6-5关并赠送48,888金币");
			product = "激活5-1至6-5关";
			break;
		}
		case 2: {
			cpMemo.append("购买188,888枚金币");
			product = "购买游戏金币";
			break;
		}
		}
		cpMemo.append("，信息费2元，不含通信费；稍后您将收到确认信息，请确认回复以便激活游戏。示例公司客服：01000000000");
		String cpMemoStr = cpMemo.toString();
		Intent intent = new Intent(MeteoroidActivity.mainAct.getBaseContext(),
				SendSMSActivity.class);
		intent.putExtra("cpId", cpId);
		intent.putExtra("gameId", gameId);
		intent.putExtra("actionId", actionId);
		intent.putExtra("eqpId", eqpId);
		intent.putExtra("fee", fee);
		intent.putExtra("product", product);
		intent.putExtra("cpMemo", cpMemoStr);
		MeteoroidActivity.mainAct.startActivity(intent);
	}

	/** 付款完成 */
	public void purchase() {
		// The stored flags are reloaded first so that setting one byte keeps the others. In the
		// else branch type must be 0 or 1, as set by tipSendSMS, because the initial -1 lies
		// outside the array.
		smsState = getSMSState();
		// Type 2 never writes a flag, so it stays buyable. The coins are added to the balance.
		if(type==2){//金币可以购买多次
			DataContainer.moneyNumber = DataContainer.moneyNumber + 188888;
		}else {
			smsState[type] = 100;
			DataContainer.moneyNumber = DataContainer.moneyNumber + 48888;
		}
		// This write runs for type 2 as well, but it stores the bytes unchanged.
		setSMSState(smsState);
		DataStorage.instance.storageUsersDataExit();
		paySucceed = null;
		demand = false;
	}

	/** 付款失败*/
	public void failure(){
		demand = false;
		if(type!=2) {
			paySucceed = "6";
		}else {
			paySucceed = null;
		}
	}
	
	/**
	 * 读取短信的购买状态
	 * 
	 * @return 短信购买状态
	 */
	public byte[] getSMSState() {
		byte[] r = new byte[3];
		try {
			RecordStore recordStore = RecordStore.openRecordStore("sms", true);
			RecordEnumeration re = recordStore.enumerateRecords(null, null,
					false);
			// The first existing record is returned. Otherwise three zero bytes are written, which
			// become record 1 of a new store: the ID that setSMSState overwrites.
			if (re.hasNextElement()) {
				int id = re.nextRecordId();
				r = recordStore.getRecord(id);
				re.destroy();
				recordStore.closeRecordStore();
			} else {
				RecordStore rms = RecordStore.openRecordStore("sms", true);
				rms.addRecord(r, 0, r.length);
				rms.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * 保存短信的购买状态
	 * 
	 * @param sms
	 *            短信购买状态
	 */
	public void setSMSState(byte[] sms) {
		try {
			smsState = sms;
			RecordStore rms = RecordStore.openRecordStore("sms", true);
			// This needs the record that getSMSState creates. Without it the exception is only
			// printed, and just the in-memory field changes.
			rms.setRecord(1, sms, 0, sms.length);
			rms.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证相应购买是否成功
	 */
	public boolean validate(int type){
		smsState = getSMSState();
		// Type 2 never stores 100, so validate(2) is false. A type beyond the stored length
		// throws.
		if(smsState[type]==100)
			return true;
		return false;
	}
	
}
