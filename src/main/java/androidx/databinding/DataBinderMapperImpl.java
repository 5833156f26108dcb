package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (normally generated into the app): the app's layouts only.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.peltarel.life.feter.DataBinderMapperImpl());
    }
}
