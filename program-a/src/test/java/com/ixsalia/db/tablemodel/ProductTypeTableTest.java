/*
 * Resets the database, adds a product type through ProductTypeTable, then scans the list it
 * returns for that name before closing the table.
 */
package com.ixsalia.db.tablemodel;

import static org.junit.Assert.assertTrue;

import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.entity.ProductTypeEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A table model writes a row of the shipped ixsalia.db and reads it back. */
@RunWith(RobolectricTestRunner.class)
public class ProductTypeTableTest {
    @Test
    public void anAddedGoodsTypeIsListed() {
        FreshDatabase.reset();
        ProductTypeTable table = new ProductTypeTable(RuntimeEnvironment.getApplication());
        assertTrue(table.addProductType("Fruit", "", "1", "", "0"));
        boolean listed = false;
        // The flag is OR-ed over every returned row, so neither the order nor any other types
        // already listed affect the result.
        for (ProductTypeEntity type : table.getProductTypes(false, true)) {
            listed |= "Fruit".equals(type.name);
        }
        table.close();
        assertTrue(listed);
    }
}
