/*
 * Supplies the English text for Res as a fixed array whose positions are the indexes that Res
 * reads. Each instance points strings at the shared static array.
 */
package com.borland.jdbcx.dbviewers;

public class ResTable extends com.borland.jdbcx.dbviewers.Res.Table {

    public ResTable() {
        // Assigns the reference, not a copy, so every instance reads the same array.
        strings = values;
    }

    public static final String signature = "";
    /**
     * Holds 53 entries, indexes 0 to 52, matching the highest index read by Res. The order is the
     * contract: moving or inserting an entry changes which constant receives which text.
     */
    private static final String values[] = {
        "Definition", 
        "URL", 
        "Driver", 
        "UserName", 
        "Use Extended Properties", 
        "Extended Properties", 
        "Database Product", 
        "Database Version", 
        "Driver Version", 
        "Extended Properties", 
        "Help", 
        "Cancel", 
        "", 
        "Add Row", 
        "A", 
        "Remove Row", 
        "R", 
        "Use Driver Defaults", 
        "U", 
        "Name", 
        "Value", 
        "Required", 
        "Yes", 
        "At least one required value has not been filled in.  Unable to save changes.", 
        "Alert", 
        "Summary", 
        "Name", 
        "Type", 
        "Size", 
        "Nulls", 
        "Sql Type", 
        "Decimals", 
        "Delete Rule", 
        "Update Rule", 
        "Foreign Key Fields", 
        "Foreign Key Field", 
        "Reference Table", 
        "Unique", 
        "Yes", 
        "No", 
        "Columns", 
        "Data", 
        "Result Type", 
        "Parameter Type", 
        "Data Type", 
        "Precision", 
        "Length", 
        "<Not available>", 
        "Text", 
        "Catalog", 
        "Schema", 
        "Remarks", 
        "Native Type"
    };

    public static long getCRC32() {
        return 3021303479L;
    }

    public static String getId() {
        return "package com.borland.jdbcx.dbviewers;  res";
    }
}
