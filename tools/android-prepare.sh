#!/usr/bin/env bash
# Prepares Android bits for a plain-Maven build (no Gradle/AGP/SDK):
#  - unpacks AAR classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (test-only AARs)
#  - collects AAR res/ dirs, manifest packages and assets
#  - runs Debian's aapt once: R.java for the app + extra app packages (R_MODE=full: + every library package),
#    R.txt, and a resources apk (with assets); library R classes are then written from each AAR's R.txt
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# Expects `mvn dependency:copy-dependencies` to have filled target/android-deps/{main,test} with *.aar
# (done by the pom in the initialize phase). Usage: tools/android-prepare.sh [basedir]
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T=$(mkdir -p "${2:-$BASE/target}" && cd "${2:-$BASE/target}" && pwd)
APP_PKG=${APP_PKG:-com.hand.wfive}
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-signature.hand.wfive}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }

EXP="$T/android-deps/exploded"; GEN="$T/generated-sources/r"; OUT="$T/android"
rm -rf "$EXP" "$GEN" "$OUT"; mkdir -p "$EXP" "$GEN" "$OUT/assets" "$T/classes" "$T/test-classes/com/android/tools"

unpack_classes() { # aar-dir dest
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' || true
  done
}

# AAPT2-era syntax that aapt 1 rejects, rewritten in the unpacked copies:
#  <id name="x"/>                                  -> <item type="id" name="x"/>
#  <attr format="dimension" name="android:foo"/>   -> <attr name="android:foo"/> (re-declaring a framework attr's format)
#  layouts etc.: "@id/x" forward reference           -> "@+id/x"
sanitize_res() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  #  forward references "@id/x" to ids declared later in the same file (aapt2 allows) -> "@+id/x"
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}
RES_ARGS=(); PKGS=(); declare -A PKG_RTXT=()
# priority order for resources (first wins): app, then direct deps listed in PRIORITY, then the rest
mapfile -t MAIN_AARS < <(ls "$T/android-deps/main"/*.aar 2>/dev/null | sort)
ORDERED=()
for p in ${RES_PRIORITY:-}; do for a in "${MAIN_AARS[@]}"; do [[ $(basename "$a") == $p* ]] && ORDERED+=("$a"); done; done
for a in "${MAIN_AARS[@]}"; do [[ " ${ORDERED[*]} " == *" $a "* ]] || ORDERED+=("$a"); done

for a in "${ORDERED[@]}"; do
  n=$(basename "$a" .aar); d="$EXP/$n"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  unpack_classes "$d" "$T/classes"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); [ -f "$d/R.txt" ] && PKG_RTXT[$pkg]+=" $d/R.txt"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sanitize_res "$d/res"; RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
# test-only AARs (e.g. androidx.test:monitor needed by Robolectric): classes only, on the test classpath
for a in "$T/android-deps/test"/*.aar; do
  [ -f "$a" ] || continue; n=$(basename "$a"); [ -f "$T/android-deps/main/$n" ] && continue
  d="$EXP/test-$n"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; unpack_classes "$d" "$T/test-classes"
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"

# R_MODE=rtxt (default): aapt writes R.java only for the app package(s); every library package gets a small R
#   with just its own symbols (from the AAR's R.txt) and the app's ids (like AGP). ~50x less generated source.
# R_MODE=full: aapt --extra-packages for all library packages (each R has every symbol: ~3 MB x 50 packages).
R_MODE=${R_MODE:-rtxt}
if [ "$R_MODE" = full ]; then
  EXTRA=$(printf '%s\n' ${APP_EXTRA_PACKAGES//:/ } "${PKGS[@]}" | sort -u | paste -sd: -)
else
  EXTRA=$(printf '%s\n' ${APP_EXTRA_PACKAGES//:/ } | sort -u | paste -sd: -)
fi
APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${APP_RES[@]}" "${RES_ARGS[@]}" -A "$OUT/assets" \
  -I "$FRAMEWORK_RES" -J "$GEN" --output-text-symbols "$OUT" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null
if [ "$R_MODE" != full ]; then
  for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    case ":$EXTRA:" in *":$pkg:"*) continue;; esac
    f="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
    # shellcheck disable=SC2086
    if [ -n "${PKG_RTXT[$pkg]:-}" ]; then cat ${PKG_RTXT[$pkg]} | awk -v pkg="$pkg" -f "$BASE/tools/gen-lib-r.awk" "$OUT/R.txt" - > "$f"
    else printf 'package %s;\npublic final class R {}\n' "$pkg" > "$f"; fi
  done
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prepare: $(ls "${MAIN_AARS[@]}" | wc -l) AARs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra R packages, apk $(du -h "$OUT/resources.ap_" | cut -f1)"
