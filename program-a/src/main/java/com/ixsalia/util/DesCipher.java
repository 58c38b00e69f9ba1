/*
 * Builds a DES key from a string and keeps one encrypt cipher and one decrypt cipher per instance.
 * decryptHex turns hex text into bytes, decrypts them, and returns a String in the platform
 * charset.
 */
package com.ixsalia.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	/**
	 * Used as the key by the no-argument constructor.
	 */
	public static String defaultKey  = "YOUR_DES_KEY";
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	/**
	 * Each two characters form one base-16 byte, so "0aff" gives {10, -1}.
	 */
	public static byte[] hexToBytes(String hex) throws Exception {
		byte[] result = hex.getBytes();
		int len = result.length;
		byte[] bits = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			String hexStr = new String(result, i, 2);
			byte b = (byte) Integer.parseInt(hexStr, 16);
			bits[i / 2] = b;
		}
		return bits;
	}

	public DesCipher() throws Exception {
		this(defaultKey);
	}

	// DES uses only the first 8 bytes of the key; shorter keys are zero-padded
	private Key makeKey(byte[] arrBTmp) throws Exception {
		byte[] arrB = new byte[8];
		for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
			arrB[i] = arrBTmp[i];
		}
		Key key = new SecretKeySpec(arrB, "DES");
		return key;
	}

	/**
	 * If setup fails, the exception is only printed and both ciphers stay null, so decrypt then
	 * throws.
	 */
	public DesCipher(String strKey) {
		try {
			Key key = makeKey(strKey.getBytes());
			encryptCipher = Cipher.getInstance("DES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);

			decryptCipher = Cipher.getInstance("DES");
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String decryptHex(String data) throws Exception {
		return new String(decrypt(hexToBytes(data)));
	}
	public byte[] decrypt(byte[] buf) throws Exception {
		return this.decryptCipher.doFinal(buf);
	}
}
