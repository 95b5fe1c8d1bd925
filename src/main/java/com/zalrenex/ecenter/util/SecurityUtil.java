/*
 * Wraps ThreeDesUtil's 3DES routines with Base64 so ciphertext can travel as text or ASCII bytes.
 * Encoding runs 3DES and then Base64. Decoding runs Base64 and then 3DES. Strings are converted to
 * and from bytes as UTF-8. The overloads without a key call ThreeDesUtil's key-less methods, and
 * the last two pass a caller-supplied key. No method throws: failures come back as "" or null, so
 * callers must treat those values as errors.
 */
package com.zalrenex.ecenter.util;

import org.apache.commons.codec.binary.Base64;

/**
 * 描述：加密解密工具类
 */
public class SecurityUtil {
	
	/**
	 * 描述：加密方法，入参为字节数组，返回字符串类型
	 * @param byteSrc
	 */
	public static String encode(byte[] byteSrc) {
		// A null input returns null, but a failure during encryption returns "", because strReturn
		// is reset below before the try.
		String strReturn = null;
		if (byteSrc == null)
			return strReturn;
		strReturn = "";
		try {
			byte[] byteDst = ThreeDesUtil.encryptMode(byteSrc);
			byte[] bytePic = Base64.encodeBase64(byteDst);
			strReturn = new String(bytePic, "UTF-8");
		} catch (Exception e) {
		}
		return strReturn;
	}
	
	/**
	 * Same pipeline as encode(byte[]), but it returns the Base64 bytes without building a String.
	 * Null input and any failure both yield null.
	 */
	public static byte[] encode2byte(byte[] byteSrc) {
		byte[] byteDst = null;
		if (byteSrc == null)
			return byteDst;
		try {
			byte[] byteEncode = ThreeDesUtil.encryptMode(byteSrc);
			byteDst = Base64.encodeBase64(byteEncode);
		} catch (Exception e) {
		}
		return byteDst;
	}
	
	/**
	 * 描述：解密方法，入参为字符串类型，返回字符串类型
	 * @param strSrc
	 */
	public static String decode(String strSrc) {
		// A null or empty input returns "" at once, without calling ThreeDesUtil.
		String strReturn = "";
		if (strSrc == null|| "".equals(strSrc))
			return strReturn;
		try {
			// Base64解码
			byte[] byteUncodte = Base64.decodeBase64(strSrc.getBytes("UTF-8"));
			// 3DES解密
			byte[] byteDecode = ThreeDesUtil.decryptMode(byteUncodte);
			strReturn = new String(byteDecode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strReturn;
	}
	
	/**
	 * 描述：加密方法，入参为字符串类型，返回字符串类型
	 * @param strSrc
	 */
	public static String encode(String strSrc) {
		String strReturn = "";
		if (strSrc == null|| "".equals(strSrc))
			return strReturn;
		try {
			// 3DES加密
			byte[] byteDecode = ThreeDesUtil.encryptMode(strSrc.getBytes("UTF-8"));
			// Base64编码
			byte[] byteUncodte = Base64.encodeBase64(byteDecode);
			strReturn = new String(byteUncodte, "UTF-8");
		} catch (Exception e) {
		}
		return strReturn;
	}
	
	/**
	 * 描述：解密方法，入参为字节数组，返回字符串类型
	 * @param byteSrc
	 */
	public static String decode(byte[] byteSrc) {
		// There is no null guard here: whatever Base64 or ThreeDesUtil throws is printed, and the
		// caller gets "".
		String strReturn = "";
		try {
			// Base64解码
			byte[] byteUncodte = Base64.decodeBase64(byteSrc);
			// 3DES解密
			byte[] byteDecode = ThreeDesUtil.decryptMode(byteUncodte);
			strReturn = new String(byteDecode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strReturn;
	}
	
	/**
	 * 描述：解密方法，入参为字节数组，返回字节数组
	 * @param byteSrc
	 */
	public static byte[] decode2byte(byte[] byteSrc) {
		// Returns the raw plaintext bytes, or null on any failure. This lets callers tell a
		// failure apart from an empty plaintext, which the String decoders cannot do.
		byte[] byteDst = null;
		try {
			// Base64解码
			byte[] byteUncodte = Base64.decodeBase64(byteSrc);
			// 3DES解密
			byteDst = ThreeDesUtil.decryptMode(byteUncodte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteDst;
	}
	
	/**
	 * A null strSrc throws NullPointerException inside the try, which is caught, so the method
	 * returns null.
	 */
	public static byte[] decode2byte(String strSrc) {
		byte[] byteDst = null;
		try {
			// Base64解码
			byte[] byteUncodte = Base64.decodeBase64(strSrc.getBytes("UTF-8"));
			// 3DES解密
			byteDst = ThreeDesUtil.decryptMode(byteUncodte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteDst;
	}
	
	/**
	 * 描述：Base64编码方法
	 * @param byteSrc
	 */
	public static String picencode(byte[] byteSrc) {
		// Only Base64, with no encryption, for binary data such as pictures; picdecode reverses
		// it.
		String strReturn = "";
		try {
			// Base64编码
			byte[] bytePic = Base64.encodeBase64(byteSrc);
			strReturn = new String(bytePic, "UTF-8");
		} catch (Exception e) {
		}
		return strReturn;
	}
	
	/**
	 * 描述：Base64解码方法
	 * @param strPic
	 */
	public static byte[] picdecode(String strPic) {
		// A null strPic fails inside the try, so the method returns null.
		byte[] byteReturn = null;
		try {
			// Base64解码
			byteReturn = Base64.decodeBase64(strPic.getBytes("UTF-8"));
		} catch (Exception e) {
		}
		return byteReturn;
	}
	
	
	/** ******************************** 使用新的密钥解析加密 *****************************************/
	/**
	 * 描述：解密方法，入参为字符串类型，返回字符串类型
	 * @param strSrc
	 */
	public static String decode(String strSrc,byte[] secretKey) {
		// Uses the given key instead of the key-less path. The text must have been produced by
		// encode(String, byte[]) with the same key, otherwise decryption fails and "" is returned.
		String strReturn = "";
		try {
			// Base64解码
			byte[] byteUncodte = Base64.decodeBase64(strSrc.getBytes("UTF-8"));
			// 3DES解密
			byte[] byteDecode = ThreeDesUtil.decryptMode(byteUncodte,secretKey);
			strReturn = new String(byteDecode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strReturn;
	}
	
	/**
	 * 描述：加密方法，入参为字符串类型，返回字符串类型
	 * @param strSrc
	 */
	public static String encode(String strSrc,byte[] secretKey) {
		// Unlike encode(String), an empty string is still encrypted here, and a null strSrc is
		// caught and gives "".
		String strReturn = "";
		try {
			// 3DES加密
			byte[] byteDecode = ThreeDesUtil.encryptMode(strSrc.getBytes("UTF-8"),secretKey);
			// Base64编码
			byte[] byteUncodte = Base64.encodeBase64(byteDecode);
			strReturn = new String(byteUncodte, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strReturn;
	}
}
