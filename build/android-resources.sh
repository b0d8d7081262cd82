#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): puts the AARs' classes on the class path,
# links the app's and the AARs' resources with Debian's aapt into the resource APK that
# Robolectric loads, and generates the AARs' R classes. Argument: Maven's target directory.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

res_args=() packages=()
for scope in compile runtime test; do
  [ -d "$target/aar/$scope" ] || continue
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar) dir=$target/aar-x/$scope/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      rm -rf "$dir/res/values-v31"
      # aapt v1 rejects the <id name="x"/> shorthand inside values files.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
    done
    if [ $scope = compile ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

out=$target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
packages+=(com.belvomex.capture) # R of the SocketCam screens, which has no committed R.java
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_args[@]}" -A "$root/src/main/assets" -I "$framework" ${extra:+--extra-packages "$extra"} \
  -J "$out" -F "$target/resources.ap_"
# Packages whose R class is committed keep it: drop aapt's copy.
for committed in $(cd "$root/src/main/java" && find . -name R.java); do
  rm -f "$out/$committed"
done

props=$target/test-classes/com/android/tools
mkdir -p "$props"
cat > "$props/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.midanor.tracerplus10
PROPS
