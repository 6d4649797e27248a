package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil creates: it adds the mapper of each module in the
 * tree, and each of those adds the mappers its collectDependencies names. The modules are named by
 * package (MergedDataBinderMapper appends ".DataBinderMapperImpl"), so a module whose mapper is
 * not in the build is skipped when the lookup falls back to it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.veldedor.launcher");
    addMapper("com.android.wallpaper");
    addMapper("com.welrovan.theme");
    addMapper("com.welrovan.toolboxlib");
    addMapper("com.welrovan.select");
    addMapper("com.welrovan.select.list");
    addMapper("com.midelor.wallpaperwall");
    addMapper("com.dalnorio.lib.framewidget");
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
