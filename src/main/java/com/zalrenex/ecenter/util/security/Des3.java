/*
 * Turns a string into Base64 text of its DESede CBC ciphertext with PKCS5 padding, and back again.
 * decode exactly reverses encode, and both convert text with UTF-8.
 */
package com.zalrenex.ecenter.util.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 密码的 3DES 加密（CBC），结果再 Base64 编码；服务端用 decode 解出密码。
 */
public class Des3 {

	private final static String secretKey = "ecenter-password-des3-24";

	private final static String iv = "01234567";

	private final static String encoding = "UTF-8";

	public static String encode(String plainText) throws Exception {
		return new String(Base64.encodeBase64(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(encoding))), encoding);
	}

	public static String decode(String encryptText) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decodeBase64(encryptText.getBytes(encoding))), encoding);
	}

	private static Cipher cipher(int mode) throws Exception {
		SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		// DESedeKeySpec takes the first 24 bytes of the key string, and the IV must be 8 bytes,
		// the DES block size. A new Cipher is built for each call, so calls share no cipher state.
		cipher.init(mode, keyfactory.generateSecret(new DESedeKeySpec(secretKey.getBytes())), new IvParameterSpec(iv.getBytes()));
		return cipher;
	}
}
