#!/bin/bash
# Called by Maven (generate-sources). Links the sources that compile, puts AAR classes on the class path
# and runs aapt.
# usage: tools/android-prep.sh <aar-dir> <classes-dir> <test-classes-dir> <R-java-out> <resources.ap_> <src-out> <server-port>
set -euo pipefail
aars=$1; classes=$2; testclasses=$3; rdir=$4; apk=$5; srcout=$6; port=$7

# src/main/java less tools/excluded-sources.txt (exact paths) and the pieces A.N.java / A.N.kt
rm -rf "$srcout"; mkdir -p "$srcout"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | grep -Ev '\.[0-9]+\.(java|kt)$' | grep -vxF -f <(grep -v '^#' "$OLDPWD/tools/excluded-sources.txt") \
  | while read -r f; do mkdir -p "$srcout/$(dirname "$f")"; ln -s "$PWD/$f" "$srcout/$f"; done)

explode() {   # $1 = dir with *.aar, $2 = where their classes go
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ -f "$d/.done" ] && [ "$d/.done" -nt "$a" ]; then :; else
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$a" -d "$d"
      # aapt v1 refuses <attr name="android:xyz" format="..."/>: drop the format; and knows no <id name="x"/>
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g; s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
      fi
      touch "$d/.done"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
explode "$aars/main" "$classes"
explode "$aars/test" "$testclasses"

# The server setting: the app's domains point at the local stand-in server (stubs/server)
gen=$(dirname "$rdir")/res
mkdir -p "$gen/values"
cat > "$gen/values/server.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="server_domain" translatable="false">http://127.0.0.1:$port</string>
    <!-- the chat's XMPP server (stubs/server/LocalServer.java, ChatXmppServer): the HTTP port + 2000 -->
    <integer name="xmpp_port">$((port + 2000))</integer>
</resources>
XML

framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
res=(-S src/main/res -S "$gen")      # first -S wins on a clash
pkgs=()
for a in "$aars"/main/*.aar; do
  [ -e "$a" ] || continue
  d=${a%.aar}
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# per.wsj.library (a rating-bar library) and mascom.liveness (the liveness SDK), which no registry here serves,
# are read by the app only through their R
extra="$extra:per.wsj.library:mascom.liveness"
rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" -J "$rdir" -F "$apk" \
  --extra-packages "$extra"
# com/telsalor/ads/admob/R.java is committed with its numbers (pinned in res/values/public.xml): no generated copy
rm -f "$rdir/com/telsalor/ads/admob/R.java"
