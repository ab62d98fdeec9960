#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes on the class paths, pins every field of the committed R.java
# to its id and compiles the app's and the libraries' resources with aapt into target/resources.ap_.
# Usage: bash build/recursos.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=$PWD/target
rm -rf "$t/aar-unpacked" "$t/generated-res" "$t/generated-sources/aapt"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-res/values" "$t/generated-sources/aapt"

res_libs=()
paquetes=()
for scope in main test; do
    destino=$t/classes
    [ "$scope" = test ] && destino=$t/test-classes
    for aar in "$t/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$t/aar-unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jarfile in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jarfile" ] && (cd "$destino" && jar xf "$jarfile")
        done
        rm -rf "$destino/META-INF"
        if [ -f "$dir/R.txt" ] && [ -d "$dir/res" ]; then
            # aapt 1 rejects <id name="x"/>: it wants <item type="id" name="x"/>.
            find "$dir/res" -name '*.xml' -path '*values*' -exec \
                sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_libs+=(-S "$dir/res")
            paquetes+=("$(sed -n -E 's/.*[[:space:]]package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

# public.xml: every field of R.java keeps its id in the resources apk.
awk '
    /public static final class/ { tipo = $5 }
    /public static int/ {
        gsub(/[=;]/, " ")
        n = split($0, p, " ")
        print "    <public type=\"" tipo "\" name=\"" p[4] "\" id=\"" p[5] "\"/>"
        if (tipo == "id") print "    <item type=\"id\" name=\"" p[4] "\"/>"
    }
    BEGIN { print "<resources>" }
    END { print "</resources>" }
' src/main/java/com/live/photo/animation/R.java > "$t/generated-res/values/public.xml"

# R is written for the libraries and for com.intelectiva.cargarguardar; the app's R is R.java.
extra=$(IFS=:; echo "${paquetes[*]:1}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res -S "$t/generated-res" "${res_libs[@]}" \
    -F "$t/resources.ap_" -J "$t/generated-sources/aapt" \
    --custom-package "${paquetes[0]}" --extra-packages "$extra:com.intelectiva.cargarguardar"
