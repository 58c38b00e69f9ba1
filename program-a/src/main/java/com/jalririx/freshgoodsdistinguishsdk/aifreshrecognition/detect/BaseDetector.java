package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.detect;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

/**
 * A subject detector of FreshRecognition: init loads its model, detect gives the found boxes of a
 * picture (each a map of the detector's output fields), unInit frees the model.
 */
public interface BaseDetector {
    int init();

    List<Map<Integer, Object>> detect(Bitmap bitmap);

    int unInit();
}
