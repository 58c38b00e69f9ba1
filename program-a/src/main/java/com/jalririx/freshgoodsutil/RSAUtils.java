/*
 * Converts strings to and from Base64 RSA ciphertext with PKCS#1 v1.5 padding, splitting payloads
 * into blocks that fit the key size. createKeys produces Base64 key strings, and getPrivateKey and
 * getPublicKey turn them back into key objects. The four encrypt and decrypt methods take those
 * key objects, set up a cipher, and pass byte arrays to rsaSplitCodec, which runs doFinal once per
 * block and joins the outputs. keyEncrypt and keyDecrypt are a separate text transform that
 * inserts or removes one character after every 30. Failures are logged and usually come back as
 * null or empty results rather than exceptions.
 */
package com.jalririx.freshgoodsutil;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA 分段加解密
 */
public class RSAUtils {
    private static final String TAG = "RSAUtils";
    /**
     * All four codec methods share this transformation; each doFinal call handles exactly one RSA
     * block, and PKCS1 padding costs 11 bytes of every plaintext block.
     */
    private static final String RSA_ECB = "RSA/ECB/PKCS1Padding";
    private RSAUtils() {
    }

    /**
     * 随机生成密钥对
     */
    public static Map<String, String> createKeys(int keySize) {
        KeyPairGenerator generator;
        try {
            generator = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("No such algorithm-->[RSA]");
        }
        // keySize is the modulus length in bits; for example, 2048 leads to 256-byte ciphertext
        // blocks in rsaSplitCodec.
        generator.initialize(keySize);
        KeyPair keyPair = generator.generateKeyPair();
        // getEncoded returns X.509 SubjectPublicKeyInfo for the public key and PKCS#8 for the
        // private key, matching the specs that getPublicKey and getPrivateKey parse.
        // Base64.DEFAULT inserts line breaks, which Base64.decode in those methods accepts.
        String publicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(),Base64.DEFAULT);
        String privateKey = Base64.encodeToString(keyPair.getPrivate().getEncoded(),Base64.DEFAULT);
        // Callers must look the strings up by the exact keys publicKey and privateKey.
        Map<String, String> keyPairMap = new HashMap<>();
        keyPairMap.put("publicKey", publicKey);
        keyPairMap.put("privateKey", privateKey);
        return keyPairMap;
    }



    /**
     * 得到私钥
     *
     * @param key 密钥字符串（经过base64编码）
     * @return 密钥对象
     */
    public static RSAPrivateKey getPrivateKey(String key) {
        RSAPrivateKey privateKey = null;
        try {
            // The argument must be Base64 of a PKCS#8 key, as createKeys produces. On a spec or
            // algorithm error the error is logged and null is returned, so callers must check the
            // result before using it.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException ex) {
            Log.d(TAG, "getPrivateKey: "+ex);
        }
        return privateKey;
    }


    /**
     * 得到公钥
     *
     * @param key 密钥字符串（经过base64编码）
     * @return 密钥对象
     */
    public static RSAPublicKey getPublicKey(String key) {
        RSAPublicKey publicKey = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The argument must be Base64 of an X.509 SubjectPublicKeyInfo key; on failure the
            // result is null after logging.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
            publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException ex) {
            Log.d(TAG, "getPublicKey: "+ex);
        }
        return publicKey;
    }

    /**
     *
     * 取key专用解码
     */
    public static String keyDecrypt(String data) {
        StringBuilder key = new StringBuilder();
        int n = 1;
        int i = 31;
        String data_subString = data;
        // This reverses keyEncrypt: it reads groups of 31 characters, drops the character at index
        // 30 of each group, and after the last full group appends whatever remains. For 67
        // characters, 67/31 = 2 groups give 60 characters, and the last 5 are appended to make 65.
        // Input shorter than 31 characters never enters the loop and gives an empty string.
        while (n <= data.length()/i ){
            key.append(removeCharAt(data_subString.substring(0,31), 30));
            // This moves the window forward; after the last full group, data_subString holds only
            // the remainder, which may be empty.
            data_subString = data_subString.substring(i);
            if (n == (data.length()/i )) {
                key.append(data_subString);
            }
            n+=1;
        }
        return key.toString();
    }
    /**
     * 取key专用编码
     */
    public static String keyEncrypt(String data) {
        StringBuilder key = new StringBuilder();
        int n = 1;
        int i = 30;
        String data_subString = data;
        // Each group of 30 characters is copied and followed by the letter B, then the tail after
        // the last group is added. For 65 characters: two groups, two B's and 5 leftover give 67,
        // which keyDecrypt maps back to 65. Fewer than 30 characters give an empty string, because
        // the tail is only appended inside the loop.
        while (n <= data.length()/i ){
            key.append(data_subString.substring(0,30));
            key.append("B");
            data_subString = data_subString.substring(i);
            if (n == (data.length()/i )) {
                key.append(data_subString);
            }
            n+=1;
        }

        return key.toString();
    }

    /**
     * 用私钥解密
     *
     * @param encryptedData 经过BASE64 encode过的密文
     * @return 解密后的结果
     */
    public static String privateDecrypt(String encryptedData, RSAPrivateKey privateKey) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(RSA_ECB);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ex) {
            Log.d(TAG, "privateDecrypt: "+ex);
        }
        // The modulus bit length sets the ciphertext block size that rsaSplitCodec reads; for
        // example, 2048 bits gives 256 bytes.
        byte[] data = Base64.decode(encryptedData, Base64.DEFAULT);
        byte[] bytes = rsaSplitCodec(cipher, Cipher.DECRYPT_MODE, data,
                privateKey.getModulus().bitLength());
        // Decrypted bytes are read as UTF-8, matching the encoding the encrypt methods apply.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 用私钥加密
     *
     * @param data 需要加密的字符串
     * @return 返回加密后再BASE64 encode过的字符串
     */
    public static String privateEncrypt(String data, RSAPrivateKey privateKey) {
        String result = "";
        try {
            Cipher cipher = Cipher.getInstance(RSA_ECB);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);

            // The output is one modulus-sized block per plaintext chunk, and Base64 is applied to
            // all of them joined together.
            byte[] encodedBytes = rsaSplitCodec(cipher, Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8),
                    privateKey.getModulus().bitLength());
            result = Base64.encodeToString(encodedBytes,Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ex) {
            Log.d(TAG, "privateEncrypt: "+ex);
        }
        return result;
    }

    /**
     * 用公钥解密
     *
     * @param data 经过BASE64 encode过的字符串
     * @return 解密后
     */
    public static String publicDecrypt(String data, RSAPublicKey publicKey) {
        String result = "";
        try {
            Cipher cipher = Cipher.getInstance(RSA_ECB);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);

            byte[] resBytes = rsaSplitCodec(cipher, Cipher.DECRYPT_MODE, dataBytes,
                    publicKey.getModulus().bitLength());
            // The decrypted blocks are joined before decoding, so a multi-byte character split
            // across blocks is still read correctly.
            result = new String(resBytes, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "publicDecrypt-NoSuchAlgorithmException: " + e);
        } catch (NoSuchPaddingException e) {
            Log.d(TAG, "publicDecrypt-NoSuchPaddingException: " + e);
        } catch (InvalidKeyException e) {
            Log.d(TAG, "publicDecrypt-InvalidKeyException: " + e);
        }
        return result;
    }

    /**
     * 用公钥加密
     *
     * @param data 需要加密的字符串
     * @return 返回经过BASE64 encode过的密文
     */
    public static String publicEncrypt(String data, RSAPublicKey publicKey) {
        String result = "";
        try {
            Cipher cipher = Cipher.getInstance(RSA_ECB);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // With a 2048-bit key, 500 UTF-8 bytes split into 245, 245 and 10 bytes, producing
            // three 256-byte blocks, 768 bytes in total, before Base64.
            byte[] dataBytes = rsaSplitCodec(cipher, Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8),
                    publicKey.getModulus().bitLength());
            result = Base64.encodeToString(dataBytes,Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ex) {
            Log.d(TAG, "publicEncrypt: "+ex);
        }
        return result;
    }

    private static String removeCharAt(String s, int pos) {
        // pos must be less than the string's length, or substring throws.
        return s.substring(0, pos) + s.substring(pos + 1);
    }

    /**
     * 分段加密或解密 <br>
     * 每次加密的字节数，不能超过密钥的长度值减去11
     *
     * @param operationMode 加密或者解密的类型
     * @param datas         需要加密或者解密的数据
     * @param keySize       键值的大小
     * @return 结果字节数组
     */
    private static byte[] rsaSplitCodec(Cipher cipher, int operationMode, byte[] datas, int keySize) {
        // 加密 最大字节数
        int MAX_ENCRYPT_BLOCK = keySize / 8 - 11;
        // 解密 最大字节数
        int MAX_DECRYPT_BLOCK = keySize / 8;
        // Ciphertext blocks are exactly the modulus size, while plaintext blocks lose 11 bytes to
        // padding; for a 1024-bit key that is 128 against 117.
        int limit =
                operationMode == Cipher.DECRYPT_MODE ? MAX_DECRYPT_BLOCK : MAX_ENCRYPT_BLOCK;
        int offSet = 0;
        byte[] resultDatas = null;
        ByteArrayOutputStream outPut = new ByteArrayOutputStream();
        // 对数据分段加密或者解密
        try {
            int i = 0;
            // Each pass runs doFinal on one slice, either limit bytes or whatever is left at the
            // end. Empty input skips the loop and returns an empty array.
            while (datas.length > offSet) {
                if (datas.length - offSet > limit) {
                    resultDatas = cipher.doFinal(datas, offSet, limit);
                } else {
                    resultDatas = cipher.doFinal(datas, offSet, datas.length - offSet);
                }
                outPut.write(resultDatas, 0, resultDatas.length);
                // The offset comes from the block count; for example, after the second block with
                // limit 117 it is 234.
                offSet = ++i * limit;
            }
        } catch (Exception e) {
            // Any cipher error ends the loop, and the blocks already written are still returned.
            Log.d(TAG, "rsaSplitCodec: "+e);
        }
        return outPut.toByteArray();
    }
}
