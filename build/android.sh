#!/bin/bash
# Build step (run by the pom at generate-sources): unpacks the AAR dependencies onto the class
# paths, compiles src/main/res with Debian's aapt, and writes R for the app, for its other R
# packages and for every library with resources, plus Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
B=$PWD; T=$B/target; FW=/usr/share/android-framework-res/framework-res.apk
APP=place.where.aeon
OWN_PACKAGES="com.torrevia.dhy com.torrevia.maputils com.torrevia.kiosk_data com.torrevia.dhy_icons com.klinker.android.sliding"
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
: > "$T/aars/packages"; RES=()

unpack() { # $1 folder of .aar files, $2 class output folder, $3 main|test
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aars/$3-$(basename "$a" .aar); mkdir -p "$d/cls"; unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$d/cls"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$d/cls"; done
    if grep -rlq 'android/support/' "$d/cls" 2>/dev/null; then java "$B/build/jetify.java" "$d/cls"; fi
    cp -r "$d/cls/." "$2/"
    if [ "$3" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 fix-ups for aapt2-era library resources; support-library view tags in layouts to androidx
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' \
        -e 's#android\.support\.v7\.widget\.CardView#androidx.cardview.widget.CardView#g' \
        -e 's#android\.support\.v7\.widget\.RecyclerView#androidx.recyclerview.widget.RecyclerView#g' \
        -e 's#android\.support\.v7\.widget\.#androidx.appcompat.widget.#g' {} +
      RES+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$T/aars/packages"
      fi
    fi
  done
}
unpack "$T/aar-files/main" "$T/classes" main
unpack "$T/aar-files/test" "$T/test-classes" test

ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# The app's R keeps every id; each other package's R extends its nested classes.
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
TYPES=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$R")
for p in $(sort -u "$T/aars/packages") $OWN_PACKAGES; do
  [ "$p" = "$APP" ] && continue
  f=$T/generated-sources/r/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$f"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$B/src/main/assets
android_custom_package=$APP
PROPS
