#!/usr/bin/env bash
# Starts the stub server from stubs/ and launches IndexActivity under Robolectric against it,
# printing the texts the screen shows.
set -eu
cd "$(dirname "$0")"
port=${PORT:-8089}
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" stubserver.StubServer "$port" stubs/data.json &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -ntp surefire:test -Dtest=IndexActivityTest -Dapp.args="-Dshoppingguide.api=http://localhost:$port/" \
    | sed -n '/shows:/,/Tests run/p'
