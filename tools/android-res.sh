#!/usr/bin/env bash
# Unpacks the AARs (jetifying the ones built on the old support library), compiles and links every
# AAR's res with src/main/res through Debian's aapt2, writes R.java for the app's packages and each
# AAR's package, the resource apk and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
OWN_PACKAGES=cn.obrilia.comm:cn.obrilia.community:cn.obrilia.matching:cn.obrilia.message:cn.obrilia.my:com.garlerix.media
mkdir -p $T/aar-unpacked $T/aapt/compiled $T/classes $T/test-classes $T/generated-sources/aapt $T/jetified

jetifier_cp() {
  [ -s $T/jetifier.cp ] || mvn -B -q -f tools/jetifier/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$T/jetifier.cp" >&2
  cat $T/jetifier.cp
}

unpack() { # aar, classes destination
  local aar=$1 dest=$2 name; name=$(basename "$aar" .aar)
  local out=$T/aar-unpacked/$name
  [ -f "$out/.done" ] && return 0
  rm -rf "$out"; mkdir -p "$out"
  if [[ $name =~ ^(com\.alibaba\.arouter-api|com\.yalantis\.ucrop|com\.makeramen\.roundedimageview|com\.google\.android\.exoplayer\.exoplayer-ui)- ]]; then
    java -cp "$(jetifier_cp)" tools/Jetify.java "$aar" "$T/jetified/$name.aar" >&2
    aar=$T/jetified/$name.aar
  fi
  unzip -q -o "$aar" -d "$out"
  [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$dest" 2>/dev/null
  for j in "$out"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest" 2>/dev/null; done
  if [ -d "$out/res" ]; then
    grep -rl '<macro' "$out/res" >/dev/null 2>&1 && echo "warning: $name has <macro> values" >&2
    aapt2 compile --dir "$out/res" -o "$T/aapt/compiled/$name.zip"
  fi
  touch "$out/.done"
}

for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do
  [ -e "$T/aars/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

# Fingerprint of the link inputs: skip the link when nothing changed.
stamp=$( { ls $T/aapt/compiled; find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -printf '%p %s %T@\n' 2>/dev/null; } | sort | md5sum | cut -d' ' -f1)
if [ -f $T/aapt/stamp ] && [ "$(cat $T/aapt/stamp)" = "$stamp" ] && [ -f $T/aapt/resources.ap_ ]; then
  echo "android-res: up to date"; exit 0
fi

rm -f $T/aapt/own-res.zip
aapt2 compile --dir src/main/res -o $T/aapt/own-res.zip
extra=$OWN_PACKAGES
overlays=()
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
for zip in $T/aapt/compiled/*.zip; do
  name=$(basename "$zip" .zip)
  overlays+=(-R "$zip")
  pkg=$(grep -o 'package="[^"]*"' "$T/aar-unpacked/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && extra="$extra:$pkg"
done
rm -rf $T/generated-sources/aapt $T/aapt/resources.ap_ && mkdir -p $T/generated-sources/aapt
aapt2 link -o $T/aapt/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --java $T/generated-sources/aapt --extra-packages "$extra" --output-text-symbols $T/aapt/R.txt \
  "${overlays[@]}" -R $T/aapt/own-res.zip "${assets[@]}" 2>&1 | grep -v "Unknown chunk type" >&2 || true
[ -f $T/aapt/resources.ap_ ] && [ -f $T/generated-sources/aapt/cn/obrilia/todo/R.java ] || { echo "android-res: aapt2 link failed" >&2; exit 1; }

mkdir -p $T/generated-test-resources/aapt/com/android/tools
cat > $T/generated-test-resources/aapt/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_custom_package=cn.obrilia.todo
PROPS
echo "$stamp" > $T/aapt/stamp
echo "android-res: linked"
