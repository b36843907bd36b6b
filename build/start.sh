#!/usr/bin/env bash
# Starts the portal stand-in (stubs/server) and the app under Robolectric from SplashActivity;
# leaves a PNG of the screen it reaches in target/screen.png.
cd "$(dirname "$0")/.."
java stubs/server/PortalServer.java 8089 & server=$!
trap 'kill $server' EXIT
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1) mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
