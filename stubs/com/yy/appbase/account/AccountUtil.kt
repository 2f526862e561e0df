// Stand-in for the app's sign-in service: the uid of the signed-in user, 0 until one signs in.
package com.yy.appbase.account

object AccountUtil {
    @JvmStatic
    var signedInUid = 0L

    @JvmStatic
    fun getUid(): Long = signedInUid
}
