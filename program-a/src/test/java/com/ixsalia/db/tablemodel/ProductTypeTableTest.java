package com.ixsalia.db.tablemodel;

import static org.junit.Assert.assertTrue;

import com.ixsalia.db.entity.ProductTypeEntity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A table model writes a row of the shipped ixsalia.db and reads it back. */
@RunWith(RobolectricTestRunner.class)
public class ProductTypeTableTest {
    @Test
    public void anAddedGoodsTypeIsListed() {
        File dataDir = new File("/data/data/com.ixsalia.sapphire");
        dataDir.mkdirs();
        new File(dataDir, "ixsalia.db").delete();
        ProductTypeTable table = new ProductTypeTable(RuntimeEnvironment.getApplication());
        assertTrue(table.addProductType("Fruit", "", "1", "", "0"));
        boolean listed = false;
        for (ProductTypeEntity type : table.getProductTypes(false, true)) {
            listed |= "Fruit".equals(type.name);
        }
        table.close();
        assertTrue(listed);
    }
}
