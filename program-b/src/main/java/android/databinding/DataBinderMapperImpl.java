package android.databinding;

/**
 * The program's mapper, which DataBindingUtil uses: it asks each module's mapper in turn for the
 * binding of a layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.sankuai.erp.retail.RetailDataBinderMapper());
        addMapper(new com.sankuai.erp.retail.business.BusinessDataBinderMapper());
        addMapper(new com.sankuai.erp.retail.member.DataBinderMapperImpl());
        addMapper(new com.sankuai.erp.base.service.ServiceDataBinderMapper());
        addMapper(new com.sankuai.erp.base.platform.PlatformDataBinderMapper());
        addMapper(new com.sankuai.erp.permission.PermissionDataBinderMapper());
        addMapper(new com.sankuai.erp.widget.recyclerviewadapter.DataBinderMapperImpl());
    }
}
