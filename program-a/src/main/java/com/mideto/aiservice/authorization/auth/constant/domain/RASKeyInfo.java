/*
 * Holds two fixed key pairs, one for equipment and one for license, as encoded strings that are
 * never handed out directly. Each getter passes its field through RSAUtils.keyDecrypt and returns
 * that output, repeating the call every time because nothing is cached. There are no setters, so
 * every instance returns the same four values.
 */
package com.mideto.aiservice.authorization.auth.constant.domain;

import com.jalririx.freshgoodsutil.RSAUtils;

/**
 * 存储公钥私钥信息的类，取出时经 RSAUtils.keyDecrypt 解密
 */
public class RASKeyInfo {
    /**
     * Read only by getEquipmentPublicKey; the string must stay in the form keyDecrypt accepts, so
     * change it only by replacing it whole.
     */
    private String equipmentPublicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADBCBiQKBgQCAw9c2e6gZmXRuAgIvcHV0BqGzLeBqhCrk22Q3/1Wl4WZDtpIrfYHBfaTyWyQqHVHqsqmUnO3QYFiFGSYiUwB5SvkDINZtENaxVQmx+iSWZJULYMNNwBqXgk5DKvFwbPAOzb+jOffvfW8tXGECBNOD3Sm+Ekp5mvf4afCuxnFj/9geJcwBIDAQAB";

    /**
     * Read only by getEquipmentPrivateKey; the same whole-value replacement rule applies.
     */
    private String equipmentPrivateKey="MIICdQIBADANBgkqhkiG9w0BAQEFAABSCAl8wggJbAgNLXjEANNGM6dZ2tGkGQgJ3RZf7yxHJmuIk7LhAJyUdIUl/OgNYrExH7lrl7ne7hWCtCMoyTjtnqZXu4nPVkXNHMCgWODdO+PCa5a5F3gYPSsH5EERPkqEuks43GcwVCjMk5VOp6M4Cg0W7L2+03dr8yIHQ89RnPv4ABuxb0/mo4A4VOwMY/1H0soVyICXIBLaNAOx9Hxa2/jOSKIvqqk4xaTSHQkaFf+Q9O5K+X8PFcTGMLjBOE6ckF89cggLaQsWH/WOKnyR7KjFA0UeVbaxjvutlCpe2Fh2w83wfMIBZGbkCjQ7nilqhJksLiUul25F/WASq7pLAkGKCLBcZIgFCYER26zJCrdmhQZjKnYKJmocTKcElHSVBEWzrx21hb7+6kjoTBe1Ja+/xkdKSFhWJ1Rku4lNknlSJgOEEW4PPk+11dQUhpQdhBM5+lHkMtF/h0nX2MwgKaigKs8MGOZocGPtpIz8XwNg4uD1TPwFlr1Ig5sqZ/ZgEo3aJKFZd6TAtK+dELF7n9QuAPAy5Nmd70CG95KRhsv3PbUUGJs8DEPIoAWhpoGTblAui3wPRMWPQe0m6+q+MQRl1nDWgN2YWcX0u7mzG6TTuYf+rpEi36YGBuyWqJ63SJsb6iOK3Zo+ue5OfiSuU4bblJrMBy08Wcv/7RC+M1bLu9NwnSeXBfhqLy9c+k4sm1nBl1kS9TToSnVRQBnui8yifwm4GRdh2qa4CsCP2cSFXHcXAFv6oG3/4Z0LujwElwz40WVkJcGjROnDCy0BTtLxb+jwmt4sZIOHOp5qHuojjyBprfRhHepv4KAeGsOOl2gNCtPg";

    /**
     * Read only by getLicensePublicKey.
     */
    private String licensePublicKey="MIGfMA0GCSqCNVh0MQLRRLQZS0IXITJVDlSLMbNCLPtKSds37V/qCnVi7oYsoPiBI/cHiHt9221Z3rY8rRN6iOpEMuyoIrgSYmF+f9PexpMur1j6wz0LzksC82yBbsHJlcydtAX9TxGmYuJJBIqCExqn5fCGSm7lHEpfRx/ZVQISSQPWxjmZcK/4lMBkvoo/mFkwrFWU+ZQdjPrJ3i1cE2KkFMBJWOF";

    /**
     * Read only by getLicensePrivateKey.
     */
    private String licensePrivateKey="MIICdgIBADANBgkqhkiG9w0BAQEFAABSCAmAwggJcAgVXVfTFQTcXhKqmQgN/J+EMlfVuqgMxwbl+CQ3F/qewtTo29kSI0YbYox5XTfuzJEOBV3Jsl/P89+soYzQ2UjA6kJPx7au0pUOdG6LOOySlU1YyTRPXLHResjCcB4k3AIy6dpzG75E0NQyBWULqsdXeV/y7YfSgW+sGDKas2r0Qks0UXGIsknK5fZRoEIMFEImUDxZXIarQT/EugGxNojpIWc0tPiiruFtSBhobfRIE0NZ9/Veljb27kRBxQ2Voz3HpVMjwM18jCYFcVf8jKU2kNWZApBnuOFd/D3ZhvFqKz9xASFrFmPlnQ72WRffCj+gm5FxEeEF96oVZY4ydtHH17La4sYwaRqjEJGl9SH7u1VkRx2snTBVKDJPojSd3XubYI7QmC5I3g/OigQqvMcniRAJdrJBDqyfVFioGEeoHxA8IDqua0Pw7PNmGSYVIeRRqVpZgJ3UwdzqfphOEPNiAnFa48FyPA1dIfN4tsktesBk94edJ9VJYh345LpiK8HahEewG6VO1Ja4HM6qXN3vFADNcMEtAJ9QVlly+wFy84hRpOXu65Ilb4MdaQulCTaBHEJ55A0xE9TVFrcdXz+RM6CYP9qSLFSTzPbrZOcUIEtnKIOPZlGPqsOAkJcvzL6Du5/cKeinXWzmixo6ODd062YUalNZQMh4k+3ywjHq9g2OTZ+D0mlQbqOqNIGCFLS7UjJxpWPbopDLSN7+sMFFRt3T4JPZzND86ZIBLFzLc6WinfQHS+sJAtS48LYqMvGCCDlFBLqiXPJfMt4GKO+VOs5uMOKmGA6tlC99bX++zPY6nxVbUOdHPw2DFzDBmK==";
    /**
     * @return the equipmentPrivateKey
     */
    public String getEquipmentPrivateKey() {
        // Returns keyDecrypt's output for the field, not the field itself; no exception is caught
        // here, so a failure inside keyDecrypt reaches the caller.
        return RSAUtils.keyDecrypt(equipmentPrivateKey);
    }


    /**
     * @return the equipmentPublicKey
     */
    public String getEquipmentPublicKey() {
        return  RSAUtils.keyDecrypt(equipmentPublicKey);
    }


    /**
     * @return the licensePrivateKey
     */
    public String getLicensePrivateKey() {
        return RSAUtils.keyDecrypt(licensePrivateKey);
    }


    /**
     * @return the licensePublicKey
     */
    public String getLicensePublicKey() {
        return RSAUtils.keyDecrypt(licensePublicKey);
    }

}
