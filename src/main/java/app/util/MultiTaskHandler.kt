package app.util

import a0.b0_2
import a0.f0_2
import a0.i0_2
import a0.j0_2
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.account.LoginFragment
import app.account.NewMessageFragment
import app.account.RoomFragment
import app.account.SignInFragment
import app.account.UserStateListener
import app.events.BookNavigationTask
import app.events.CheckPurchaseTask
import app.reader.BookUtils
import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
import com.Qualatix.MishneTora.Activity.HalachotIndex
import com.Qualatix.MishneTora.Activity.PostMessagesActivity
import com.Qualatix.MishneTora.Activity.ReadingChapter
import com.Qualatix.MishneTora.R
import com.google.android.gms.common.internal.l0_2
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import i7.b3_2
import i7.i3_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import app.util.b

/**
 * The type of target depends on kind and each method casts it, so a call made with the wrong kind
 * throws ClassCastException.
 */
class MultiTaskHandler private constructor(@JvmField val kind: Int, @JvmField val target: Any):
    a0.t_2,
    a0.a_2,
    t.d,
    i0_2,
    com.google.android.gms.common.internal.e_2,
    q7.g_2,
    OnCompleteListener<Any>,
    m.d,
    d9.c_2,
    com.google.android.gms.common.api.internal.t_2,
    i3_2,
    q7.c_2,
    j0.h_2,
    OnFailureListener,
    Continuation<Any, Any> {

    /**
     * Kind 3 wraps a0.p_2(500L), kind 7 nests a kind-3 handler, and any other kind gets f0_2(7).
     */
    constructor(kind: Int) : this(
        kind, when (kind) {
            3 -> a0.p_2(500L)
            7 -> MultiTaskHandler(3)
            else -> f0_2(7)
        }
    )

    constructor(target: Any, kind: Int) : this(kind, target)

    /**
     * Kind 10 falls back to Bundle.EMPTY when no metadata is declared, so lookups see an absent
     * key rather than null. Other kinds call b() then c() on the new object before storing it.
     */
    constructor(context: Context, singleton: Int) : this(singleton, when (singleton) {
        10 -> context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY
        else -> b.a(context).also {
            it.b()
            it.c()
        }
    })

    /**
     * Kind 9; the field is made accessible so reads of a non-public field do not throw
     * IllegalAccessException.
     */
    constructor(groupField: Field) : this(9, groupField.apply { isAccessible = true })

    private fun release() {}

    private fun prepare() {}

    private fun cleanup() {}

    private fun reset() {}

    /**
     * Returns null when the key is absent, so an unset flag is told apart from false; getBoolean
     * alone would give false.
     */
    fun getSessionsEnabledFlag(): Boolean? {
        val metadata: Bundle = target as Bundle
        if (!metadata.containsKey("firebase_sessions_enabled")) {
            return null
        }
        return metadata.getBoolean("firebase_sessions_enabled")
    }

    fun `applyEnabledState`(enabled: Boolean) {
        val `parent` = target as b3_2
        parent.a0.j(parent.E, enabled)
    }

    /**
     * Copies in 65536-byte chunks borrowed from the pool and returns true only when the copy and
     * the close both finish; otherwise returns false and logs only if debug logging is on. The
     * input stream is left open.
     */
    override fun b(data: Any, file: File, options: t.j_2): Boolean {
        val `is` = data as InputStream
        val byteArrayPool: x.f_2 = target as x.f_2
        val buffer = byteArrayPool.c(ByteArray::class.java, 65536) as ByteArray

        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            var read: Int
            while (`is`.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            // Closing here makes a failed flush count as failure; the repeat in finally then has
            // no effect and its errors are ignored.
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            try {
                os?.close()
            } catch (_: IOException) {
            }
            // The buffer goes back to the pool on every path, failure included.
            byteArrayPool.g(buffer)
        }
        return success
    }

    /**
     * The parent's lock covers only the clear and is released even if it throws.
     */
    @Synchronized
    fun clearPreferences() {
        val `parent` = target as b
        val reentrantLock = `parent`.a
        reentrantLock.lock()
        try {
            `parent`.b.edit().clear().apply()
        } finally {
            reentrantLock.unlock()
        }
    }

    /**
     * Kinds 1, 2 and 5 each build their own result; every other kind requires target to be a
     * MultiTaskHandler.
     */
    override fun d(request: b0_2): a0.s_2 {
        when (kind) {
            1 -> return a0.b(target as AssetManager, this)
            2 -> return a0.c_2(target as f0_2, 1)
            5 -> return j0_2(this)
        }
        return b0.a_2(target as MultiTaskHandler)
    }

    override fun f(b1: io.reactivex.internal.operators.flowable.k_2) {
        a4.b.D("Subscribing to analytics events.")
        val `fiamAnalyticsConnector` = target as d6.b
        val subscriber = q6.c_2(5, false).also { it.b = b1 }
        `fiamAnalyticsConnector`.c = `fiamAnalyticsConnector`.a.b("fiam", subscriber)
    }

    /**
     * A j4.p_2 failure becomes a successful task whose result is an empty string, so the chain
     * goes on; any other failure is passed on as a failed task.
     */
    override fun then(task: Task<Any>): Any? {
        if (task.isSuccessful) {
            return (task.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
        }

        val exception = task.exception
        l0_2.i(exception)
        if (exception is j4.p_2) {
            if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - ${exception.message}")
            }
            return Tasks.forResult("")
        }
        return Tasks.forException<Any>(exception!!)
    }

    override fun g(uri: Uri): u.e_2 {
        return u.a_2(target as ContentResolver, uri, 1)
    }

    override fun h(assets: AssetManager, assetPath: String): u.e_2 {
        return u.j_2(assets, assetPath, 0)
    }

    override fun onComplete() {
        ((target as a6.e_2).b_2 as q7.c_2).onComplete()
    }

    override fun onError(t: Throwable) {
        ((target as a6.e_2).b_2 as q7.c_2).onError(t)
    }

    /**
     * Only a4.l_2 failures schedule a retry; any other exception is dropped without rescheduling.
     */
    override fun onFailure(e: Exception) {
        if (e is a4.l_2) {
            val logger = j4.h_2.f
            logger.e("Failure to refresh token; scheduling refresh after failure")
            val `retryManager` = (target as com.google.common.util.concurrent.u_2).c as j4.h_2
            val seconds: Int = `retryManager`.b.toInt()
            // Doubles the delay up to 960 seconds, otherwise starts over at 30.
            `retryManager`.b = when (seconds) {
                30 -> `retryManager`.b * 2
                60 -> `retryManager`.b * 2
                120 -> `retryManager`.b * 2
                240 -> `retryManager`.b * 2
                480 -> `retryManager`.b * 2
                960 -> 960L
                else -> 30L
            }
            // Next refresh time in wall-clock milliseconds; a new delay of 120 seconds gives now
            // plus 120000, and the same delay is posted.
            `retryManager`.a = System.currentTimeMillis() + `retryManager`.b * 1000
            logger.e("Scheduling refresh for ${`retryManager`.a}")
            `retryManager`.d.postDelayed(`retryManager`.e, `retryManager`.b * 1000)
        }
    }

    override fun i(flags: m.g_2) {
        (target as BooleanArray)[0] = true
    }

    override fun onSubscribe(b1: s7.b) {
        ((target as a6.e_2).c as u7.f_2).update(b1)
    }

    /**
     * Kind 12 does nothing when no purchase is in progress; if the task failed or no catalog entry
     * matches, the dialog closes and the purchase flow starts again.
     */
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            12 -> {
                val navigation = target as BookNavigationActivityBase
                val purchasingBook = navigation.purchasingBook
                if (purchasingBook != null) {
                    val book = BookNavigationActivityBase.findCatalogEntry(navigation, purchasingBook)
                    if (task.isSuccessful && book != null) {
                        run {
                            BookNavigationTask(navigation, navigation.purchasingBook).execute()
                        }
                    } else {
                        run {
                            navigation.progressDialog?.dismiss()
                            navigation.startBookPurchase(navigation.purchasingBook)
                        }
                    }
                }
            }
            13 -> {
                HalachotIndex.counter
                val navigation = target as HalachotIndex
                val purchasingBook = navigation.findCatalogEntry()
                if (task.isSuccessful && purchasingBook != null) {
                    run {
                        CheckPurchaseTask(navigation, purchasingBook).execute()
                    }
                } else {
                    run {
                        navigation.dismissProgressDialog()
                        navigation.startBookPurchase(purchasingBook)
                    }
                }
            }
            20 -> {
                if (task.isSuccessful) {
                    (target as UserStateListener).run {
                        fragment.progressDialog?.dismiss()
                        val parentFragment = fragment
                        parentFragment.fragmentManager?.beginTransaction()?.apply {
                            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            val loginFragment = LoginFragment().also { it.arguments = parentFragment.packArguments(it) }
                            replace(R.id.community_fragment, loginFragment)
                            commit()
                            parentFragment.listener?.updateTitle(LoginFragment::class.java.simpleName)
                        }
                    }
                }
            }
            // The room is added on top while the current fragment is only hidden, so it keeps its
            // state; the dialog closes whatever the outcome.
            21 -> {
                val newMessageFragment = target as NewMessageFragment
                if (task.isSuccessful) {
                    run {
                        newMessageFragment.fragmentManager?.beginTransaction()?.apply {
                            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            val fragment = RoomFragment().also { it.arguments = newMessageFragment.packArguments(it) }
                            hide(newMessageFragment)
                            add(R.id.community_fragment, fragment)
                            commit()
                            newMessageFragment.listener?.updateTitle(RoomFragment::class.java.simpleName)
                        }
                    }
                }
                newMessageFragment.progressDialog?.dismiss()
            }
            else -> {
                Log.d("SignInFragment", "signInWithCredential:onComplete:" + task.isSuccessful)
                val authCompleteListener = target as SignInFragment
                if (!task.isSuccessful) {
                    Log.w("SignInFragment", "signInWithCredential", task.exception)
                    Toast.makeText(authCompleteListener.activity, "Authentication failed.", Toast.LENGTH_SHORT).show()
                    authCompleteListener.emailPasswordButton.isEnabled = true
                } else {
                    run {
                        Toast.makeText(authCompleteListener.activity, "Authentication success.", Toast.LENGTH_SHORT).show()
                        val fragmentManager = authCompleteListener.fragmentManager
                        fragmentManager?.beginTransaction()?.apply {
                            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            val fragment = RoomFragment().also { it.arguments = authCompleteListener.packArguments(it) }
                            replace(R.id.community_fragment, fragment)
                            commit()
                            authCompleteListener.listener?.updateTitle(RoomFragment::class.java.simpleName)
                        }
                    }
                }
                authCompleteListener.progressDialog?.dismiss()
            }
        }
    }

    override fun c() {
        when (kind) {
            15 -> {
                val messageActivity = target as PostMessagesActivity
                BookUtils.hideSoftKeyboard(messageActivity, messageActivity.addMessageButton)
            }
            else -> {
                val readingActivity = target as ReadingChapter
                BookUtils.hideSoftKeyboard(readingActivity, readingActivity.bookmarkSaveButton)
            }
        }
    }

    override fun e() {
        // Nothing to do for any kind.
    }

    override fun j() {
        // Nothing to do for any kind.
    }

    override fun accept(res: Any?, taskCompletionSource: Any?) {
        val gmsServiceLocation: zzaz = res as zzaz
        @Suppress("UNCHECKED_CAST")
        (taskCompletionSource as TaskCompletionSource<Any?>).setResult(
            gmsServiceLocation.zzz(
                (target as i2.d).contextAttributionTag
            )
        )
    }

    override fun toString(): String {
        when (kind) {
            26 -> return super.toString() + "{fragment=" + (target as j0.i_2) + "}"
        }
        return super.toString()
    }

    companion object {

        @JvmField
        var mInstance: MultiTaskHandler? = null

        /**
         * The handler is built from the application context, so it does not keep the passed
         * activity alive; the class monitor ensures only one instance is created across threads.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MultiTaskHandler {
            val appContext = context.applicationContext
            synchronized(MultiTaskHandler::class.java) {
                if (mInstance == null) {
                    mInstance = MultiTaskHandler(appContext, 0)
                }
                return mInstance!!
            }
        }
    }
}
