/*
 * A non-cancellable, full-screen loading dialog with a transparent background and one line of
 * text. newInstance stores the title in the arguments bundle. onCreate reads it back, and
 * onViewCreated writes it into the tv_title view that onCreateView finds. setMessage changes that
 * text later, but before the view exists titleView is null and the call does nothing.
 */
package app.call

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

class DialogLoadingFragment : AppCompatDialogFragment() {
    companion object {

        /**
         * Passing the title through arguments lets it survive when the system recreates the
         * fragment, which a constructor parameter would not.
         */
        fun newInstance(title: String): DialogLoadingFragment {
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            val frag = DialogLoadingFragment()
            frag.arguments = args
            return frag
        }
        const val TITLE_KEY = "title"

    }

    private var title: String? = null
    var titleView: TextView? = null


    fun setMessage(msg: String) {
        titleView?.text = msg
    }

    fun show(manager: FragmentManager) {
        show(manager, "DialogLoadingFragment")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(TITLE_KEY)
        }
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
        // This blocks outside-touch and back cancellation. The key listener set in onCreateView
        // then makes back dismiss the dialog explicitly.
        this.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)//无背景框
        // Returning true consumes every key event, not only back, so no key reaches the dialog's
        // default handling.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
            }
            true
        })
        val view = inflater.inflate(R.layout.fragment_dialog_loading, container, false)
        titleView = view.findViewById(R.id.tv_title)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView?.text = title
    }


}
