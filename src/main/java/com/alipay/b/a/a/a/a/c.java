/*
 * Encrypts a string with AES/CBC/PKCS5Padding and returns the ciphertext as uppercase hex; b
 * reverses this, taking the hex text and the same password. Both directions derive the key from
 * the password in a(byte[]) and use a zero-filled IV. a(String, String) passes that key to
 * a(byte[], byte[]) and then hex-encodes the result. Failures never reach callers: encryption
 * returns an empty string and decryption returns null. a() builds a string from every fourth
 * character of a static field.
 */
package com.alipay.b.a.a.a.a;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class c {
	/**
	 * Source string for a(); only the characters at indices 0, 4, 8 and so on are ever read.
	 */
	private static String a_11 = new String("");
	
	// 从 a_11 中每隔 4 个字符取一个拼成新字符串
	public static String a() {  
        String result = new String();  
        // The bound is length - 1, so a 9-character value yields the characters at indices 0 and
        // 4; index 8 is excluded because 8 < 8 fails.
        for (int i = 0; i < (a_11.length() - 1); i += 4) {
        	result += (char) a_11.charAt(i);
        }
        return result;
    }  
	
    /**
     * AES加密字符串
     * 
     * @param content
     *            需要被加密的字符串
     * @param password
     *            加密需要的密码
     * @return 密文
     */
    public static String a(String password, String content) {
        byte[] data = null;
        String encryptResult = "";
        try {
            // An exception from key derivation, or a null argument, is swallowed and leaves data
            // null, so the method returns an empty string.
            data = a(a(password.getBytes()), content.getBytes());
        } catch (Exception e) {
        }

        if (data == null) {
            encryptResult = "";
        } else {
            StringBuffer strBuf = new StringBuffer(data.length * 2);
            int i;
            final String hex = "0123456789ABCDEF";

            for (i = 0; i < data.length; ++i) {
                // 每个字节转成两位大写十六进制
                strBuf.append(hex.charAt((data[i] >> 4) & 0xf)).append(
                		hex.charAt(data[i] & 0xf));
            }

            encryptResult = strBuf.toString();
        }

        return encryptResult;
    }

    /**
     * 以密码为种子，通过反射生成 128 位 AES 密钥
     * 
     * @param password
     *            生成密钥的密码
     * @return byte[] 二进制密钥
     */
    private static byte[] a(byte[] password)
            throws UnsupportedEncodingException, ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException, NoSuchAlgorithmException {

		KeyGenerator kgen = KeyGenerator.getInstance("AES");

		// Loads the class named by a.a(""), calls its static getInstance(String, String) with an
		// empty first argument and "Crypto", then seeds that instance with the password bytes.
		Class<?> cryptoCls = Class.forName(new String(a.a("")));
		
        Method getInstance = cryptoCls.getMethod("getInstance", String.class, String.class);
		Object cryptoInstance = getInstance.invoke(null, "", "Crypto");
		
		Method setSeed = cryptoCls.getMethod("setSeed", password.getClass());
		setSeed.setAccessible(true);
		setSeed.invoke(cryptoInstance, (Object) password);

		// getMethod matches parameter types exactly, so the loaded class must be the second
		// parameter type of a KeyGenerator.init(int, ...) overload; otherwise
		// NoSuchMethodException propagates to the caller. The seeded instance then drives
		// generation of a 128-bit (16-byte) key.
		Method kgenInit = KeyGenerator.class.getMethod("init", int.class,
				cryptoCls);
		kgenInit.invoke(kgen, 128, cryptoInstance);

		return kgen.generateKey().getEncoded();
    }

    /**
     * 实际的加密算法
     * 
     * @param keyBytes
     *            密钥
     * @param content
     *            需要被加密的字符串
     * @return byte[] 密文
     */
    private static byte[] a(byte[] keyBytes, byte[] content) {
        byte[] data = null;
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // The IV is a zero-filled array of the cipher's block size, which is 16 bytes for AES;
            // b builds the same IV, which decryption requires.
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher
                    .getBlockSize()]);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            data = cipher.doFinal(content);
        } catch (Throwable t) {
        }
        return data;
    }

    /**
     * AES解密字符串
     * 
     * @param content
     *            待解密内容
     * @param password
     *            解密密钥
     * @return 解密后的内容 明文
     */
    public static String b(String password, String content) {
        String clearTxt = null;
        try {
            // Decryption reverses a(String, String) only when this derivation gives the same key
            // for the same password.
            byte[] keyBytes = a(password.getBytes());
            
            // Each two hex digits become one byte: "0AFF" gives len 2 and the bytes 0x0A and -1
            // (255 narrowed). An odd trailing character is dropped, and a non-hex pair throws
            // NumberFormatException.
            int len = content.length() / 2;
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
              data[i] = Integer.valueOf(content.substring(i * 2, i * 2 + 2), 16).byteValue();
            }
            
            // 解密
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            IvParameterSpec iv = new IvParameterSpec(new byte[cipher
                    .getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] data2 = cipher.doFinal(data);
            // new String uses the platform default charset, as getBytes() does during encryption.
            // A wrong key, bad padding or bad hex leaves clearTxt null.
            clearTxt = new String(data2);
        } catch (Exception e) {
        }

        return clearTxt;
    }
}
