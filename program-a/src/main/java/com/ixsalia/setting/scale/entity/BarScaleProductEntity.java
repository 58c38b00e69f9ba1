/*
 * Holds one product record for a barcode scale: identifiers, PLU and scale codes, barcode, name,
 * price, unit, expiry and hotkey data, plus a send status. Instances are made only through the
 * nested ProductBuilder, and setters then change single fields. getExpiryDay turns the day count
 * into a fixed three-character field. toMap flattens the record into string pairs, with keys taken
 * partly from localized resource labels.
 */
package com.ixsalia.setting.scale.entity;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;

import hugo.weaving.DebugLog;

import java.io.Serializable;
import java.util.HashMap;

public class BarScaleProductEntity implements Serializable{
  private long id;
  private int plu;
  private int scaleCode;
  private double weightExtra;
  private String barcode;
  private String productName;
  private String salePrice;
  private int countUnit = 1;
  private int printDate = 0;
  private int expiryDay = 0;
  private int hotkeyPage = 0;
  private int hotKey = 0;
  private int state = 1; //0成功1失败 2 未设置
  private long unitId;

  public String getBarcode() {
    return barcode;
  }

  public int getCountUnit() {
    return countUnit;
  }


  /**
   * Values from 0 to 999 are padded to three digits, so 7 becomes "007", and a negative value
   * becomes "000". From 1000 up only the first three digits are kept, so 1234 becomes "123" and
   * 15000 becomes "150".
   */
  public String getExpiryDay() {
    if(expiryDay >=1000){
      return String.valueOf(expiryDay).substring(0,3);
    }
    else if(expiryDay <0){
      return String.format("%03d",0);
    }
    return String.format("%03d",expiryDay);
  }
  /**
   * Builds on getExpiryDay and puts a tab before each of its three characters, so 7 days gives
   * "\t0\t0\t7" and 1234 gives "\t1\t2\t3".
   */
  public String getExpiryDayUSheng(){
    String expiryDayStr = getExpiryDay();
    StringBuilder stringBuilder = new StringBuilder();
    for(char c : expiryDayStr.toCharArray()){
      stringBuilder.append("\t");
      stringBuilder.append(c);
    }
    return stringBuilder.toString();
  }

  public int getHotKey() {
    return hotKey;
  }

  public int getHotkeyPage() {
    return hotkeyPage;
  }

  public long getId() {
    return id;
  }

  public int getPlu() {
    return plu;
  }

  public int getPrintDate() {
    return printDate;
  }

  public String getProductName() {
    return productName;
  }

  public String getSalePrice() {
    return salePrice;
  }

  public int getScaleCode() {
    return scaleCode;
  }

  public int getState() {
    return state;
  }

  public long getUnitId(){return unitId;}

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int by XOR of its high and low halves, then mixes in each later
    // field with the usual multiply-by-31 step. weightExtra and unitId take no part, and a null
    // string counts as 0.
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + plu;
    result = 31 * result + scaleCode;
    result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
    result = 31 * result + (productName != null ? productName.hashCode() : 0);
    result = 31 * result + (salePrice != null ? salePrice.hashCode() : 0);
    result = 31 * result + countUnit;
    result = 31 * result + printDate;
    result = 31 * result + expiryDay;
    result = 31 * result + hotkeyPage;
    result = 31 * result + hotKey;
    result = 31 * result + state;
    return result;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public void setCountUnit(int countUnit) {
    this.countUnit = countUnit;
  }

  public void setExpiryDay(int expiryDay) {
    this.expiryDay = expiryDay;
  }

  public void setHotKey(int hotKey) {
    this.hotKey = hotKey;
  }

