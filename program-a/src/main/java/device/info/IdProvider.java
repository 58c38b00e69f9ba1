package device.info;

/**
 * One device identifier under its name (e.g. "mac").
 */
public abstract class IdProvider {
    final String name;

    IdProvider(String name) {
        this.name = name;
    }

    public abstract String getValue();
}
