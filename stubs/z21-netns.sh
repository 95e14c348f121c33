#!/usr/bin/env bash
# Network discovery in a network namespace of its own: a dummy interface there carries two
# addresses of one /24, the Z21 stand-in answers on one of them, and the start runs with --network
# in the same namespace, so every ping of the sweep stays inside it. /dev is private there, so the
# start's USB scan sees no serial port of this machine.
# Needs root, ping, and the build installed (mvn -B -q install -DskipTests).
# Usage: stubs/z21-netns.sh [seconds the start runs, default 40]
set -euo pipefail
cd "$(dirname "$0")/.."
ns=dcc-z21
net=10.221.0
seconds=${1:-40}

ip netns add "$ns"
trap 'ip netns del "$ns"' EXIT
in_ns() { ip netns exec "$ns" "$@"; }
in_ns ip link set lo up
# Some kernels lack the dummy type; a bridge without ports carries the addresses as well.
in_ns ip link add z21 type dummy 2>/dev/null || in_ns ip link add z21 type bridge
in_ns ip addr add "$net.1/24" dev z21
in_ns ip addr add "$net.2/24" dev z21
in_ns ip link set z21 up

in_ns bash -c '
set -u
mount -t tmpfs -o mode=755 dev /dev
mknod -m 666 /dev/null c 1 3; mknod -m 666 /dev/zero c 1 5
mknod -m 666 /dev/random c 1 8; mknod -m 666 /dev/urandom c 1 9
mkdir /dev/shm; ln -s /proc/self/fd /dev/fd
mvn -B -q -o -f stubs exec:java -Dexec.mainClass=standin.z21.Z21Station -Dorg.slf4j.simpleLogger.log.standin=info \
    -Dexec.args="$1.2 stubs/cv/sample.cv" &
standin=$!
for i in $(seq 60); do ss -uln | grep -q "$1.2:21105" && break; sleep 0.5; done
timeout "$2" mvn -B -q -o -f app exec:java -Dexec.args=--network -Dorg.slf4j.simpleLogger.log.com.calvoza=info || true
kill $standin
' _ "$net" "$seconds"
