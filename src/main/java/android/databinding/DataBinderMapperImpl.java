package android.databinding;

/**
 * The app-level mapper the data-binding compiler generates: DataBindingUtil loads it by name and
 * asks it for every binding. It merges the mappers of the modules that have data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.midanor.dtview.DataBinderMapperImpl());
        addMapper(new com.midanor.dtsubscribe.DataBinderMapperImpl());
        addMapper(new com.midanor.dtfeedback.DataBinderMapperImpl());
        addMapper(new com.midanor.dtnews.DataBinderMapperImpl());
        addMapper(new com.yx.dtlogin.DataBinderMapperImpl());
        addMapper(new com.yx.dtcard.DataBinderMapperImpl());
    }
}
