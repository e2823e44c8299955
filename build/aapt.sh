#!/usr/bin/env bash
# 1. Explodes every AAR that maven-dependency-plugin copied to AAR_FILES/{main,test}/
#    into its own folder AARS/{main,test}/<groupId>.<artifactId>-<version>/.
# 2. Runs Debian's aapt (v1) over the app's res plus the res of every main AAR:
#    R.java for the app package and for every library package that has resources,
#    and the binary resource APK that Robolectric loads.
set -euo pipefail
JAR="$1"; AAR_FILES="$2"; AARS="$3"; AAPT="$4"; FRAMEWORK="$5"; MANIFEST="$6"; APP_RES="$7"; GEN="$8"; APK="$9"

rm -rf "$AARS"
for scope in main test; do
  mkdir -p "$AARS/$scope"
  for f in "$AAR_FILES/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$AARS/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$f")
  done
done

res_args=(-S "$APP_RES")   # first -S wins on conflicts: the app overrides libraries
pkgs=()
for d in "$AARS"/main/*/; do
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
echo "aapt: ${#pkgs[@]} library packages with resources: $extra"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" \
  -J "$GEN" --extra-packages "$extra:com.galdetra.applib" -F "$APK"
