// Stands in for the media picker library's com.quexin.pickmedialib.utils.permission.PermissionUtils:
// asks for permissions, explaining why first, and reports granted or denied. MANAGE_EXTERNAL_STORAGE
// is all-files access on Android 11 and later (granted in system settings) and the read/write
// storage permissions before that.
package com.quexin.pickmedialib.utils.permission

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object PermissionUtils {

    interface PermissionCallback {
        fun onGranted()

        fun onDenied() {}
    }

    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        rationale: String,
        callback: PermissionCallback,
        vararg permissions: String
    ) {
        request(activity, activity.supportFragmentManager, rationale, callback, permissions)
    }

    @JvmStatic
    fun requestPermission(
        fragment: Fragment,
        rationale: String,
        callback: PermissionCallback,
        vararg permissions: String
    ) {
        request(fragment.requireContext(), fragment.childFragmentManager, rationale, callback, permissions)
    }

    private fun request(
        context: Context,
        manager: FragmentManager,
        rationale: String,
        callback: PermissionCallback,
        permissions: Array<out String>
    ) {
        if (isGranted(context, permissions)) {
            callback.onGranted()
            return
        }
        AlertDialog.Builder(context)
            .setMessage(rationale)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val fragment = PermissionRequestFragment()
                fragment.permissions = permissions
                fragment.callback = callback
                manager.beginTransaction().add(fragment, null).commitNow()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onDenied() }
            .setCancelable(false)
            .show()
    }

    internal fun needsAllFilesAccess(permissions: Array<out String>): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            Manifest.permission.MANAGE_EXTERNAL_STORAGE in permissions

    /** The permissions asked for at run time. */
    internal fun runtimePermissions(permissions: Array<out String>): Array<String> {
        val result = permissions.filter { it != Manifest.permission.MANAGE_EXTERNAL_STORAGE }.toMutableList()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
            Manifest.permission.MANAGE_EXTERNAL_STORAGE in permissions
        ) {
            result += Manifest.permission.READ_EXTERNAL_STORAGE
            result += Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        return result.toTypedArray()
    }

    internal fun isGranted(context: Context, permissions: Array<out String>): Boolean =
        (!needsAllFilesAccess(permissions) || ContextCompat.checkSelfPermission(
            context, Manifest.permission.MANAGE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED || Environment.isExternalStorageManager()) &&
            runtimePermissions(permissions).all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
}

/** Headless fragment that runs one request and removes itself. */
class PermissionRequestFragment : Fragment() {

    internal var permissions: Array<out String> = emptyArray()
    internal var callback: PermissionUtils.PermissionCallback? = null

    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { requestRuntime() }

    private val runtimeLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Recreated by the system: the caller's callback is gone.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        if (PermissionUtils.needsAllFilesAccess(permissions) && !Environment.isExternalStorageManager()) {
            settingsLauncher.launch(
                Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + requireContext().packageName)
                )
            )
        } else {
            requestRuntime()
        }
    }

    private fun requestRuntime() {
        val runtime = PermissionUtils.runtimePermissions(permissions)
        if (runtime.isEmpty()) {
            finish()
        } else {
            runtimeLauncher.launch(runtime)
        }
    }

    private fun finish() {
        val granted = PermissionUtils.isGranted(requireContext(), permissions)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (granted) callback?.onGranted() else callback?.onDenied()
    }
}
