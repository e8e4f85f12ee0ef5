package com.example.androidt.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES of the payment replies: DES/CBC/PKCS5Padding, the key's 8 characters (UTF-8) as both key and
 * IV, the cipher text in standard Base64.
 */
public class DES {

	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		byte[] key = decryptKey.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
		byte[] plain = cipher.doFinal(Base64.decode(decryptString, Base64.DEFAULT));
		return new String(plain, "UTF-8");
	}
}
