/*
 * Lists label templates in three row kinds and tracks which row is selected and which holds the
 * stored default template. Template rows and channel rows share the thumbnail and name binding.
 * Only template rows get the edit button, the default badge and the selection highlight. Selected
 * and default positions start unknown and are learned while rows bind. The change methods then
 * move them and refresh the old and new rows so the highlight is redrawn.
 */
package com.ixsalia.print.selflabel.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.template.TagTemplateV2Entity;
import com.ixsalia.template.TemplatePaths;

import java.io.File;
import java.util.List;

public class TagTemplateListAdapter extends BaseMultiItemQuickAdapter<TagTemplateListItemEntity, BaseViewHolder> {

    /**
     * -1 means not yet known; convert fills it the first time a matching row is bound.
     */
    private int selectPosition = -1;
    private int defaultPosition = -1;
    private TagTemplateListItemEntity selectedEntity;
    private int previousSelectPosition;
    private int previousDefaultPosition;

    public TagTemplateListAdapter(List<TagTemplateListItemEntity> data) {
        super(data);
        // View type 0 is a template row, 2 is a channel row with a copy action, and 1 is an
        // add-new row that convert does not bind.
        addItemType(0, R.layout.item_template_list);
        addItemType(2, R.layout.item_template_channel_list);
        addItemType(1, R.layout.item_template_list_add_new);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    public void changeSelectAndDefault(int cursorPosition) {
        previousSelectPosition = selectPosition;
        previousDefaultPosition = defaultPosition;
        // The old rows are refreshed before the positions move, so they rebind without the
        // highlight.
        notifyItemChanged(previousSelectPosition);
        notifyItemChanged(previousDefaultPosition);

        selectPosition = cursorPosition;
        defaultPosition = cursorPosition;
        // The new default equals the new selection, so this one refresh covers both.
        notifyItemChanged(selectPosition);
    }

    public void changeSelectPosition(int selectCursorPosition) {
        previousSelectPosition = selectPosition;
        notifyItemChanged(previousSelectPosition);
        selectPosition = selectCursorPosition;
        notifyItemChanged(selectPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagTemplateListItemEntity item) {
        TagTemplateV2Entity templateEntity = item.tagTemplateV2Entity;
        // Rows of type 1 fall through the switch and keep their layout as inflated.
        switch (helper.getItemViewType()) {
            case 2:
                bindTemplateView(helper, item, templateEntity);

                helper.addOnClickListener(R.id.ll_copy);
                break;
            case 0:
                bindTemplateView(helper, item, templateEntity);
                // A fromType of 0 labels the button as update; any other value labels it as
                // preview.
                helper.addOnClickListener(R.id.tv_edit_tmeplate)
                        .setText(R.id.tv_edit_tmeplate, item.fromType == 0 ? mContext.getString(com.ixsalia.db.R.string.pos_product_update) : mContext.getString(com.ixsalia.db.R.string.preview));
                boolean isDefault = PosSettings.getInstance().getDefaultTagTemplateId() == templateEntity.tagTemplateID;
                helper.setVisible(R.id.tv_default_select, isDefault);
                if (isDefault && defaultPosition < 0) {
                    setDefaultPosition(helper.getAdapterPosition());
                }

                if (selectedEntity != null) {
                    // A row is selected only when both the template id and the shop id match, so
                    // the same template in another shop is not highlighted.
                    boolean select = templateEntity.tagTemplateID == selectedEntity.tagTemplateV2Entity.tagTemplateID && item.shopId == selectedEntity.shopId;
                    if (select && selectPosition < 0) {
                        setSelectPosition(helper.getAdapterPosition());
                    }
                    helper.getView(R.id.tv_template_name).setActivated(select);
                    helper.getView(R.id.iv_template_select).setActivated(select);
                }
                break;
        }
    }

    public void setSelectedEntity(TagTemplateListItemEntity selectedEntity) {
        this.selectedEntity = selectedEntity;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void setNewData(@Nullable List<TagTemplateListItemEntity> data) {
        super.setNewData(data);
    }

    private void bindTemplateView(BaseViewHolder helper, TagTemplateListItemEntity item, TagTemplateV2Entity templateEntity) {
        // The local thumbnail is used instead of the preview URL whenever the file exists.
        String localPath = TemplatePaths.getDataDir(templateEntity.tagTemplateID + "", item.fromType, item.shopId + "") + "thumbnail.jpg";
        ImageView imageView = helper.getView(R.id.iv_template);
        String path = item.tagTemplatePreviewUrl;
        if (new File(localPath).exists()) {
            path = localPath;
        }
        // Memory and disk caches are off, so a thumbnail rewritten at the same path is read again
        // rather than shown from an older cached copy.
        Glide.with(mContext)
                .load(path)
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
        String name = templateEntity.tagTemplateName;
        // Only the width is checked; for example, name Price with width 40 and height 30 gives
        // Price(40*30).
        if (templateEntity.sizeWidth != 0) {
            name = String.format("%s(%d*%d)", name, templateEntity.sizeWidth, templateEntity.sizeHigh);
        }
        helper.setText(R.id.tv_template_name, name);

    }
}
