#!/bin/sh
# Runs the MJCP gateway stand-in (standin.mjcp.MjcpStandIn) behind a socat pty pair whose near side is
# linked as /dev/ttyUSB<n>, where the start's USB scan finds it. The gateway and its devices report
# <update url>/<hardware code> as update URL (the update server stand-in's products).
# Usage: stubs/mjcp-standin.sh <n> [cv file] [update url]   (stop it with Ctrl-C)
set -e
n=${1:?usage: $0 <n> [cv file] [update url]}
here=$(cd "$(dirname "$0")" && pwd)
cvfile=$(realpath "${2:-$here/cv/sample.cv}")
url=${3:-http://127.0.0.1:8089}
far=/tmp/mjcp-standin-ttyUSB$n

socat pty,raw,echo=0,link=/dev/ttyUSB$n pty,raw,echo=0,link=$far &
socat_pid=$!
# The stand-in's JVM is a child of Maven's: it is ended first, Maven does not end it.
trap 'pkill -P "$java_pid" 2>/dev/null; kill $java_pid $socat_pid 2>/dev/null; rm -f /dev/ttyUSB$n $far' EXIT
trap 'exit 0' INT TERM
while [ ! -e "$far" ]; do sleep 0.1; done

# exec:exec runs it in its own JVM, out of reach of the log level Maven's -q sets.
mvn -B -q -f "$here" compile exec:exec -Dexec.executable=java \
    -Dexec.args="-cp %classpath standin.mjcp.MjcpStandIn --far=$far --cvs=$cvfile --update-url=$url" &
java_pid=$!
wait $java_pid
