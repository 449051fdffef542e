#!/usr/bin/env bash
# Whole-tree Kotlin compile for the `tree` profile: every .kt of src/main/java and stubs/ (with every .java
# beside them as source), errors printed as "e: <file>:<line>:<col> ...", never failing.
# Usage: tree-kotlin.sh <basedir> <build-dir>
BASE=$1
OUT=$2
CP="$OUT/classes:$(cat "$OUT/tree-classpath.txt")"
java -Xmx4g -cp "$CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -nowarn -classpath "$CP" -d "$OUT/tree-kotlin" \
  "$BASE/src/main/java" "$BASE/stubs/java" "$OUT/generated-sources/r" 2>&1 | grep -v '^w: '
echo "tree-kotlin: done"
exit 0
