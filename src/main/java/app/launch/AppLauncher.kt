/*
 * Launches other apps from a Context: the system installer for an APK, a QQ chat, WeChat's
 * launcher screen, and checks whether packages are installed. The QQ and WeChat launchers report
 * success as a Boolean by catching launch failures, while the installer does nothing when no
 * activity can handle its intent.
 */
package app.launch

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.net.URI

@Suppress("MemberVisibilityCanBePrivate")
const val PACKAGE_NAME_WECHAT = "com.tencent.mm"

@Suppress("MemberVisibilityCanBePrivate")
const val PACKAGE_NAME_QQ = "com.tencent.mobileqq"

@Suppress("MemberVisibilityCanBePrivate")
const val PACKAGE_NAME_QQ_LITE = "com.tencent.qqlite"


/**
 * 安装 apk
 */
fun installApk(context: Context, uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // From API 24 a file Uri can't be passed to another app, so the file is wrapped in a
    // FileProvider content Uri with read permission granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Expects a file: Uri; URI.create or File(URI) throws for other forms.
        val apkFile = File(URI.create(uri.toString()))
        val contentUri = FileProvider.getUriForFile(
            context.applicationContext, "${context.packageName}.fileprovider",
            apkFile
        )
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
    }
    // Starts only when some activity resolves the intent; otherwise returns silently.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.applicationContext.startActivity(intent)
    }
}


fun isInstalled(context: Context, vararg packageNames: String): Boolean =
    context.packageManager.getInstalledPackages(0).any {
        packageNames.contains(it.packageName)
    }

/**
 * 询问 qq
 */
fun openQqChat(context: Context, qq: String): Boolean = try {
    context.startActivity(Intent().apply {
        data = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$qq&version=1")
    })
    true
} catch (e: Exception) {
    false
}

/**
 * 启动微信
 */
fun openWeChat(context: Context): Boolean = try {
    val intent = Intent(Intent.ACTION_MAIN).apply {
        component = ComponentName(PACKAGE_NAME_WECHAT, "$PACKAGE_NAME_WECHAT.ui.LauncherUI")
        addCategory(Intent.CATEGORY_LAUNCHER)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
    true
} catch (ignore: ActivityNotFoundException) {
    false
}
