package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FolderHelper;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FreshRecognitionUtils;
import com.jalririx.freshgoodsdistinguishsdk.utils.ConfigUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class set the ROI rectangle in the full image.
 * <p>
 * 在相机画面上设置 ROI 的矩形区域，该矩形区域是以 左上角 与 右下角 的点坐标来表示的。
 *
 */
public class ROIInfoManager {

    /**
     * The ROI is kept as corners: (minX, minY) is the top-left and (maxX, maxY) the bottom-right,
     * both in the coordinates of an image of imageWidth x imageHeight.
     */
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int imageWidth;
    private int imageHeight;
    private String jsonFile;
    private static ROIInfoManager mROIInfoManager;
    private static final String MIN_X_KEY = "x_min";
    private static final String MIN_Y_KEY = "y_min";
    private static final String MAX_X_KEY = "x_max";
    private static final String MAX_Y_KEY = "y_max";
    private static final String IMAGE_WIDTH_KEY = "imageWidth";
    private static final String IMAGE_HEIGHT_KEY = "imageHeight";

    private ROIInfoManager() {
    }

    /**
     * Lazily creates one shared instance on the first call. There is no synchronization here.
     */
    public static ROIInfoManager getInstance() {
        if (mROIInfoManager == null) {
            mROIInfoManager = new ROIInfoManager();
        }
        return mROIInfoManager;
    }


    /**
     * Fallback used whenever validation in setCaliValue fails. Any previous ROI is discarded.
     */
    private void initWholeImageRoi() {
        minX = 0;
        minY = 0;
        maxX = ConfigUtil.getCaptureWidth(1280);
        maxY = ConfigUtil.getCaptureHeight(720);
    }


    /**
     * 检查图像大小。
     *
     * @param width  图片的宽度
     * @param height 图片的高度
     * @return True or False
     */
    public boolean checkImageShape(int width, int height) {
        // Returns true when the given size differs from the stored calibration size, so true means
        // a mismatch.
        return imageWidth != width || imageHeight != height;
    }

    /**
     * 从 json 文件中解析 ROI 参数
     *
     * @param jsonObject 包含 ROI 参数的 json 对象
     * @return ROI 参数
     */
    private List<Integer> parseJson(JSONObject jsonObject) {
        // The order is fixed as x_min, y_min, x_max, y_max, imageWidth, imageHeight, because
        // setCalibList reads the entries by index 0 to 5.
        List<Integer> calibList = new ArrayList<>();
        try {
            calibList.add(jsonObject.getInt(MIN_X_KEY));
            calibList.add(jsonObject.getInt(MIN_Y_KEY));
            calibList.add(jsonObject.getInt(MAX_X_KEY));
            calibList.add(jsonObject.getInt(MAX_Y_KEY));
            calibList.add(jsonObject.getInt(IMAGE_WIDTH_KEY));
            calibList.add(jsonObject.getInt(IMAGE_HEIGHT_KEY));
        } catch (JSONException e) {
            CLog.e("The keywords in json file do not match" + e.toString());
            // A partial list would be read out of bounds by setCalibList
            calibList.clear();
        }
        return calibList;
    }

    /**
     * Builds the same six-element order from the bundled configuration. It is used only when no
     * local file exists.
     */
    private List<Integer> parseJsonConfig() {
        List<Integer> calibList = new ArrayList<>();
        calibList.add(ParameterJsonConfig.INSTANCE.getRoiInfoParam().getxMin());
        calibList.add(ParameterJsonConfig.INSTANCE.getRoiInfoParam().getyMin());
        calibList.add(ParameterJsonConfig.INSTANCE.getRoiInfoParam().getxMax());
        calibList.add(ParameterJsonConfig.INSTANCE.getRoiInfoParam().getyMax());
        calibList.add(ParameterJsonConfig.INSTANCE.getRoiInfoParam().getImageWidth());
        calibList.add(ParameterJsonConfig.INSTANCE.getRoiInfoParam().getImageHeight());
        return calibList;
    }

    /**
     * 设置 ROI 的参数值。
     *
     * @param Left 基于图像坐标系下
     * @param Top  基于图像坐标系下
     * @param X2   基于图像坐标系下
     * @param Y2   基于图像坐标系下
     * @return 设置是否成功
     */
    private boolean setCaliValue(int Left, int Top, int X2, int Y2) {
        // Negative corners are rejected, and the ROI is reset to the whole-image default instead
        // of keeping its old value.
        if (Left < 0 || Top < 0) {
            CLog.e("roi left or top can be no less than 0.");
            initWholeImageRoi();
            return false;
        }

        // Width and height must be strictly positive, so a zero-size ROI is rejected. The corners
        // are not compared with imageWidth or imageHeight.
        if (!(X2 > Left && Y2 > Top)) {
            CLog.e("condition (maxX > minX && maxY > minY) failed.");
            initWholeImageRoi();
            return false;
        }

        this.minX = Left;
        this.minY = Top;
        this.maxX = X2;
        this.maxY = Y2;
        return true;
    }

