/*
 * Parcelable holder of a printer's hardware identity: puid, brand name, custom brand name, model
 * id and model version, all strings. The five fields are package-private, so code in the same
 * package can set them without the setters.
 */
package com.sankuai.erp.print.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class PrinterHardWareInfoTO implements Parcelable {

    public static final Creator<PrinterHardWareInfoTO> CREATOR = new Creator<PrinterHardWareInfoTO>() {
        @Override
        public PrinterHardWareInfoTO createFromParcel(Parcel source) {
            return new PrinterHardWareInfoTO(source);
        }

        @Override
        public PrinterHardWareInfoTO[] newArray(int size) {
            return new PrinterHardWareInfoTO[size];
        }
    };

    String brandName;

    String modelId;

    String puid; //唯一id

    String customBrandName;

    String modelVersion;

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getCustomBrandName() {
        return customBrandName;
    }

    public void setCustomBrandName(String customBrandName) {
        this.customBrandName = customBrandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public PrinterHardWareInfoTO() {
    }

    /**
     * Parcel order is puid, customBrandName, brandName, modelId, modelVersion, which differs from
     * declaration order. writeToParcel must use the same sequence, or values land in the wrong
     * fields; for example, the brand name would be read as the custom brand name.
     */
    protected PrinterHardWareInfoTO(Parcel in) {
        puid = in.readString();
        customBrandName = in.readString();
        brandName = in.readString();
        modelId = in.readString();
        modelVersion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null markers and read back as null.
        dest.writeString(puid);
        dest.writeString(customBrandName);
        dest.writeString(brandName);
        dest.writeString(modelId);
        dest.writeString(modelVersion);
    }
}
