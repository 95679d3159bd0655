package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil loads by this name. It joins the app's own mapper, which
 * brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valmetro.mediaroom.tvx.DataBinderMapperImpl());
  }
}
