#!/usr/bin/env bash
# Unpacks the AARs onto the class path, jetifies the ones built against the support library,
# and makes R and the resource APK with Debian's aapt for the app and each library package.
# Usage: android-resources.sh BASEDIR TARGET PACKAGE
set -euo pipefail
base=$1; target=$2; pkg=$3
java=${JAVA:-java}
fwres=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars=$target/aars; libclasses=$target/aar-classes
rm -rf "$aars" "$libclasses" "$target/generated-sources/aapt"
mkdir -p "$aars" "$libclasses" "$target/classes" "$target/generated-sources/aapt" "$target/generated-test-resources/aapt/com/android/tools"

n=0; resdirs=(); pkgs=()
IFS=: read -r -a list < "$target/aar-classpath.txt" || true
for aar in "${list[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1)); name=$(basename "$aar" .aar); dir=$aars/$(printf '%03d' $n)-$name
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  if [[ $name != core-* && $name != appcompat-* ]] && { unzip -p "$dir/classes.jar" 2>/dev/null | grep -a -c 'android/support/' >/dev/null; }; then
    "$java" -cp "$target/jetifier-lib/*" "$base/build/Jetify.java" "$aar" "$dir.jetified.aar"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$dir.jetified.aar" -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$libclasses"
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 rejects three aapt2-only constructs
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[a-z|]+" name="(android:[A-Za-z]+)"\s*/>#<attr name="\1"/>#g' {} +
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  fi
done
cp -r "$libclasses/." "$target/classes/"

# only the library packages whose own classes use their R
used=()
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  if grep -rlF "${p//.//}/R\$" "$libclasses" --include='*.class' >/dev/null 2>&1; then used+=("$p"); fi
done
extra=$(IFS=:; echo "${used[*]}")
echo "$extra" > "$target/aapt-extra.txt"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fwres" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" -J "$target/generated-sources/aapt" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
cat > "$target/generated-test-resources/aapt/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
