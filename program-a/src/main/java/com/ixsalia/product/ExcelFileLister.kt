/*
 * Lists the xls and xlt files under the given path through BackUpFileHelper and returns them as
 * maps, dropping any whose name entry begins with a dot.
 */
package com.ixsalia.product

import com.ixsalia.backup.BackUpFileHelper
import java.util.concurrent.Callable

internal class ExcelFileLister(private val filePath:String):Callable<List<HashMap<String, Any>>> {
    override fun call(): MutableList<HashMap<String, Any>> {
        return ArrayList<HashMap<String, Any>>().also {res->
        BackUpFileHelper.getFileList(filePath, arrayOf("xls", "xlt"), true, true)
                .forEach { result->
                    if (result["name"].toString().startsWith(".")){
                        return@forEach
                    }
                    res.add(result)
                }
        }
    }
}
