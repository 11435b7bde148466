/*
 * Listener told that SMS verification succeeded.
 */
package com.norrilia.app.xlyz.view

interface SmsVerificationListener {
    fun verificationSuccess()
}
