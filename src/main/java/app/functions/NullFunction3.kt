/*
 * Kotlin singleton function of three arguments that always returns null.
 */
package app.functions

import kotlin.jvm.internal.Lambda

object NullFunction3 : Lambda<Nothing?>(3), (Any?, Any?, Any?) -> Nothing? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Nothing? = null
}