    /**
     * Set captured image shape in JSON.
     *
     * @param Width  Width of captured image.
     * @param Height Height of captured image.
     * @return set result
     */
    private boolean setImageSize(int Width, int Height) {
        // Zero is accepted and only negative values are rejected. On failure the stored size stays
        // as it was.
        if (Width < 0 || Height < 0) {
            CLog.e("roi left or top can be no less than 0.");
            return false;
        }
        this.imageWidth = Width;
        this.imageHeight = Height;
        return true;
    }

    /**
     * Update information in local json file.
     *
     * @return Update result
     */
    private boolean updateROIJsonFile() {
        // Overwrites the file with the same six keys that parseJson reads, so the values
        // round-trip through init.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(MIN_X_KEY, this.minX);
            jsonObject.put(MIN_Y_KEY, this.minY);
            jsonObject.put(MAX_X_KEY, this.maxX);
            jsonObject.put(MAX_Y_KEY, this.maxY);
            jsonObject.put(IMAGE_WIDTH_KEY, this.imageWidth);
            jsonObject.put(IMAGE_HEIGHT_KEY, this.imageHeight);
            FreshRecognitionUtils.writeJsonFile(this.jsonFile, jsonObject);
            return true;
        } catch (JSONException | IOException e) {
            CLog.e("Update Local ROI file failed." + e.toString());
            return false;
        }
    }


    /**
     * The ratio is left at 0 when the width is zero, which avoids dividing by zero. For example,
     * corners 300,200 to 1200,800 give 600 / 900 ≈ 0.667.
     */
    public String getCaliStr() {
        float r = 0;
        if (maxX - minX != 0) {
            r = (float) (maxY - minY) / (maxX - minX);
        }
        return String.format("top = %s, left = %s, right = %s, bottom = %s, h / w = %s", minX, minY, maxX, maxY, r);
    }

    /**
     * Returns [x, y, width, height], not the corners. For example, corners 300,200,1200,800 become
     * [300, 200, 900, 600].
     */
    public List<Integer> getCalib() {
        CLog.d("Get calib");
        List<Integer> caliList = new ArrayList<>();
        caliList.add(minX);
        caliList.add(minY);
        caliList.add(this.maxX - this.minX);
        caliList.add(this.maxY - this.minY);
        return caliList;
    }

    public List<Integer> getCalibX1Y1X2Y2() {
        List<Integer> caliList = new ArrayList<>();
        caliList.add(minX);
        caliList.add(minY);
        caliList.add(maxX);
        caliList.add(maxY);
        return caliList;
    }

    /**
     * Initialize image shape information from local json file.
     *
     * @param jsonPath Path of json file
     */
    public void init(String jsonPath) {
        // The path is stored before loading, so a later setCalib writes back to this path even
        // when the values came from the defaults.
        this.jsonFile = jsonPath;
        List<Integer> calibList;
        // A local file takes precedence over the bundled configuration.
        if (FilePathTool.checkFileExists(jsonPath)) {
            CLog.d("Load roi info from local file");
            calibList = parseJson(FreshRecognitionUtils.loadJSONObject(jsonPath));
        } else {
            CLog.d("Load roi info from default file");
            calibList = parseJsonConfig();
        }

        // On an empty list the fields keep their prior values, which are all zero on a fresh
        // instance.
        if (calibList.isEmpty()) {    // parseJson 失败. (左上角的x和y值:x_min和y_min，和右下角的x和y值,:x_max和y_max，以及图片宽和图片高)
            CLog.e("Set ROI failed when init!");
        } else {
            setCalibList(calibList);
        }
        CLog.i(String.format("roi info: %s", this.getCaliStr()));
    }

    /**
     * Set roi information from calib left, top, width, height array
     *
     * @param Left   left corner of roi
     * @param Top    top corner of roi
     * @param Width  width of roi
     * @param Height height of roi
     * @return set result
     */
    public boolean setCalib(int Left, int Top, int Width, int Height) {
        CLog.d(String.format("Start to set calib: left(%s), top(%s), width(%s), height(%s)",
                Left, Top, Width, Height));
        // Converts the size to corners. For example, Left 300 with Width 900 gives X2 = 1200.
        boolean setSuccess = setCaliValue(Left, Top, Left + Width, Top + Height);
        if (setSuccess) {
            // Requires init to have run first, so that jsonFile is set. The file is written only
            // when validation passed. After a failed validation, memory holds the whole-image
            // default while the file keeps its old values.
            FolderHelper.createParentPath(new File(jsonFile));
            setSuccess = updateROIJsonFile();
        }
        CLog.d("Calib set Done!");
        return setSuccess;
    }

    /**
     * 设置校正图像的图像参数集合。
     * <p> 该函数将参数列表给的元素分别赋值给校正图像的 左、上、右、下、以及相机参数中的 Width、Height 参数。
     *
     * @param calibList calibrations array, e.g., [300, 200, 1200, 800, 1920, 1200]
     */
    public void setCalibList(List<Integer> calibList) {
        // Needs at least six elements. The image size is applied first, and if it is rejected the
        // corners are not applied.
        boolean updateSuccess = setImageSize(calibList.get(4), calibList.get(5));
        if (updateSuccess) {
            updateSuccess = setCaliValue(calibList.get(0), calibList.get(1), calibList.get(2), calibList.get(3));
        }

        if (!updateSuccess) {
            CLog.e("roi init failed!.");
        }
    }
}
