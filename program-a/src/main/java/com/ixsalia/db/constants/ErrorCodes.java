/*
 * Returns true when an error code belongs to a fixed set of known codes, and false for any other
 * code. The set is 160001–160004, 160006–160010, 160033–160042 and the seven-digit range
 * 1600011–1600032. For example, 160005 and 160020 both return false.
 */
package com.ixsalia.db.constants;

/**
 * 常见错误编码
 */
public class ErrorCodes {


    /**
     * 判断错误码是否为常见错误码
     */
    public static boolean isKnownCode(int errorCode){
      switch (errorCode){
          case 160001:
          case 160002:
          case 160003:
          case 160004:
              return true;
          case 160006:
          case 160007:
          case 160008:
          case 160009:
          case 160010:
              return true;
          case 160033:
          case 160034:
          case 160035:
          case 160036:
          case 160037:
          case 160038:
          case 160039:
          case 160040:
          case 160041:
          case 160042:
              return true;
          // These cases are seven digits long: 1600011 returns true, but the six-digit 160011
          // falls through to false.
          case 1600011:
          case 1600012:
          case 1600013:
          case 1600014:
          case 1600015:
          case 1600016:
          case 1600017:
          case 1600018:
          case 1600019:
          case 1600020:
          case 1600021:
          case 1600022:
          case 1600023:
          case 1600024:
          case 1600025:
          case 1600026:
          case 1600027:
          case 1600028:
          case 1600029:
          case 1600030:
          case 1600031:
          case 1600032:
              return true;
      }
      // Any code not matched by a case above, including negative numbers and zero, ends here.
      return  false;
    }

}
