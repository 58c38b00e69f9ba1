package androidx.databinding;

/**
 * The program's mapper, which DataBindingUtil uses: the app module's mapper together with the
 * mappers it names in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.ixsalia.sapphire.DataBinderMapperImpl());
    }
}
