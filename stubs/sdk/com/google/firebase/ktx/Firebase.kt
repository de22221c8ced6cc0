// Stand-in for the older KTX Firebase entry object (the real artifacts are not served here): product entry points hang off it as extension properties.
package com.google.firebase.ktx

object Firebase
