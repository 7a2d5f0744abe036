/*
 * Handles Play services task completions and panel openings for several screens. The kind fixed at
 * construction chooses both the branch and the type target is cast to, so a mismatched pair throws
 * ClassCastException on the first callback. Completion branches either follow up a book purchase
 * or purchase check, or, after a successful sign-in or message step, swap a new fragment into
 * community_fragment with slide animations and update the listener's title. Panel opening hides
 * the soft keyboard; other panel events do nothing.
 */
package app.util

import android.util.Log
import android.widget.Toast
import app.account.LoginFragment
import app.account.NewMessageFragment
import app.account.RoomFragment
import app.account.SignInFragment
import app.account.UserStateListener
import app.events.BookNavigationTask
import app.events.CheckPurchaseTask
import app.popup.PanelListener
import app.reader.BookUtils
import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
import com.Qualatix.MishneTora.Activity.HalachotIndex
import com.Qualatix.MishneTora.Activity.PostMessagesActivity
import com.Qualatix.MishneTora.Activity.ReadingChapter
import com.Qualatix.MishneTora.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The public constructor takes target first and forwards to this private one, which takes kind
 * first.
 */
class MultiTaskHandler private constructor(@JvmField val kind: Int, @JvmField val target: Any): OnCompleteListener<Any>, PanelListener {

    constructor(target: Any, kind: Int) : this(kind, target)

    override fun onComplete(task: Task<Any>) {
        when (kind) {
            12 -> {
                val navigation = target as BookNavigationActivityBase
                val purchasingBook = navigation.purchasingBook
                // With no book being purchased this kind does nothing, not even dismissing the
                // progress dialog.
                if (purchasingBook != null) {
                    val book = BookNavigationActivityBase.findCatalogEntry(navigation, purchasingBook)
                    // Success also needs findCatalogEntry to find the book; otherwise the dialog
                    // closes and startBookPurchase runs for that book.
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
                val navigation = target as HalachotIndex
                val purchasingBook = navigation.getCurrentBook()
                // A failed task or a null current book both take the else branch, so openBook can
                // receive null.
                if (task.isSuccessful && purchasingBook != null) {
                    run {
                        CheckPurchaseTask(navigation, purchasingBook).execute()
                    }
                } else {
                    run {
                        navigation.dismissProgressDialog()
                        navigation.openBook(purchasingBook)
                    }
                }
            }
            // On failure this kind does nothing, leaving the progress dialog shown.
            20 -> {
                if (task.isSuccessful) {
                    (target as UserStateListener).run {
                        fragment.progressDialog?.dismiss()
                        val parentFragment = fragment
                        // A null fragmentManager skips the transaction and the title update,
                        // though the dialog was already dismissed above.
                        parentFragment.fragmentManager?.beginTransaction()?.apply {
                            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            // Each new fragment gets its arguments from the current fragment's
                            // packArguments, called with the new fragment.
                            val loginFragment = LoginFragment().also { it.arguments = parentFragment.packArguments(it) }
                            replace(R.id.community_fragment, loginFragment)
                            commit()
                            parentFragment.listener?.updateTitle(LoginFragment::class.java.simpleName)
                        }
                    }
                }
            }
            21 -> {
                val newMessageFragment = target as NewMessageFragment
                if (task.isSuccessful) {
                    run {
                        newMessageFragment.fragmentManager?.beginTransaction()?.apply {
                            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            val fragment = RoomFragment().also { it.arguments = newMessageFragment.packArguments(it) }
                            // Hidden rather than replaced, so the message fragment stays in the
                            // manager under the added RoomFragment.
                            hide(newMessageFragment)
                            add(R.id.community_fragment, fragment)
                            commit()
                            newMessageFragment.listener?.updateTitle(RoomFragment::class.java.simpleName)
                        }
                    }
                }
                // Runs after the branch, so the dialog closes on success and failure alike.
                newMessageFragment.progressDialog?.dismiss()
            }
            else -> {
                // Every kind other than 12, 13, 20 and 21 lands here with target taken as
                // SignInFragment.
                Log.d("SignInFragment", "signInWithCredential:onComplete:" + task.isSuccessful)
                val authCompleteListener = target as SignInFragment
                if (!task.isSuccessful) {
                    Log.w("SignInFragment", "signInWithCredential", task.exception)
                    Toast.makeText(authCompleteListener.activity, "Authentication failed.", Toast.LENGTH_SHORT).show()
                    // Re-enables the button on failure so another attempt can be made.
                    authCompleteListener.emailPasswordButton.isEnabled = true
                } else {
                    run {
                        Toast.makeText(authCompleteListener.activity, "Authentication success.", Toast.LENGTH_SHORT).show()
                        val fragmentManager = authCompleteListener.fragmentManager
                        fragmentManager?.beginTransaction()?.apply {
                            setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            val fragment = RoomFragment().also { it.arguments = authCompleteListener.packArguments(it) }
                            // Replaces the sign-in fragment, whereas kind 21 hides and adds.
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

    override fun onPanelOpened() {
        when (kind) {
            // Only kind 15 uses PostMessagesActivity; any other kind casts target to
            // ReadingChapter.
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

    override fun onPanelClosed() {
        // Nothing to do for any kind.
    }

    override fun onHeightChanged() {
        // Nothing to do for any kind.
    }
}
