#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin has
# copied every AAR into <target>/aar/:
#  - unzips each AAR into <target>/aar/<name>/ and its classes.jar into <target>/classes,
#    where javac and surefire see it;
#  - runs aapt over the app's and the AARs' res/: R.java for the app package,
#    com.example.billingmodule and every AAR package into <target>/generated-sources/r,
#    and <target>/resources.ap_ for Robolectric's binary resources mode.
set -eu
target=${1:?usage: aar-aapt.sh <project.build.directory>}
mkdir -p "$target/classes" "$target/generated-sources/r"
pkgs=com.example.billingmodule
set --
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes"; fi
  if [ -d "$dir/res" ]; then set -- "$@" -S "$dir/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
exec aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "$@" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$pkgs"
