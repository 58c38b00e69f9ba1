/*
 * Maps each MTTransformationCreator in the list to a Glide BitmapTransformation according to its
 * type, reading the values it needs with getParam. The results come back in input order, one per
 * supported entry. Entries whose type is not in the switch add nothing, so the result can be
 * shorter than the input.
 */
package com.sankuai.erp.component.imageloader;

import java.util.ArrayList;
import java.util.List;

public final class TransformationConverter {

    /**
     * Converts MTTransformationCreator entries into Glide bitmap transformations.
     * Unsupported types are skipped.
     *
     * @param mtTransformationCreators the transformations to convert
     * @return the matching bitmap transformations
     */
    static List<com.bumptech.glide.load.resource.bitmap.BitmapTransformation> toGlideTransformations(List<MTTransformationCreator> mtTransformationCreators) {
        List<com.bumptech.glide.load.resource.bitmap.BitmapTransformation> glideTransformations = new ArrayList<>();
        // A null list throws NullPointerException here, and an empty list yields an empty result.
        for (MTTransformationCreator mtTransformationCreator : mtTransformationCreators) {
            switch (mtTransformationCreator.type) {
                case Rotate:
                    // RotateAngle must be stored as a Float or the cast throws ClassCastException.
                    // A null value throws NullPointerException when it is unboxed for the float
                    // constructor.
                    glideTransformations.add(new RotateTransformation((Float) mtTransformationCreator.getParam(
                            MTTransformationCreator.TransformationParam.RotateAngle)));
                    break;
                case RoundConner:
                    // The inset is fixed at 0, so the shape fills the whole bitmap. Radius must be
                    // an Integer, and a null Radius fails on unboxing.
                    glideTransformations.add(new RoundedCornerTransformation(
                            (Integer) mtTransformationCreator.getParam(MTTransformationCreator.TransformationParam.Radius),
                            0,
                            (MTTransformationCreator.CornerType) mtTransformationCreator.getParam(MTTransformationCreator.TransformationParam.Corner)));
                    break;
                case Circle:
                    // Both CircleCrop and CenterCrop are Glide's built-in transformations and take
                    // no parameters from the creator.
                    glideTransformations.add(new com.bumptech.glide.load.resource.bitmap.CircleCrop());
                    break;
                case CenterCrop:
                    glideTransformations.add(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
                    break;
                default:
                    break;
            }
        }
        return glideTransformations;
    }
}
