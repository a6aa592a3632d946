package androidx.databinding;

/**
 * What the data binding compiler generates for the runtime: DataBindingUtil builds this class and
 * it hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.kh.app.valrerel.DataBinderMapperImpl());
  }
}
