#!/bin/sh
# R and the binary resources from one aapt call, so their ids match. Each AAR the app depends on
# (copied to the folder in $1) gives its classes to the app's classes ($2), and its resources and an
# R for its package to that aapt call. $3 is the R source folder, $4 the framework apk, $5 the output.
set -e
aars=$1 classes=$2 r=$3 framework=$4 out=$5
mkdir -p "$r" "$classes"
res= packages=
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir "$dir"
    (cd "$dir" && jar xf "$aar")
    (cd "$classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -J "$r" \
    -M src/main/AndroidManifest.xml -S src/main/res $res -I "$framework" -F "$out"
