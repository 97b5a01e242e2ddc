/*
 * Wraps AlertDialog.Builder in a builder whose setters each return the same Builder through apply,
 * so calls chain until show. The private constructor leaves newBuilder as the only way in.
 */
package com.fenvabex.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/**
 * Builds a plain AlertDialog; each setter returns the builder.
 */
class XDialog private constructor() {

    class Builder(activity: Activity) {
        private val builder = AlertDialog.Builder(activity)

        fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

        fun setMessage(message: String) = apply { builder.setMessage(message) }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener) =
            apply { builder.setNegativeButton(text, listener) }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener) =
            apply { builder.setPositiveButton(text, listener) }

        /**
         * Creates the dialog and displays it at once, returning it so the caller can dismiss it
         * later.
         */
        fun show(): AlertDialog = builder.show()
    }

    companion object {
        fun newBuilder(activity: Activity) = Builder(activity)
    }
}
