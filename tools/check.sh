#!/usr/bin/env bash
# Developer aid: compiles src/main/java + stubs with javac against the libraries and the generated R,
# and prints only the errors in the files named (all errors with no argument). Needs `mvn initialize`
# and tools/android-res.sh to have run once.
cd "$(dirname "$0")/.."
T=target
out=$(mktemp -d)
if [ -d $T/generated-sources/aapt ] && { [ ! -f $T/r-classes/.stamp ] || [ $T/aapt/resources.ap_ -nt $T/r-classes/.stamp ]; }; then
  mkdir -p $T/r-classes && find $T/generated-sources/aapt -name R.java > $out/r.txt
  javac -nowarn -d $T/r-classes @$out/r.txt 2>/dev/null && touch $T/r-classes/.stamp
fi
cp="$T/kotlin-classes:$T/r-classes:$T/classes:$(cat $T/classpath.txt)"
find src/main/java stubs -name '*.java' > $out/src.txt 2>/dev/null
lombok=$(ls ~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar)
javac -nowarn -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -encoding UTF-8 -processorpath "$lombok" -d $out/classes -cp "$cp" @$out/src.txt > $out/log 2>&1
if [ $# -eq 0 ]; then cat $out/log; else
  pat=$(printf '%s\n' "$@" | sed 's|^\./||' | paste -sd'|')
  awk -v pat="^($pat):" '/^[^ ].*\.java:[0-9]+: (error|warning)/{show = ($0 ~ pat)} show' $out/log
fi
grep -E '^[0-9]+ errors?$' $out/log | tail -1
rm -rf $out
