/*
 * Passes each call straight to a DetectorWrapper built from the given ModelOptions. close clears
 * the wrapper's options, so the detector cannot be initialised or run after it.
 */
package com.mideto.libs.detect.ncnn.yolo;

import android.graphics.Bitmap;

import com.mideto.libs.detect.ncnn.yolo.bean.ModelOptions;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class Detector {

    protected DetectorWrapper detectorWrapper;

    public Detector(ModelOptions modelOptions) {
        this.detectorWrapper = new DetectorWrapper(modelOptions);
    }

    /**
     * 关闭模型
     */
    public void close() {
        this.detectorWrapper.close();
    }

    /**
     * 初始化模型
     * @return
     * @throws IOException
     */
    public boolean initModel() throws IOException {
        return this.detectorWrapper.initModel();
    }

    /**
     * @description: 运行检测后的结果
     */
    public List<Map<Integer, Object>> run(Bitmap bitmap) {
        return this.detectorWrapper.run(bitmap);
    }

}
