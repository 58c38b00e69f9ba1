/*
 * Copies a tree of Android asset entries into a directory on disk, with copyFold recursing through
 * copyFoldFile and copyFoldFolder. For each entry it asks InitFileChangeName for an older name. If
 * an entry with that older name already exists in the target, it is renamed to the current name
 * instead of being copied, so its existing contents are kept. Existing target files are never
 * overwritten.
 */
package com.jalririx.freshgoodsdistinguishsdk.copy;

import android.content.Context;
import android.content.res.AssetManager;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.utils.InitFileChangeName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssertFilesCopy {
    private AssetManager mAssetManager;
    public AssertFilesCopy(Context context) {
        mAssetManager = context.getResources().getAssets();
    }

    /**
     * Returns true if dirPath is an existing directory or was just created together with its
     * parents, and false if a non-directory already occupies the path or creation fails.
     */
    private boolean checkFile(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                CLog.e("return :file exit but is not a folder");
                return false;
            }
        } else {
            if (!dir.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    private void copyFoldFile(String oldPath, String file, String newPath) {

        // An empty old name means no older name is known, so the asset is copied. Otherwise, if
        // newPath holds an entry with the old name, it is renamed to file and no asset data is
        // read.
        String fileName = InitFileChangeName.INSTANCE.getOldFileName(file);
        File oldFileNew = new File(newPath + File.separator + fileName);
        if (!"".equals(fileName) && oldFileNew.exists())
        {
            // newPath のフォルダに旧名のファイルがある場合、ファイル名を新しい名前に変更する
            if (!oldFileNew.renameTo(new File(newPath + File.separator + file)))
            {
                CLog.e(file + ":rename fail");
            }
        }
        else {
            // アセットからコピーする
            copyFile(oldPath + File.separator + file, newPath + File.separator + file);
        }
    }

    private void copyFoldFolder(String oldPath, String folder, String newPath) {

        String folderName = InitFileChangeName.INSTANCE.getOldFolderName(folder);
        File oldFileNew = new File(newPath + File.separator + folderName);
        if (!"".equals(folderName) && oldFileNew.exists())
        {
            // newPath のフォルダに旧名のフォルダがある場合、フォルダ名を新しい名前に変更する
            if (!oldFileNew.renameTo(new File(newPath + File.separator + folder)))
            {
                CLog.e(folder + ":rename fail");
            }
        }
        else {
            // アセットからコピーする
            copyFold(oldPath + File.separator + folder, newPath + File.separator + folder);
        }
    }

    /**
     * oldPath is a path inside the assets. Returns false without writing if newPath already exists
     * or cannot be created. On a read or write error the partial file is deleted, so a later call
     * can create it again.
     */
    public boolean copyFile(String oldPath, String newPath) {
        boolean isCopyed = true ;
        File newFile = new File(newPath);
        if (newFile.exists())
        return false ;
        boolean isFile  = false ;
        try {
            isFile = newFile.createNewFile();
        } catch (IOException e) {
            CLog.e(e.toString());
        }
        if (!isFile)
        return false ;

        try (InputStream is = mAssetManager.open(oldPath);
             FileOutputStream fos = new FileOutputStream(newPath)) {

            byte[] buffer = new byte[1024];
            int byteCount;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((byteCount = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
            CLog.d("File copy finish.");
        } catch (IOException fnfe1) {
            isCopyed = false;
            CLog.e(fnfe1.toString());
            if (!newFile.delete()) {
                CLog.e(newPath + ":delete fail");
            }
            return isCopyed ;
        }
        return isCopyed;
    }

    /**
     * Lists the asset entries before preparing the target directory, so a failed listing creates
     * nothing. An IOException is logged and ends the walk at that level.
     */
    public boolean copyFold(String oldPath, String newPath) {
        boolean isCopyed = true ;
        try {
            String fileNames[] = mAssetManager.list(oldPath);
            CLog.d(oldPath + " file number:"+fileNames.length);

            if(!checkFile(newPath)) return false;

            for (String fileName : fileNames) {
                // Example: "model.bin" is handled as a file, and "labels" is handled as a folder
                // that copyFoldFolder walks recursively.
                if (fileName.contains(".")) {  //if it's a file
                    copyFoldFile(oldPath, fileName, newPath);
                } else {  //if it's a fold
                    copyFoldFolder(oldPath, fileName, newPath);
                }
            }
        } catch (IOException e) {
            CLog.e(e.toString());
        }
        return isCopyed;
    }

}
