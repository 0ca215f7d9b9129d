/*
 * Builds a hello string naming the platform reported by a new Platform.
 */
package com.bratavan.logic.shared

class Greeting {

    fun greeting(): String {
        return "Hello, ${Platform().platform}!"
    }
}
