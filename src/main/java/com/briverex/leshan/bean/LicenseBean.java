/*
 * Serializable data record of string fields plus a list of named file entries, each held as a
 * nested ExtBean; every field is read and written only through plain getters and setters.
 */
package com.briverex.leshan.bean;

import java.io.Serializable;
import java.util.List;

public class LicenseBean implements Serializable {

    private String elccodeHis;
    private String elccode;
    private String customize;
    private String licenseType;
    private String sfzh;
    private String zzlx;
    /**
     * Stays null until setExt is called; setExt stores the given list reference directly, so later
     * changes to that list show through getExt.
     */
    private List<ExtBean> ext;

    public String getElccodeHis() {
        return elccodeHis;
    }

    public void setElccodeHis(String elccodeHis) {
        this.elccodeHis = elccodeHis;
    }

    public String getElccode() {
        return elccode;
    }

    public void setElccode(String elccode) {
        this.elccode = elccode;
    }

    public String getCustomize() {
        return customize;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getZzlx() {
        return zzlx;
    }

    public void setZzlx(String zzlx) {
        this.zzlx = zzlx;
    }

    public List<ExtBean> getExt() {
        return ext;
    }

    public void setExt(List<ExtBean> ext) {
        this.ext = ext;
    }

    /**
     * Also Serializable because LicenseBean serializes its ext list; a non-serializable element
     * would make writing a LicenseBean with entries throw NotSerializableException.
     */
    public static class ExtBean implements Serializable  {

        private String fileName;
        /**
         * Kept as a String with no conversion here, so its content format is set by whoever fills
         * it.
         */
        private String fileData;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileData() {
            return fileData;
        }

        public void setFileData(String fileData) {
            this.fileData = fileData;
        }

    }
}
