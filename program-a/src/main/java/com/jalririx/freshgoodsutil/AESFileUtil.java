package com.jalririx.freshgoodsutil;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * An AES encryption and decryption utility class. Supports encryption and
 * decryption of strings, streams, and files.
 * </p>
 * 可以加密与解密字符串和文件。
 */
@SuppressWarnings("unused")
public class AESFileUtil {
    private static final String TAG = "AESFileUtil";

    private AESFileUtil() {
    }

    /**
     * Decrypt the file.
     * </p>
     * 解密文件。
     *
     * @param encryptPath File path.
     * @param decryptPath After the file is decrypted, the decrypted file path
     * needs to be imported.
     * </p>
     * 文件路径，文件是解密后，需要导入到的解密文件路径。
     * @param password The password used to encrypt the file needs to be
     * carried during decryption.
     * </p>
     * 加密文件所使用的密码，解密时也需要携带该密码。
     * @return Returns false when the decryption fails, and returns true when the
     * decryption succeeds.
     * </p>
     * 解密失败时返回false，解密成功返回true。
     */
    public static boolean decryptFile(String encryptPath, String decryptPath, String password) {
        File in = new File(encryptPath);
        File out = new File(decryptPath);

        Cipher cipher = initAESCipher(password, Cipher.DECRYPT_MODE);

        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(out))) {
            try (CipherInputStream inputStream = new CipherInputStream(new FileInputStream(in), cipher)) {
                byte[] buff = new byte[1024];
                int len;
                while ((len = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            delFile(out.getAbsolutePath());
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Obtain the decrypted byte stream.
     * </p>
     * 获取解密后的字节流。
     *
     * @param in The encrypted byte stream obtained.
     * </p>
     * 需要获取解密的加密字节流。
     * @param password The password used to encrypt the byte stream needs to be
     * carried during decryption.
     * </p>
     * 加密字节流所使用的密码，解密时也需要携带该密码。
     * @return The decrypted byte stream.
     * </p>
     * 解密后的字节流。
     */
    public static InputStream decryptInputStream(InputStream in, String password) {
        Cipher cipher = initAESCipher(password, Cipher.DECRYPT_MODE);
        return new CipherInputStream(in, cipher);
    }

    /**
     * Stream decryption.
     * </p>
     * 把流进行解密。
     *
     * @param out The stream to be written to.
     * </p>
     * 需要写入的流。
     * @param password Password.
     * </p>
     * 添加解密密码。
     * @return Decrypted stream.
     * </p>
     * 解密后的流。
     */
    public static OutputStream decryptInputStream(OutputStream out, String password) {
        Cipher cipher = initAESCipher(password, Cipher.DECRYPT_MODE);
        return new CipherOutputStream(out, cipher);
    }

    /**
     * Decrypt a string.
     * </p>
     * 解密字符串。
     *
     * @param encryptText Encrypted text.
     * </p>
     * 需要解密的加密后的文本。
     * @param password The password used when encrypting the text needs to be
     * carried during decryption.
     * </p>
     * 加密文本时所使用的密码，解密时也需要携带该密码。
     * @return The decrypted text.
     * </p>
     * 解密后的文本。
     */
    public static String decryptString(String encryptText, String password) {
        byte[] DecryptResult = null;
        try {
            Cipher cipher = initAESCipher(password, Cipher.DECRYPT_MODE);

            if (cipher != null) {
                DecryptResult = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
                return new String(DecryptResult);
            } else {
                throw new NullPointerException("Cipher is null");
            }
        } catch (IllegalBlockSizeException | BadPaddingException | NullPointerException e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Delete files.
     * </p>
     * 删除文件
     *
     * @param filePath : 文件完整路径
     */
    public static boolean delFile(String filePath) {
        if (filePath.length() > 0) {
            FileUtil.delete(filePath);
        }else {
            throw new NullPointerException("文件不能为空");
        }
        return !new File(filePath).exists();
    }

    /**
     * Encrypt the file.
     * </p>
     * 加密文件。
     *
     * @param fromPath File path.
     * </p>
     * 文件路径。
     * @param toPath After the file is encrypted, the encrypted file path needs to
     * be imported.
     * </p>
     * 文件是加密后，需要导入到的加密后的文件路径。
     * @param password The password used to encrypt the file.
     * </p>
     * 加密文件所使用的密码。
     * @return Returns false if encryption fails, and returns true if encryption
     * succeeds.
     * </p>
     * 加密失败时返回false，加密成功返回true。
     */
    public static boolean encryptFile(String fromPath, String toPath, String password) {
        Cipher cipher = initAESCipher(password, Cipher.ENCRYPT_MODE);
        // Source file
        File inFile = new File(fromPath);

        // Destination file.
        File outFile = new File(toPath);

        //Encrypted stream
        try (BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(inFile))) {
            try (CipherOutputStream outputStream = new CipherOutputStream(new FileOutputStream(outFile), cipher)) {
                byte[] buff = new byte[1024];
                int len;
                while ((len = inStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            delFile(outFile.getAbsolutePath());
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Convert the original data stream into an encrypted data stream.
     * </p>
     * 把原始数据流转化成加密后的数据流。
     *
     * @param in The original data stream.
     * </p>
     * 原始数据流。
     * @param password Password.
     * </p>
     * 密码。
     * @return Encrypted data stream.
     * </p>
     * 加密后的数据流。
     */
    public static InputStream encryptInputStream(InputStream in, String password) {
        Cipher cipher = initAESCipher(password, Cipher.ENCRYPT_MODE);
        return new CipherInputStream(in, cipher);
    }

    /**
     * Convert original data streams into encrypted data streams.
     * </p>
     * 把原始数据流转化成加密后的数据流。
     *
     * @param out The original data stream.
     * </p>
     * 原始数据流。
     * @param password Password.
     * </p>
     * 密码。
     * @return Encrypted data stream.
     * </p>
     * 加密后的数据流。
     */
    public static OutputStream encryptOutputStream(OutputStream out, String password) {
        Cipher cipher = initAESCipher(password, Cipher.ENCRYPT_MODE);
        return new CipherOutputStream(out, cipher);
    }

    /**
     * Encrypt a string.
     * </p>
     * 加密字符串。
     *
     * @param plaintext Plaintext.
     * </p>
     * 明文文本。
     * @param password Password.
     * </p>
     * 密码。
     * @return Encrypted text.
     * </p>
     * 加密后的文本。
     */
    public static String encryptString(String plaintext, String password) {

        byte[] EncryptResult = null;
        try {
            Cipher cipher = initAESCipher(password, Cipher.ENCRYPT_MODE);
            if (cipher != null) {
                EncryptResult = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(EncryptResult, Base64.DEFAULT);
            } else {
                throw new NullPointerException("Cipher is null.");
            }
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Generate AES encryption key-SecretKey
     * <p>
     * 生成AES加密密钥-SecretKey
     *
     * @param password Password.
     * </p>
     * 密码。
     * @return AES encryption key-SecretKey
     * </p>
     * AES加密密钥-SecretKey
     */
    private static SecretKey getKey(String password) {
        byte[] keyByte = new byte[32];
        Arrays.fill(keyByte, (byte) 0x0);
        Security.addProvider(new BouncyCastleProvider());
        byte[] passwordByte = password.getBytes(StandardCharsets.UTF_8);

        System.arraycopy(passwordByte, 0, keyByte, 0, passwordByte.length < keyByte.length ? passwordByte.length : keyByte.length);
        return new SecretKeySpec(keyByte, "AES");
    }

    // Hard-coded IV value.
    private static IvParameterSpec iv = new IvParameterSpec("abcdefghijklmnop".getBytes());

    // Hard-coded transformation value.
    private static String transformation = "AES/CBC/PKCS5Padding";

    /**
     * Initialize the encryption engine.
     * <p>
     * 初始化加密引擎。
     *
     * @param password Password.
     * </p>
     * 密码。
     * @param opmode The opmode passed in during initialization.
     * </p>
     * encrypt - 1 decrypt - 2
     * </p>
     * 初始化时传入的opmode。加密-1 解密-2
     * @return Cipher encryption engine.
     * </p>
     * Cipher加密引擎。
     */
    public static Cipher initAESCipher(String password, int opmode) {

        Cipher cipher = null;

        try {
            SecretKey key = getKey(password);
            cipher = Cipher.getInstance(transformation);
            if (cipher != null) {
                cipher.init(opmode, key, iv);
            } else {
                throw new NullPointerException("Cipher is null.");
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | InvalidAlgorithmParameterException e) {
            Log.e(TAG, e.toString());
        }
        return cipher;
    }
}
