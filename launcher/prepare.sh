#!/usr/bin/env bash
# Build step before compiling (run by maven-antrun-plugin from launcher/):
# 1. target/src = ../src/main/java less the first-commit files still out of the build (out-of-build.txt);
# 2. aapt (Debian's, against the API 29 framework-res.apk) over ../src/main/res and the libraries' res/:
#    the R classes of the app and of every library package, and target/resources.apk for Robolectric;
# 3. com/android/tools/test_config.properties, which points Robolectric at that apk.
set -euo pipefail
here=$(pwd)
top=$(cd .. && pwd)
target=$here/target
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

rm -rf "$target/src" && mkdir -p "$target/src"
(cd "$top/src/main/java" && tar cf - --exclude-from="$here/out-of-build.txt" .) | (cd "$target/src" && tar xf -)
left=$(grep -c . "$here/out-of-build.txt" || true)
echo "Compiling $((1410 - left)) of the first commit's 1410 source files ($left still out of the build)"

# Library resources, turned into what the API 29 aapt reads (libres.py).
packages=()
res_args=(-S "$top/src/main/res")
while read -r package dir; do
  packages+=("$package"); res_args+=(-S "$dir")
done < <(python3 "$here/libres.py" "$top/libs/target/aar" "$target/libres")

app_packages=(com.welrovan.theme com.veldedor.launcher.free com.welrovan.toolboxlib com.tortadex
  com.welrovan.sidebar com.welrovan.editlib com.welrovan.select com.dalnorio.lib.framewidget
  com.tcg.libgdxwallpaper com.android.launcher3 com.android.wallpaper com.android.colorpicker)
extra=$(IFS=:; echo "${app_packages[*]}:${packages[*]}")

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.apk" $([ -d "$top/src/main/assets" ] && echo -A "$top/src/main/assets")
# libres.py leaves android:lStar, fontVariationSettings and ttcIndex out (the API 29 aapt knows
# none of them), but androidx reads them as <Styleable>_android_<attr>: that field names the slot of
# the library's own attribute of the same name, the one that these resources set.
find "$target/generated-sources/r" -name R.java -exec sed -i -E \
  's/^( *)public static final int (\w+)_(lStar|fontVariationSettings|ttcIndex) = ([0-9]+);/&\n\1public static final int \2_android_\3 = \4;/' {} +

# A first-commit R$<type>.java is that package's R.<type>: once the resources hold that type, aapt writes it, and the
# generated copy is the one built.
for f in $(cd "$target/src" && find . -name 'R$*.java'); do
  generated="$target/generated-sources/r/$(dirname "$f")/R.java"
  inner=$(basename "$f" .java); inner=${inner#R\$}
  if [ -f "$generated" ] && grep -q "public static final class $inner " "$generated"; then rm "$target/src/$f"; fi
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.veldedor.launcher
PROPS
