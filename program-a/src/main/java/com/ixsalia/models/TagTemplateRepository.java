/*
 * Keeps tag templates as JSON files on external storage, each in its own directory named by the
 * template id and holding a file named TagTemplate<id>.tagTemplate. getTemplateList first calls
 * migrateTemplates, which in offline mode unpacks the bundled asset zips and copies the shared 3.0
 * set into the shop's own directory, then reads every template from there. The other public
 * methods load, refill, save or delete one template, using paths built by TemplatePaths. Read and
 * parse failures are printed or tracked, and the caller gets null, the unchanged entity or a
 * shorter list instead of an exception.
 */
package com.ixsalia.models;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.template.TagTemplateEntity;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.template.TagTemplateV2Entity;
import com.ixsalia.template.TemplatePaths;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.file.FileUtil;
import com.ixsalia.util.file.FileUtils;
import com.ixsalia.util.log.LogTracker;
import com.ixsalia.util.toast.MoshiUtils;
import app.picture.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TagTemplateRepository {
    /**
     * Two template ids; migrateTemplates needs a directory for each of them inside the shop's 3.0
     * directory, and if either is missing it copies in the second bundled set.
     */
    public static final long[] versionMarkers = new long[]{1745826172210L, 1745827046492L};
    private Context mContext;

    public TagTemplateRepository(Context context) {
        mContext = context;
    }


    /**
     * Unpacks the bundled tagTemplate.zip into the external storage root; on an IOException the
     * trace is only printed, so the existence checks that follow find nothing new.
     */
    private void copyDefaultTemplates() {
        try {
            FileUtil.INSTANCE.unzipToDir(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    mContext.getAssets().open("tagTemplate.zip"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as copyDefaultTemplates, but for the second bundle, tagTemplate2.zip.
     */
    private void copyDefaultTemplatesV2() {
        try {
            FileUtil.INSTANCE.unzipToDir(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    mContext.getAssets().open("tagTemplate2.zip"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each name listed in category is taken as a template id, and
     * category/<id>/TagTemplate<id>.tagTemplate is read; an empty or missing file skips that
     * entry. An IOException while parsing ends the whole loop, so the list returned holds only the
     * entries read before it.
     */
    private @NonNull List<TagTemplateListItemEntity> loadTemplatesFromDir(String category, String shopId) {
        final List<TagTemplateListItemEntity> list = new ArrayList<>();
        ImageUtils imageUtils = ImageUtils.INSTANCE;
        final String[] files = imageUtils.listFileNames(category, 1);
        if (files != null) {
            try {
                for (String item : files) {
                    String templatePath = category + File.separator + item;
                    String content = FileUtils.INSTANCE.readFile(new File(templatePath + File.separator + "TagTemplate" + item + ".tagTemplate"));
                    if (!TextUtils.isEmpty(content)) {
                        TagTemplateV2Entity tagTemplateV2Entity = MoshiUtils.fromJson(content, TagTemplateV2Entity.class);

                        TagTemplateListItemEntity tagTemplateListItemEntity = new TagTemplateListItemEntity(0, tagTemplateV2Entity);
                        // shopId arrives as a string here and is parsed; every item built by this
                        // method gets fromType 0.
                        tagTemplateListItemEntity.shopId = ToastUtil.parseLong(shopId);
                        tagTemplateListItemEntity.fromType = 0;
                        list.add(tagTemplateListItemEntity);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The parameter named tagTemplateV2Entity holds the template id string. Returns null both when
     * the file is empty and when any exception occurs; exceptions are also sent to LogTracker.
     */
    public @Nullable TagTemplateListItemEntity loadTemplate(String tagTemplateV2Entity, int fromType, long shopId) {
        try {
            final String category = TemplatePaths.getOrCreateDir(fromType, shopId + "", tagTemplateV2Entity);
            FileUtils fileUtils = FileUtils.INSTANCE;
            String content = fileUtils.readFile(new File(category + File.separator + "TagTemplate" + tagTemplateV2Entity + ".tagTemplate"));
            if (!TextUtils.isEmpty(content)) {
                TagTemplateV2Entity tagTemplateV2Entity1 = MoshiUtils.fromJson(content, TagTemplateV2Entity.class);
                TagTemplateListItemEntity tagTemplateListItemEntity = new TagTemplateListItemEntity(fromType, tagTemplateV2Entity1);
                tagTemplateListItemEntity.shopId = shopId;
                tagTemplateListItemEntity.fromType = fromType;
                return tagTemplateListItemEntity;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogTracker.INSTANCE.trackException(e);
        }
        return null;
    }

    public List<TagTemplateListItemEntity> getTemplateList() {
        // Migration runs before every listing, so the shop's 3.0 directory is filled before it is
        // read.
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        migrateTemplates(shopId);
        final String category = TemplatePaths.getVersion3Dir(shopId);
        return loadTemplatesFromDir(category, shopId);
    }

    /**
     * An absent directory counts as deleted and returns true, so deleting the same template twice
     * still reports success.
     */
    public boolean deleteTemplate(@NotNull TagTemplateListItemEntity templateEntity) {
        String category = TemplatePaths.getTemplateDir(templateEntity.tagTemplateV2Entity.tagTemplateID + "", templateEntity.shopId + "");
        File dir = new File(category);
        if (dir.exists()) {
            return FileUtils.INSTANCE.deleteDirectory(dir);
        } else {
            return true;
        }
    }

    public void migrateTemplates(String shopId) {
        // All migration happens only in offline mode; in online mode the method does nothing.
        if (!AppConfig.getInstance().isOnlineMode()) {
            final String tagTemplateDir = TemplatePaths.getTemplateRootDir();
            // unpack the bundled templates when the template directory is missing
            if (!new File(tagTemplateDir).exists()) {
                copyDefaultTemplates();
            }

            final File version3Dir = new File(tagTemplateDir + File.separator + "3.0");
            // When <root>/3.0 is missing, only the first existing directory in
            // TemplatePaths.versions order is renamed to 3.0, because of the break; the result of
            // renameTo is not checked.
            if (!version3Dir.exists()) {
                // rename the first existing older version directory to 3.0
                for (String item : TemplatePaths.versions) {
                    File dir = new File(tagTemplateDir + File.separator + item);
                    if (dir.exists()) {
                        dir.renameTo(version3Dir);
                        break;
                    }
                }


                // This runs whenever 3.0 was missing, even after a rename, so the first bundle is
                // unpacked on top of whatever the rename produced.
                copyDefaultTemplates();
            }
            final File currTemplateDir = new File(tagTemplateDir + File.separator + shopId + File.separator + "3.0");
            // The shared set is copied only while the shop's directory is absent, so later changes
            // in a shop's copy are not overwritten by a later migration.
            if (!currTemplateDir.exists()) {
                com.blankj.utilcode.util.FileUtils.copy(
                        // <root>/3.0
                        version3Dir,
                        // <root>/<shopId>/3.0
                        currTemplateDir
                );
            }

            // both marker templates must exist in the shop directory, otherwise copy the second template set
            final File v3_2Dir = new File(currTemplateDir + File.separator + versionMarkers[0]);
            final File v3_3Dir = new File(currTemplateDir + File.separator + versionMarkers[1]);
            // For example, if only the directory for versionMarkers[0] exists, the second
            // condition is true and the second bundle is still copied.
            if (!v3_2Dir.exists() || !v3_3Dir.exists()) {

                copyDefaultTemplatesV2();

                final String oldV3Dir = tagTemplateDir + File.separator + "3.0_2";

                // 迁移文件
                File[] files = new File(oldV3Dir).listFiles();
                // listFiles returns null when <root>/3.0_2 does not exist, and then nothing is
                // copied.
                if (files != null) {
                    for (File file : files) {
                        // Each entry keeps its name, so it lands under <root>/<shopId>/3.0 with
                        // the same template id.
                        com.blankj.utilcode.util.FileUtils.copy(
                                // <root>/3.0_2/xx
                                file,

                                // <root>/<shopId>/3.0/xx
                                new File(tagTemplateDir + File.separator + shopId + File.separator + "3.0" + File.separator + file.getName())
                        );
                    }
                }
            }
        }
    }

    @Deprecated
    public boolean isSupported(TagTemplateEntity entity) {
        // Always false, whatever entity is passed.
        return false;
    }

    /**
     * Reads the file under entity.tagTemplateFileTemplatePath and gives one of three results: a
     * clone holding the freshly parsed template, the same entity unchanged when the file is empty,
     * or null when parsing fails.
     */
    public @Nullable TagTemplateListItemEntity fillTemplateContent(
            TagTemplateListItemEntity entity
    ) {
        final String content = FileUtils.INSTANCE.readFile(new File(
                entity.tagTemplateFileTemplatePath
                        + File.separator + "TagTemplate"
                        + entity.tagTemplateV2Entity.tagTemplateID + ".tagTemplate"));
        if (!TextUtils.isEmpty(content)) {
            try {
                TagTemplateListItemEntity tagTemplateListItemEntity = entity.cloneWithOutTagTemplateV2Entity();
                tagTemplateListItemEntity.tagTemplateV2Entity = MoshiUtils.fromJson(content, TagTemplateV2Entity.class);
                return tagTemplateListItemEntity;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return entity;
    }

    public Pair<Boolean, String> saveTemplate(TagTemplateListItemEntity tagTemplateListItemEntity) {
        final TagTemplateV2Entity data = tagTemplateListItemEntity.tagTemplateV2Entity;
        // The target path is built from the template id and shop id, so saving a template with the
        // same id replaces its earlier file.
        String category = TemplatePaths.getTemplateDir(data.tagTemplateID + "", tagTemplateListItemEntity.shopId + "");
        String fileName = "TagTemplate" + data.tagTemplateID + ".tagTemplate";
        File file = new File(category, fileName);
        // An existing file is deleted and recreated empty before the write; if createNewFile
        // fails, the trace is only printed and the write is still tried.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        boolean success = FileUtils.INSTANCE.writeStringToPath(file.getAbsolutePath(), MoshiUtils.toJson(tagTemplateListItemEntity.tagTemplateV2Entity));
        // The directory is returned with the write result, so callers know where the file was
        // written even when the write fails.
        return new Pair<>(success, category);
    }
}
