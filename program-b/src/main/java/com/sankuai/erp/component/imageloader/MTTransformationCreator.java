/*
 * Describes one image effect as a type plus named parameters. The type is fixed at construction;
 * parameters are added through chained setParam calls and read back by key.
 */
package com.sankuai.erp.component.imageloader;

import java.util.EnumMap;
import java.util.Map;

/**
 * One image effect (rotate, rounded corners, circle, center crop) with its parameters;
 * TransformationConverter turns it into a Glide transformation.
 */
public class MTTransformationCreator {

    public enum TransformationType {
        Rotate, RoundConner, Circle, CenterCrop
    }

    public enum TransformationParam {
        RotateAngle, Radius, Corner
    }

    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT,
        OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
    }

    public final TransformationType type;
    /**
     * EnumMap holds one value per key, so setting a key twice keeps the last value. getParam
     * returns null for a key that was never set. Values are untyped, so each reader must cast to
     * the type it expects.
     */
    private final Map<TransformationParam, Object> params = new EnumMap<>(TransformationParam.class);

    public MTTransformationCreator(TransformationType type) {
        this.type = type;
    }

    public MTTransformationCreator setParam(TransformationParam key, Object value) {
        params.put(key, value);
        return this;
    }

    public Object getParam(TransformationParam key) {
        return params.get(key);
    }
}
