/*
 * Loads the bundled asset "area.json" once into an in-memory tree of Country, Province, City and
 * District objects and keeps it in a process-wide singleton. The Moshi @FromJson adapter methods
 * read objects with the short keys "n" (name), "s" (simple name), "p" (coordinate text) and "l"
 * (child list); each parent decodes its "l" array as a List of the child type. Once a parent is
 * built, it stores its children in a name-keyed LinkedHashMap and gives each child a
 * back-reference to itself. The first province and the first city of each province become the
 * defaults.
 */
package com.ixsalia.models;

import android.content.Context;

import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.util.log.AppLogger;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.Types;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okio.Okio;

public class AddressProvider {

    /**
     * Always an application context, because getInstance is the only caller of the private
     * constructor and passes getApplicationContext(); the long-lived singleton therefore holds no
     * Activity.
     */
    Context mContext;

    /**
     * Created lazily by the first getInstance call and reused afterward, so the asset is parsed at
     * most once per process.
     */
    static AddressProvider instance = null;
    /**
     * Stays null when the asset cannot be opened or parsing throws an IOException, and getCountry
     * then returns null.
     */
    Country country = null;

    private AddressProvider(Context context) {
        this.mContext = context;
        // The whole asset is read and parsed synchronously here, so the first getInstance call
        // pays that cost on the calling thread.
        loadAreaData();
    }

