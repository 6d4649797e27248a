#!/usr/bin/env bash
# Unpacks the libraries that maven-dependency-plugin copied to TARGET/deps: every jar, and each
# AAR's classes.jar and libs/*.jar, into TARGET/classes (one folder the launcher module compiles
# against); each AAR's res/, assets/ and manifest into TARGET/aar/NAME/ for aapt.
set -euo pipefail
target=$1
stamp=$target/unpacked.stamp
listing=$(ls -1 "$target/deps" | sort | md5sum)
[ -f "$stamp" ] && [ "$(cat "$stamp")" = "$listing" ] && exit 0
rm -rf "$target/aar" "$target/classes"
mkdir -p "$target/aar" "$target/classes"
skip=('META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*')
for f in "$target"/deps/*; do
  case $f in
    *.aar)
      name=$(basename "$f" .aar)
      dir=$target/aar/$name
      mkdir -p "$dir"
      unzip -qqo "$f" -d "$dir" -x 'jni/*' 'proguard.txt' 'lint.jar'
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$target/classes" -x "${skip[@]}"
      done ;;
    *.jar)
      unzip -qqo "$f" -d "$target/classes" -x "${skip[@]}" ;;
  esac
done
echo "$listing" > "$stamp"
