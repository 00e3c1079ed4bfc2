#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Turns the AAR dependencies Maven
# resolved into what javac and Robolectric need:
#   1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (compile scope) or
#      target/test-classes (test-only AARs), so they are on the compile/test class path;
#   2. src/main/res + every AAR's res/ -> aapt -> R.java for the app package and for every
#      library package (target/generated-sources/aapt) + binary resources apk (target/resources.ap_);
#   3. target/test-classes/com/android/tools/test_config.properties, which makes Robolectric
#      load that apk (binary resources mode).
# Args: <basedir> <build dir> <file: compile AARs, ':'-separated> <file: all AARs incl. test>
# Env:  AAPT (default aapt), ANDROID_FRAMEWORK_RES (default Debian's framework-res.apk, API 29)
set -euo pipefail

base=$1 out=$2 compile_list=$3 all_list=$4
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

# unzip is much faster than one JVM per 'jar xf'; fall back to jar if unzip is missing
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

app_pkg=$(pkg_of "$manifest")
explode=$out/aar
gen=$out/generated-sources/aapt
rm -rf "$gen"
mkdir -p "$explode" "$gen" "$out/classes" "$out/test-classes"

declare -A is_compile=()
while read -r a; do is_compile[$a]=1; done < <(list "$compile_list")

res_args=(-S "$base/src/main/res")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
pkgs=()

# Maven's order (direct dependencies first) = overlay priority: the first -S wins.
while read -r aar; do
  name=$(basename "$aar" .aar)
  d=$explode/$name
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d" && mkdir -p "$d"
    x "$aar" "$d"
    touch "$d/.unpacked"
  fi
  dest=$out/test-classes
  [ -n "${is_compile[$aar]:-}" ] && dest=$out/classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$dest"; fi
  done
  [ -n "${is_compile[$aar]:-}" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then
    asset_args+=(-A "$d/assets")
  fi
  # a library needs an R class when it has resources (R.txt lists them)
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(pkg_of "$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done < <(list "$all_list")
rm -f "$out/classes/META-INF/MANIFEST.MF" "$out/test-classes/META-INF/MANIFEST.MF"

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$gen" --extra-packages "$extra" \
  -F "$out/resources.ap_"

props=$out/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
EOF
