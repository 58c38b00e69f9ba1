/*
 * Maps a fixed set of short file names, plus one folder name, to stored ciphertext strings and
 * returns the decrypted name on request. Both getters follow the same path on every call. An
 * embedded string goes through RSAUtils.keyDecrypt and then RSAUtils.privateDecrypt, using the
 * private key taken from RASKeyInfo.getEquipmentPrivateKey. That result is passed, together with
 * the stored ciphertext, to AESFileUtil.decryptString. A name that is not in the tables gives an
 * empty string, not null.
 */
package com.jalririx.freshgoodsdistinguishsdk.utils;

import com.mideto.aiservice.authorization.auth.constant.domain.RASKeyInfo;
import com.jalririx.freshgoodsutil.AESFileUtil;
import com.jalririx.freshgoodsutil.RSAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum singleton, so both maps are filled exactly once, by the instance initializer, when INSTANCE
 * is created.
 */
public enum InitFileChangeName {
    INSTANCE;

    /**
     * Keys are the exact lookup names; a path with any prefix or folder part will not match.
     */
    private Map<String, String> initFileName = new HashMap<>();
    private Map<String, String> initFolderName = new HashMap<>();
    /**
     * One instance is created with the enum and supplies the equipment private key for every
     * lookup.
     */
    private RASKeyInfo rasKeyInfo = new RASKeyInfo();

    {
        initFileName.put("c.ak", "+zXS2pRc8QRynQM8e8J9K5YLT2IeNqe1L5yA/b4MAUM=");
        initFileName.put("fsd.sl", "+zXS2pRc8QRynQM8e8J9K6kZPaISAdQlcc3hCYQZo/0=");
        initFileName.put("dax.h", "+WVcXdUveP5ZNqW1fc2fkw==");
        initFileName.put("dfas.gs", "H5SLIqW+n9um74+exuRwEiGGScgVAYysCPbw40q4x5M=");
        initFileName.put("adsfa.gx", "mw10BtGLYOVQyvwF7d69Mw==");
        initFileName.put("dexx.gd", "wyqyaXix0I1xoE+Qge4+Kw==");
        initFolderName.put("hjkl", "QbGP40GbDqlZU63WWdnwNw==");
    }

    /**
     * The key is derived again on each call, so repeated lookups repeat the whole RSA step.
     */
    public String getOldFileName(String path) {
        if (initFileName.containsKey(path)) {
            String pin = "c7GhnIam7+E3tAVboxnTkS3/kzy0hFBopw+aTTJtIE51nJuvx+88WFhypud7rBGA2pOGI8OJMN+vMs\n" +
                    "GKf6t+0jrruODBe/vXMTXt1Rd/PBz8sNiH1xtqgtCXElBdhGf63C/iccGD7kFre0RwsEqQEMf1nBLLj\n" +
                    "TPXjgENb+Wf53y8DNgA=\n";
            String fileName = RSAUtils.privateDecrypt(RSAUtils.keyDecrypt(pin), RSAUtils.getPrivateKey(rasKeyInfo.getEquipmentPrivateKey()));
            return AESFileUtil.decryptString(initFileName.get(path), fileName);
        } else {
            // An unknown name gives "", which callers cannot tell apart from a name that decrypts
            // to empty text.
            return "";
        }
    }

    /**
     * Same flow as getOldFileName, but against the single folder entry "hjkl"; any other value
     * returns "".
     */
    public String getOldFolderName(String path) {
        if (initFolderName.containsKey(path)) {
            String pin = "c7GhnIam7+E3tAVboxnTkS3/kzy0hFBopw+aTTJtIE51nJuvx+88WFhypud7rBGA2pOGI8OJMN+vMs\n" +
                    "GKf6t+0jrruODBe/vXMTXt1Rd/PBz8sNiH1xtqgtCXElBdhGf63C/iccGD7kFre0RwsEqQEMf1nBLLj\n" +
                    "TPXjgENb+Wf53y8DNgA=\n";
            String fileName = RSAUtils.privateDecrypt(RSAUtils.keyDecrypt(pin), RSAUtils.getPrivateKey(rasKeyInfo.getEquipmentPrivateKey()));
            return AESFileUtil.decryptString(initFolderName.get(path), fileName);
        } else {
            return "";
        }
    }

}
