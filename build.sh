#!/usr/bin/env bash
# Runs Maven on the mod with the JDK 25 under /usr/lib/jvm (the machine's default java is 17; the
# source needs 21), after installing stubs/, which the mod builds and runs against.
# Usage: ./build.sh verify   (build and test), ./build.sh -q compile exec:java   (start the game)
set -euo pipefail
cd "$(dirname "$0")"
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)
export JAVA_HOME
# Quiets the JDK 25 warning about the Unsafe calls inside Maven itself.
export MAVEN_OPTS="${MAVEN_OPTS:-} --sun-misc-unsafe-memory-access=allow"
mvn -q -B -f stubs/pom.xml install
mvn -B "$@"
