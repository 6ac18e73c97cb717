#!/usr/bin/env bash
# Quick compile check for developers: makes R from the current res with aapt and compiles
# src/main/java + stubs/java with javac into a temp dir. Needs one `mvn test` (or compile) run first.
# Usage: bash build/check.sh   (prints aapt and javac errors)
base=$(cd "$(dirname "$0")/.." && pwd); target=$base/target
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
fwres=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
res=(); for d in "$target"/aars/*/res; do res+=(-S "$d"); done
gen=$tmp/gen; mkdir -p "$gen" "$tmp/classes"
if ! aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fwres" -S "$base/src/main/res" "${res[@]}" \
    -J "$gen" --extra-packages "$(cat "$target/aapt-extra.txt")" 2> "$tmp/aapt.err"; then
  echo "== aapt failed (using the last R from target/):"; cat "$tmp/aapt.err"; gen=$target/generated-sources/aapt
fi
cp="$target/aar-classes:$(cat "$target/jar-classpath.txt")"
find "$base/src/main/java" "$base/stubs/java" "$gen" -name '*.java' 2>/dev/null > "$tmp/files"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$tmp/classes" -cp "$cp" @"$tmp/files" 2>&1 | grep -v '^Note:'
echo "== javac done"
