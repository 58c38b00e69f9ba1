/*
 * Installs downloaded archives. When models.zip or hjkl.zip exists in the download folder, it is
 * unzipped into a same-named folder beside it. Its contents are then copied into the model folder
 * or the features folder, and the zip and the unpacked folder are deleted. All four paths are
 * fixed in the private constructor when getInstance first runs. update is the entry point, and
 * foldersSync copies one folder tree into another.
 */
package com.jalririx.freshgoodsdistinguishsdk.update;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsutil.FileUtil;

import java.io.File;

/**
 * 机器学习计算模型文件和特征文件升级
 */
public class FeatureModelsUpdate {

    private static FeatureModelsUpdate mFeatureModelsUpdate;
    private File downloadModelFile = null;
    private File downloadFeatureFile = null;
    private String unzipFolderPathModels = null;
    private String unzipFolderPathFeatures = null;

    /**
     * These names match what FeatureModelsDownload gives an archive after its MD5 check passes, so
     * only checked downloads are picked up here.
     */
    private FeatureModelsUpdate() {
        String downloadPath = NamePathTool.INSTANCE.getDownloadPath();
        downloadModelFile = new File(downloadPath, "models.zip");
        downloadFeatureFile = new File(downloadPath, "hjkl.zip");
        unzipFolderPathModels = downloadPath + File.separator + "models";
        unzipFolderPathFeatures = downloadPath + File.separator + "hjkl";
    }

    public static FeatureModelsUpdate getInstance() {
        if (mFeatureModelsUpdate == null) {
            mFeatureModelsUpdate = new FeatureModelsUpdate();
        }
        return mFeatureModelsUpdate;
    }

    /**
     * 更新计算模型文件和特征文件
     */
    private void updateModelsAndFeatures() {
        CLog.d("updateModelsAndFeatures()");
        //zip解压成文件夹
        if (downloadModelFile.exists()) {
            CLog.i("downloadModelFile exist.");
            FileUtil.upZipFile(downloadModelFile, unzipFolderPathModels);
            String aiModelPath = NamePathTool.INSTANCE.getAiModelPath();
            foldersSync(unzipFolderPathModels, aiModelPath);
            //删除原来的zip文件和解压后的文件夹
            FileUtil.delete(downloadModelFile);
            FileUtil.delete(unzipFolderPathModels);
        }
        if (downloadFeatureFile.exists()) {
            CLog.i("downloadFeatureFile exist.");
            FileUtil.upZipFile(downloadFeatureFile, unzipFolderPathFeatures);
            String fPath = NamePathTool.INSTANCE.getFeaturesFolderPath();
            foldersSync(unzipFolderPathFeatures, fPath);
            //删除原来的zip文件和解压后文件夹
            FileUtil.delete(downloadFeatureFile);
            FileUtil.delete(unzipFolderPathFeatures);
        }
    }

    /**
     * 文件夹间，文件同步
     *
     * @param srcFolderPath
     * @param destFolderPath
     */
    public void foldersSync(String srcFolderPath, String destFolderPath) {
        CLog.d("foldersSync()," + "srcFolderPath:" + srcFolderPath + ",destFolderPath:" + destFolderPath);
        File srcFolder = new File(srcFolderPath);// 源文件夹
        File destFolder = new File(destFolderPath);// 目的文件夹

        if (!srcFolder.exists() || !destFolder.exists() || !srcFolder.isDirectory() || !destFolder.isDirectory()) {
            CLog.e("return for param error");
        }

        // listFiles returns null when srcFolder is missing or is not a directory, and the method
        // returns there. A bad source therefore ends with only the log line above.
        File[] files = srcFolder.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        String path;
        // Plain files are copied straight into destFolderPath. Subfolders recurse with a
        // destination built from the folder name, so src/a/x.bin is copied into dest/a.
        for (File file : files) {
            if (file.isFile()) {
                CLog.d("is a file.");
                path = file.getPath();
                FileUtil.copyFile(path, destFolderPath, false);
            } else if (file.isDirectory()) {
                CLog.d("is a folder.");
                String subSrcFolder = file.getPath();
                path = destFolderPath + File.separator + file.getName();
                foldersSync(subSrcFolder, path);
            }
        }
    }

    public void update() {
        CLog.d("update()");
        updateModelsAndFeatures();
    }
}
