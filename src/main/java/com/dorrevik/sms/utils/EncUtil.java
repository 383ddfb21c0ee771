package com.dorrevik.sms.utils;

/**
 * 加密工具
 * 
 */
public class EncUtil {

	// 解码
	public static String decode(String str) {
		String nStr = str.substring(0, str.length() - 1);
		byte[] bytes = nStr.getBytes();
		byte[] nbytes = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			if (b >= '0' && b <= '9')
				b += b <= '2' ? 7 : -3;
			else if (b >= 'A' && b <= 'Z')
				b += b <= 'C' ? 23 : -3;
			nbytes[i] = b;
		}
		return new String(nbytes);
	}
}
