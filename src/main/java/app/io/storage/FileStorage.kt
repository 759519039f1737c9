/*
 * Stores Java-serialized objects in the app's private files, using the key as the file name. It
 * also reads text assets, measures directory trees and deletes keyed files. Each function catches
 * its own I/O failures and reports them through its result: null, false, 0 or an empty string. An
 * object written by writeObject is read back by readObject under the same key, as long as its
 * class can still be loaded.
 */
package app.io.storage

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ByteArrayOutputStream

/**
 * Returns the Boolean from Context.deleteFile, or null if the call throws.
 */
fun deleteFile(context: Context, key: String?): Any? {
    return try {
        context.deleteFile(key)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Adds up the byte lengths of all files below file; directories themselves add nothing, and a
 * failure partway keeps what was summed so far.
 */
fun getDirSize(file: File): Long {
    var size: Long = 0
    try {
        // listFiles() gives null for a plain file, so the caught exception makes that return 0.
        // Subdirectories are summed recursively.
        for (child in file.listFiles()) {
            size += if (child.isDirectory) {
                getDirSize(child)
            } else {
                child.length()
            }
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return size
}

fun readObject(context: Context, key: String?): Any? {
    var `object`: Any? = null
    try {
        // use closes the ObjectInputStream and then the file stream, on failure as well.
        context.openFileInput(key).use { fis ->
            ObjectInputStream(fis).use { ois -> `object` = ois.readObject() }
        }
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // Null means a missing file, a read failure, an unknown class, or a stored null.
    return `object`
}

fun readAsset(context: Context, fileName: String?): String {
    var buffReader: BufferedReader? = null
    return try {
        val sb = StringBuilder()
        val `is` = context.assets.open(fileName!!)
        buffReader = BufferedReader(InputStreamReader(`is`, "UTF-8"))
        var line = buffReader.readLine()
        while (line != null) {
            // Every line, including the last, gets "\n", so the result always ends with a newline.
            // An IOException yields "", but a null fileName throws.
            sb.append(line).append("\n")
            line = buffReader.readLine()
        }
        sb.toString()
    } catch (e: IOException) {
        ""
    } finally {
        // Closing the BufferedReader also closes the InputStreamReader and the asset stream under
        // it; a failure to close is ignored.
        if (buffReader != null) {
            try {
                buffReader.close()
            } catch (e: IOException) {
            }
        }
    }
}

/**
 * Returns false when the object can't be serialized or the file can't be written.
 */
fun writeObject(context: Context, obj: Any?, key: String?): Boolean {
    return try {
        // The object is serialized into memory first, and the bytes are then copied into the file
        // in one write.
        val baos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(baos)
        // MODE_PRIVATE replaces any existing file under this key.
        context.openFileOutput(key, Context.MODE_PRIVATE).use { fos ->
            oos.writeObject(obj)
            oos.flush()
            baos.writeTo(fos)
            baos.flush()
            fos.flush()
            oos.close()
        }
        baos.close()
        true
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}