    @DebugLog
    private boolean loadAreaData() {
        InputStream is = null;
        try {
            is = mContext.getAssets().open("area.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The open failure was only printed above, so a missing asset ends here with country left
        // null.
        if (is == null) {
            return false;
        }
        // Moshi's JsonReader reads from an Okio BufferedSource, so the asset stream is wrapped in
        // an Okio source and buffered.
        JsonReader jsonReader = JsonReader.of(Okio.buffer(Okio.source(is)));
        try {
            // Only the top-level type is named here; provinces, cities and districts are decoded
            // by the nested "l" lists inside each adapter.
            country = MoshiUtils.fromReader(jsonReader, Country.class);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the JsonReader also closes the buffered source and the asset InputStream
                // under it, so the stream is not closed separately.
                jsonReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static AddressProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AddressProvider(context.getApplicationContext());
        }
        return instance;
    }

    public static class Coordinate {
        double latitude;
        double longitude;

        /**
         * Expects "latitude,longitude": for example, "39.9,116.4" gives latitude 39.9 and
         * longitude 116.4. Text after a second comma is ignored, and parseDouble trims surrounding
         * spaces. Null or empty text throws IllegalArgumentException, text without a comma throws
         * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
         */
        public Coordinate(String text) {
            if (text == null || "".equals(text)) {
                throw new IllegalArgumentException();
            }
            String[] pos = text.split(",");
            latitude = Double.parseDouble(pos[0]);
            longitude = Double.parseDouble(pos[1]);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Produces text such as "{39.9,116.4}".
            sb.append("{").append(latitude).append(",").append(longitude).append("}");
            return sb.toString();
        }
    }

    public static class District {
        /**
         * Not set by the constructor; CityJsonAdapter fills it in after the owning City has been
         * built.
         */
        City city;

        String name;
        String simpleName;
        Coordinate position;

        public District(String name, String simpleName, Coordinate position) {
            this.name = name;
            this.simpleName = simpleName;
            this.position = position;
        }

        void setCity(City city) {
            this.city = city;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return simpleName + ": " + position.toString();
        }

        /**
         * Unknown keys are skipped with skipValue, so extra fields in the asset do not break
         * parsing.
         */
        public static class DistrictJsonAdapter {
            @FromJson
            public District fromJson(JsonReader reader) throws IOException {
                reader.beginObject();
                String name = null;
                String simpleName = null;
                Coordinate position = null;
                while (reader.hasNext()) {
                    String tag = reader.nextName();
                    switch (tag) {
                        case "n": // name
                            name = reader.nextString();
                            break;
                        case "s": // simple name
                            simpleName = reader.nextString();
                            break;
                        case "p":
                            String gps = reader.nextString();
                            position = new Coordinate(gps);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // A missing "s" falls back to the full name, so {"n":"A"} yields name "A" and
                // simple name "A". Position stays null if "p" is absent.
                return new District(name, simpleName == null ? name : simpleName, position);
            }

            @ToJson
            public void toJson(JsonWriter writer, District district) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }

    public static class City {
        String name;
        String simpleName;
        Coordinate position;

        Province province;
        /**
         * Keyed by district name in the order districts appear in the JSON. A repeated name
         * replaces the earlier District but keeps that entry's original place in iteration order.
         */
        LinkedHashMap<String, District> districts = new LinkedHashMap<>();

        public City(String name, String simpleName, Coordinate position) {
            this.name = name;
            this.simpleName = simpleName;
            this.position = position;
        }

        public LinkedHashMap<String, District> getDistricts() {
            return districts;
        }

        void addDistrict(District district) {
            districts.put(district.getName(), district);
        }

        public String getName() {
            return name;
        }

        public Coordinate getPosition() {
            return position;
        }

        public String getSimpleName() {
            return simpleName;
        }

        @Override
        public String toString() {
            return simpleName + ": " + position.toString() + " " + districts.toString();
        }

        void setProvince(Province province) {
            this.province = province;
        }

        public static class CityJsonAdapter {
            @FromJson
            City fromJson(JsonReader reader) throws IOException {
                String name = null;
                String simpleName = null;
                Coordinate position = null;
                // Starts as an empty list rather than null, so a city object without "l" reaches
                // the single-district branch below instead of failing.
                List<District> districts = new ArrayList<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    String tag = reader.nextName();
                    switch (tag) {
                        case "n": // name
                            name = reader.nextString();
                            break;
                        case "s": // simple name
                            simpleName = reader.nextString();
                            break;
                        case "p":
                            String gps = reader.nextString();
                            position = new Coordinate(gps);
                            break;
                        case "l":
                            // The unchecked cast relies on MoshiUtils decoding the array as the
                            // List<District> type built here, so each element becomes a District.
                            districts = (List<District>) MoshiUtils.fromReader(reader, Types.newParameterizedType(List.class, District.class));
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // The City is created only after the whole object has been read, because the
                // districts need the finished City for their back-references.
                City city = new City(name, simpleName == null ? name : simpleName, position);
                if (districts.size() > 0) {
                    for (District district2 : districts) {
                        city.addDistrict(district2);
                        district2.setCity(city);
                    }
                } else {
                    // a city without districts becomes its own single district
                    AppLogger.INSTANCE.info("tag", String.format("%s has no district", city.getName()));
                    District district2 = new District(city.getName(), city.getSimpleName(), city.getPosition());
                    city.addDistrict(district2);
                    district2.setCity(city);
                }
                return city;
            }

            @ToJson
            void toJson(JsonWriter writer, City city) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }

    public static class Province {
        String name;
        String simpleName;
        LinkedHashMap<String, City> cities = new LinkedHashMap<>();
        /**
         * Set by ProvinceJsonAdapter to the first city in the "l" list.
         */
        City defaultCity;

        Country country;

        public Province(String name, String simpleName) {
            this.name = name;
            this.simpleName = simpleName;
        }

        public City getDefaultCity() {
            return defaultCity;
        }

        public LinkedHashMap<String, City> getCities() {
            return cities;
        }

        void setCountry(Country country) {
            this.country = country;
        }

        void addCity(City city) {
            cities.put(city.getName(), city);
        }

        void setDefaultCity(City city) {
            this.defaultCity = city;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return simpleName + ": " + cities.toString();
        }


        public static class ProvinceJsonAdapter {
            @FromJson
            Province fromJson(JsonReader reader) throws IOException {
                String name = null;
                String simpleName = null;
                // Remains null until "l" is read; the loop and get(0) below need a non-empty "l"
                // list of cities.
                List<City> cities = null;
                reader.beginObject();
                while (reader.hasNext()) {
                    String tag = reader.nextName();
                    switch (tag) {
                        case "n":
                            name = reader.nextString();
                            break;
                        case "s":
                            simpleName = reader.nextString();
                            break;
                        case "l":
                            cities = (List<City>) MoshiUtils.fromReader(reader, Types.newParameterizedType(List.class, City.class));
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                Province province = new Province(name, simpleName == null ? name : simpleName);
                for (City city : cities) {
                    province.addCity(city);
                    city.setProvince(province);
                }
                // The first city in JSON order becomes the default, matching the first entry of
                // the cities map unless a later duplicate name replaced it.
                province.setDefaultCity(cities.get(0));
                return province;
            }

            @ToJson
            void toJson(JsonWriter writer, Province province) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }

    public static class Country {
        String name;

        LinkedHashMap<String, Province> provinces = new LinkedHashMap<>();
        /**
         * Set by CountryJsonAdapter to the first province in the "l" list.
         */
        Province defaultProvince;

        public Country(String name) {
            this.name = name;
        }

        public LinkedHashMap<String, Province> getProvinces() {
            return provinces;
        }

        void addProvince(Province province) {
            // A null province is dropped here, and setDefaultProvince ignores null in the same
            // way.
            if (province == null) {
                return;
            }
            provinces.put(province.getName(), province);
        }

        void setDefaultProvince(Province province) {
            if (province != null) {
                this.defaultProvince = province;
            }
        }

        @Override
        public String toString() {
            return name + ": " + provinces.toString();
        }

        public static class CountryJsonAdapter {
            @FromJson
            Country fromJson(JsonReader reader) throws IOException {
                String name = null;
                // As with the province adapter, the loop and get(0) below need a non-empty "l"
                // list of provinces.
                List<Province> provinces = null;
                reader.beginObject();
                while (reader.hasNext()) {
                    String tag = reader.nextName();
                    switch (tag) {
                        case "n":
                            name = reader.nextString();
                            break;
                        case "l":
                            provinces = (List<Province>) MoshiUtils.fromReader(reader, Types.newParameterizedType(List.class, Province.class));
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                Country country = new Country(name);
                for (Province province : provinces) {
                    country.addProvince(province);
                    province.setCountry(country);
                }
                // The first province in JSON order becomes the default.
                country.setDefaultProvince(provinces.get(0));
                return country;
            }

            @ToJson
            void toJson(JsonWriter writer, Country country) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }

    /**
     * Returns null when loading failed in the constructor.
     */
    public Country getCountry() {
        return country;
    }
}
