/*
 * Turns bytes or text into Base64 after ThreeDesUtil.encryptMode, and turns it back by Base64
 * decoding followed by ThreeDesUtil.decryptMode; picencode and picdecode apply only Base64. Text
 * is converted with UTF-8 in both directions. Errors never propagate: String results fall back to
 * "" and byte results to null, and only the decode paths print the stack trace.
 */
package com.zalrenex.ecenter.util;

import org.apache.commons.codec.binary.Base64;

/**
 * @Description 数据采用3DES加密过程：
 * 　　1、先对字节数组进行3DES加密，得到加密字节数组。
 * 　　2、对加密字节数组进行BASE64转码，得到加密字符串。
 * <p>
 * 数据采用3DES解密过程：
 * 　　1、先对加密字符串进行BASE64解码，得到加密字节数组。
 * 　　2、对加密字节数组进行3DES解密，得到原有的字节数组。
 */

public class EncodeUtil {

    public static String encode(byte[] byteSrc) {
        // Stays "" when encryption or encoding throws, with nothing logged.
        String strReturn = "";
        try {
            byte[] bt = ThreeDesUtil.encryptMode(byteSrc);
            // Base64 output is plain ASCII, so reading it as UTF-8 leaves it unchanged.
            strReturn = new String(Base64.encodeBase64(bt), "UTF-8");
        } catch (Exception ex) {
        }
        return strReturn;
    }

    public static byte[] encode2byte(byte[] byteSrc) {
        // Stays null, not empty, when encryption or encoding fails.
        byte[] byteDst = null;
        try {
            byte[] bt = ThreeDesUtil.encryptMode(byteSrc);
            byteDst = Base64.encodeBase64(bt);
        } catch (Exception ex) {
        }
        return byteDst;
    }

    public static String decode(String strSrc) {
        String strReturn = "";
        try {
            // Reverses the order used by encode: it undoes Base64 first, then decrypts, then reads
            // the bytes as UTF-8.
            byte[] bt = ThreeDesUtil.decryptMode(Base64.decodeBase64(strSrc.getBytes("UTF-8")));
            strReturn = new String(bt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strReturn;
    }

    public static String encode(String strSrc) {
        String strReturn = "";
        try {
            // A null strSrc throws here and is caught, so the result is "".
            byte[] bt = ThreeDesUtil.encryptMode(strSrc.getBytes("UTF-8"));
            strReturn = new String(Base64.encodeBase64(bt), "UTF-8");
        } catch (Exception ex) {
        }
        return strReturn;
    }

    public static String decode(byte[] strSrc) {
        String strReturn = "";
        try {
            byte[] bt = ThreeDesUtil.decryptMode(Base64.decodeBase64(strSrc));
            strReturn = new String(bt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strReturn;
    }

    public static byte[] decode2byte(byte[] strSrc) {
        // Null is returned if decoding or decryption fails.
        byte[] byteDst = null;
        try {
            byte[] bt = ThreeDesUtil.decryptMode(Base64.decodeBase64(strSrc));
            byteDst = bt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteDst;
    }

    public static byte[] decode2byte(String strSrc) {
        byte[] byteDst = null;
        try {
            byte[] bt = ThreeDesUtil.decryptMode(Base64.decodeBase64(strSrc.getBytes("UTF-8")));
            byteDst = bt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteDst;
    }

    /**
     * No encryption here, only Base64 of the raw bytes.
     */
    public static String picencode(byte[] byteSrc) {
        String strReturn = "";
        try {
            strReturn = new String(Base64.encodeBase64(byteSrc), "UTF-8");
        } catch (Exception ex) {
        }
        return strReturn;
    }

    public static byte[] picdecode(String strPic) {
        byte[] byteReturn = null;
        try {
            byteReturn = Base64.decodeBase64(strPic.getBytes("UTF-8"));
        } catch (Exception ex) {
        }
        return byteReturn;
    }

}
