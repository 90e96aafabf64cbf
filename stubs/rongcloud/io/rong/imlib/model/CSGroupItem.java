// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.CSGroupItem); not the real library.
package io.rong.imlib.model;

/** A customer-service group offered to the user. */
public class CSGroupItem {
    public final String id;
    public final String name;

    public CSGroupItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
