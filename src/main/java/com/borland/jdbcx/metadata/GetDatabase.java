/*
 * Common contract letting any metadata node report the database it belongs to.
 */
package com.borland.jdbcx.metadata;

public interface GetDatabase {
    DatabaseInfo getDatabaseInfo();
}
