/*
 * Computes a lowercase hex MD5 digest of a string's bytes in the platform default charset, also
 * printing its 32- and 16-character forms, and re-decodes a string's GBK bytes as UTF-8.
 */
package tech.alsanex.util

import java.security.MessageDigest

object StringUtil {
    fun md5String(string: String): String {
        var buf: StringBuffer? = null
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(string.toByteArray())

            val b = md.digest()
            buf = StringBuffer("")
            for (offset in b.indices) {
                // Kotlin bytes are signed, so adding 256 maps -1 to 255.
                var i = b[offset].toInt()
                if (i < 0)
                    i += 256
                // Padding gives each byte exactly two hex digits, e.g. 10 becomes "0a".
                if (i < 16)
                    buf.append("0")
                buf.append(Integer.toHexString(i))
            }
            //32位加密:
            println("32位: " + buf.toString())
            // 16位加密:
            println("16位: " + buf.toString().substring(8, 24))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return buf!!.toString().toLowerCase()
    }
    fun getUtfString(gbkStr :String): String {
        return String(gbkStr.toByteArray(charset("GBK")), charset("UTF-8"))
    }

}
