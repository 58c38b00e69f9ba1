/*
 * Static helpers built on DbApplication. They cover deep copies of lists and maps made by Java
 * serialization, checks of the brand string and edition type, a shared preference manager created
 * on first use, order number building, a network check and reading a table's column names. Most
 * helpers call DbApplication.getApplication(), so they throw if used before the application's
 * onCreate.
 */
package com.ixsalia.db

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.util.toast.StringUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

object DbUtils {
    /**
     * Created lazily by getIxsaliaPreferenceManager from the Application. Lint's warning about
     * keeping it in a static field is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private var ixsaliaPreferenceManager: IxsaliaPreferenceManager? = null

    /**
     * 用读写对象的方式实现一次深拷贝
     *
     * @return 拷贝后的List
     */
    fun <T> deepCopyList(src: List<T>?): ArrayList<T>? {
        // Every element must be Serializable. Otherwise writeObject throws
        // NotSerializableException, an IOException, and the method returns null.
        try {
            val byteOut = ByteArrayOutputStream()
            val out = ObjectOutputStream(byteOut)
            out.writeObject(src)
            val byteIn = ByteArrayInputStream(byteOut.toByteArray())
            val inStream = ObjectInputStream(byteIn)
            // The unchecked cast needs src to be an ArrayList at runtime. Any other List type
            // fails here with ClassCastException, which is not caught.
            return inStream.readObject() as ArrayList<T>
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    val currencySymbol: String?
        get() = LQKConfiguration.getInstance().getCurrencySymbol()

    /**
     * Appends the fixed text "500000" to the shop id, so shop id "12" gives "12500000".
     */
    val shopIdPrefix: String
        get() = getIxsaliaPreferenceManager().shopId + "500000"

    fun closePreferenceManager() {
        if (ixsaliaPreferenceManager != null)
            ixsaliaPreferenceManager!!.close()
    }

    fun isKaifengBrand(): Boolean {
        return DbApplication.getApplication().getBrand() == "kaifeng"
    }

    /**
     * Joins the order number, the last four characters of the user's phone and a 17-digit
     * yyyyMMddHHmmssSSS timestamp. For example, "A1" with phone "13800001234" gives "A1-1234-"
     * followed by the timestamp. A null phone leaves the middle part empty: "A1--…".
     */
    fun buildOrderNo(orderNo: String, date: Date): String? {
        val userPhone = getIxsaliaPreferenceManager().getUserPhone() ?: ""
        return (orderNo + "-"
                + getLastFourDigits(userPhone) + "-"
                + SimpleDateFormat("yyyyMMddHHmmssSSS").format(date))
    }

    /**
     * Built on the first call and reused after that. closePreferenceManager closes this instance
     * but does not clear the field.
     */
    fun getIxsaliaPreferenceManager(): IxsaliaPreferenceManager {
        if (ixsaliaPreferenceManager == null) {
            ixsaliaPreferenceManager =
                IxsaliaPreferenceManager(DbApplication.getApplication())
        }
        return ixsaliaPreferenceManager!!
    }

    fun isChinaMobile(): Boolean {
        return DbApplication.getApplication().getBrand() == "chinamobile"
    }


    /**
     * Returns false for a null context or when there is no active network, or the active network
     * is not connected.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context != null) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                return true
            }
        }
        return false
    }

    /** Whether a goods' taxes are narrowed to those listed for its name or barcode (shop setting). */
    fun isFilterTaxByName(): Boolean {
        return PosSettings.getInstance().isFilterTaxByName()
    }

    /**
     * Brand checks compare the whole string exactly, so the case must match.
     */
    fun isEvakoBrand(): Boolean {
        return DbApplication.getApplication().getBrand() == "evako"
    }

    fun <Tk, Tv> deepCopyMap(src: HashMap<Tk, Tv>?): HashMap<Tk, Tv>? {
        try {
            val byteOut = ByteArrayOutputStream()
            val out = ObjectOutputStream(byteOut)
            out.writeObject(src)
            val byteIn = ByteArrayInputStream(byteOut.toByteArray())
            val inStream = ObjectInputStream(byteIn)
            return inStream.readObject() as HashMap<Tk, Tv>
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 当前版本是否为版本 2
     *
     */
    fun isEditionTwo(): Boolean {
        // The edition type is a string that is parsed to an integer before it is compared.
        return StringUtils.parseInt(DbApplication.getApplication().getEditionType()) == 2
    }

    /**
     * 当前版本是否为版本 1
     *
     */
    fun isEditionOne(): Boolean {
        return StringUtils.parseInt(DbApplication.getApplication().getEditionType()) == 1
    }

    /**
     * "13800001234" becomes "1234". A string of four or fewer characters, such as "123", is
     * returned unchanged.
     */
    fun getLastFourDigits(sUserPhone: String): String {
        var lastFourDigits = sUserPhone
        if (lastFourDigits.length > 4) {
            lastFourDigits = lastFourDigits.substring(lastFourDigits.length - 4)
        }
        return lastFourDigits
    }

    /**
     * The column names of [tableName], read from an empty result of the table.
     */
    fun getColumnNames(db: SQLiteDatabase, tableName: String): Array<String> {
        // The limit "0" returns no rows, but the cursor still carries the column names. use closes
        // the cursor afterwards.
        return db.query(tableName, null, null, null, null, null, null, "0").use { cursor ->
            cursor.columnNames
        }
    }

    /**
     * The upload check flag of [userId] (sent with POST uploads): derived from the program's own
     * hidden key, which this code base does not hold.
     */
    @JvmStatic
    fun checkFlag(userId: Long): String {
        // Every call throws, so a caller gets this exception and never a flag.
        throw UnsupportedOperationException("the upload key scheme is not held by this code base")
    }

    /**
     * The flag that keys the encryption of a history upload of [userId]: derived from the program's
     * own hidden key, which this code base does not hold.
     */
    @JvmStatic
    fun buildCheckFlag(userId: Long): String {
        throw UnsupportedOperationException("the upload key scheme is not held by this code base")
    }
}
