package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: hands layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cyvolor.feelway.mfeelway.DataBinderMapperImpl());
    }
}
