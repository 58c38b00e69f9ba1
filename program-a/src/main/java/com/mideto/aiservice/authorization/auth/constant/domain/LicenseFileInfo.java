/*
 * Plain holder pairing a license file string with an MD5 string; nothing ties the two together,
 * and both start null.
 */
package com.mideto.aiservice.authorization.auth.constant.domain;

public class LicenseFileInfo {

    private String licenseFile;

    private String md5;

    public String getLicenseFile() {
        return licenseFile;
    }

    public String getMd5() {
        return md5;
    }

    public void setLicenseFile(String licenseFile) {
        this.licenseFile = licenseFile;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
