package com.erp.sankuai.envmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Env code to the properties key that holds that env's value. A code without an entry uses the
 * "prod" key.
 */
final class EnvTypes {
    static final Map<Integer, String> NAMES = new HashMap<>();

    private EnvTypes() {
    }
}
