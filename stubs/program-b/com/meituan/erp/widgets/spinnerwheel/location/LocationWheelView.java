// Stand-in for the maker's widget library location wheel: three wheels (province, city, area).
// The division list is read from the asset "erp_widgets/regions.json"
// ([{"id","name","children":[...]}], three levels); without it the wheels hold only the location set.
package com.meituan.erp.widgets.spinnerwheel.location;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocationWheelView extends LinearLayout {
    private static final class Node {
        final String id;
        final String name;
        final List<Node> children = new ArrayList<>();

        Node(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker areaWheel;
    private List<Node> provinces = new ArrayList<>();

    public LocationWheelView(Context context) {
        this(context, null);
    }

    public LocationWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provinceWheel = wheel(context);
        cityWheel = wheel(context);
        areaWheel = wheel(context);
        provinces = load(context);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityWheel, children(provinces, newVal), 0);
                fill(areaWheel, children(children(provinces, newVal), 0), 0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(areaWheel, children(children(provinces, provinceWheel.getValue()), newVal), 0);
            }
        });
        fill(provinceWheel, provinces, 0);
        fill(cityWheel, children(provinces, 0), 0);
        fill(areaWheel, children(children(provinces, 0), 0), 0);
    }

    /** Takes text colour and size for the wheel items from the TextView in {@code layoutRes}. */
    public void setItemLayout(int layoutRes) {
        android.view.View item = android.view.LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        android.widget.TextView text = item instanceof android.widget.TextView ? (android.widget.TextView) item
                : (android.widget.TextView) item.findViewById(android.R.id.text1);
        if (text == null) {
            return;
        }
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, areaWheel}) {
            wheel.setTextColor(text.getCurrentTextColor());
            wheel.setTextSize(text.getTextSize());
        }
    }

    public void setLocation(Location location) {
        if (location == null) {
            return;
        }
        int provinceIndex = find(provinces, location.getProvince().getName());
        if (provinceIndex < 0) {
            Node province = new Node(location.getProvince().getId(), location.getProvince().getName());
            Node city = new Node(location.getCity().getId(), location.getCity().getName());
            city.children.add(new Node(location.getArea().getId(), location.getArea().getName()));
            province.children.add(city);
            provinces.add(province);
            provinceIndex = provinces.size() - 1;
        }
        List<Node> cities = children(provinces, provinceIndex);
        int cityIndex = Math.max(0, find(cities, location.getCity().getName()));
        List<Node> areas = children(cities, cityIndex);
        int areaIndex = Math.max(0, find(areas, location.getArea().getName()));
        fill(provinceWheel, provinces, provinceIndex);
        fill(cityWheel, cities, cityIndex);
        fill(areaWheel, areas, areaIndex);
    }

    public Location getLocation() {
        Node province = at(provinces, provinceWheel.getValue());
        List<Node> cities = children(provinces, provinceWheel.getValue());
        Node city = at(cities, cityWheel.getValue());
        Node area = at(children(cities, cityWheel.getValue()), areaWheel.getValue());
        return new Location(region(province), region(city), region(area));
    }

    private static Location.Region region(Node node) {
        return node == null ? new Location.Region(null, "") : new Location.Region(node.id, node.name);
    }

    private NumberPicker wheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static void fill(NumberPicker picker, List<Node> nodes, int selected) {
        String[] names = new String[Math.max(1, nodes.size())];
        if (nodes.isEmpty()) {
            names[0] = "";
        }
        for (int i = 0; i < nodes.size(); i++) {
            names[i] = nodes.get(i).name;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(selected, names.length - 1));
    }

    private static List<Node> children(List<Node> nodes, int index) {
        Node node = at(nodes, index);
        return node == null ? new ArrayList<Node>() : node.children;
    }

    private static Node at(List<Node> nodes, int index) {
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    private static int find(List<Node> nodes, String name) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static List<Node> load(Context context) {
        List<Node> out = new ArrayList<>();
        try (InputStream in = context.getAssets().open("erp_widgets/regions.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            parse(new JSONArray(bytes.toString("UTF-8")), out);
        } catch (Exception ignore) {
            // no division list: only the location that is set is shown
        }
        return out;
    }

    private static void parse(JSONArray array, List<Node> out) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Node node = new Node(json.optString("id", null), json.optString("name", ""));
            JSONArray children = json.optJSONArray("children");
            if (children != null) {
                parse(children, node.children);
            }
            out.add(node);
        }
    }
}
