// Stand-in for the web container's result model of the JS-bridge API "getCity": the city's name
// and id, the located city's name and id, and the kind of city id.
package com.dianping.titansmodel;

public class TTCityInfo extends TTResult {
    public String cityName;
    public String cityId;
    public String locCityName;
    public String locCityId;
    public String type;
}
