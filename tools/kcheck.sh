#!/usr/bin/env bash
# Developer aid: compiles the Kotlin files (with the Java sources visible) into target/kotlin-classes,
# which tools/check.sh then puts before javac; prints kotlinc's errors (only those of the files named).
cd "$(dirname "$0")/.."
T=target; R=~/.m2/repository
kc="$R/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.1.0/kotlin-compiler-embeddable-2.1.0.jar:$R/org/jetbrains/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar:$R/org/jetbrains/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar:$R/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$R/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar:$R/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$(ls $R/org/jetbrains/annotations/*/annotations-*.jar | head -1):$(ls $R/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/kotlinx-coroutines-core-jvm-*.jar | tail -1)"
rm -rf $T/kotlin-classes.new
java -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn -Xnullability-annotations=@android.annotation:ignore \
  -cp "$T/r-classes:$T/classes:$(cat $T/classpath.txt)" -d $T/kotlin-classes.new src/main/java stubs > $T/kcheck.log 2>&1
rc=$?
if [ $rc = 0 ]; then rm -rf $T/kotlin-classes && mv $T/kotlin-classes.new $T/kotlin-classes; echo "kotlin: compiled"; fi
if [ $# -eq 0 ]; then grep -E '^(error|src|stubs)' $T/kcheck.log | head -400; else
  for f in "$@"; do grep -F "$f" $T/kcheck.log; done
fi
echo "kotlin errors: $(grep -c ': error:' $T/kcheck.log)"
