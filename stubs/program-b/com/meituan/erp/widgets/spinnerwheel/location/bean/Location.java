// Stand-in for the maker's widget library location bean: province, city and area, each with a
// division code (id, when known) and a name.
package com.meituan.erp.widgets.spinnerwheel.location.bean;

public class Location {
    public static class Region {
        private final String id;
        private final String name;

        public Region(String id, String name) {
            this.id = id;
            this.name = name == null ? "" : name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private final Region province;
    private final Region city;
    private final Region area;

    public Location(String province, String city, String area) {
        this(new Region(null, province), new Region(null, city), new Region(null, area));
    }

    public Location(Region province, Region city, Region area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public Region getProvince() {
        return province;
    }

    public Region getCity() {
        return city;
    }

    public Region getArea() {
        return area;
    }

    @Override
    public String toString() {
        return province.getName() + city.getName() + area.getName();
    }
}
