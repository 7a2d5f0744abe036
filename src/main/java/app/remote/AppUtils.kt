/*
 * Reads tab-separated regex/replacement pairs from the bundled asset non-nikkud.txt into two
 * static arrays and forwards two Google Sign-In calls. The arrays are parallel: the pattern at
 * index i goes with the replacement at index i. They are set only after the whole file reads
 * without an IOException. Otherwise they keep their earlier values, which are null if loading
 * never succeeded.
 */
package app.remote

import android.content.Context
import android.content.Intent

import com.Qualatix.MishneTora.Activity.Main
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

abstract class AppUtils {
    companion object {
        @JvmField
        var nikkudPatterns: Array<Pattern>? = null

        @JvmField
        var nikkudReplacements: Array<String>? = null

        @JvmStatic
        fun loadNikkudPatterns(main: Main) {
            val patterns: MutableList<Pattern> = ArrayList()
            val replacements: MutableList<String> = ArrayList()
            try {
                BufferedReader(
                    InputStreamReader(main.assets.open("non-nikkud.txt"), StandardCharsets.UTF_8)
                ).use { r ->
                    while (true) {
                        val rawLine = r.readLine() ?: break
                        // Trimming drops every character at or below space, including tabs and
                        // control characters at either end.
                        val line = rawLine.trim { it <= ' ' }
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue
                        }
                        // Trailing empty fields are removed, so "abc\t" yields ["abc"] and an
                        // empty replacement; fields after the second are ignored.
                        val parts = line.split("\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // A malformed pattern throws PatternSyntaxException, which the IOException
                        // handler below does not catch.
                        patterns.add(Pattern.compile(parts[0]))
                        replacements.add(if (parts.size == 1) "" else parts[1])
                    }
                    // Both arrays are published together, after the loop.
                    nikkudPatterns = patterns.toTypedArray()
                    nikkudReplacements = replacements.toTypedArray()
                }
            } catch (x: IOException) { }
        }

        @JvmStatic
        fun createGoogleSignInClient(
            applicationContext: Context,
            default_web_client_id: GoogleSignInOptions
        ): GoogleSignInClient = GoogleSignIn.getClient(applicationContext, default_web_client_id)

        @JvmStatic
        fun taskFromSignInIntent(data: Intent?): Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
    }
}
