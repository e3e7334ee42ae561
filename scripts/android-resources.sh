#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the compiler's output folders, res for aapt)
# and has Debian's aapt build R for the app and for every library package, plus the resource table.
set -eu
BUILD="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
EXPLODED="$BUILD/aars/exploded"
mkdir -p "$EXPLODED" "$BUILD/classes" "$BUILD/test-classes" "$BUILD/generated-sources/r" "$BUILD/aapt"
RES_ARGS=()
PACKAGES=()
for scope in main test; do
  [ -d "$BUILD/aars/$scope" ] || continue
  if [ "$scope" = main ]; then OUT="$BUILD/classes"; else OUT="$BUILD/test-classes"; fi
  for aar in "$BUILD/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    dir="$EXPLODED/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        grep -rl '<id name=' "$dir/res" 2>/dev/null | while read -r f; do
          sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"
        done || true
      fi
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$OUT" || true; fi
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$OUT" || true
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        [ -n "$pkg" ] && PACKAGES+=("$pkg")
      fi
    fi
  done
done
EXTRA="$(IFS=:; echo "${PACKAGES[*]}")"
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$BUILD/generated-sources/r" \
  -F "$BUILD/aapt/resources.ap_"
