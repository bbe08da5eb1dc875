/*
 * Checks that isTypeValidValue accepts whole numbers only within the column's SQL type. For
 * example, 3000000000 exceeds the INTEGER maximum of 2147483647 but fits BIGINT, and -12 is
 * accepted. The (Object) cast picks the overload taking Object.
 */
package cz.zenvovan.applications.externaldatabasemanager.beans;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Types;

import org.junit.Test;

public class CustomColumnPropertyTest {

    @Test
    public void wholeNumbersFitTheirColumnType() {
        CustomColumnProperty column = new CustomColumnProperty();
        column.setSqlType(Types.BIGINT);
        assertTrue(column.isTypeValidValue((Object) "3000000000"));
        column.setSqlType(Types.INTEGER);
        assertFalse(column.isTypeValidValue((Object) "3000000000"));
        assertTrue(column.isTypeValidValue((Object) "-12"));
    }
}
