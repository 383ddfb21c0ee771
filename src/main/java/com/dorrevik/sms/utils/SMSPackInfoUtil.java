package com.dorrevik.sms.utils;

import com.dorrevik.sms.vo.SMSInfoVO;
import com.dorrevik.sms.vo.SMSPayInfoVO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计费点信息解析处理
 */
public class SMSPackInfoUtil {
	private final static String DJ_SMS_DEST = "DJSMSDest"; // 发送短信运营商欲回复的相关号码
	private final static String DJ_SMS_COFM = "DJSMSCofm"; // 发送短宿主的认证短信号码
	private final static String DJ_SMS_CHAN = "DJSMSChan"; // 发送宿主的信道号码
	private final static String DJ_SMS_DESC = "DJSMSDesc";
	private final static String DJ_SMS_CODE = "DJSMSCode";// 分package的短信码，以分号分离，package名和短信码用"|桥接

	/**
	 * 将计费点内容解析到业务对象中
	 */
	public static SMSInfoVO paseSMSInfoVO(InputStream is) {
		try {
			String packInfo = readBinRaw(is);
			Map<String, String> map = transformToMap(packInfo);
			SMSInfoVO vo = new SMSInfoVO();
			vo.setChannelId(EncUtil.decode(map.get(DJ_SMS_CHAN)));
			vo.setMoNum(EncUtil.decode(map.get(DJ_SMS_DEST)));
			vo.setConfirmNum(EncUtil.decode(map.get(DJ_SMS_COFM)));
			vo.setFeeSMSTitle(map.get(DJ_SMS_DESC));
			// Entries look like "prefix|amount". Entries without '|' or with an empty prefix are
			// skipped. A repeated prefix keeps its last amount.
			String[] codes = EncUtil.decode(map.get(DJ_SMS_CODE)).split(";");
			Map<String, Integer> feeCode = new HashMap<String, Integer>();
			for (String code : codes) {
				int pos = code.indexOf("|");
				if (pos > 0) {
					String prefix = code.substring(0, pos);
					String code1 = code.substring(pos + 1);
					feeCode.put(prefix, Integer.parseInt(code1));
				}
			}
			// 获取计费金额列表
			List<Integer> feeMoneys = new ArrayList<Integer>();
			// Amounts come from the same map, so every listed amount has a prefix. The order
			// follows HashMap iteration, and two prefixes with the same amount give a duplicate.
			for (Integer m : feeCode.values()) {
				feeMoneys.add(m);
			}
			vo.setFeeSMS(feeCode); // 设置短代-短信码列表
			vo.setFeeMoneys(feeMoneys); // 设置可用短信额度列表
			return vo;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将从资源文件获取的短信字符串转换为Map
	 */
	private static Map<String, String> transformToMap(String packInfo) {
		String[] lines = packInfo.split("\n");
		Map<String, String> map = new HashMap<String, String>();
		for (String line : lines) {
			int ind = line.indexOf(":");
			if (ind > 0) {
				String key = line.substring(0, ind).trim();
				String value = line.substring(ind + 1).trim();
				map.put(key, value);
			}
		}
		return map;
	}

	/**
	 * 获取发送短信参数对象
	 * 
	 * @param cpId
	 *            Cp Id
	 * @param gameId
	 *            Game id
	 * @param actionId
	 *            add: 若不为空，则由2位数字组成(00~99)
	 * @param eqpId
	 *            add: 若不为空，则由3位数字组成(000~999)
	 * @param feeCode
	 *            支付金额
	 */
	public static SMSPayInfoVO getSMSPayInfo(SMSInfoVO smsInfoVO, String cpId,
			String gameId, String actionId, String eqpId, int feeCode)
			throws IllegalArgumentException {
		// 验证参数
		verifyParams(smsInfoVO, cpId, gameId, actionId, eqpId, feeCode);

		// Omitted IDs fall back to zeros, so the content length does not change. For example, cpId
		// "123" and gameId "456" give "...12345600000" followed by the channel.
		if (eqpId == null)
			eqpId = "000";
		if (actionId == null)
			actionId = "00";

		// 发送短信内容组装
		// 短信规范: FEE_CODE + CP_ID + GAME_ID + ACTION + EQUIPMENT + CHANNEL_ID
		Map<String, Integer> feeSMS = smsInfoVO.getFeeSMS();
		String code = null;
		// Picks the first prefix whose amount equals feeCode. verifyParams has already checked
		// that the amount is listed, so a match exists for maps built by paseSMSInfoVO.
		for (Map.Entry<String, Integer> entry : feeSMS.entrySet()) {
			if (entry.getValue() == feeCode) {
				code = entry.getKey();
				break;
			}
		}
		String content = code + cpId + gameId + actionId + eqpId + smsInfoVO.getChannelId();
		SMSPayInfoVO smsVo = new SMSPayInfoVO();
		// 号码
		smsVo.setMoNum(smsInfoVO.getMoNum());
		// SMS内容
		smsVo.setFeeSMSContent(content);
		// SMS标题
		String txt = smsInfoVO.getFeeSMSTitle();
		// For example, a title with "#MONEY#" and feeCode 5 shows "5". A null title throws here.
		txt = txt.replace("#MONEY#", String.valueOf(feeCode));
		smsVo.setFeeSMSDesc(txt);
		return smsVo;
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param str
	 *            要判断的字符串
	 * @return true是，false否
	 */
	private static boolean isNumeric(String str) {
		boolean z = false;
		try {
			Integer.parseInt(str);
			z = true;
		} catch (Exception e) {
		}
		return z;
	}

	/**
	 * 验证各参数合法性(包括短信参数)
	 * 
	 * @param cpId
	 *            厂商ID
	 * @param gameId
	 *            游戏ID
	 * @param actionId
	 *            业务动作ID
	 * @param eqpId
	 *            设备ID
	 * @throws IllegalArgumentException
	 */
	private static void verifyParams(SMSInfoVO smsInfoVO, String cpId,
			String gameId, String actionId, String eqpId, int feeCode)
			throws IllegalArgumentException {
		// cpId and gameId must be exactly 3 characters, actionId 2, and eqpId 3. actionId and
		// eqpId may be null. feeCode must be 1 to 99. smsInfoVO must not be null.
		if (cpId == null || cpId.length() != 3 || !isNumeric(cpId)) {
			throw new IllegalArgumentException("无效厂商ID！");
		}
		if (gameId == null || gameId.length() != 3 || !isNumeric(gameId)) {
			throw new IllegalArgumentException("无效游戏ID！");
		}
		if (actionId != null && (actionId.length() != 2 || !isNumeric(actionId))) {
			throw new IllegalArgumentException("无效动作ID！");
		}
		if (eqpId != null && (eqpId.length() != 3 || !isNumeric(eqpId))) {
			throw new IllegalArgumentException("无效机型ID！");
		}
		if (feeCode <= 0 || String.valueOf(feeCode).length() > 2) {
			throw new IllegalArgumentException("无效计费金额！");
		}
		if (!smsInfoVO.getFeeMoneys().contains(feeCode)) {
			throw new IllegalArgumentException("无效计费金额！");
		}
	}

	/**
	 * 将文件以二进制流的形式读取为一个字符串
	 */
	private static String readBinRaw(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] bytes = new byte[512];
			int len = -1;
			while ((len = is.read(bytes)) > 0) {
				sb.append(new String(bytes, 0, len, "UTF-8"));
			}
		} finally {
			if (is != null)
				is.close();
		}
		// CR becomes a space, so CRLF lines split on '\n' and are then trimmed by transformToMap.
		return sb.toString().replace('\r', ' ');
	}
}
