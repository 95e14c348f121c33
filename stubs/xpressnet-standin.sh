#!/bin/sh
# Runs the XpressNet command station stand-in (standin.xpressnet.XpressNetSerialStandIn) behind a socat pty
# pair whose near side is linked as /dev/ttyUSB<n>, where the start's USB scan finds it.
# Usage: stubs/xpressnet-standin.sh <n> [LZ100|DR5000] [cv file]   (stop it with Ctrl-C)
set -e
n=${1:?usage: $0 <n> [LZ100|DR5000] [cv file]}
here=$(cd "$(dirname "$0")" && pwd)
type=${2:-LZ100}
cvfile=$(realpath "${3:-$here/cv/sample.cv}")
far=/tmp/xpressnet-standin-ttyUSB$n

socat pty,raw,echo=0,link=/dev/ttyUSB$n pty,raw,echo=0,link=$far &
socat_pid=$!
# The stand-in's JVM is a child of Maven's: it is ended first, Maven does not end it.
trap 'pkill -P "$java_pid" 2>/dev/null; kill $java_pid $socat_pid 2>/dev/null; rm -f /dev/ttyUSB$n $far' EXIT
trap 'exit 0' INT TERM
while [ ! -e "$far" ]; do sleep 0.1; done

# exec:exec runs it in its own JVM, out of reach of the log level Maven's -q sets.
mvn -B -q -f "$here" compile exec:exec -Dexec.executable=java \
    -Dexec.args="-cp %classpath standin.xpressnet.XpressNetSerialStandIn $far $type $cvfile" &
java_pid=$!
wait $java_pid
