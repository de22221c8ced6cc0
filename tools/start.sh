#!/bin/bash
# Starts the app under Robolectric (its host here): boots ApplicationController, opens HomeActivity,
# prints its view tree and writes target/screenshots/home.png. The stand-in server runs meanwhile.
exec bash "$(dirname "$0")/test.sh" -q -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
