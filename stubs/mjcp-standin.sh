#!/bin/sh
# Stand-in for the maker's MJCP gateway (standin.mjcp.MjcpStandIn) on a socat pty pair: the near
# side is linked as /dev/ttyUSB<n> (the USB scan of the start takes it), the stand-in holds the far
# side. Build first: mvn -B -q install -DskipTests
# usage: stubs/mjcp-standin.sh [n] [cv file of cv=value lines] [update url]
set -e
N=${1:-40}
CVS=${2:-}
URL=${3:-http://127.0.0.1:8089/mjcp}
DIR=$(cd "$(dirname "$0")" && pwd)
M2=${M2_REPO:-$HOME/.m2/repository}
V=2.0.17
FAR=/tmp/mjcp-standin-$N
CP=$DIR/target/classes:$M2/org/slf4j/slf4j-api/$V/slf4j-api-$V.jar:$M2/org/slf4j/slf4j-simple/$V/slf4j-simple-$V.jar

rm -f "/dev/ttyUSB$N" "$FAR"
socat pty,raw,echo=0,link="/dev/ttyUSB$N" pty,raw,echo=0,link="$FAR" &
SOCAT=$!
trap 'kill $SOCAT 2>/dev/null' EXIT INT TERM
while [ ! -e "$FAR" ]; do sleep 0.1; done
java -cp "$CP" standin.mjcp.MjcpStandIn --far="$FAR" ${CVS:+--cvs="$CVS"} --update-url="$URL"
