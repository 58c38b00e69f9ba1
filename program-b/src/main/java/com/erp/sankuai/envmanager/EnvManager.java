/*
 * Maps a product key to a value for the current environment. register loads properties files from
 * app assets and indexes them by their prod entry. resolve picks an entry using an env number read
 * from preferences on each call. One static instance holds the context and the map. init must run
 * first, because register reads assets through the context and resolve returns its input until
 * init has run.
 */
package com.erp.sankuai.envmanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class EnvManager {
    private static EnvManager instance = new EnvManager();
    private boolean enabled;
    /**
     * Keyed by each file's own prod value; a later file with the same prod replaces the earlier
     * one.
     */
    private final Map<String, Properties> propertiesByProd = new HashMap<>();
    private EnvLogger logger = new EnvLogger();
    private Context context;
    /**
     * Used when no env has been saved, and looked up in EnvTypes.NAMES the same way as a saved
     * one.
     */
    private int defaultEnv = 401;

    private EnvManager() {
    }

    static EnvManager getInstance() {
        return instance;
    }

    /**
     * Must run before register, because loadProperties reads assets through context. Only the
     * application context is kept. Enables resolve, which reads the saved env from then on.
     */
    public EnvManager init(Context context) {
        this.context = context.getApplicationContext();
        EnvPreferences.init(this.context);
        this.enabled = true;
        return this;
    }

    public void register(String rawPropertiesPath) {
        String prod;
        Properties properties = loadProperties(rawPropertiesPath);
        // Files that failed to open, or that lack a non-empty prod entry, are dropped without
        // notice.
        if (properties != null && !TextUtils.isEmpty(prod = properties.getProperty("prod"))) {
            this.propertiesByProd.put(prod, properties);
        }
    }

    /**
     * Lookup order: a saved alias override first, then the key for the saved or default env, then
     * the input unchanged. Before init, the input is returned as is.
     */
    public String resolve(String prod) {
        if (!isEnabled()) {
            return prod;
        }
        Properties properties = this.propertiesByProd.get(prod);
        if (properties != null) {
            String alias = properties.getProperty("alias");
            if (!TextUtils.isEmpty(alias)) {
                String aliasValue = EnvPreferences.getString("env_properties.xml", alias);
                if (!TextUtils.isEmpty(aliasValue)) {
                    return aliasValue;
                }
            }
        }
        // Example: with no saved env, 401 is used; if EnvTypes.NAMES has a name for it, that key
        // is read from the registered file, otherwise the prod key is.
        int env = EnvPreferences.getInt("env_config.xml", "env", -1);
        if (env == -1) {
            env = this.defaultEnv;
        }
        String property = EnvTypes.NAMES.get(env);
        if (TextUtils.isEmpty(property)) {
            property = "prod";
        }
        // An unregistered prod, or a file without the chosen key, falls back to the input itself.
        String envProd = properties != null ? properties.getProperty(property) : null;
        return envProd != null ? envProd : prod;
    }

    /**
     * Returns null if the asset cannot be opened; if load fails midway, the partly filled
     * Properties is returned instead.
     */
    private Properties loadProperties(String path) {
        Properties properties = null;
        InputStream inputStream = null;
        try {
            // Before init, context is null and this throws NullPointerException, which the
            // IOException handler does not catch.
            inputStream = this.context.getAssets().open(path);
            properties = new Properties();
            properties.load(inputStream);
        } catch (IOException e) {
            this.logger.error("EnvParser", "loadProperties", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    this.logger.error("EnvParser", "loadProperties", e);
                }
            }
        }
        return properties;
    }

    void setEnv(int env) {
        // Takes effect on the next resolve, since resolve reads the saved env on every call.
        EnvPreferences.putInt("env_config.xml", "env", env);
    }

    int getEnv() {
        // -1 means nothing has been saved, the case in which resolve uses defaultEnv.
        return EnvPreferences.getInt("env_config.xml", "env", -1);
    }

    boolean isEnabled() {
        return this.enabled;
    }
}
