package androidx.databinding;

/**
 * The app's entry mapper, which DataBindingUtil creates by this name: it hands each layout on to
 * the app's own mapper (and, through that one, to the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalrolix.mocha.app.DataBinderMapperImpl());
  }
}
