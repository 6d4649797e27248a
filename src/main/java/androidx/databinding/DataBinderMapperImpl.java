package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil creates: it adds the mapper of each module in the
 * tree, and each of those adds the mappers its collectDependencies names. The modules are named by
 * class, so a module whose mapper is not in the build is skipped when the lookup falls back to it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.veldedor.launcher.DataBinderMapperImpl");
    addMapper("com.android.wallpaper.DataBinderMapperImpl");
    addMapper("com.welrovan.theme.DataBinderMapperImpl");
    addMapper("com.welrovan.toolboxlib.DataBinderMapperImpl");
    addMapper("com.welrovan.select.DataBinderMapperImpl");
    addMapper("com.welrovan.select.list.DataBinderMapperImpl");
    addMapper("com.midelor.wallpaperwall.DataBinderMapperImpl");
    addMapper("com.dalnorio.lib.framewidget.DataBinderMapperImpl");
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
