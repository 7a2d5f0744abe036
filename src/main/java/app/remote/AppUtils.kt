package app.remote

import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat

import attributes.AttributeResolver
import authclient.AuthHelper
import authclient.AuthSignInClient
import authclient.AuthState
import authclient.OAuthClient
import authclient.SessionStore
import authclient.TokenRefresher
import authclient.TokenStore
import authcore.AuthInstance
import com.Qualatix.MishneTora.Activity.Main
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.common.util.concurrent.ListeningExecutorService
import com.google.firebase.auth.FirebaseAuth
import components.Component
import components.ComponentNode
import components.DependencyCycleException
import components.ServiceKey
import continuations.TaskContinuation
import durations.TimeScale
import events.ParsedEvent
import handlers.ResultHandler
import mappers.StatusMapper
import recaptcha.RecaptchaConfigHolder
import recaptchaflow.RecaptchaContinuation
import signin.SignInResult
import signinapi.SignInApis
import signinclient.SignInApiClient
import text.TemplateFormatter

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class AppUtils {
    companion object {
        @JvmField
        @Volatile
        var apiInstance: com.google.android.gms.common.api.internal.i0_2? = null

        @JvmField
        @Volatile
        var secondaryApiInstance: com.google.android.gms.common.api.internal.i0_2? = null

        /**
         * Kept parallel to nikkudReplacements: entry i replaces matches of pattern i. Both stay
         * null until loadNikkudPatterns finishes reading the asset.
         */
        @JvmField
        var nikkudPatterns: Array<Pattern>? = null

        @JvmField
        var nikkudReplacements: Array<String>? = null

        const val NONE: Int = 0

        @JvmStatic
        fun elementMinusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            // Removing a key from a single element leaves either nothing or the element itself.
            return if (element.key == key) {
                EmptyCoroutineContext
            } else {
                element
            }
        }

        @JvmStatic
        fun plusElement(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
            // An empty context contributes nothing, so the element stands alone without folding.
            if (context !== EmptyCoroutineContext) {
                return context.fold<CoroutineContext>(element, kotlin.coroutines.i_2.INSTANCE)
            }
            return element
        }

        @JvmStatic
        fun foldElement(
            element: CoroutineContext.Element,
            initial: Any?,
            operation: (Any?, CoroutineContext.Element) -> Any?
        ): Any? {
            // A single element applies the operation exactly once.
            return operation(initial, element)
        }

        @JvmStatic
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // Returns null when the key differs.
            return if (element.key != key) null else element
        }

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
                        // Trims every character up to and including space, so tabs and CR at the
                        // line ends go too.
                        val line = rawLine.trim { it <= ' ' }
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue
                        }
                        // Trailing empty fields are dropped, so "pattern<TAB>" yields one part and
                        // the replacement becomes "".
                        val parts = line.split("\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        patterns.add(Pattern.compile(parts[0]))
                        replacements.add(if (parts.size == 1) "" else parts[1])
                    }
                    // Both arrays are assigned together, and only after the whole file is read. An
                    // unreadable asset leaves them as they were.
                    nikkudPatterns = patterns.toTypedArray()
                    nikkudReplacements = replacements.toTypedArray()
                }
            } catch (x: IOException) { }
        }

        @JvmStatic
        fun eventsToBundles(parsedEventList: ArrayList<ParsedEvent>): ArrayList<Bundle> {
            // One bundle per event, in input order. An empty list gives an empty list.
            val bundles: ArrayList<Bundle> = ArrayList<Bundle>()
            for (e in parsedEventList) {
                val eventBundle: Bundle = Bundle()
                eventBundle.putInt("event_type", e.eventType)
                eventBundle.putLong("event_timestamp", e.timestamp)
                bundles.add(eventBundle)
            }
            return bundles
        }

        @JvmStatic
        fun createGoogleSignInClient(
            applicationContext: Context,
            default_web_client_id: GoogleSignInOptions
        ): SignInApiClient {
            com.google.android.gms.common.internal.l0_2.i(default_web_client_id)
            val analyticsConnectionListener: com.google.android.gms.common.api.i_2 = SignInApis.signInApi
            return SignInApiClient(
                applicationContext,
                null,
                analyticsConnectionListener,
                default_web_client_id,
                com.google.android.gms.common.api.k_2(StatusMapper(3), Looper.getMainLooper())
            )
        }

        @JvmStatic
        fun statusCodeToString(statusCode: Int): String {
            // Codes with no entry, such as 1, 9, 11 and 12, fall through to the "unknown" text.
            when (statusCode) {
                -1 ->
                    return "SUCCESS_CACHE"
                0 ->
                    return "SUCCESS"
                2 ->
                    return "SERVICE_VERSION_UPDATE_REQUIRED"
                3 ->
                    return "SERVICE_DISABLED"
                4 ->
                    return "SIGN_IN_REQUIRED"
                5 ->
                    return "INVALID_ACCOUNT"
                6 ->
                    return "RESOLUTION_REQUIRED"
                7 ->
                    return "NETWORK_ERROR"
                8 ->
                    return "INTERNAL_ERROR"
                10 ->
                    return "DEVELOPER_ERROR"
                13 ->
                    return "ERROR"
                14 ->
                    return "INTERRUPTED"
                15 ->
                    return "TIMEOUT"
                16 ->
                    return "CANCELED"
                17 ->
                    return "API_NOT_CONNECTED"
                18 ->
                    return "DEAD_CLIENT"
                19 ->
                    return "REMOTE_EXCEPTION"
                20 ->
                    return "CONNECTION_SUSPENDED_DURING_CALL"
                21 ->
                    return "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 ->
                    return "RECONNECTION_TIMED_OUT"
                else -> return "unknown status code: $statusCode"
            }
        }

        @JvmStatic
        fun taskFromSignInIntent(data: Intent?): Task<GoogleSignInAccount> {
            val defaultStatus: Status = Status.j
            val result: SignInResult
            // With no intent there is no account, and the default status is used.
            if (data == null) {
                result = SignInResult(null, defaultStatus)
            } else {
                val status: Status? = data.getParcelableExtra("googleSignInStatus")
                val googleSignInAccount: GoogleSignInAccount? = data.getParcelableExtra("googleSignInAccount")
                // An account always carries Status.e, whatever status extra is present.
                result = if (googleSignInAccount == null) {
                    SignInResult(null, status ?: defaultStatus)
                } else {
                    SignInResult(googleSignInAccount, Status.e)
                }
            }
            val status: Status = result.status
            // A successful task needs both a passing status and a non-null account. Anything else
            // becomes a failed task built from the status.
            if (status.d()) {
                val account: GoogleSignInAccount? = result.account
                if (account != null) {
                    return Tasks.forResult(account)
                }
            }
            return Tasks.forException(com.google.android.gms.common.internal.l0_2.m(status))
        }

        @JvmStatic
        fun getSignificand(value: Double): Long {
            // NaN and infinities have no significand, so they are rejected up front.
            checkArgument("not a normal value", isFinite(value))
            val exponent = Math.getExponent(value)
            val bits = java.lang.Double.doubleToRawLongBits(value) and 0xfffffffffffffL
            // Subnormals (exponent -1023) lack the implicit leading bit and are shifted instead.
            // Normals get bit 52 set; for example 1.0 gives 2^52.
            return if (exponent == -1023) bits shl 1 else bits or 0x10000000000000L
        }

        @JvmStatic
        fun invokeMethod(method: Method, target: Any?, vararg args: Any?): Any? {
            try {
                // Both reflective failures become unchecked. For InvocationTargetException the
                // thrown cause is the wrapper, not the target's own exception.
                return method.invoke(target, *args)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun isFinite(value: Double): Boolean {
            // Math.getExponent returns 1024 only for NaN and infinity, so anything at most 1023 is
            // finite. Zero and subnormals give -1023.
            return Math.getExponent(value) <= 1023
        }

        // True when value has the form "functionName(...)".
        @JvmStatic
        fun isFunctionCall(value: String, functionName: String): Boolean {
            return value.startsWith(functionName + "(") && value.endsWith(")")
        }

        @JvmStatic
        fun listeningDecorator(service: ExecutorService): ListeningExecutorService {
            // A service that is already listening is returned as is, not wrapped again.
            return if (service is ListeningExecutorService) {
                service
            } else if (service is ScheduledExecutorService) {
                com.google.common.util.concurrent.g0(service)
            } else {
                com.google.common.util.concurrent.d0_2(service)
            }
        }

        @JvmStatic
        fun resolveInteger(context: Context, attrResId: Int, defaultValue: Int): Int {
            val value: TypedValue? = AttributeResolver.resolve(context, attrResId)
            // Only a TypedValue of type 16 (decimal integer) is used. An unresolved attribute or
            // any other type gives defaultValue.
            return if (value != null && value.type == 16) value.data else defaultValue
        }

        @JvmStatic
        fun resolveThemeInterpolator(
            context: Context,
            attrResId: Int,
            defaultInterpolator: Interpolator
        ): TimeInterpolator {
            val value = TypedValue()
            // With resolveRefs true, an @interpolator reference resolves to its file path as a
            // string, so both allowed forms arrive as type 3.
            if (!context.theme.resolveAttribute(attrResId, value, true)) {
                return defaultInterpolator
            }
            if (value.type != 3) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            }
            val easing = value.string.toString()
            if (!isFunctionCall(easing, "cubic-bezier") && !isFunctionCall(easing, "path")) {
                // Plain strings that are neither function form are treated as interpolator
                // resources.
                return AnimationUtils.loadInterpolator(context, value.resourceId)
            }
            val interpolator: Interpolator
            if (isFunctionCall(easing, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(". For example "cubic-bezier(0.4,0,0.2,1)"
                // splits into 0.4, 0, 0.2 and 1.
                val controlPoints = Pattern.compile(",").split(easing.substring(13, easing.length - 1))
                if (controlPoints.size != 4) {
                    throw IllegalArgumentException(
                        "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                                + controlPoints.size
                    )
                }
                interpolator = PathInterpolatorCompat.create(
                    parseControlPoint(controlPoints, 0),
                    parseControlPoint(controlPoints, 1),
                    parseControlPoint(controlPoints, 2),
                    parseControlPoint(controlPoints, 3)
                )
            } else {
                if (!isFunctionCall(easing, "path")) {
                    throw IllegalArgumentException("Invalid motion easing type: $easing")
                }
                interpolator = PathInterpolatorCompat.create(
                    PathParser.createPathFromPathData(easing.substring(5, easing.length - 1))
                )
            }
            return interpolator
        }

        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String {
            // Called only for an index already known to be out of range. A negative index is
            // reported before size is checked.
            if (index < 0) {
                return TemplateFormatter.format("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return TemplateFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        fun checkArgument(value: Int, template: String, expression: Boolean) {
            if (!expression) {
                // The message is formatted only on failure, so passing callers pay no formatting
                // cost.
                throw IllegalArgumentException(TemplateFormatter.format(template, value))
            }
        }

        @JvmStatic
        fun checkArgument(value: Long, template: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(TemplateFormatter.format(template, value))
            }
        }

        @JvmStatic
        fun checkArgument(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(template: String, expression: Boolean, arg: Any?) {
            if (!expression) {
                throw IllegalArgumentException(TemplateFormatter.format(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String, arg1: Any?, arg2: Any?) {
            if (!expression) {
                throw IllegalArgumentException(TemplateFormatter.format(template, arg1, arg2))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes are 0 until size, with size excluded.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = TemplateFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = TemplateFormatter.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, message: String?) {
            if (reference == null) {
                // A null message becomes the text "null".
                throw NullPointerException(message.toString())
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Position indexes may equal size, unlike element indexes.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Example: start 2, end 1, size 5 reports "end index (1) must not be less than start
            // index (2)". An out-of-range start is reported before the end.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            TemplateFormatter.format("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndex(end, size, "end index")
                        }
                    } else {
                        badPositionIndex(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun checkState(template: String, expression: Boolean, arg: Any?) {
            if (!expression) {
                throw IllegalStateException(TemplateFormatter.format(template, arg))
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean, message: String?) {
            if (!expression) {
                throw IllegalStateException(message.toString())
            }
        }

        @JvmStatic
        fun convertTimeUnit(
            sourceDuration: Long,
            sourceUnit: TimeScale,
            targetUnit: TimeScale,
        ): Long {
            // The duration is converted from the source unit into the target unit.
            val targetUnitImpl = targetUnit.`getTimeUnit$kotlin_stdlib`()
            val sourceUnitImpl = sourceUnit.`getTimeUnit$kotlin_stdlib`()
            return targetUnitImpl.convert(sourceDuration, sourceUnitImpl)
        }

        // Throws DependencyCycleException when the components' dependencies form a cycle.
        @JvmStatic
        fun detectCycles(components: ArrayList<Component>) {
            val size = components.size
            // Keys pair a type with whether it is provided as a set, so single values and set
            // contributions of one type never collide.
            val map = HashMap<ServiceKey, MutableSet<ComponentNode>>(size)
            var processed = 0
            for (component in components) {
                val node = ComponentNode(component)
                for (type in component.providedTypes) {
                    // Kind 0 components provide single values. Two of them for one key are
                    // rejected, while set providers may share a key.
                    val isValue = component.kind == 0
                    val key = ServiceKey(type, !isValue)
                    if (!map.containsKey(key)) {
                        map[key] = HashSet()
                    }
                    val set = map[key]!!
                    if (!set.isEmpty() && isValue) {
                        throw IllegalArgumentException("Multiple components provide $type.")
                    }
                    set.add(node)
                }
            }
            for (nodes in map.values) {
                for (node in nodes) {
                    for (dependency in node.component.dependencies) {
                        // Only dependencies with injection 0 become edges. Providers that are
                        // absent are skipped rather than reported.
                        if (dependency.injection == 0) {
                            // A kind-2 dependency is looked up among set providers, and the rest
                            // among single values.
                            val isSet = dependency.kind == 2
                            val providers = map[ServiceKey(dependency.serviceType, isSet)] ?: continue
                            for (provider in providers) {
                                node.dependencies.add(provider)
                                provider.dependents.add(node)
                            }
                        }
                    }
                }
            }
            // A component providing several types sits in several sets, so nodes are deduplicated
            // here.
            val allNodes = HashSet<ComponentNode>()
            for (nodes in map.values) {
                allNodes.addAll(nodes)
            }
            // Kahn's algorithm starts from nodes nothing depends on. Each removal may free its
            // dependencies to become roots.
            val roots = HashSet<ComponentNode>()
            for (node in allNodes) {
                if (node.dependents.isEmpty()) {
                    roots.add(node)
                }
            }
            while (!roots.isEmpty()) {
                val node = roots.iterator().next()
                roots.remove(node)
                processed++
                for (dependency in node.dependencies) {
                    dependency.dependents.remove(node)
                    if (dependency.dependents.isEmpty()) {
                        roots.add(dependency)
                    }
                }
            }
            // Every component was peeled off, so no cycle exists. Example: A depends on B and B on
            // A. Neither is ever a root, processed stays 0 against a size of 2, and both are
            // reported.
            if (processed == components.size) {
                return
            }
            val cycle = ArrayList<Component>()
            for (node in allNodes) {
                // Nodes still holding edges in both directions are the ones reported as the cycle.
                if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                    cycle.add(node.component)
                }
            }
            throw DependencyCycleException(cycle)
        }

        @JvmStatic
        fun singletonInstance(): com.google.common.util.concurrent.s_2 {
            return com.google.common.util.concurrent.s_2.INSTANCE
        }

        @JvmStatic
        fun parseControlPoint(controlPoints: Array<String>, index: Int): Float {
            val value = controlPoints[index].toFloat()
            // Each bezier control point must lie within 0 to 1 inclusive.
            if (value < 0.0f || value > 1.0f) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: $value"
                )
            }
            return value
        }
    }

    abstract fun getAuthState(): AuthState

    abstract fun getSignInClient(): AuthSignInClient

    abstract fun getSessionStore(): SessionStore

    abstract fun getTokenRefresher(): TokenRefresher

    abstract fun isEnabled(): Boolean

    abstract fun resolve(name: String, handler: ResultHandler): Any?

    abstract fun schedule(name: String, task: Runnable)

    abstract fun release()

    fun executeWithRecaptcha(auth: FirebaseAuth, identifier: String, action: RecaptchaAction): Task<*> {
        val continuation = TaskContinuation(23, false)
        continuation.owner = this
        // The config holder is read while holding the auth lock, and its config under the holder's
        // own lock.
        val configHolder: RecaptchaConfigHolder? = synchronized(auth) {
            auth.j
        }
        if (configHolder != null) {
            val passwordProviderEnabled: Boolean = synchronized(configHolder.lock) {
                val config = configHolder.config as zzagm?
                config != null && config.zzc("EMAIL_PASSWORD_PROVIDER")
            }
            // When the email/password provider is enabled, a token is requested first and the
            // request chain continues from it.
            if (passwordProviderEnabled) {
                val task = configHolder.requestToken(identifier, false, action)
                val next = RecaptchaContinuation(7, identifier, configHolder, action, continuation)
                return task.continueWithTask(continuation).continueWithTask(next)
            }
        }
        // Otherwise the request is first sent without a token, and the follow-up step gets the
        // action, auth, identifier and continuation.
        val task = executeRequest(null)
        val next = RecaptchaContinuation(6, false)
        next.action = action
        next.auth = auth
        next.identifier = identifier
        next.continuation = continuation
        return task.continueWithTask(next)
    }

    abstract fun executeRequest(token: String?): Task<Any?>

    abstract fun getAuthHelper(firebaseAuth: AuthInstance): AuthHelper

    abstract fun getTokenStore(firebaseAuth: AuthInstance): TokenStore

    abstract fun getOAuthClient(firebaseAuth: AuthInstance, tokenStore: TokenStore?): OAuthClient
}