  public void setHotkeyPage(int hotkeyPage) {
    this.hotkeyPage = hotkeyPage;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setPlu(int plu) {
    this.plu = plu;
  }

  public void setPrintDate(int printDate) {
    this.printDate = printDate;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setSalePrice(String salePrice) {
    this.salePrice = salePrice;
  }

  public void setScaleCode(int scaleCode) {
    this.scaleCode = scaleCode;
  }

  @DebugLog
  public void setState(int state) {
    this.state = state;
  }

  public void setUnitId(long unitId) {
    this.unitId = unitId;
  }

  /**
   * Each call builds a new map. id, barcode, countUnit, printDate, expiryDay and hotkeyPage use
   * fixed keys. The other six keys are string resources read through RootApplication, so the
   * application object must be available before this runs, and those keys follow the device
   * language. expiryDay goes in as the raw number, not the padded getExpiryDay form, and null
   * strings are stored as null values.
   */
  public HashMap<String, String> toMap() {
    final HashMap<String, String> map = new HashMap<>();
    map.put("id", String.valueOf(id));
    map.put(RootApplication.getApplication().getString(R.string.pos_barcode_scale_product_plu), String.valueOf(plu));
    map.put(RootApplication.getApplication().getString(R.string.pos_barcode_scale_product_scale_code), String.valueOf(scaleCode));
    map.put("barcode", barcode);
    map.put(RootApplication.getApplication().getString(R.string.pos_barcode_scale_product_name), productName);
    map.put(RootApplication.getApplication().getString(R.string.pos_barcode_scale_product_sale_price), salePrice);
    map.put("countUnit", String.valueOf(countUnit));
    map.put("printDate", String.valueOf(printDate));
    map.put("expiryDay", String.valueOf(expiryDay));
    map.put("hotkeyPage", String.valueOf(hotkeyPage));
    map.put(RootApplication.getApplication().getString(R.string.pos_barcode_scale_product_hotkey), String.valueOf(hotKey));
    // State 0 maps to the success label and 2 to the not-set label; any other value, 1 included,
    // falls to the failure label.
    map.put(RootApplication.getApplication().getString(R.string.pos_barcode_scale_product_state),
            state == 0 ? RootApplication.getApplication().getString(R.string.pos_send_product_barcode_scale_success) :
                    state == 2 ? RootApplication.getApplication().getString(R.string.pos_send_product_barcode_scale_not) :
                            RootApplication.getApplication().getString(R.string.pos_send_product_barcode_scale_fail));
    return map;
  }



  /**
   * Every instance is made here, so the field initializers above are replaced. countUnit and state
   * come out 0 unless withCountUnit or withState was called. printDate and hotkeyPage have no
   * builder methods, so they stay 0 until their setters run.
   */
  private BarScaleProductEntity(ProductBuilder builder) {
      id = builder.id;
    plu = builder.plu;
    scaleCode = builder.scaleCode;
    weightExtra = builder.weightExtra;
    barcode = builder.barcode;
    productName = builder.productName;
    salePrice = builder.salePrice;
    countUnit = builder.countUnit;
    printDate = builder.printDate;
    expiryDay = builder.expiryDay;
    hotkeyPage = builder.hotkeyPage;
    hotKey = builder.hotKey;
    state = builder.state;
    unitId = builder.unitId;
    }


    /**
     * Each with-method stores one value and returns the same builder, so calls chain. build can be
     * called more than once, and each call makes a new entity from the current values.
     */
    public static final class ProductBuilder {
        private long id;
        private int plu;
        private int scaleCode;
        private double weightExtra;
        private String barcode;
        private String productName;
        private String salePrice;
        private int countUnit;
        private int printDate;
        private int expiryDay;
        private int hotkeyPage;
        private int hotKey;
        private int state;
        private long unitId;
        public ProductBuilder() {
        }

        public ProductBuilder withProductName(String val) {
            productName = val;
            return this;
        }

        public ProductBuilder withCountUnit(int val) {
            countUnit = val;
            return this;
        }

        public ProductBuilder withUnitId(long val) {
            unitId = val;
            return this;
        }

        public ProductBuilder withExpiryDay(int val) {
            expiryDay = val;
            return this;
        }

        public ProductBuilder withHotKey(int val) {
            hotKey = val;
            return this;
        }

      public ProductBuilder withPlu(int val) {
            plu = val;
            return this;
        }

        public ProductBuilder withScaleCode(int val) {
            scaleCode = val;
            return this;
        }

        public BarScaleProductEntity build() {
            return new BarScaleProductEntity(this);
        }

        public ProductBuilder withWeightExtra(double val) {
            weightExtra = val;
            return this;
        }

        public ProductBuilder withState(int val) {
            state = val;
            return this;
        }

        public ProductBuilder withBarcode(String val) {
            barcode = val;
            return this;
        }

        public ProductBuilder withSalePrice(String val) {
            salePrice = val;
            return this;
        }

        public ProductBuilder withId(long val) {
            id = val;
            return this;
        }
    }
}
