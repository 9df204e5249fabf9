/*
 * Entry mapper for data binding that merges in the app module's generated mapper, so lookups reach
 * the app's bindings.
 */
package androidx.databinding;

/**
 * Written in the form the data-binding compiler generates: DataBindingUtil looks this class up by
 * name and reaches the app's bindings through the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pellavia.www.company.young.DataBinderMapperImpl());
    }
}
