#!/usr/bin/env bash
# Whole-tree Kotlin compile for the `tree` profile: every .kt of src/main/java and stubs/ (with every .java
# beside them as source), errors printed as "e: <file>:<line>:<col> ...", never failing.
# Then, so that the whole-tree javac sees the Kotlin classes that are fine, the .kt files without errors are
# compiled again (dropping, round by round and silently, those that fail only through a dropped file) into
# tree-classes, which the profile puts first on javac's classpath; tree-kotlin-blocked.log tells why a file was dropped.
# Usage: tree-kotlin.sh <basedir> <build-dir>
BASE=$1
OUT=$2
CP="$OUT/classes:$(cat "$OUT/tree-classpath.txt")"
kotlinc() {
  java -Xmx4g -cp "$CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -nowarn -classpath "$CP" "$@" 2>&1 | grep -v '^w: '
}
cd "$BASE" || exit 0
badfiles() { grep -oE '^(e: )?(file://)?[^: ]+\.kt:[0-9]+:[0-9]+: error' "$1" | sed -E "s/^(e: )?(file:\/\/)?//; s/:[0-9]+:[0-9]+: error\$//; s|^$BASE/||"; }
rm -rf "$OUT/tree-kotlin" "$OUT/tree-classes" "$OUT/tree-kotlin-blocked.log"
kotlinc -d "$OUT/tree-kotlin" src/main/java stubs/java "$OUT/generated-sources/r" | tee "$OUT/tree-kotlin.log"
badfiles "$OUT/tree-kotlin.log" | sort -u > "$OUT/tree-kt-bad.txt"
find src/main/java stubs/java -name '*.kt' | sort > "$OUT/tree-kt-all.txt"
for round in 1 2 3 4 5 6 7 8; do
  comm -23 "$OUT/tree-kt-all.txt" "$OUT/tree-kt-bad.txt" > "$OUT/tree-kt-good.txt"
  [ -s "$OUT/tree-kt-good.txt" ] || break
  # Java goes in as source roots, not file by file: kotlinc knows a package only from a root's folders or a
  # listed file's own package, so a package holding only subpackages (com.hihonor.secure) stays unknown in
  # qualified calls when the .java files are listed one by one.
  { cat "$OUT/tree-kt-good.txt"; echo "-Xjava-source-roots=src/main/java,stubs/java,$OUT/generated-sources/r"; } > "$OUT/tree-kt-args.txt"
  rm -rf "$OUT/tree-classes"
  kotlinc -d "$OUT/tree-classes" @"$OUT/tree-kt-args.txt" > "$OUT/tree-kotlin-round.log"
  badfiles "$OUT/tree-kotlin-round.log" > "$OUT/tree-kt-new.txt"
  [ -s "$OUT/tree-kt-new.txt" ] || break
  cat "$OUT/tree-kt-new.txt" >> "$OUT/tree-kt-bad.txt"
  cat "$OUT/tree-kotlin-round.log" >> "$OUT/tree-kotlin-blocked.log"
  sort -u -o "$OUT/tree-kt-bad.txt" "$OUT/tree-kt-bad.txt"
  rm -rf "$OUT/tree-classes"
done
echo "tree-kotlin: done ($(ls "$OUT/tree-classes" 2>/dev/null | wc -l) top entries of good Kotlin classes)"
exit 0
