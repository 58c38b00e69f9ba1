/*
 * Serves product units from the server. Each call posts a form through NetworkClient and turns the
 * reply into an LqkResponse with parseStr. Create, update and delete repeat the same change on a
 * ProductUnitLocalDataSource only after the server reports success. Unit types are never fetched
 * remotely and come straight from the local source. A query reads a units array whose entries each
 * carry a nested units list, which parseUnits turns into entities.
 */
package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.StringUtils
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ProductUnitNetworkRepository : ProductUnitDataSource {


    private val repository = ProductUnitLocalDataSource()
    /**
     * Expects a JSON body with result (boolean), code (int) and info (string). A body that
     * StringUtils.isNull rejects, malformed JSON, or any missing or mistyped key yields a failure
     * response with code 0 and empty info instead of an exception.
     */
    private fun parseStr(strResult: String): LqkResponse {
        if (StringUtils.isNull(strResult)) {
            return LqkResponse(false, 0, "")
        }
        try {
            val result = JSONObject(strResult)

            val isSuccess = result.getBoolean("result")
            val code = result.getInt("code")
            val info = result.getString("info")

            return LqkResponse(isSuccess, code, info)

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return LqkResponse(false, 0, "")
    }

    /**
     * Reads the nested units array of one entry. Each element needs id, name, type and isDefault,
     * the last read as a string and converted with StringUtils.parseInt. A missing key throws
     * JSONException to the caller.
     */
    @Throws(JSONException::class)
    private fun parseUnits(pu: JSONObject): java.util.ArrayList<ProductUnitEntity> {
        val units: JSONArray = pu.getJSONArray("units")
        val productUnitEntities = ArrayList<ProductUnitEntity>()
        val length = units.length()
        for (i in 0 until length) {
            val jsonObject = units.getJSONObject(i)
            val id = jsonObject.getLong("id")
            val name = jsonObject.getString("name")
            val unitType = jsonObject.getInt("type")
            val isdefault = StringUtils.parseInt(jsonObject.getString("isDefault"))

            val productUnitEntity = ProductUnitEntity(id, name, unitType, isdefault)
            productUnitEntities.add(productUnitEntity)
        }
        return productUnitEntities
    }

    override fun queryUnitsByTypeId(unitTypeId: Int): LqkDataResponse<java.util.ArrayList<ProductUnitEntity>> {


        // No filter is sent, so the whole list comes back and is filtered by unitTypeId below.
        val params = HashMap<String, Any>()


        val client = NetworkClient()
        val strResult = client.postForString(client.buildParams(params), ServerUrls.listProductUnits(), 1)


        val response = parseStr(strResult)
        if (response.isSuccess) {
            try {
                // The message of a successful reply is itself parsed as JSON holding the top-level
                // units array.
                val all = JSONObject(response.message)
                val units: JSONArray = all.getJSONArray("units")
                val length = units.length()


                // Picks the first entry whose id is 1 or 2 and whose type equals unitTypeId, and
                // returns that entry's nested units. With unitTypeId 3, an entry {id:2, type:3} is
                // returned, while {id:4, type:3} is passed over.
                for (i in 0 until length) {
                    val jsonObject: JSONObject = units.getJSONObject(i)
                    val id: Int = jsonObject.getInt("id")
                    if (id == 1 && jsonObject.getInt("type") == unitTypeId) {
                        val productUnitEntities = parseUnits(jsonObject)
                        return LqkDataResponse(response, productUnitEntities)
                    } else if (id == 2 && jsonObject.getInt("type") == unitTypeId) {
                        val productUnitEntities = parseUnits(jsonObject)
                        return LqkDataResponse(response, productUnitEntities)
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return LqkDataResponse(LqkResponse(false, 0, ""), java.util.ArrayList())
            }

            // Reached when no entry matched: success is kept but the list is empty.
            return LqkDataResponse(response, java.util.ArrayList())

        } else {

            return LqkDataResponse(response, java.util.ArrayList())
        }
    }

    override fun queryUnitTypes(): LqkDataResponse<java.util.ArrayList<ProductUnitTypeEntity>> {
        return repository.queryUnitTypes()
    }

    /**
     * The server is asked first. A failed or unparsable reply leaves the local copy as it was.
     */
    override fun deleteUnit(productUnitEntity: ProductUnitEntity): LqkResponse {
        val params = HashMap<String, Any>()
        params["id"] = productUnitEntity.id
        val client = NetworkClient()
        val strResult = client.postForString(client.buildParams(params), ServerUrls.deleteProductUnit(), 1)

        val response = parseStr(strResult)

        if (response.isSuccess) {
            repository.deleteUnit(productUnitEntity)
        }
        return response
    }



    override fun updateUnit(productUnitEntity: ProductUnitEntity): LqkResponse {
        val params = HashMap<String, Any>()
        params["name"] = productUnitEntity.name
        params["type"] = productUnitEntity.type
        params["id"] = productUnitEntity.id
        val client = NetworkClient()
        val strResult = client.postForString(client.buildParams(params), ServerUrls.editProductUnit(), 1)

        val response = parseStr(strResult)

        if (response.isSuccess) {
            repository.updateUnit(productUnitEntity)
        }
        return response
    }

    /**
     * Sends the same fields as updateUnit, including id. After success, the entity is written
     * locally exactly as passed in.
     */
    override fun createUnit(productUnitEntity: ProductUnitEntity): LqkResponse {
        val params = HashMap<String, Any>()
        params["name"] = productUnitEntity.name
        params["type"] = productUnitEntity.type
        params["id"] = productUnitEntity.id
        val client = NetworkClient()
        val strResult = client.postForString(client.buildParams(params), ServerUrls.addProductUnit(), 1)

        val response = parseStr(strResult)

        if (response.isSuccess) {
            repository.createUnit(productUnitEntity)
        }
        return response
    }
}
