// Stand-in: the Facebook mediation adapter's static native-banner flag (FacebookExtras' "native_banner"), which R8
// merged under this name; the app sets it and puts it into the extras of its native-ad request.
package androidx.browser.customtabs

object a {
    @JvmField
    var e_3 = false
}
