/*
 * Checks the metadata loaders on a database built from TestDatabase.SHOP: table groups, tables and
 * views, columns with their defaults and lengths, an index, primary and foreign keys, and
 * procedure parameters. Every level is filled only when load() is called on that group, table or
 * procedure, before its contents are read. The second test checks concurrency. A table list
 * requested while another thread holds the group's lock during its load waits for that load to
 * finish and gets the full list.
 */
package com.borland.jdbcx.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jdbcx.TestDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MetaDataLoaderTest {
  /**
   * Turns items into their toString forms in array order, so assertions can compare readable
   * strings such as "[ID, NAME, CITY]"; a null item throws NullPointerException.
   */
  private static List<String> names(Object[] items) {
    List<String> names = new ArrayList<>();
    for (Object item : items) {
      names.add(item.toString());
    }
    return names;
  }

  @Test
  public void loaderYieldsTablesKeysIndexesAndProcedures() throws Exception {
    DatabaseInfo db = TestDatabase.open(TestDatabase.create("browse", TestDatabase.SHOP));
    List<String> groups = names(db.getTableGroups());
    assertTrue(groups.toString(), groups.containsAll(List.of("Tables", "Views", "System Tables")));
    // Groups are looked up by name because only their presence is asserted, not their order.
    TableGroupInfo tables = db.getTableGroups()[groups.indexOf("Tables")];
    TableGroupInfo views = db.getTableGroups()[groups.indexOf("Views")];
    tables.load();
    views.load();
    // Tables are listed with their schema prefix, PUBLIC, while getTableName below gives the bare
    // name.
    assertEquals("[PUBLIC.CUSTOMER, PUBLIC.ORDERS]", names(tables.getTableInfos().toArray()).toString());
    assertEquals("[PUBLIC.BIG_ORDERS]", names(views.getTableInfos().toArray()).toString());

    // Positions 0 and 1 follow the order asserted above: CUSTOMER, then ORDERS.
    TableInfo customer = tables.getTableInfo(0);
    TableInfo orders = tables.getTableInfo(1);
    customer.load();
    orders.load();

    assertEquals("[ID, NAME, CITY]", names(customer.getFields()).toString());
    // The default comes back as an SQL literal, quotes included.
    assertEquals("'Paris'", customer.findField("CITY").getDefaultValue());
    assertEquals(40, customer.findField("NAME").getLength());

    // If several indexes are named IX_CITY the last one wins; if there is none, cityIndex stays
    // null and the next line throws.
    IndexInfo cityIndex = null;
    for (IndexInfo index : customer.getIndexes()) {
      if (index.getName().equals("IX_CITY")) {
        cityIndex = index;
      }
    }
    assertEquals("CITY", cityIndex.getIndexedColumns()[0].getField().getColumnName());
    assertEquals(IndexedColumn.ASCENDING_ORDER, cityIndex.getIndexedColumns()[0].getDirection());

    assertEquals("[ID]", names(customer.getPrimaryKey().getPrimaryKeyFields()).toString());

    ForeignKey fk = orders.getForeignKeys()[0];
    assertEquals("FK_CUSTOMER", fk.getName());
    assertEquals("CUSTOMER", fk.getImportTable().getTableName());
    assertEquals("[CUSTOMER_ID]", names(fk.getForeignKeys()).toString());
    assertEquals("[ID]", names(fk.getImportTableFields()).toString());

    db.getProcedureGroupInfo().load();
    ProcedureInfo procedure = null;
    for (ProcedureInfo p : db.getProcedureGroupInfo().getProcedureInfos()) {
      // Procedures are matched by name prefix, and the last match is kept.
      if (p.getName().startsWith("DOUBLE_IT")) {
        procedure = p;
      }
    }
    procedure.load();
    assertEquals("[X, Y]", names(procedure.getParameters()).toString());
    db.closeDatabase();
  }

  /**
   * Polls every 10 ms until the thread is blocked on a monitor or has ended. A thread that stays
   * runnable, or waits in wait() or sleep(), keeps this loop going, because there is no timeout.
   */
  private static void waitUntilWaiting(Thread thread) throws InterruptedException {
    while (thread.getState() != Thread.State.BLOCKED && thread.getState() != Thread.State.TERMINATED) {
      Thread.sleep(10);
    }
  }

  @Test
  public void tableListAskedForDuringALoadComesFull() throws Exception {
    DatabaseInfo db = TestDatabase.open(TestDatabase.create("tablesWhileLoading", TestDatabase.SHOP));
    TableGroupInfo tables = db.getTableGroups()[names(db.getTableGroups()).indexOf("Tables")];
    // A one-element array lets the lambda write its result back; -1 means the asker never stored a
    // size.
    int[] seen = {-1};
    Thread loader = new Thread(tables::load);
    Thread asker = new Thread(() -> seen[0] = tables.getTableInfos().size());
    // the loader fills the group holding its lock, so holding it here keeps the first load unfinished
    synchronized (tables) {
      loader.start();
      waitUntilWaiting(loader);
      // The asker starts only after the loader is blocked, so the loader is first in line for the
      // lock. The asker is then expected to block too, which holds only if getTableInfos also
      // needs the group's lock.
      asker.start();
      waitUntilWaiting(asker);
    }
    loader.join();
    asker.join();
    // Two is the full list, CUSTOMER and ORDERS; a read that did not wait for the load could not
    // see both.
    assertEquals(2, seen[0]);
    db.closeDatabase();
  }
}
