/*
 * Shows a short toast through BaseApp.context, so it works only once BaseApp.onCreate has run.
 */
package app.util

import android.widget.Toast
import com.lanralia.base.app.BaseApp

object ToastUtils {
    fun show(message: String) {
        Toast.makeText(BaseApp.context, message, Toast.LENGTH_SHORT).show()
    }
}
