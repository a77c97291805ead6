#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes in target/aar-classes, compiles
# their res/ with the app's through Debian's aapt (R classes for the app and each library package,
# target/resources.ap_ with the merged assets) and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/aar-classes $T/assets $T/generated-sources/r
mkdir -p $T/aar $T/aar-classes $T/assets $T/generated-sources/r $T/test-classes/com/android/tools
res=()
pkgs=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/aar-classes; fi
  done
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/assets/; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

# aapt 1 knows no <id name=".."/>, nor android:lStar (API 31), and refuses the attrs that
# support-compat and androidx.core both define: androidx.core's become plain references.
sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/' $T/aar/*/res/values/values.xml
python3 - $T/aar/androidx.core.core-1.10.1/res/values/values.xml <<'PY'
import re, sys
path = sys.argv[1]
text = open(path).read().replace('<attr name="android:lStar"/>', '')
names = ("alpha|font|fontStyle|fontWeight|fontVariationSettings|ttcIndex|fontProviderAuthority|"
         "fontProviderPackage|fontProviderQuery|fontProviderCerts|fontProviderFetchStrategy|fontProviderFetchTimeout")
text = re.sub(r'<attr (?:format="[^"]*" )?name="(%s)"(?:/>|>.*?</attr>)' % names, r'<attr name="\1"/>', text, flags=re.S)
open(path, "w").write(text)
PY

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A $T/assets \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
# androidx.core reads the styleable index of android:lStar: it gets the one of its own lStar.
find $T/generated-sources/r -name R.java -exec sed -i \
  's/\(public static final int ColorStateListItem_lStar=\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar=\2;/' {} +

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=sellatra.whatstrackeronline
PROPS
