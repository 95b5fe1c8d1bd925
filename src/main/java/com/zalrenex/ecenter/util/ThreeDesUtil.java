/*
 * Encrypts or decrypts a byte array with DESede, using either the built-in DEFAULT_KEY or a key
 * the caller passes. All four public methods go through doFinal, which builds a new Cipher for
 * each call.
 */
package com.zalrenex.ecenter.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede）加解密，EncodeUtil 与 SecurityUtil 调用；服务端用同一个密钥解密。
 */
public class ThreeDesUtil {

	private static final String ALGORITHM = "DESede";

	/** 默认密钥（24 字节） */
	private static final byte[] DEFAULT_KEY = "ecenter-stand-in-3des-24".getBytes();

	public static byte[] encryptMode(byte[] src) throws Exception {
		return encryptMode(src, DEFAULT_KEY);
	}

	public static byte[] decryptMode(byte[] src) throws Exception {
		return decryptMode(src, DEFAULT_KEY);
	}

	public static byte[] encryptMode(byte[] src, byte[] key) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, src, key);
	}

	public static byte[] decryptMode(byte[] src, byte[] key) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, src, key);
	}

	private static byte[] doFinal(int mode, byte[] src, byte[] key) throws Exception {
		SecretKey deskey = new SecretKeySpec(key, ALGORITHM);
		// Only the algorithm name is given, so the mode and padding are the provider's defaults
		// for DESede; both ends must use the same settings.
		Cipher c = Cipher.getInstance(ALGORITHM);
		c.init(mode, deskey);
		return c.doFinal(src);
	}
}
