package androidx.databinding;

/**
 * The app's mapper list, which DataBindingUtil creates by this name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evmelix.dfggcashier.DataBinderMapperImpl());
    }
}
