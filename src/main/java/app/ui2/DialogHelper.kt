/*
 * Builds and shows AlertDialogs with one, two or three buttons, then recolors the negative button
 * with _333333 and the positive button with colorPrimary. Each button gets a small click listener
 * that cancels the dialog and then calls onPositive, onNegative or onNeutral on the caller's
 * Listener. showConfirm and showTriple delegate to showCustom and showTripleButtons with
 * cancelable set to true. ListenerAdapter supplies empty onNegative and onNeutral, so a caller
 * that only cares about the positive button overrides only onPositive.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.R

object DialogHelper {
    /* 一个默认样式 alert */
    fun showMessage(
        context: Context,
        msg: String? = null,
        no: String? = null,
        yes: String? = null,
        listener: Listener? = null,
        cancelable: Boolean = true,
    ) {
        // Every argument except context may be null. With a null listener the buttons still close
        // the dialog, because the Confirm listeners call it through a safe call.
        val builder = AlertDialog.Builder(context).apply {
            setMessage(msg).setCancelable(cancelable)
                .setNegativeButton(no, ConfirmNegativeListener(listener))
                .setPositiveButton(yes, ConfirmPositiveListener(listener))
        }

        val dialog = builder.create()
        // show() must come before getButton, because AlertDialog creates its button views only
        // when it is shown.
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getMyColor(R.color._333333))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(context.getMyColor(R.color.colorPrimary))
    }

    /* 一个确认框 [ title,content,NO,OK ] */
    fun showConfirm(
        context: Context,
        title: String,
        msg: String,
        negativeTxt: String,
        positiveTxt: String,
        listener: Listener,
    ) {
        // The confirm dialog is always cancelable; call showCustom directly to choose otherwise.
        showCustom(context, title, msg, negativeTxt, positiveTxt, true, listener)
    }

    /* 可定制化 alert: 可以是2按钮都有 */
    fun showCustom(
        context: Context,
        title: String,
        msg: String,
        no: String?,
        yes: String?,
        cancelable: Boolean,
        listener: Listener,
    ) {
        val builder = AlertDialog.Builder(context).apply {
            this.setMessage(msg)
                .setTitle(title)
                .setCancelable(cancelable)
        }


        // A null or empty label leaves that button off, so this dialog may have both buttons, one,
        // or none.
        if (!(no.isNullOrEmpty())) {
            builder.setNegativeButton(no, SimpleNegativeListener(listener))
        }

        if (!(yes.isNullOrEmpty())) {
            builder.setPositiveButton(yes, SimplePositiveListener(listener))
        }

        val dialog = builder.create()
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getMyColor(R.color._333333))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(context.getMyColor(R.color.colorPrimary))
    }

    /* 一个显示内容的框 [ title,content,OK ]*/
    fun showSingle(
        context: Context,
        title: String,
        msg: String,
        positiveTxt: String,
        cancelable: Boolean,
        listener: Listener,
    ) {
        // Only a positive button is set, so only that button is recolored below.
        val builder = AlertDialog.Builder(context).apply {
            this.setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(positiveTxt, SinglePositiveListener(listener))
        }

        val dialog = builder.create()
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(context.getMyColor(R.color.colorPrimary))
    }

    /* 三按钮 */
    fun showTriple(
        context: Context,
        title: String,
        msg: String,
        neutralTxt: String,
        negativeTxt: String,
        positiveTxt: String,
        listener: Listener,
    ) {
        // The triple dialog is always cancelable; call showTripleButtons directly to choose
        // otherwise.
        showTripleButtons(context, title, msg, neutralTxt, negativeTxt, positiveTxt, true, listener)
    }

    fun showTripleButtons(
        context: Context,
        title: String,
        msg: String,
        neutralTxt: String,
        negativeTxt: String,
        positiveTxt: String,
        cancelable: Boolean,
        listener: Listener,
    ) {
        // The neutral button keeps its default color, since only the negative and positive buttons
        // are recolored after show().
        val builder = AlertDialog.Builder(context).apply {
            this.setMessage(msg)
                .setTitle(title)
                .setCancelable(cancelable)
                .setNeutralButton(neutralTxt, TripleNeutralListener(listener))
                .setNegativeButton(negativeTxt, TripleNegativeListener(listener))
                .setPositiveButton(positiveTxt, TriplePositiveListener(listener))
        }

        val dialog = builder.create()
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getMyColor(R.color._333333))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(context.getMyColor(R.color.colorPrimary))
    }

    /**
     * Implementers must supply all three callbacks, and each dialog calls only the ones that match
     * the buttons it sets.
     */
    interface Listener {
        fun onPositive()
        fun onNegative()
        fun onNeutral()
    }

    abstract class ListenerAdapter : Listener {
        override fun onNegative() {}
        override fun onNeutral() {}
    }

    /* --------------------- listeners---------------------- */
    class SimplePositiveListener(private val listener: Listener) :
        DialogInterface.OnClickListener {

        /**
         * Cancels the dialog before notifying the listener; the Simple, Single and Triple positive
         * listeners all share this same body.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            listener.onPositive()
        }

    }

    class SimpleNegativeListener(private val listener: Listener) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            listener.onNegative()
        }

    }

    class SinglePositiveListener(private val listener: Listener) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            listener.onPositive()
        }

    }

    class TriplePositiveListener(private val listener: Listener) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            listener.onPositive()
        }

    }

    class TripleNegativeListener(private val listener: Listener) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            listener.onNegative()
        }

    }

    class TripleNeutralListener(private val listener: Listener) :
        DialogInterface.OnClickListener {

        /**
         * Neutral clicks reach onNeutral, which ListenerAdapter implements as a no-op.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            listener.onNeutral()
        }

    }

    class ConfirmPositiveListener(private val listener: Listener?) :
        DialogInterface.OnClickListener {

        /**
         * Unlike the other listeners, the Confirm pair accept a null Listener, which is what
         * showMessage passes by default.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            listener?.onPositive()
        }

    }


    class ConfirmNegativeListener(private val listener: Listener?) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            listener?.onNegative()
        }

    }
}
